package com.ixlevan;

import java.io.IOException;
import java.io.InputStream;
import org.bouncycastle.asn1.ASN1InputStream;

/**
 * Stand-in for Bouncy Castle's ASN1InputStream, as the copied OctetStringHolder (com/ixlevan) reads a
 * sequence's elements: the served parser reads, and its values become the copies' (ServedAsn1).
 */
public final class StreamParser implements AutoCloseable {
    public final ASN1InputStream served;

    /** The copies pass the served parser's scratch buffers too; the served parser keeps its own. */
    public StreamParser(InputStream in, int limit, boolean lazy, byte[][] buffers) {
        this.served = new ASN1InputStream(in, limit, lazy);
    }

    /** The next value, or null at the end. */
    public Asn1Object readObject() throws IOException {
        return ServedAsn1.fromServed(served.readObject());
    }

    @Override
    public void close() throws IOException {
        served.close();
    }
}
