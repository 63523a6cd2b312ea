package app.network;

/**
 * A handler that answers an authentication with its method (its config): the text prompts and
 * the biometric session.
 */
public interface AuthCallback extends Handler2 {
}
