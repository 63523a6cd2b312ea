package com.ixlevan;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Stand-in for the Bouncy Castle key parameters that the copied EncodedPrivateKey2 and PublicKeyConverter
 * (com/ixlevan) read from a key info's algorithm: a sequence of version, tree height, layers and the tree
 * digest's algorithm.
 */
public final class ParamsBlock extends BaseAsn1Object {
    public final int version;
    public final int curveA;
    public final int curveB;
    public final AlgorithmId algorithmId;

    public ParamsBlock(Asn1Sequence sequence) {
        this.version = Asn1Integer.getInstance(sequence.getObjectAt(0)).intValueExact();
        this.curveA = Asn1Integer.getInstance(sequence.getObjectAt(1)).intValueExact();
        this.curveB = Asn1Integer.getInstance(sequence.getObjectAt(2)).intValueExact();
        this.algorithmId = new AlgorithmId(AlgorithmIdentifier.getInstance(ServedAsn1.toServed(sequence.getObjectAt(3))));
    }

    @Override
    public Asn1Object toAsn1Primitive() {
        ResponseData fields = new ResponseData(4);
        fields.add(new Asn1Integer(version));
        fields.add(new Asn1Integer(curveA));
        fields.add(new Asn1Integer(curveB));
        fields.add(ServedAsn1.fromServed(algorithmId.served.toASN1Primitive()));
        return new DerSequence(fields);
    }
}
