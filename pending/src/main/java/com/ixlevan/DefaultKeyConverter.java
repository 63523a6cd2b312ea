package com.ixlevan;

public final class DefaultKeyConverter extends KeyConverterBase {
    public DefaultKeyConverter()
    {
        super(0);
    }

    @Override
    public final AbstractSpec convertPublicKey(PublicKeyInfo keyInfo)
    {
        try {
            // The key bits are parsed as a nested encoding whose content becomes the key. Any
            // exception falls back to the raw bytes below, with the same algorithm lookup.
            byte[] pubKey = EmptyBits.from(Asn1Object.fromBytes(keyInfo.keyData.getBytes())).value;
            ObjectId oid = keyInfo.algorithm.oid;
            AlgorithmId algId = (AlgorithmId) AlgorithmTable.ALGORITHMS.get(oid);
            EncodedCipherParams encodedParams = new EncodedCipherParams(algId, pubKey);
            return encodedParams;

        } catch (Exception e) {
            // the key bytes could not be unwrapped, so they are used as they are
            byte[] pubKey = keyInfo.keyData.getBytes();
            ObjectId oid = keyInfo.algorithm.oid;
            AlgorithmId algId = (AlgorithmId) AlgorithmTable.ALGORITHMS.get(oid);
            EncodedCipherParams encodedParams = new EncodedCipherParams(algId, pubKey);
            return encodedParams;
        }
    }
}
