package com.ixlevan;

import app.network.Callback;

/**
 * A callback that is also told of answers that leave the operation open.
 */
public interface PollCallback extends Callback {
    void onPoll(PollResponse pollResponse);
}
