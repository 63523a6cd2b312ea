/*
 * Holds key bytes in a Blob, either as a plain copy of the input or as a 32-byte key followed by a
 * timestamp's decimal text, and wipes those bytes on destroy.
 */
package com.ixlevan;

public final class KeyMaterial2 {
    public final Blob key;

    public KeyMaterial2(byte[] raw) {
        byte[] buf = new byte[raw.length];
        // The copy keeps later changes to raw from reaching the stored key.
        System.arraycopy(raw, 0, buf, 0, raw.length);
        this.key = new Blob(buf);
    }

    public KeyMaterial2(byte[] raw, Long timestamp) {
        // Length is checked before the timestamp is touched, so a wrong-size key fails with
        // IllegalArgumentException even when timestamp is null.
        checkKeyLength(raw);
        // getBytes uses the platform default charset to turn the timestamp's decimal text into
        // bytes.
        byte[] stampBytes = timestamp.toString().getBytes();
        byte[] buf = new byte[raw.length + stampBytes.length];
        System.arraycopy(raw, 0, buf, 0, raw.length);
        System.arraycopy(stampBytes, 0, buf, raw.length, stampBytes.length);
        this.key = new Blob(buf);
    }

    public static void checkKeyLength(byte[] raw) {
        if (raw.length != 32) {
            throw new IllegalArgumentException(
                ConfigKeys.KEY_LENGTH_ERROR + raw.length);
        }
    }

    public final void destroy() {
        SecureWipe.wipe(this.key.bytes);
    }
}
