package com.ixlevan;

/**
 * Joins the parts of a URL.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
