package com.ixlevan;

/**
 * A request's options, named by a name part.
 */
public class RequestOptions {
    public final NamePart namePart;

    public RequestOptions(NamePart namePart) {
        this.namePart = namePart;
    }
}
