/*
 * Wraps a public key parsed from PublicKeyInfo and exposes it through the standard Key interface.
 * The algorithm name is the parsed parameters' name passed through AliasNormalizer. The encoded
 * bytes are built from keyInfo on the first getEncoded call and kept in encodedForm. Both equals
 * and hashCode go through getEncoded, so keys with identical encodings compare equal and hash
 * alike.
 */
package com.ixlevan;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class EncodedPublicKey implements PublicKey, Key {
    public transient String algorithm;
    public transient ParsedPublicKey keyInfo;
    public transient byte[] encodedForm;

    public EncodedPublicKey(PublicKeyInfo publicKeyInfo) throws IOException {
        setKeyInfo(publicKeyInfo);
    }

    public final void setKeyInfo(PublicKeyInfo publicKeyInfo) throws IOException {
        this.keyInfo = (ParsedPublicKey) PublicKeyParser.parse(publicKeyInfo);
        this.algorithm = AliasNormalizer.normalize(this.keyInfo.parameters.name);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this ? true : obj instanceof EncodedPublicKey ? Arrays.equals(getEncoded(), ((EncodedPublicKey) obj).getEncoded()) : false;
    }

    @Override
    public final String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public final byte[] getEncoded() {
        if (this.encodedForm == null) {
            this.encodedForm = MessageBytes.toByteArray(this.keyInfo);
        }
        return ByteUtils.copyOf(this.encodedForm);
    }

    @Override
    public final String getFormat() {
        return strings.StringDecoder.decode(8666);
    }

    @Override
    public final int hashCode() {
        return ByteUtils.hash(getEncoded());
    }
}
