package com.ixlevan;

import java.io.IOException;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * Stand-in for Bouncy Castle's private key info factory as the copied EncodedPrivateKey and EncodedPrivateKey2
 * (com/ixlevan) call it: the PKCS#8 key info (built by the served library) of a key's algorithm and bytes,
 * with the attributes it was read with.
 */
public abstract class PrivateKeyInfoBuilder {
    public static PrivateKeyInfo build(KeyData key, AsnSet attributes) throws IOException {
        ASN1EncodableVector fields = new ASN1EncodableVector();
        fields.add(new ASN1Integer(0));
        fields.add(key.algorithm.served);
        fields.add(new DEROctetString(key.data));
        if (attributes != null) {
            fields.add(new DERTaggedObject(false, 0, ASN1Set.getInstance(ServedAsn1.toServed(attributes))));
        }
        return new PrivateKeyInfo(org.bouncycastle.asn1.pkcs.PrivateKeyInfo.getInstance(new DERSequence(fields)));
    }
}
