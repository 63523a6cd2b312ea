package io.belrilix.videoid_sdk.data.error

/**
 * Sealed class representing the errors thrown by the VideoID SDK.
 * @property code - Error code.
 * @property message - A message describing the error.
 */
public sealed class VideoIdError(public val code: String, message: String) : Throwable(message) {

    /**
     * Internal error, i.e. Something went wrong within the SDK.
     */
    public class Internal(code: String, message: String) : VideoIdError(code, message)

    /**
     * Network error.
     */
    public class Network(code: String, message: String) : VideoIdError(code, message)

    /**
     * Server error.
     */
    public class Server(code: String, message: String) : VideoIdError(code, message)

    /**
     * Shared codes and messages for building errors. They are internal, yet codes reach the public
     * code property, so changing a value changes what callers see.
     */
    public companion object {
        internal const val UNEXPECTED_PROVIDER_ERROR = "UNEXPECTED_PROVIDER_ERROR"
        internal const val UNEXPECTED_PROVIDER_MESSAGE = "Something unexpected happened"

        internal const val API_REQUEST_FAILED_PROCEED = "API_REQUEST_FAILED_PROCEED"

        internal const val API_REQUEST_FAILED_COMPLETE = "API_REQUEST_FAILED_COMPLETE"

        internal const val VIDEO_ID_STATUS_RETRY = "VIDEO_ID_STATUS_RETRY"

        internal const val DOCUMENT_TYPE_UNAVAILABLE = "DOCUMENT_TYPE_UNAVAILABLE"
    }
}
