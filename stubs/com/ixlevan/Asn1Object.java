package com.ixlevan;

import java.io.IOException;
import org.bouncycastle.asn1.ASN1InputStream;

/**
 * Stand-in for Bouncy Castle's ASN1Primitive, the base of the copied ASN.1 values (com/ixlevan:
 * DerBitString, DerSequence, EmptyByteString, ...): each value writes its own encoding through a
 * DerEncoder; reading an encoding is handed on to the served library's parser (see ServedAsn1).
 */
public abstract class Asn1Object extends BaseAsn1Object {
    public static Asn1Object fromByteArray(byte[] data) throws IOException {
        try (ASN1InputStream in = new ASN1InputStream(data)) {
            Asn1Object object = ServedAsn1.fromServed(in.readObject());
            if (in.available() != 0) {
                throw new IOException("extra data after the ASN.1 object");
            }
            return object;
        } catch (RuntimeException e) {
            throw new IOException("not an ASN.1 encoding: " + e.getMessage(), e);
        }
    }

    /** The value an object stands for: itself, a wrapper's primitive, or what an encoding holds. */
    public static Asn1Object primitiveOf(Object object) {
        if (object instanceof byte[]) {
            try {
                return fromByteArray((byte[]) object);
            } catch (IOException e) {
                throw new IllegalArgumentException("not an ASN.1 encoding: " + e.getMessage(), e);
            }
        }
        if (object instanceof Asn1Wrapper) {
            return ((Asn1Wrapper) object).toAsn1Primitive();
        }
        throw new IllegalArgumentException("not an ASN.1 value: " + object.getClass().getName());
    }

    @Override
    public Asn1Object toAsn1Primitive() {
        return this;
    }

    public abstract boolean isConstructed();

    public abstract int getEncodedLength(boolean withTag);

    public abstract void encodeTo(DerEncoder out, boolean withTag) throws IOException;

    public abstract boolean asn1Equals(Asn1Object other);

    @Override
    public abstract int hashCode();

    @Override
    public final boolean equals(Object other) {
        return other == this || other instanceof Asn1Wrapper && asn1Equals(((Asn1Wrapper) other).toAsn1Primitive());
    }

    /** This value with its parts in DER form. */
    public Asn1Object toDerForm() {
        return this;
    }

    /** This value with its parts in definite-length form. */
    public Asn1Object toDlForm() {
        return this;
    }
}
