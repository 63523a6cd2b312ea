package com.ixlevan;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Stand-in for Bouncy Castle's algorithm identifier as the copied crypto code (com/ixlevan) reads it
 * from a key info: the algorithm's identifier, which the copies call both identifier and oid, and its
 * parameters.
 */
public final class AlgorithmId {
    public final KeyIdentifier identifier;
    public final KeyIdentifier oid;
    public final AlgorithmIdentifier served;
    /** The algorithm's parameters as the copies' ASN.1 values; null where there are none. */
    public final Asn1Wrapper parameters;

    public AlgorithmId(AlgorithmIdentifier served) {
        this.served = served;
        this.identifier = KeyIdentifier.of(served.getAlgorithm());
        this.oid = identifier;
        this.parameters = served.getParameters() == null ? null : ServedAsn1.fromServed(served.getParameters().toASN1Primitive());
    }
}
