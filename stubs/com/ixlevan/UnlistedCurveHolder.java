package com.ixlevan;

/**
 * Base of the stand-ins for the named-curve holders that the copied ProviderRegistry (com/ixlevan)
 * registers but that are in no file (KeyFactory1..28, ProtocolA, ProtocolB). Their curve, and the name
 * they are registered under, are unknown here (the names are hidden behind the string table), so there
 * is no structure to find the served library's curve by: asking for the parameters fails.
 */
public abstract class UnlistedCurveHolder extends DomainFactoryBase {
    @Override
    public KeyPairHolder createParameters() {
        throw new UnsupportedOperationException("this curve's constants are in no file");
    }
}
