/*
 * Parses a dotted version into integers and orders two versions by comparing them part by part,
 * with the shorter one padded with zeros.
 */
package com.ixlevan;

/**
 * A dotted version such as 3.12.1, compared number by number; a missing number counts as 0 and a
 * part that is not a number as -1.
 */
public final class Version {
    public final int[] parts;

    public Version(String text) {
        // Null gives no parts, but an empty or blank text splits into one empty part, which
        // becomes -1.
        String[] split = text == null ? new String[0] : text.trim().split("\\.");
        parts = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            try {
                parts[i] = Integer.parseInt(split[i].trim());
            } catch (NumberFormatException e) {
                parts[i] = -1;
            }
        }
    }

    public boolean isOlderThan(Version other) {
        int n = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < n; i++) {
            int mine = i < parts.length ? parts[i] : 0;
            int theirs = i < other.parts.length ? other.parts[i] : 0;
            // The first part that differs decides: 3.12.1 is older than 3.13 because 12 < 13,
            // while 3.0 and 3 are equal.
            if (mine != theirs) {
                return mine < theirs;
            }
        }
        // Equal versions, padding included, are not older.
        return false;
    }

    @Override
    public String toString() {
        // A part that could not be parsed prints as -1, so "3.x" comes back as "3.-1".
        StringBuilder sb = new StringBuilder();
        for (int part : parts) {
            if (sb.length() > 0) {
                sb.append('.');
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
