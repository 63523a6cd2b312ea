/*
 * Drives an authentication client through a state machine kept in `state`. Each public operation
 * checks for a version downgrade and an operation already in progress, and some also check
 * activation or the required state. It then sets a transitional state and hands a RequestBuilder,
 * copied from `requestData`, to the backend or to `requestHandler`, with an adapter callback that
 * wraps the caller's callback. Every failure path ends by delivering an error on the main thread
 * after `clearCallbacks`, and most go through `failTransition`, which also records a failure
 * state. The constructor builds the Session, storage, backend and a registry holding one method
 * holder per ConfigInfo value. createAuthRequest and createAuthResult turn server snapshots into
 * filtered method lists and overwrite `cachedSession`.
 */
package com.ixlevan.encap.android.client.internal;

import strings.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;

import com.ixlevan.AuthFlow;
import com.ixlevan.AuthMethod;
import com.ixlevan.AuthMethodHolder;
import com.ixlevan.AuthMethodRegistry;
import com.ixlevan.AuthResponse;
import com.ixlevan.AuthStorage;
import com.ixlevan.CipherBackedStorage;
import com.ixlevan.ConfigKeys;
import com.ixlevan.ContextChecker;
import com.ixlevan.ControllerAuthMethod;
import com.ixlevan.DataAgeChecker;
import com.ixlevan.DisabledAuthMethod;
import com.ixlevan.ErrorCodes;
import com.ixlevan.ErrorDispatcher;
import com.ixlevan.FetchTask;
import com.ixlevan.IdentityHandle;
import com.ixlevan.Listener;
import com.ixlevan.AuthTask;
import com.ixlevan.MainThread;
import com.ixlevan.MethodValidator;
import com.ixlevan.NoAuthMethod;
import com.ixlevan.PasswordHandler;
import com.ixlevan.PersistentStore;
import com.ixlevan.PinAuthMethod;
import com.ixlevan.RecoveryHandler;
import com.ixlevan.RegistrationManager;
import com.ixlevan.RequestBuilder;
import com.ixlevan.RequestData;
import com.ixlevan.RequestRunner;
import com.ixlevan.RequestSnapshot;
import com.ixlevan.Session;
import com.ixlevan.TextFormatter;
import com.ixlevan.TextHolder;
import com.ixlevan.Version;
import com.ixlevan.encap.android.client.api.Controller;
import com.ixlevan.encap.android.client.api.exception.AuthenticationMethodNotAllowedException;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.api.exception.PersistentStorageException;
import com.ixlevan.encap.android.client.api.exception.StateException;
import com.ixlevan.encap.android.client.api.exception.UnexpectedException;

import app.network.AuthCallback;
import model.AuthRequest;
import model.AuthResult;
import model.AuthToken;
import app.network.BaseKey;
import app.network.Callback;
import app.network.PromptInfo;
import app.network.ConfigInfo;
import model.DeactivationResult;
import app.network.Handler2;
import app.network.PageEntry;
import app.network.PagedResult;
import app.network.PaymentActions;
import app.network.Span;
import app.network.ActionCallback;
import app.network.TokenBlob;

import app.errors2.CodedException;
import app.errors2.ErrorCode;
import app.errors2.IntegrityException;
import app.errors2.NotActivatedException;

import callback.RequestCallback;
import callback.DisableCallback;
import callback.EnableCallback;
import callback.ErrorHandlingCallback;
import com.ixlevan.ErrorDelivery;
import callback.LoadCallback;
import callback.MethodCallback;
import callback.ControllerResultCallback;
import callback.SessionCallback;
import callback.StateCallback;
import callback.StatusCallback;
import callback.SuccessRunnable;
import callback.ValidationCallback;
import callback.ResponseCallback;

import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AndroidControllerImpl implements Controller, Listener {

    /**
     * Sends requests through `send`; its `runner`, `client` and `registrationTime` are also used
     * directly by fetchSession, loadSettings, setEnabled, setPassword and checkReady.
     */
    public final RegistrationManager backend;
    /**
     * Taken from the Session; supplies activation status, the summary and the persistent store
     * read by the downgrade check.
     */
    public final AuthStorage storage;
    /**
     * Filled by registerAuthMethods with one holder per ConfigInfo value; every method lookup in
     * this class goes through it.
     */
    public final AuthMethodRegistry authMethodRegistry;
    /**
     * Current step of the state machine; `isInProgress()` on it blocks new operations, and it is
     * null until registerAuthMethods sets IDLE.
     */
    public PaymentActions.Action state;
    /**
     * This and the five callback fields below are reset together by clearCallbacks, which runs
     * before each success or error is posted here.
     */
    public Callback authCallback;
    public Callback registerCallback;
    public Callback pinCallback;
    public Callback deregisterCallback;
    public Callback signCallback;
    public Callback confirmCallback;
    /**
     * Created in registerAuthMethods; performs the sign, verify and sign-with-authentication steps
     * once the checks in those methods pass.
     */
    public AuthFlow requestHandler;
    /**
     * Overwritten by every createAuthRequest and createAuthResult call, so it holds the span of
     * the latest snapshot.
     */
    public Span cachedSession;
    /**
     * Template for every RequestBuilder built here; updateSettings replaces the whole object
     * instead of changing its fields.
     */
    public RequestData requestData = new RequestData();
    /**
     * Set to null by startRequest and setPassword; fetchSession takes its summary when present,
     * and verify reads its method list.
     */
    public PagedResult allowedMethods;
    /**
     * Set to null by startRequest; authenticateWithKey reads its key and method list.
     */
    public AuthRequest currentRequest;
    /**
     * Set to null by startRequest; requireAuthResult throws while it is null.
     */
    public AuthResult currentResult;
    /**
     * Copied into every RequestBuilder created by this class.
     */
    public final String clientTag = StringDecoder.decode(9637);

    /**
     * Delegates with a default private ID from StringDecoder.
     */
    private AndroidControllerImpl(Context context, AttributeSet attrSet) throws ErrorCodeException {
        this(context, StringDecoder.decode(9636), attrSet);
    }

    /**
     * The application context, not the one passed in, goes to the checker, the Session and
     * registerAuthMethods.
     */
    private AndroidControllerImpl(Context context, String privateID, AttributeSet attrSet) throws ErrorCodeException {

        Context appContext = context.getApplicationContext();
        ContextChecker.check(appContext);
        Session session;
        // Storage and backend are assigned inside the try, so a RuntimeException from creating the
        // Session or backend is rethrown as an ErrorCodeException by ErrorCodes.wrap.
        try {
            session = new Session(appContext, privateID);
            this.storage = session.getStorage();
            this.backend = new RegistrationManager(session);
            // Gives the Session a back-reference to this controller before any method holder is
            // registered.
            session.controller = this;
        } catch (RuntimeException ex) {
            throw ErrorCodes.wrap(ex);
        }
        // The registry is created after the Session, because registerAuthMethods passes that
        // session to most holders.
        authMethodRegistry = new AuthMethodRegistry();
        registerAuthMethods(appContext, session, privateID);
    }

    /**
     * Reads the expiry as epoch milliseconds, since `Date(long)` takes milliseconds. For example
     * "1700000000000" becomes a Date and is set on the builder. A null or empty value leaves the
     * builder unchanged, and a non-numeric value throws NumberFormatException, which the catch
     * below absorbs.
     */
    public static void applyExpiry(BaseKey builder, AuthResponse response) {
        try {
            String expires = response.expiry;
            if (expires != null && expires.length() > 0) {
                long epoch = Long.parseLong(expires);
                Date expirationDate = new Date(epoch);
                builder.setExpiry(expirationDate);
            }
        } catch (RuntimeException e) {
            // an expiry that cannot be parsed is left out
        }
    }


    /**
     * Keeps only methods that the registry supports for this snapshot and that are activated. For
     * example, a snapshot listing PIN and IDENTITY where both are supported but only PIN is
     * activated yields [PIN]. Unlike createAuthRequest it has no grace-period lists. It replaces
     * `cachedSession` as a side effect and dereferences `requestSnaphot.session`, which must
     * therefore be non-null.
     */
    public final AuthResult createAuthResult(RequestSnapshot requestSnaphot) {
        AuthResult result = new AuthResult(requestSnaphot.id);
        List<ConfigInfo> allowedMethods = ConfigInfo.parseList(requestSnaphot.authMethods);
        List<ConfigInfo> relevantMethods = authMethodRegistry.filterSupported(allowedMethods, requestSnaphot);
        List<ConfigInfo> activatedMethods = new ArrayList<>();
        for (ConfigInfo method : relevantMethods) {
            if (authMethodRegistry.lookup(method).isActivated()) {
                activatedMethods.add(method);
            }
        }
        result.setAuthMethods(activatedMethods);
        result.setDetails(requestSnaphot.details);
        cachedSession = MethodValidator.toSpan(requestSnaphot.session);
        result.setSpan(cachedSession);
        result.setStartTime(requestSnaphot.session.start);
        return result;
    }

    /**
     * The only startRequest call here that passes `clearPrompt` as true; the reference and
     * parameters come from the entry.
     */
    public final synchronized void requestEntry(PageEntry data, Callback callback) {
        RequestData rd = requestData;
        RequestBuilder builder = new RequestBuilder(rd);
        builder.operation = ConfigKeys.ENTRY_OPERATION;
        builder.clientTag = clientTag;
        builder.reference = data.getReference();
        builder.parameters = data.getParameters();
        startRequest(builder, callback, true);
    }

    /**
     * Drops every stored callback; the methods of this class call it before posting any result.
     */
    public final void clearCallbacks() {
        authCallback = null;
        registerCallback = null;
        pinCallback = null;
        deregisterCallback = null;
        signCallback = null;
        confirmCallback = null;
    }

    /**
     * Challenge methods must be both supported and allowed (usable on this device, so an entry can
     * add a method that is not activated yet). Grace-period methods only have to be
     * supported, and the unfiltered grace-period list is stored alongside them.
     */
    public final AuthRequest createAuthRequest(RequestSnapshot requestSnaphot) {
        AuthRequest result = new AuthRequest();
        List<ConfigInfo> challengeMethods = ConfigInfo.parseList(requestSnaphot.authMethods);
        List<ConfigInfo> relevantChallengeMethods = authMethodRegistry.filterSupported(challengeMethods, requestSnaphot);
        List<ConfigInfo> activatedMethods = new ArrayList<>();
        for (ConfigInfo method : relevantChallengeMethods) {
            if (authMethodRegistry.lookup(method).isAllowed()) {
                activatedMethods.add(method);
            }
        }
        result.setAuthMethods(activatedMethods);

        List<ConfigInfo> gracePeriodMethods = ConfigInfo.parseList(requestSnaphot.gracePeriodMethods);
        result.setGracePeriodMethods(authMethodRegistry.filterSupported(gracePeriodMethods, requestSnaphot));

        result.setAllGracePeriodMethods(ConfigInfo.parseList(requestSnaphot.gracePeriodMethods));
        result.setDetails(requestSnaphot.details);
        // Like createAuthResult, this overwrites the shared `cachedSession` with the snapshot's
        // span.
        cachedSession = MethodValidator.toSpan(requestSnaphot.session);
        result.setSpan(cachedSession);
        result.setStartTime(requestSnaphot.session.start);
        return result;
    }

    /**
     * Builds the registry list with one holder per ConfigInfo value, most of them
     * DisabledAuthMethod placeholders. The controller itself is passed to the controller, identity
     * and PIN holders.
     */
    public final void registerAuthMethods(Context context, Session session, CharSequence privateID) throws UnexpectedException {
        ArrayList<AuthMethodHolder> plugins = new ArrayList<>();

        plugins.add(new NoAuthMethod(ConfigInfo.NONE, session));
        plugins.add(new ControllerAuthMethod(session, this));
        plugins.add(new DisabledAuthMethod(ConfigInfo.RESERVED_6));
        plugins.add(new PasswordHandler(context, session, privateID));
        plugins.add(new DisabledAuthMethod(ConfigInfo.RESERVED_3));
        plugins.add(new DisabledAuthMethod(ConfigInfo.RESERVED_4));
        plugins.add(new DisabledAuthMethod(ConfigInfo.RESERVED_5));
        plugins.add(new DisabledAuthMethod(ConfigInfo.RESERVED_7));
        plugins.add(new DisabledAuthMethod(ConfigInfo.RESERVED_8));
        plugins.add(new DisabledAuthMethod(ConfigInfo.RESERVED_10));
        plugins.add(new DisabledAuthMethod(ConfigInfo.RESERVED_9));
        plugins.add(new IdentityHandle(ConfigInfo.IDENTITY, this, session, privateID, ConfigKeys.IDENTITY_PRIMARY_KEY, ConfigKeys.IDENTITY_SECONDARY_KEY));
        plugins.add(new PinAuthMethod(ConfigInfo.PIN, this, session, privateID, ConfigKeys.PIN_PRIMARY_KEY, ConfigKeys.PIN_SECONDARY_KEY));
        plugins.add(new CipherBackedStorage(context, session, privateID));
        plugins.add(new DisabledAuthMethod(ConfigInfo.RESERVED_17));
        plugins.add(new DisabledAuthMethod(ConfigInfo.RESERVED_14));
        plugins.add(new DisabledAuthMethod(ConfigInfo.RESERVED_15));
        plugins.add(new DisabledAuthMethod(ConfigInfo.RESERVED_18));
        plugins.add(new RecoveryHandler(ConfigInfo.RECOVERY, session, privateID));

        // The list is installed and AuthFlow is built before the count check, so the registry
        // already holds the list when the check below throws.
        authMethodRegistry.methods = plugins;
        requestHandler = new AuthFlow(this);

        // every ConfigInfo value must have exactly one registered method
        if (plugins.size() != ConfigInfo.values().length) {
            throw new UnexpectedException(ConfigKeys.METHOD_COUNT_MESSAGE);
        }

        // A null callback means no StateCallback is posted; this is the first assignment of
        // `state`.
        setState(PaymentActions.Action.IDLE, null);
    }

    /**
     * Returns silently when checkReady fails, because checkReady has already delivered the error.
     * Otherwise it sets REQUESTING and clears `allowedMethods`, `currentResult` and
     * `currentRequest`, so sign and authenticateWithKey cannot use data from an earlier request. A
     * RuntimeException thrown while sending is wrapped and reported with REQUEST_FAILED.
     */
    public final void startRequest(RequestBuilder builder, final Callback callback, final boolean clearPrompt){

        if (!checkReady(ConfigKeys.REQUEST_NAME, callback)) {
            return;
        }
        setState(PaymentActions.Action.REQUESTING, callback);
        allowedMethods = null;
        currentResult = null;
        currentRequest = null;
        try {
            final SessionCallback callbackAdapter = new SessionCallback(this, callback, clearPrompt);
            backend.send(builder, callbackAdapter);
        } catch (RuntimeException ex) {
            failTransition(callback, ErrorCodes.wrap(ex), PaymentActions.Action.REQUEST_FAILED);
        }
    }

    /**
     * Only the auth-data-invalidated error triggers the extra step. If the LOCKED method is
     * activated, an authenticate request for it is started with an ActionCallback after the
     * original failure is posted. The original callback always gets the failure.
     */
    public final void failAuthentication(Callback callback, ErrorCodeException ex, PaymentActions.Action failedTransitionAction) {
        failTransition(callback, ex, failedTransitionAction);
        if (ErrorCode.clientErrorAuthDataInvalidated.equals(ex.getErrorCode())) {
            ConfigInfo[] lockouts = {ConfigInfo.LOCKED};
            final ConfigInfo lockout;
            {
                ConfigInfo temp;
                try {
                    if (false) {
                        throw (ErrorCodeException) null;
                    }
                    // the lockout method is only used when it is activated
                    temp = lockouts[0];
                    if (!isMethodActivated(temp)) {
                        temp = null;
                    }
                } catch (ErrorCodeException ignored) {
                    temp = null;
                }
                lockout = temp;
            }

            if (lockout != null) {
                // The follow-up goes through startRequest, so it faces the same readiness checks;
                // if they fail, the RequestCallback receives that error.
                RequestCallback cb = new RequestCallback(this, lockout);
                RequestData rd = requestData;
                RequestBuilder builder = new RequestBuilder(rd);
                builder.operation = ConfigKeys.AUTHENTICATE_OPERATION;
                builder.clientTag = clientTag;
                startRequest(builder, cb, false);
            }
        }
    }



    /**
     * Acts only in AWAITING_SIGNATURE; in any other state the wrong-state error is dispatched and
     * `state` is left unchanged.
     */
    public final void handleSignResponse(Callback callback, AuthResponse response) {
        if (state == PaymentActions.Action.AWAITING_SIGNATURE) {
            final ErrorCodeException err = response.error;
            if (err == null) {
                // Builds the token result: expiry from the response, kind from the response type,
                // and the signature.
                AuthToken builder = new AuthToken(response.getToken());

                applyExpiry(builder, response);

                // A response type of 3 marks the token EXTENDED; every other value marks it
                // STANDARD.
                if (response.type != 3) {
                    builder.setKind(BaseKey.Kind.STANDARD);
                } else {
                    builder.setKind(BaseKey.Kind.EXTENDED);
                }
                builder.setSignature(response.signature);
                // SIGNED is set and the callbacks are cleared before the token is posted to the
                // main thread.
                setState(PaymentActions.Action.SIGNED, callback);
                clearCallbacks();
                MainThread.post(new SuccessRunnable(callback, builder));
            } else {
                // An error carried by the response moves the controller to REQUEST_FAILED.
                failTransition(callback, err, PaymentActions.Action.REQUEST_FAILED);
            }
        } else {
            ErrorDispatcher.dispatch(this, callback, wrongStateException(ConfigKeys.SIGN_NAME));
        }
    }

    /**
     * The state is assigned first, then only callers passing an ActionCallback get a StateCallback
     * posted on the main thread; other callback types get no state notice.
     */
    public final void setState(PaymentActions.Action action, Callback callback) {
        state = action;
        if (callback instanceof ActionCallback) {
            MainThread.post(new StateCallback((ActionCallback)callback, action));
        }
    }

    /**
     * Returns true after posting a downgrade error, and callers must then stop. The check runs
     * only when the store holds a saved version: if the running client's version is older than the
     * saved one, the client counts as downgraded. It never changes `state`.
     */
    public final boolean checkDowngrade(Callback callback) {
        try {
            if (false) {
                throw (ErrorCodeException) null;
            }
            PersistentStore store = storage.store;
            // a stored version newer than this client means a downgrade
            if (store.contains(ConfigKeys.VERSION_KEY)) {
                Version saved = new Version(storage.store.getString(ConfigKeys.VERSION_KEY));
                Version current = new Version(StringDecoder.decode(9638));
                if (current.isOlderThan(saved)) {
                    PersistentStorageException ex = new PersistentStorageException(ConfigKeys.DOWNGRADE_MESSAGE, ErrorCode.clientErrorDowngradeDetected);
                    clearCallbacks();
                    MainThread.post(new ErrorDelivery(callback, ex));
                    return true;
                }
            }
        } catch (ErrorCodeException ignored) {
            // storage errors are not reported as a downgrade
        }
        return false;
    }

    /**
     * Runs its checks in a fixed order: downgrade, activation, registration age, storage errors,
     * then an operation in progress. Each failure posts an error and returns false without
     * changing `state`, so the caller must just return. The in-progress check comes last, so an
     * unactivated client reports that it is not activated even while busy.
     */
    public final boolean checkReady(String name, Callback callback) {
        ErrorCodeException err;
        if (checkDowngrade(callback)) {
            return false;
        }
        try {
            if (false) {
                throw (PersistentStorageException) null;
            }
            if (false) {
                throw (IntegrityException) null;
            }
            if (!storage.isActivated()) {
                err = ErrorCodes.wrap(new NotActivatedException(ConfigKeys.NOT_ACTIVATED_MESSAGE));
                clearCallbacks();
                MainThread.post(new ErrorDelivery(callback, err));
                return false;
            } else if (DataAgeChecker.isTooOld(backend.registrationTime)) {
                // Registration data judged too old by DataAgeChecker is reported as a storage
                // error with its own code.
                err = new PersistentStorageException(ErrorCode.clientErrorRegistrationDataTooOld);
                clearCallbacks();
                MainThread.post(new ErrorDelivery(callback, err));
                return false;
            }
        } catch (PersistentStorageException | IntegrityException ex) {
            err = ErrorCodes.wrap(ex);
            clearCallbacks();
            MainThread.post(new ErrorDelivery(callback, err));
            return false;
        }
        if (state.isInProgress()) {
            ErrorDispatcher.dispatch(this, callback, operationInProgressException(name));
            return false;
        }
        return true;
    }

    /**
     * Sets the failure state, which notifies an ActionCallback, then clears callbacks and posts
     * the error. The state notice is posted before the error.
     */
    public final void failTransition(Callback callback, ErrorCodeException ex, PaymentActions.Action failedTransitionAction){
        setState(failedTransitionAction, callback);
        clearCallbacks();
        MainThread.post(new ErrorDelivery(callback, ex));
    }

    /**
     * Builds the message from the prefix, the operation name, the separator and the string form of
     * the current state, and keeps the IllegalStateException as the cause.
     */
    public final StateException wrongStateException(String functionName){
        RuntimeException ex = new IllegalStateException(ConfigKeys.STATE_MESSAGE_PREFIX + functionName + ConfigKeys.STATE_MESSAGE_SEPARATOR + state);
        return new StateException(ex.getMessage(), ex, ErrorCode.clientErrorWrongState);
    }

    /**
     * Same message as wrongStateException, but with no cause and the operation-in-progress code.
     */
    public final StateException operationInProgressException(String functionName){
        return new StateException(ConfigKeys.STATE_MESSAGE_PREFIX + functionName + ConfigKeys.STATE_MESSAGE_SEPARATOR + state, null, ErrorCode.clientErrorOperationInProgress);
    }


    /**
     * getActivatedAuthMethods calls this once per ConfigInfo value, and failAuthentication calls
     * it for LOCKED.
     */
    public final synchronized boolean isMethodActivated(ConfigInfo configInfo){
        return authMethodRegistry.lookup(configInfo).isActivated();
    }

    /**
     * Lombok's SneakyThrows lets the checked StateException leave a method with no throws clause.
     * It throws whenever startRequest has cleared the result and nothing has set it again.
     */
    @SneakyThrows
    public final AuthResult requireAuthResult() {
        if (currentResult == null){
            throw new StateException(ConfigKeys.NO_RESULT_MESSAGE, null, ErrorCode.clientErrorWrongState);
        }
        return currentResult;
    }

    /**
     * Maps RequestData fields onto PromptInfo setters under other names: locale to authentication
     * methods, passwordless to device credential, timeout to authenticators, label to negative
     * button, tag to subtitle. updateSettings applies the reverse mapping.
     */
    public final PromptInfo.Builder currentSettingsBuilder(){
        PromptInfo.Builder pb = new PromptInfo.Builder()
                .setAuthenticationMethods(requestData.getLocale())
                .setDeviceCredentialAllowed(requestData.passwordless)
                .setAuthenticators(requestData.timeout)
                .setDescription(requestData.description)
                .setNegativeButtonText(requestData.label)
                .setSubtitle(requestData.tag);
        TextHolder text = requestData.text;
        StringBuilder buffer = text.buffer;
        // The title is stored encoded in a TextHolder and decoded here with its own codec;
        // updateSettings encodes it again with TextFormatter.
        pb = pb.setTitle(text.codec.decode(buffer));

        // Confirmation-required always starts as true here, whatever was set before.
        return pb.setConfirmationRequired(true);
    }

    @Override
    public synchronized CharSequence getSummary(){
        return storage.getSummary();
    }

    @Override
    public synchronized void requestPairing(String operationReference, Callback callback) {
        RequestData rd = requestData;
        RequestBuilder builder = new RequestBuilder(rd);
        builder.operation = ConfigKeys.PAIRING_OPERATION;
        builder.clientTag = clientTag;
        builder.reference = operationReference;
        startRequest(builder, callback, false);
    }

    @Override
    public synchronized void authenticate(ConfigInfo methodName, Callback callback) {
        try {
            if (false) {
                throw (ErrorCodeException) null;
            }
            if (methodName == null || methodName == ConfigInfo.NONE || !getActivatedAuthMethods().contains(methodName)) {
                final String reason = ConfigKeys.METHOD_NOT_ALLOWED_MESSAGE + methodName;
                AuthenticationMethodNotAllowedException ex = new AuthenticationMethodNotAllowedException(reason, null, ErrorCode.clientErrorAuthMethodNotAllowed);
                clearCallbacks();
                MainThread.post(new ErrorDelivery(callback, ex));
                return;
            }
        } catch (ErrorCodeException ex) {
            clearCallbacks();
            MainThread.post(new ErrorDelivery(callback, ex));
        }

        if (checkDowngrade(callback)) {
            return;
        }

        final MethodCallback cb = new MethodCallback(this, callback, methodName);

        RequestData rd = requestData;
        RequestBuilder builder = new RequestBuilder(rd);
        builder.operation = ConfigKeys.AUTHENTICATE_OPERATION;
        builder.clientTag = clientTag;
        startRequest(builder, cb, false);
    }

    @Override
    public synchronized boolean isAuthenticating(){
        return state.isInProgress();
    }

    @Override
    public synchronized boolean isActivated() {
        return storage.isActivated();
    }

    /**
     * Starts from the current settings and overlays only the fields the argument marks as set,
     * then builds a fresh RequestData from the result. For example, if only the subtitle "X" is
     * set, every other value is copied from the current requestData and `tag` becomes "X".
     */
    @Override
    public synchronized void updateSettings(PromptInfo builder) throws ErrorCodeException{
        PromptInfo.Builder settingsBuilder = currentSettingsBuilder();

        if (builder.isDeviceCredentialAllowedSet()){
            settingsBuilder.setDeviceCredentialAllowed(builder.isDeviceCredentialAllowed());
        }
        if (builder.isTitleSet()){
            settingsBuilder.setTitle(builder.getTitle());
        }
        if (builder.isAuthenticationMethodsSet()){
            settingsBuilder.setAuthenticationMethods(builder.getAuthenticationMethods());
        }
        if (builder.isAuthenticatorsSet()){
            settingsBuilder.setAuthenticators(builder.getAuthenticators());
        }
        if (builder.isNegativeButtonTextSet()){
            settingsBuilder.setNegativeButtonText(builder.getNegativeButtonText());
        }
        if (builder.isDescriptionSet()){
            settingsBuilder.setDescription(builder.getDescription());
        }
        if (builder.isSubtitleSet()){
            settingsBuilder.setSubtitle(builder.getSubtitle());
        }
        if (builder.isConfirmationRequiredSet()){
            boolean keepPassword = builder.isConfirmationRequired();
            settingsBuilder.setConfirmationRequired(keepPassword);
        }

        PromptInfo settings = settingsBuilder.build();
        RequestData rd = new RequestData();

        rd.passwordless = settings.isDeviceCredentialAllowed();
        if (settings.getTitle() != null){
            CharSequence userText = settings.getTitle();
            // A non-null title is re-encoded with TextFormatter into a new TextHolder; a null
            // title leaves `rd.text` as new RequestData() creates it.
            StringBuilder encodedText = TextFormatter.encode(new StringBuilder(userText));
            rd.text = new TextHolder(encodedText);
        }
        rd.locale = settings.getAuthenticationMethods();
        // A zero authenticators value is not copied, so `rd.timeout` keeps the default of a new
        // RequestData.
        if (settings.getAuthenticators() != 0) {
            rd.timeout = settings.getAuthenticators();
        }
        rd.label = settings.getNegativeButtonText();
        rd.description = settings.getDescription();
        rd.tag = settings.getSubtitle();
        settings.isConfirmationRequired();
        // The replacement is installed before the backend is told the settings changed.
        requestData = rd;
        backend.onSettingsChanged();
    }

    @Override
    public synchronized void fetchSession(final Callback callback) {
        if (checkDowngrade(callback)) {
            return;
        }
        if (state.isInProgress()) {
            ErrorDispatcher.dispatch(this, callback, operationInProgressException(ConfigKeys.FETCH_SESSION_NAME));
            return;
        }
        setState(PaymentActions.Action.FETCHING_SESSION, callback);
        try {
            {
                RequestData rd = requestData;
                RequestBuilder builder = new RequestBuilder(rd);
                builder.operation = ConfigKeys.FETCH_SESSION_NAME;
                builder.clientTag = clientTag;
                builder.summary = allowedMethods != null ? allowedMethods.getSummary() : getSummary();
                ValidationCallback adapterCallback = new ValidationCallback(this, callback);
                RequestRunner runner = backend.runner;
                // The builder is placed on the shared runner before the thread starts, so
                // FetchTask sends this request; loadSettings writes the same field.
                runner.request = builder;
                try {
                    new Thread(new FetchTask(runner, adapterCallback)).start();
                } catch (RuntimeException ex) {
                    ErrorCodeException wrapped = ErrorCodes.wrap(ex);
                    // A failure to start the thread is reported with FETCH_SESSION_FAILED through
                    // the adapter's controller and callback, the same ones passed in above.
                    adapterCallback.controller.failTransition(adapterCallback.callback, wrapped, PaymentActions.Action.FETCH_SESSION_FAILED);
                }
            }
        } catch (RuntimeException ex) {
            failTransition(callback, ErrorCodes.wrap(ex), PaymentActions.Action.FETCH_SESSION_FAILED);
        }
    }

    @Override
    public synchronized void sign(Handler2 handler, Callback callback) {
        if (checkDowngrade(callback)) {
            return;
        }
        if (state.isInProgress()) {
            ErrorDispatcher.dispatch(this, callback, operationInProgressException(ConfigKeys.SIGN_NAME));
            return;
        }

        if (state != PaymentActions.Action.READY_TO_SIGN) {
            ErrorDispatcher.dispatch(this, callback, wrongStateException(ConfigKeys.SIGN_NAME));
            return;
        }

        setState(PaymentActions.Action.SIGNING, callback);

        try {

            ConfigInfo authenticatorType = handler.getConfig();
            // The signing holder comes from lookupForSigning rather than lookup. It must be
            // supported and allowed, and the handler's config name must match the current result's
            // key.
            AuthMethodHolder holder = authMethodRegistry.lookupForSigning(authenticatorType);
            MethodValidator.requireSupported(authenticatorType, holder);
            AuthMethod authMethod = (AuthMethod) holder;

            String methodReason = ConfigKeys.METHOD_NOT_USABLE_MESSAGE + authMethod.getName();
            if (!authMethod.isAllowed()) {
                ErrorCodeException ex = new AuthenticationMethodNotAllowedException(methodReason, null, ErrorCode.clientErrorAuthMethodNotAllowed);
                throw ex;
            }

            String keyName = handler.getConfig().toString();
            MethodValidator.checkKey(keyName, requireAuthResult().getKey());
            ControllerResultCallback callbackAdapter = new ControllerResultCallback(this, callback);

            requestHandler.sign(authMethod, handler, callbackAdapter);

        } catch (CodedException ex) {
            failTransition(callback, ex, PaymentActions.Action.READY_TO_SIGN);
        } catch (ErrorCodeException ex) {
            failAuthentication(callback, ex, PaymentActions.Action.REQUEST_FAILED);
        } catch (RuntimeException ex) {
            failAuthentication(callback, ErrorCodes.wrap(ex), PaymentActions.Action.REQUEST_FAILED);
        }

    }

    @Override
    public synchronized void verify(AuthCallback request, final Callback callback) {

        if (checkDowngrade(callback)) {
            return;
        }
        if (state.isInProgress()) {
            ErrorDispatcher.dispatch(this, callback, operationInProgressException(ConfigKeys.VERIFY_NAME));
            return;
        }

        if (state != PaymentActions.Action.READY_TO_VERIFY) {
            ErrorDispatcher.dispatch(this, callback, wrongStateException(ConfigKeys.VERIFY_NAME));
            return;
        }

        setState(PaymentActions.Action.VERIFYING, callback);

        try {
            String requestAM = request.getConfig().toString();

            List<ConfigInfo> allowedAuthenticators = allowedMethods.getAuthMethods();

            final String reason = ConfigKeys.METHOD_NOT_OFFERED_MESSAGE + requestAM;
            // The method is converted to its name and back through fromName before the membership
            // test, so the offered list is matched on ConfigInfo values.
            if (allowedAuthenticators == null || !allowedAuthenticators.contains(ConfigInfo.fromName(requestAM))) {
                throw new AuthenticationMethodNotAllowedException(reason, null, ErrorCode.clientErrorAuthMethodNotAllowed);
            }

            ConfigInfo authenticatorType = request.getConfig();
            AuthMethodHolder holder = authMethodRegistry.lookup(authenticatorType);
            MethodValidator.requireSupported(authenticatorType, holder);
            AuthMethod authMethod = (AuthMethod) holder;
            final ResponseCallback internalCallback = new ResponseCallback(this, callback);
            requestHandler.verify(authMethod, request, internalCallback);

        } catch (CodedException ex) {
            failTransition(callback, ex, PaymentActions.Action.READY_TO_VERIFY);
        } catch (ErrorCodeException ex) {
            failTransition(callback, ex, PaymentActions.Action.VERIFY_FAILED);
        } catch (RuntimeException ex) {
            failTransition(callback, ErrorCodes.wrap(ex), PaymentActions.Action.VERIFY_FAILED);
        }

    }

    @Override
    public synchronized void authenticateWithKey(final Handler2 handler, AuthCallback request, final Callback callback) {
        if (checkDowngrade(callback)) {
            return;
        }
        if (state.isInProgress()) {
            ErrorDispatcher.dispatch(this, callback, operationInProgressException(ConfigKeys.SIGN_NAME));
            return;
        }

        // A handler with status info is rejected with the token-purpose code before the state is
        // checked, so this happens in any state.
        if (handler.getStatusInfo() != null) {
            ErrorCodeException ex = new ErrorCodeException(ConfigKeys.TOKEN_PURPOSE_MESSAGE, ErrorCode.clientErrorTokenPurposeNotSupported);
            clearCallbacks();
            MainThread.post(new ErrorDelivery(callback, ex));
            return;
        }

        if (state != PaymentActions.Action.READY_TO_SIGN) {
            ErrorDispatcher.dispatch(this, callback, wrongStateException(ConfigKeys.SIGN_NAME));
            return;
        }

        setState(PaymentActions.Action.SIGNING, callback);

        try {

            ConfigInfo authenticatorType = handler.getConfig();
            AuthMethodHolder holderType = authMethodRegistry.lookupForSigning(authenticatorType);
            MethodValidator.requireSupported(authenticatorType, holderType);
            AuthMethod authType = (AuthMethod) holderType;

            AuthMethodHolder holderAuth = authMethodRegistry.lookup(request.getConfig());
            String keyName = handler.getConfig().toString();
            // Unlike sign, the key and the offered method list are checked against
            // `currentRequest`, not `currentResult`.
            MethodValidator.checkKey(keyName, currentRequest.getKey());

            String requestAM = request.getConfig().toString();

            List<ConfigInfo> allowedAuthenticators = currentRequest.getAuthMethods();
            final String reason = ConfigKeys.METHOD_NOT_OFFERED_MESSAGE + requestAM;
            if (allowedAuthenticators == null || !allowedAuthenticators.contains(ConfigInfo.fromName(requestAM))) {
                throw new AuthenticationMethodNotAllowedException(reason, null, ErrorCode.clientErrorAuthMethodNotAllowed);
            }

            final String tokenReason = ConfigKeys.METHOD_NOT_USABLE_MESSAGE + holderAuth.getName();
            // The authenticating holder must be allowed; the signing holder is only required to be
            // supported.
            if (!holderAuth.isAllowed()) {
                throw new AuthenticationMethodNotAllowedException(tokenReason, null, ErrorCode.clientErrorAuthMethodNotAllowed);
            }

            final ErrorHandlingCallback internalCallback = new ErrorHandlingCallback(this, callback);
            requestHandler.signWithAuthentication(authType, handler, holderAuth, request, internalCallback);

        } catch (CodedException | IllegalArgumentException ex) {
            failTransition(callback, ErrorCodes.wrap(ex), PaymentActions.Action.READY_TO_SIGN);
        } catch (ErrorCodeException ex) {
            failAuthentication(callback, ex, PaymentActions.Action.REQUEST_FAILED);
        } catch (RuntimeException ex) {
            failAuthentication(callback, ErrorCodes.wrap(ex), PaymentActions.Action.REQUEST_FAILED);
        }

    }

    @Override
    public synchronized void requestDefaultEntry(Callback callback) {
        // An entry request built from an empty PageEntry.
        requestEntry(new PageEntry(), callback);
    }

    @Override
    public synchronized void setEnabled(boolean enable, final Callback callback) {
        try {
            if (false) {
                throw (IntegrityException) null;
            }
            if (enable) {
                if (state.isInProgress()) {
                    ErrorDispatcher.dispatch(this, callback, operationInProgressException(ConfigKeys.REQUEST_NAME));
                    return;
                }
                setState(PaymentActions.Action.ENABLING, callback);
                try {
                    RequestData rd = requestData;
                    RequestBuilder builder = new RequestBuilder(rd);
                    builder.operation = ConfigKeys.AUTHENTICATE_OPERATION;
                    builder.clientTag = clientTag;
                    List<AuthMethodHolder> plugins = authMethodRegistry.methods;
                    EnableCallback adapterCallback = new EnableCallback(this, callback);
                    // prepare is called on the client before enable; setPassword does the same
                    // before changePassword.
                    backend.client.prepare();
                    backend.client.enable(builder, plugins, adapterCallback);
                } catch (RuntimeException ex) {
                    failTransition(callback, ErrorCodes.wrap(ex), PaymentActions.Action.ENABLE_FAILED);
                }
            } else if (storage.isActivated() ) {
                // This explicit downgrade check comes before startRequest, which runs checkReady
                // and so checks for a downgrade again.
                if (!checkDowngrade(callback)) {
                    DisableCallback adapterCallback = new DisableCallback(this, callback);
                    RequestData rd = requestData;
                    RequestBuilder builder = new RequestBuilder(rd);
                    builder.operation = ConfigKeys.AUTHENTICATE_OPERATION;
                    builder.clientTag = clientTag;
                    startRequest(builder, adapterCallback, false);
                }
            } else {
                DeactivationResult result = new DeactivationResult();
                clearCallbacks();
                MainThread.post(new SuccessRunnable(callback, result));
            }
        } catch (IntegrityException ex) {
            clearCallbacks();
            MainThread.post(new ErrorDelivery(callback, ex));
        }
    }

    @Override
    public synchronized List<ConfigInfo> getActivatedAuthMethods() {
        List<ConfigInfo> result = new ArrayList<>();
        for (ConfigInfo method : ConfigInfo.values()) {
            if (isMethodActivated(method)){
                result.add(method);
            }
        }
        return result;
    }

    @Override
    public synchronized void loadSettings(final Callback callback) {
        if (checkDowngrade(callback)) {
            return;
        }

        if (state.isInProgress()){
            ErrorDispatcher.dispatch(this, callback, operationInProgressException(ConfigKeys.LOAD_SETTINGS_NAME));
            return;
        }

        setState(PaymentActions.Action.LOADING_SETTINGS, callback);

        try {
            {
                RequestData rd = requestData;
                RequestBuilder builder = new RequestBuilder(rd);
                builder.operation = ConfigKeys.LOAD_SETTINGS_NAME;
                builder.clientTag = clientTag;
                LoadCallback adapterCallback = new LoadCallback(this, callback);
                RequestRunner runner = backend.runner;
                runner.request = builder;
                try {
                    new Thread(new AuthTask(runner, adapterCallback)).start();
                } catch (RuntimeException ex) {
                    ErrorCodeException wrapped = ErrorCodes.wrap(ex);
                    adapterCallback.controller.failTransition(adapterCallback.callback, wrapped, PaymentActions.Action.LOAD_SETTINGS_FAILED);
                }
            }
        } catch (RuntimeException ex){
            failTransition(callback, ErrorCodes.wrap(ex), PaymentActions.Action.LOAD_SETTINGS_FAILED);
        }

    }

    @Override
    public synchronized void setPassword(CharSequence aNewPassword, final Callback callback) {
        if (checkDowngrade(callback)) {
            return;
        }

        if (state.isInProgress()){
            ErrorDispatcher.dispatch(this, callback, operationInProgressException(ConfigKeys.SET_PASSWORD_NAME));
            return;
        }

        setState(PaymentActions.Action.SETTING_PASSWORD, callback);

        try{
            // The cached allowed methods are discarded before the request is sent.
            allowedMethods = null;
            RequestData data = requestData;
            RequestBuilder builder = new RequestBuilder(data);
            builder.clientTag = clientTag;
            // The builder gets the password string, or null when none is given.
            builder.password = aNewPassword != null ? aNewPassword.toString() : null;
            boolean eligible = requestData.passwordless;
            boolean present = aNewPassword != null && aNewPassword.length() > 0;
            if (eligible && present) {
                throw new IllegalArgumentException(ConfigKeys.PASSWORD_NOT_EXPECTED_MESSAGE);
            } else if (!eligible && !present) {
                throw new IllegalArgumentException(ConfigKeys.PASSWORD_MISSING_MESSAGE);
            }

            StatusCallback adapterCallback = new StatusCallback(this, callback);
            backend.client.prepare();
            backend.client.changePassword(builder, adapterCallback);

        } catch (RuntimeException ex){
            failTransition(callback, ErrorCodes.wrap(ex), PaymentActions.Action.VERIFY_FAILED);
        }
    }

}
