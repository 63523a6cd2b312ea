package com.ixlevan;

/**
 * A failure as one line of text: its type and message.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String messageFor(Throwable failure) {
        return failure.getClass().getSimpleName() + ": " + failure.getMessage();
    }
}
