package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECCurve;

/**
 * Stand-in for Bouncy Castle's elliptic curve, as the copied named-curve holders (com/ixlevan:
 * Sect283Params, CurveFactory, DefaultSuite, ...) make and read it: a curve of the served library with
 * its order and cofactor. Where the copies' constants are hidden, a curve subclass finds the served
 * library's own curve by its structure; that curve's domain parameters are kept as known.
 */
public abstract class DomainParameters {
    public final ECCurve served;
    public final BigInteger order;
    public final BigInteger cofactor;
    /** The served library's parameters of this curve, where they were found by its structure; else null. */
    public final X9ECParameters known;

    protected DomainParameters(ECCurve served, X9ECParameters known) {
        this.served = served;
        this.known = known;
        this.order = served.getOrder();
        this.cofactor = served.getCofactor();
    }
}
