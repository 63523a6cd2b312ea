package com.ixlevan;

import java.io.IOException;

public final class ConverterFactory extends ConverterBase {

    public ConverterFactory() {
        super(0);
    }

    @Override
    public final CipherParametersBase createConverter(PublicKeyInfo s) throws IOException {

        byte[] mkId = EmptyBits.read(SequenceReader.read(Asn1Object.parse(s.encoded.toBytes())).getElement(0)).bytes;
        KeyIdentifier oid = s.algorithm.oid;
        ConverterSpec spec = (ConverterSpec) ConverterRegistry.converters.get(oid);

        return new KeyConverter(spec, mkId);
    }
}
