/*
 * An IllegalStateException that keeps the given exception in a public field and returns it from
 * getCause.
 */
package com.ixlevan;

public final class CauseWrappedStateException extends IllegalStateException {
    public final Throwable cause;

    public CauseWrappedStateException(String str, Exception exc) {
        super(str);
        this.cause = exc;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
