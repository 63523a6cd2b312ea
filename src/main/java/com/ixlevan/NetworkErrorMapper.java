/*
 * Turns exceptions into IntCodeException values that carry both an int source code and the
 * ErrorCode that mapErrorCode derives from it. fromException takes the code from the caller.
 * fromIOException picks it from the exception type: 1 or 2 for SSLException, 6 for
 * SocketTimeoutException and 4 for anything else.
 */
package com.ixlevan;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import app.errors2.ErrorCode;
import app.errors2.IntCodeException;

public abstract class NetworkErrorMapper {

  /**
   * underlying must not be null, since its message is read.
   */
  public static IntCodeException fromException(final Exception underlying, final int sourceCode) {
    return new IntCodeException(underlying.getMessage(), underlying, mapErrorCode(sourceCode), sourceCode);
  }

  public static IntCodeException fromIOException(final IOException source) {
    if (source instanceof SSLException) {
      final SSLException isSSLException = (SSLException) source;
      // Only an SSLException with no cause and a message matching
      // ConfigKeys.connectionFailurePattern counts as a connection failure (code 1); every other
      // one gets code 2.
      if (isSSLException.getCause() == null && isSSLException.getMessage() != null && isSSLException.getMessage().matches(ConfigKeys.connectionFailurePattern)) {
        return new IntCodeException(source.getMessage(), source, mapErrorCode(1), 1);
      }
      return new IntCodeException(source.getMessage(), source, mapErrorCode(2), 2);
    }

    if (source instanceof SocketTimeoutException) {
      return new IntCodeException(source.getMessage(), source, mapErrorCode(6), 6);
    }
    return new IntCodeException(source.getMessage(), source, mapErrorCode(4), 4);
  }

  /**
   * Codes 1 and 4 share one ErrorCode; 3, 5, 10 and any unlisted value map to
   * clientErrorUnexpected.
   */
  public static ErrorCode mapErrorCode(final int sourceCode) {
    switch (sourceCode) {
      case 6:
        return ErrorCode.clientErrorConnectionTimeout;
      case 8:
        return ErrorCode.clientErrorConfiguration;
      case 1:
      case 4:
        return ErrorCode.clientErrorConnectionFailure;
      case 2:
        return ErrorCode.clientErrorSecureConnectionCheckFailed;
      case 7:
        return ErrorCode.serverErrorServiceUnavailable;
      case 0:
        return ErrorCode.clientErrorInvalidResponse;
      case 3:
      case 5:
      case 10:
      default:
        return ErrorCode.clientErrorUnexpected;
      case 11:
        return ErrorCode.clientErrorUnauthorized;
      case 9:
        return ErrorCode.clientErrorNoInternetConnection;
    }
  }
}
