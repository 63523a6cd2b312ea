package com.ixlevan;

import java.nio.charset.StandardCharsets;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Stand-in for Bouncy Castle's ASN.1 object identifier, under the name the copied crypto code
 * (com/ixlevan) uses. Many identifiers in the copies are built from the hidden string table, whose
 * stand-in gives tokens, not dotted numbers; so an identifier here is its text, compared and hashed
 * as text, and only a dotted one has the served library's DER form (toServed).
 */
public final class KeyIdentifier {
    public final String id;
    /** The bytes the identifier is hashed by: its text. */
    public final byte[] contents;

    public KeyIdentifier(String id) {
        this.id = id;
        this.contents = id.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * An identifier the copies name but whose value is in no file: the system property "oid.NAME" where a
     * caller sets one, else the name itself as a token (as the string table's stand-in does).
     */
    public static KeyIdentifier named(String name) {
        return new KeyIdentifier(System.getProperty("oid." + name, name));
    }

    public static KeyIdentifier of(ASN1ObjectIdentifier served) {
        return new KeyIdentifier(served.getId());
    }

    /** The identifier one arc below this one. */
    public KeyIdentifier addPart(String part) {
        return new KeyIdentifier(id + "." + part);
    }

    public boolean sameAs(KeyIdentifier other) {
        return equals(other);
    }

    public ASN1ObjectIdentifier toServed() {
        return new ASN1ObjectIdentifier(id);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KeyIdentifier && ((KeyIdentifier) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
