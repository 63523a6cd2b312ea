package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle curve class that the copied DomainFactory (com/ixlevan) makes. Which curve it
 * is shows nowhere in the copies (its constants are hidden behind the string table), so making it fails.
 */
public final class DomainSpec extends ServedCurve {
    public DomainSpec() {
        super(unknown(), null);
    }

    private static org.bouncycastle.math.ec.ECCurve unknown() {
        throw new UnsupportedOperationException("this curve's constants are in no file");
    }
}
