package com.ixlevan;

/**
 * A request about to be sent, and how far it got: a task's request, or an integrity token request
 * with its nonce and the store its token goes to.
 */
public class PendingRequest implements TokenRequest {
    public RequestBuilder request;
    public final ProgressState progress = new ProgressState();
    public byte[] nonce;
    public NonceStore store;
}
