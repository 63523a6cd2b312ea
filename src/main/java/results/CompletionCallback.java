package results;

import app.network.Callback;

/**
 * The callback a settings task completes.
 */
public interface CompletionCallback extends Callback {
}
