/*
 * Maps each error condition to a fixed numeric code and, for most server errors, to a message key
 * and an exception class. Client constants and the Android BiometricPrompt group use the
 * one-argument constructor, so they carry an empty key and a null type. Every server constant
 * passes all three values except serverErrorServiceUnavailable. Callers read the values only
 * through the three getters, and toString yields the constant name, not the number. As listed,
 * each code value is distinct across all constants; nothing in the enum checks this when a
 * constant is added.
 */
package app.errors2;

import com.ixlevan.encap.android.client.api.exception.ActivationCodeVerificationException;
import com.ixlevan.encap.android.client.api.exception.AuthenticationFailedException;
import com.ixlevan.encap.android.client.api.exception.AuthenticationMethodNotAllowedException;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.api.exception.LockedException;
import com.ixlevan.encap.android.client.api.exception.SessionException;
import com.ixlevan.encap.android.client.api.exception.TimeException;
import com.ixlevan.encap.android.client.api.exception.UnexpectedException;
import com.ixlevan.encap.android.client.api.exception.UnknownRegistrationException;

/**
 * Client and server error codes.
 */
public enum ErrorCode {

    // Client

    clientErrorOperationInProgress(100),
    /**
     * Client codes fall between 100 and 184 and are not contiguous; for example 103, 104 and 107
     * are unused.
     */
    clientErrorConnectionFailure(101),
    clientErrorInvalidResponse(102),
    clientErrorInvalidInputFormat(105),
    clientErrorNotActivated(106),
    clientErrorUnexpected(109),
    clientErrorWrongState(110),
    clientErrorConfiguration(111),
    clientErrorConnectionTimeout(120),
    clientErrorNoInternetConnection(121),
    clientErrorSecureConnectionCheckFailed(122),
    clientErrorAuthMethodUnavailable(128),
    clientErrorAuthMethodNotAllowed(129),
    clientErrorAuthDataInvalidated(132),
    clientErrorDowngradeDetected(133),
    clientErrorRegistrationDataTooOld(135),
    clientErrorUnauthorized(136),
    clientErrorOfflineVersionNotSupported(140),
    clientErrorOfflineParsingFailed(141),
    clientErrorTokenPurposeNotSupported(150),
    clientErrorInvalidToken(151),
    clientErrorInvalidRecoveryParameters(152),
    clientErrorRecoveryDataNotPresent(153),
    clientErrorCrypto(170),
    clientErrorIntegrity(171),
    clientErrorStorage(172),
    clientErrorGoogleServicesOutdated(173),
    clientErrorKeyUserNotAuthenticated(181),
    clientErrorBiometricAuthentication(182),
    clientErrorUniqueDeviceIdInvalidAlgorithm(183),
    clientErrorUniqueDeviceIdAccessFailure(184),

    // Android BiometricPrompt codes

    clientErrorAndroidBiometricPromptAuthenticationFailed(1200),
    /**
     * BiometricPrompt entries use 1200 to 1233, apart from the client and server ranges, and like
     * client codes they have no message key or exception type.
     */
    clientErrorAndroidBiometricPromptAcquiredGood(1201),
    clientErrorAndroidBiometricPromptAcquiredPartial(1202),
    clientErrorAndroidBiometricPromptAcquiredInsufficient(1203),
    clientErrorAndroidBiometricPromptAcquiredImagerDirty(1204),
    clientErrorAndroidBiometricPromptAcquiredTooSlow(1205),
    clientErrorAndroidBiometricPromptAcquiredTooFast(1206),
    clientErrorAndroidBiometricPromptUnexpectedHelpCode(1207),
    clientErrorAndroidBiometricPromptErrorHwUnavailable(1211),
    clientErrorAndroidBiometricPromptErrorUnableToProcess(1212),
    clientErrorAndroidBiometricPromptErrorTimeout(1213),
    clientErrorAndroidBiometricPromptErrorNoSpace(1214),
    clientErrorAndroidBiometricPromptErrorCanceled(1215),
    clientErrorAndroidBiometricPromptErrorLockout(1217),
    clientErrorAndroidBiometricPromptErrorVendor(1218),
    clientErrorAndroidBiometricPromptErrorLockoutPermanent(1219),
    clientErrorAndroidBiometricPromptErrorUserCanceled(1220),
    clientErrorAndroidBiometricPromptErrorNoBiometrics(1221),
    clientErrorAndroidBiometricPromptErrorHwNotPresent(1222),
    clientErrorAndroidBiometricPromptErrorNegativeButton(1223),
    clientErrorAndroidBiometricPromptErrorNoDeviceCredential(1224),
    clientErrorAndroidBiometricPromptErrorSecurityUpdateRequired(1225),
    clientErrorAndroidBiometricPromptErrorUnexpectedErrorCode(1233),

    // Server
    serverErrorIncorrectActivationCode(200, "server.error.incorrectActivationCode", ActivationCodeVerificationException.class),
    /**
     * Server codes run from 200 to 288, and each entry except serverErrorServiceUnavailable names
     * a message key and the exception class tied to that failure.
     */
    serverErrorUnexpected(201, "server.error.unexpected", UnexpectedException.class),
    serverErrorNotRegistered(202, "server.error.notRegistered", UnknownRegistrationException.class),
    /**
     * UnexpectedException is the type used most often in this group, covering 23 of the 46 entries
     * that name one.
     */
    serverErrorAlreadyAuthenticated(207, "server.error.alreadyAuthenticated", UnexpectedException.class),
    serverErrorNoSession(208, "server.error.noSession", SessionException.class),
    serverErrorExpiredSession(209, "server.error.expiredSession", SessionException.class),
    serverErrorInvalidSession(210, "server.error.invalidSession", SessionException.class),
    serverErrorClientOnlyDisallowed(211, "server.error.clientOnlyDisallowed", UnexpectedException.class),
    serverErrorIncorrectResponse(213, "server.error.incorrectResponse", UnexpectedException.class),
    /**
     * Its key is the only one containing '#', and the text before it equals the key of
     * serverErrorIncorrectResponse, so the two keys differ only by that suffix.
     */
    serverErrorAuthenticationFailed(214, "server.error.incorrectResponse#remaining", AuthenticationFailedException.class),
    serverErrorApplicationIdMismatch(219, "server.error.applicationIdMismatch", UnexpectedException.class),
    /**
     * Built with the one-argument constructor, so getMessageKey returns an empty key and
     * getExceptionType returns null, unlike every other server code.
     */
    serverErrorServiceUnavailable(221),
    serverErrorLockedByAdmin(224, "server.error.lockedByAdmin", LockedException.class),
    serverErrorLocked(226, "server.error.locked", LockedException.class),
    /**
     * ErrorCodeException.class names the general type that the app.errors2 exceptions extend, not
     * a more specific subclass; most entries from serverErrorAuthTokenAlreadyUsed onward use it as
     * well.
     */
    serverErrorNoMatchingAuthMethod(230, "server.error.noMatchingAuthMethod", ErrorCodeException.class),
    serverErrorIllegalAuthMethod(231, "server.error.illegalAuthMethod", UnexpectedException.class),
    serverErrorIllegalAuthFactor(232, "server.error.illegalAuthFactor", UnexpectedException.class),
    serverErrorAuthenticationRequired(233, "server.error.authenticationRequired", UnexpectedException.class),
    serverErrorAuthMethodNotAllowed(235, "server.error.authMethodNotAllowed", AuthenticationMethodNotAllowedException.class),
    serverErrorNoSessionForPurpose(236, "server.error.noSessionForPurpose", UnexpectedException.class),
    serverErrorApplicationIdNotFound(237, "server.error.applicationIdNotFound", UnexpectedException.class),
    serverErrorApiVersionTooOldForServer(238, "server.error.apiVersion.outdatedClient", UnexpectedException.class),
    serverErrorApiVersionTooNewForServer(239, "server.error.apiVersion.clientVersionTooHigh", UnexpectedException.class),
    serverErrorApiVersionTooOldForAppConfig(240, "server.error.app.apiVersion.outdatedClient", UnexpectedException.class),
    serverErrorApiVersionBlacklisted(241, "server.error.app.blacklistedVersion", UnexpectedException.class),
    serverErrorEncapServerToServiceProviderError(242, "server.error.encapServerToServiceProviderError", UnexpectedException.class),
    serverErrorNotParsable(243, "server.error.notParsable", UnexpectedException.class),
    serverErrorMissingParameter(244, "server.error.missingParameter", UnexpectedException.class),
    serverErrorMalformedParameter(245, "server.error.malformedParameter", UnexpectedException.class),
    serverErrorActivationFailed(246, "server.error.activationFailed", UnexpectedException.class),
    serverErrorClientRequestTimeOutOfSync(249, "server.error.clientRequestTimeOutOfSync", TimeException.class),
    serverErrorReactivationOnUnknownDevice(250, "server.error.reactivationOnUnknownDevice", UnexpectedException.class),
    serverErrorAuthTokenCreationFailed(254, "server.error.authTokenCreationFailed", UnexpectedException.class),
    serverErrorAuthTokenValidationFailed(255, "server.error.authTokenValidationFailed", UnexpectedException.class),
    serverErrorAuthTokenAlreadyUsed(256, "server.error.authTokenAlreadyUsed", ErrorCodeException.class),
    serverErrorRecoveryAlreadyUsed(257, "server.error.recoveryAlreadyUsed", ErrorCodeException.class),
    serverErrorRecoveryDoesNotExist(258, "server.error.recoveryDoesNotExist", ErrorCodeException.class),
    serverErrorRecoveryDisabled(259, "server.error.recoveryDisabled", ErrorCodeException.class),
    serverErrorRecoveryLocked(260, "server.error.recoveryLocked", UnexpectedException.class),
    serverErrorInvalidAuthTokenPurpose(261, "server.error.invalidAuthTokenPurpose", ErrorCodeException.class),
    serverErrorInvalidAuthLevelForTokenRequest(262, "server.error.invalidAuthLevelForTokenRequest", ErrorCodeException.class),
    serverErrorGeofencingBoundaryValidationFailed(270, "server.error.geofencingBoundaryValidationFailed",
            ErrorCodeException.class),
    serverErrorGeofencingClientFailure(271, "server.error.geofencingClientFailure",
            ErrorCodeException.class),
    serverErrorInvalidPublicKeyForApplicationId(285, "server.error.invalidPublicKeyForApplicationId",
            ErrorCodeException.class),
    serverErrorPlayIntegrityTimeout(286, "server.error.playIntegrityTimeout",
            ErrorCodeException.class),
    serverErrorPlayIntegrityApiFailure(287, "server.error.playIntegrityApiFailure",
            ErrorCodeException.class),
    serverErrorPlayIntegrityPlayServicesOutOfDate(288, "server.error.playIntegrityPlayServicesOutOfDate",
            ErrorCodeException.class);

    /**
     * Used by all client and BiometricPrompt constants and by serverErrorServiceUnavailable; it
     * stores an empty key rather than null, so getMessageKey never returns null, while
     * getExceptionType does for these constants.
     */
    ErrorCode(int errorCode) {
        this.code = errorCode;
        this.messageKey = "";
        this.exceptionType = null;
    }

    /**
     * Stores its arguments as given, without checks; every call in this enum passes a non-empty
     * key and an exception class, though the raw Class parameter would accept any class.
     */
    ErrorCode(int errorCode, String messageKey, Class exceptionType) {
        this.code = errorCode;
        this.messageKey = messageKey;
        this.exceptionType = exceptionType;
    }

    /** Server message key; empty when none was given. */
    private final String messageKey;

    /**
     * Numeric value returned by getCode, e.g. 171 for clientErrorIntegrity, which both
     * IntegrityException constructors always pass.
     */
    private final int code;

    /** Exception type for this code; null when none was given. */
    private final Class exceptionType;

    /**
     * Returns either the server key given at declaration or the empty key set by the one-argument
     * constructor.
     */
    public String getMessageKey() {
        return messageKey;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for every client and BiometricPrompt constant and for
     * serverErrorServiceUnavailable, so callers must handle null before using the type.
     */
    public Class getExceptionType() {
        return exceptionType;
    }

    /**
     * Returns the enum name of this value.
     */
    @Override
    public String toString() {
        // Same result as Enum's default, e.g. "clientErrorCrypto"; the numeric code never appears
        // in this string.
        return name();
    }
}
