package app.http2;

import network.HttpResponse;

public final class HttpException extends RuntimeException {
    private final HttpResponse response;

    public HttpException(HttpResponse response) {
        // A null response throws NullPointerException here, because its code and message build the
        // text.
        super("HTTP " + response.code() + ": " + response.message());
        this.response = response;
    }
}
