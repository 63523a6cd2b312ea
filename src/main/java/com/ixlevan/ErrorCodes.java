/*
 * Turns failures into ErrorCodeException values. wrap keeps an existing one and wraps anything
 * else. create finds an ErrorCode by the suffix of its message key and builds that code's own
 * exception type by reflection through a (String, ErrorCode) constructor. Any failure in that
 * path, including an unknown key, comes back as a returned UnexpectedException rather than a
 * thrown one.
 */
package com.ixlevan;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.api.exception.UnexpectedException;
import app.errors2.ErrorCode;
import strings.StringDecoder;

public abstract class ErrorCodes {
    /**
     * This is the constructor signature that create looks up on each code's exception type; its
     * order must match the args array.
     */
    public static final Class[] PARAM_TYPES;
    
    static {
        PARAM_TYPES = new Class[] { String.class, ErrorCode.class };
    }
    
    public static ErrorCodeException wrap(final Exception ex) {
        if (ex instanceof ErrorCodeException) {
            return (ErrorCodeException)ex;
        }
        // The original exception is kept as the cause, and its message is reused.
        return new UnexpectedException(ex.getMessage(), ex);
    }
    
    public static ErrorCodeException create(final String s, final String str) {
        ErrorCodeException ex;
        try {
            final Object[] args = new Object[2];
            args[0] = s;
            final ErrorCode code = findErrorCode(str);
            args[1] = code;
            ex = (ErrorCodeException)code.getExceptionType().getConstructor(ErrorCodes.PARAM_TYPES).newInstance(args);
        }
        catch (NoSuchMethodException ex2) {
            // The exception type has no (String, ErrorCode) constructor: the message is str plus a
            // decoded suffix, with no cause attached.
            ex = new UnexpectedException(str + StringDecoder.decode(1913));
        }
        catch (Exception ex3) {
            // Catches the IllegalArgumentException from findErrorCode, reflection failures, and a
            // ClassCastException if the built object is not an ErrorCodeException; only the
            // message is kept.
            ex = new UnexpectedException(ex3.getMessage());
        }
        return ex;
    }
    
    public static ErrorCode findErrorCode(final String s) {
        if (s != null && !s.isEmpty()) {
            ErrorCode[] values;
            // Matches with endsWith, so the first code in declaration order whose key ends with s
            // wins; a short s, such as one character, can match a key that belongs to some other
            // code.
            for (int length = (values = ErrorCode.values()).length, i = 0; i < length; ++i) {
                final ErrorCode code = values[i];
                if (code.getMessageKey().endsWith(s)) {
                    return code;
                }
            }
            throw new IllegalArgumentException(StringDecoder.decode(1914) + s);
        }
        // Null or empty input is rejected before any search.
        throw new IllegalArgumentException(StringDecoder.decode(1915));
    }
}
