package com.ixlevan;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Stand-in for Bouncy Castle's algorithm identifier as the copied crypto code (com/ixlevan) reads it
 * from a key info: the algorithm's identifier, which the copies call both identifier and oid.
 */
public final class AlgorithmId {
    public final KeyIdentifier identifier;
    public final KeyIdentifier oid;
    public final AlgorithmIdentifier served;

    public AlgorithmId(AlgorithmIdentifier served) {
        this.served = served;
        this.identifier = KeyIdentifier.of(served.getAlgorithm());
        this.oid = identifier;
    }
}
