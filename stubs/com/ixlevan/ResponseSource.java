package com.ixlevan;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Bouncy Castle's ASN1StreamParser, as the copied ResponseReader (com/ixlevan) reads the
 * elements of a sequence from it: every value up to the end of its stream.
 */
public final class ResponseSource {
    public final StreamParser parser;

    public ResponseSource(InputStream in, int limit) {
        this.parser = new StreamParser(in, limit, true, null);
    }

    public ResponseData readData() throws IOException {
        ResponseData data = new ResponseData(10);
        for (Asn1Object object = parser.readObject(); object != null; object = parser.readObject()) {
            data.add(object);
        }
        return data;
    }
}
