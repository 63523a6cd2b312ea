package callback;

import app.network.Callback;

/**
 * The callback a session task hands its response to.
 */
public interface ResultCallback extends Callback {
}
