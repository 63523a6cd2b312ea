/*
 * Declares the authentication controller's operations. Most of them report their result through a
 * Callback, while isAuthenticating, isActivated, getActivatedAuthMethods and getSummary answer at
 * once. Action lists the states of the controller's state machine, and isInProgress tells which of
 * them are still waiting.
 */
package app.network;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

import java.util.List;

/**
 * The authentication client's operations (the Controller's), each answering through its Callback,
 * and the states of its one state machine.
 */
public interface PaymentActions {

    /**
     * The controller's states. A state in progress keeps any other operation out until it ends.
     */
    enum Action {
        IDLE,
        REQUESTING,
        REQUEST_FAILED,
        READY_TO_SIGN,
        SIGNING,
        AWAITING_SIGNATURE,
        SIGNED,
        READY_TO_VERIFY,
        VERIFYING,
        VERIFY_FAILED,
        VERIFIED,
        FETCHING_SESSION,
        FETCH_SESSION_FAILED,
        SESSION_CLOSED,
        ENABLING,
        ENABLED,
        ENABLE_FAILED,
        DEACTIVATED,
        DEACTIVATE_FAILED,
        LOADING_SETTINGS,
        SETTINGS_LOADED,
        LOAD_SETTINGS_FAILED,
        SETTING_PASSWORD;

        /**
         * Returns true for exactly eight states. READY_TO_SIGN, READY_TO_VERIFY, IDLE, and every
         * failed or finished state return false.
         */
        public boolean isInProgress() {
            switch (this) {
                case REQUESTING:
                case SIGNING:
                case AWAITING_SIGNATURE:
                case VERIFYING:
                case FETCHING_SESSION:
                case ENABLING:
                case LOADING_SETTINGS:
                case SETTING_PASSWORD:
                    return true;
                default:
                    return false;
            }
        }
    }

    CharSequence getSummary();

    void requestPairing(String operationReference, Callback callback);

    void authenticate(ConfigInfo methodName, Callback callback);

    boolean isAuthenticating();

    boolean isActivated();

    /**
     * This is the only operation here that reports failure by throwing ErrorCodeException instead
     * of through a callback.
     */
    void updateSettings(PromptInfo settings) throws ErrorCodeException;

    void fetchSession(Callback callback);

    void sign(Handler2 handler, Callback callback);

    void verify(AuthCallback request, Callback callback);

    /**
     * Takes both a key handler and an authentication request, unlike sign and verify, which each
     * take only one of them.
     */
    void authenticateWithKey(Handler2 handler, AuthCallback request, Callback callback);

    void requestDefaultEntry(Callback callback);

    void setEnabled(boolean enable, Callback callback);

    List<ConfigInfo> getActivatedAuthMethods();

    void loadSettings(Callback callback);

    void setPassword(CharSequence newPassword, Callback callback);
}
