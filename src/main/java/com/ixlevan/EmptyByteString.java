/*
 * Encodes a DER value with tag 5 and empty contents, the ASN.1 NULL, through one shared instance.
 */
package com.ixlevan;

import java.io.IOException;

public final class EmptyByteString extends EncodableValue {
    public static final byte[] EMPTY_BYTES;
    public static final EmptyByteString INSTANCE;
    
    static {
        // The constructor does not read EMPTY_BYTES, so building INSTANCE before that field is
        // assigned does not matter; only encodeTo reads it, later.
        INSTANCE = new EmptyByteString();
        EMPTY_BYTES = new byte[0];
    }
    
    @Override
    public final int getEncodedLength(final boolean withTag) {
        // Passes a content length of 0 and leaves the header decision to withTag.
        return DerEncoder.taggedLength(0, withTag);
    }
    
    @Override
    public final boolean isConstructed() {
        return false;
    }
    
    @Override
    public final void encodeTo(final DerEncoder encoder, final boolean withTag) throws IOException {
        encoder.writeEncoded(5, withTag, EmptyByteString.EMPTY_BYTES);
    }
}
