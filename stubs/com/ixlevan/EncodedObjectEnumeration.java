package com.ixlevan;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Stand-in for Bouncy Castle's lazy construction enumeration, as the copied OctetStringHolder (com/ixlevan)
 * enumerates a sequence it has not parsed yet: each value is read from the encoding when it is asked for.
 */
public final class EncodedObjectEnumeration implements Enumeration {
    public final StreamParser parser;
    public Asn1Object next;

    public EncodedObjectEnumeration(byte[] encoded) {
        this.parser = new StreamParser(new ByteArrayInputStream(encoded), encoded.length, true, null);
        this.next = readNext();
    }

    private Asn1Object readNext() {
        try {
            return parser.readObject();
        } catch (IOException e) {
            throw new Asn1ParsingException("malformed ASN.1: " + e.getMessage(), e);
        }
    }

    @Override
    public boolean hasMoreElements() {
        return next != null;
    }

    @Override
    public Object nextElement() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        Asn1Object current = next;
        next = readNext();
        return current;
    }
}
