/*
 * Turns a PublicKeyInfo into a KeyConverter. It parses the key data as an ASN.1 sequence and takes
 * the octets of its first element as the key id. It then pairs that id with the ConverterSpec
 * registered for the key's algorithm identifier.
 */
package com.ixlevan;

import java.io.IOException;

public final class ConverterFactory extends KeyConverterBase {

    public ConverterFactory() {
        super(0);
    }

    @Override
    public final CipherParametersBase convertPublicKey(PublicKeyInfo s) throws IOException {

        byte[] mkId = EmptyBits.getInstance(Asn1Sequence.getInstance(Asn1Object.fromByteArray(s.keyData.getOctets())).getObjectAt(0)).octets;
        KeyIdentifier oid = s.algorithm.oid;
        // With no entry for oid, spec is null and is passed to KeyConverter as is.
        ConverterSpec spec = (ConverterSpec) ConverterRegistry.converters.get(oid);

        return new KeyConverter(spec, mkId);
    }
}
