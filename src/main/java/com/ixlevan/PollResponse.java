package com.ixlevan;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * An answer that leaves the operation open: the session goes on and the error says why this step
 * failed (a wrong PIN with attempts left).
 */
public final class PollResponse {
    public final SessionInfo session;
    public final ErrorCodeException error;

    public PollResponse(SessionInfo session, ErrorCodeException error) {
        this.session = session;
        this.error = error;
    }
}
