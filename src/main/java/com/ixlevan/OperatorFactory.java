/*
 * Converts a peer's public key info into PublicKeyMaterial, pairing the registered ParameterSet
 * for its algorithm OID with the raw key bytes.
 */
package com.ixlevan;

import java.io.IOException;

public final class OperatorFactory extends KeyConverterBase
{
    public OperatorFactory()
    {
        super(0);
    }

    @Override
    public final CipherParametersBase convertPublicKey(
        PublicKeyInfo receiverInfo)
        throws IOException
    {
        // The key data's octets are parsed as ASN.1 and unwrapped through EmptyBits to reach the
        // inner bytes.
        byte[]          keyEnc = EmptyBits.getInstance(Asn1Object.fromByteArray(receiverInfo.keyData.getOctets())).octets;

        // algorithm of the other party's public key
        KeyIdentifier   keyAlg = receiverInfo.algorithm.oid;
        ParameterSet publicKey = (ParameterSet) ParameterRegistry.byAlgorithm.get(
            keyAlg);

        return new PublicKeyMaterial(
                publicKey,
                keyEnc);
    }
}
