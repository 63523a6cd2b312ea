package com.ixlevan;

/**
 * Stand-in for the generated enum of SessionConfig's session mode (the copied message code,
 * com/ixlevan). Its named values are not in the copies; only UNRECOGNIZED, which SessionConfig names,
 * is. forNumber finds no other value, so getSessionMode answers UNRECOGNIZED for any stored number.
 */
public enum SessionMode {
    UNRECOGNIZED;

    public int getNumber() {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    public static SessionMode forNumber(int number) {
        return null;
    }
}
