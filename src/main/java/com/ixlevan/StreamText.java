/*
 * Reads a stream's bytes into memory and decodes them as UTF-8 only once all of them are in.
 */
package com.ixlevan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a stream to its end as UTF-8 text.
 */
public final class StreamText {
    private StreamText() {
    }

    public static StringBuilder readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Decoding at the end keeps intact a multi-byte character that is split across two reads;
        // the loop stops when a read returns no bytes.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new StringBuilder(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }
}
