/*
 * Turns a public key info into encoded cipher parameters. The algorithm id is looked up in
 * AlgorithmTable by the key's OID. The key bytes are unwrapped first when they parse as a nested
 * ASN.1 structure.
 */
package com.ixlevan;

public final class DefaultKeyConverter extends KeyConverterBase {
    public DefaultKeyConverter()
    {
        super(0);
    }

    @Override
    public final CipherParametersBase convertPublicKey(PublicKeyInfo keyInfo)
    {
        // Any exception in this block, not only a parse failure, moves control to the catch block,
        // which repeats the lookup but keeps the raw key bytes.
        try {
            byte[] pubKey = EmptyBits.getInstance(Asn1Object.fromByteArray(keyInfo.keyData.getOctets())).octets;
            KeyIdentifier oid = keyInfo.algorithm.oid;
            AlgorithmId algId = (AlgorithmId) AlgorithmTable.ALGORITHMS.get(oid);
            EncodedCipherParams encodedParams = new EncodedCipherParams(algId, pubKey);
            return encodedParams;

        } catch (Exception e) {
            // the key bytes could not be unwrapped, so they are used as they are
            byte[] pubKey = keyInfo.keyData.getOctets();
            KeyIdentifier oid = keyInfo.algorithm.oid;
            AlgorithmId algId = (AlgorithmId) AlgorithmTable.ALGORITHMS.get(oid);
            EncodedCipherParams encodedParams = new EncodedCipherParams(algId, pubKey);
            return encodedParams;
        }
    }
}
