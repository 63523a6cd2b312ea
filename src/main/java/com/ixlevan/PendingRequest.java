package com.ixlevan;

/**
 * The request a task is about to send, and how far it got.
 */
public class PendingRequest {
    public RequestBuilder request;
    public final ProgressState progress = new ProgressState();
}
