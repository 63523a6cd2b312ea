/*
 * A private key built from parsed key info. It keeps the attributes, the algorithm identifier
 * found inside the parameter block, and the decoded key data. getEncoded rebuilds the encoding
 * from the key data and attributes on each call. Equality and hashing use only the identifier and
 * key bytes, so keys that differ only in attributes compare equal.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

public final class EncodedPrivateKey2 implements PrivateKey {
    /**
     * These fields are transient, so default Java serialization does not write them.
     */
    public transient KeyIdentifier algorithmId;
    public transient KeyData keyData;
    public transient AsnSet attributes;

    public EncodedPrivateKey2(PrivateKeyInfo privateKeyInfo) throws IOException {
        parse(privateKeyInfo);
    }

    public final void parse(PrivateKeyInfo keyInfo) throws IOException {
        this.attributes = keyInfo.attributes;

        Asn1Wrapper wrapper = keyInfo.algorithm.parameters;
        ParamsBlock paramsBlock;

        // Parameters that are already a ParamsBlock are used as they are. Other non-null values
        // are first reread as a sequence.
        if (wrapper instanceof ParamsBlock) {
            paramsBlock = (ParamsBlock) wrapper;
        } else if (wrapper != null) {
            Asn1Sequence seq = Asn1Sequence.getInstance(wrapper);
            paramsBlock = new ParamsBlock(seq);
        } else {
            paramsBlock = null;
        }

        KeyIdentifier id = paramsBlock.algorithmId.identifier;
        this.algorithmId = id;

        // The key data is decoded from the whole key info, not from the parameter block alone.
        this.keyData = (KeyData) PrivateKeyDecoder.decode(keyInfo);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EncodedPrivateKey2)) {
            return false;
        }

        EncodedPrivateKey2 otherKey = (EncodedPrivateKey2) other;
        KeyIdentifier thisId = this.algorithmId;
        KeyIdentifier otherId = otherKey.algorithmId;

        // Identifiers are compared with sameAs, and only then are the key bytes compared by
        // content.
        if (!thisId.sameAs(otherId)) {
            return false;
        }

        byte[] thisBytes = this.keyData.data;
        byte[] otherBytes = otherKey.keyData.data;

        return Arrays.equals(thisBytes, otherBytes);
    }

    @Override
    public final String getAlgorithm() {
        return StringDecoder.decode(3743);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            KeyData data = this.keyData;
            AsnSet attrs = this.attributes;
            byte[] rawEncoding = PrivateKeyInfoBuilder.build(data, attrs)
                    .getEncoded();
            return rawEncoding;
        } catch (IOException e) {
            // An encoding failure yields null instead of an exception.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return StringDecoder.decode(3744);
    }

    @Override
    public final int hashCode() {
        int PRIME = 37;
        KeyIdentifier id = this.algorithmId;
        int idHash = ByteUtils.hashCode(id.contents);
        KeyData data = this.keyData;
        byte[] keyBytes = data.data;
        int arrayHash = ByteUtils.hashCode(keyBytes);
        // Combines the two hashes with 37 as the multiplier. For example, a key-bytes hash of 5
        // and an identifier hash of 2 give 5*37+2 = 187.
        return arrayHash * PRIME + idHash;
    }
}
