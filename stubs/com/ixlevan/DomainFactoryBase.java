package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's lazy holder of a named curve's parameters, the base of the copied holders
 * (com/ixlevan: Sect283Params, DefaultSuite, DomainFactory, ...) and of the named-curve table's entries
 * (ProviderRegistry). The curve and the parameters are each made once, on first use.
 */
public abstract class DomainFactoryBase {
    private DomainParameters curve;
    private KeyPairHolder parameters;

    public synchronized DomainParameters getCurve() {
        if (curve == null) {
            curve = createCurve();
        }
        return curve;
    }

    public synchronized KeyPairHolder getParameters() {
        if (parameters == null) {
            parameters = createParameters();
        }
        return parameters;
    }

    public DomainParameters createCurve() {
        return createParameters().curve;
    }

    public abstract KeyPairHolder createParameters();
}
