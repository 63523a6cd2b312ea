/*
 * Compares the project's named-curve tables with Bouncy Castle's. A curve is found by its decoded
 * resource name, and its order, cofactor and scalar multiplication must match the served
 * parameters. A field shape that fits two curves must be refused, and an alias must resolve to its
 * curve's registered factory object.
 */
package com.ixlevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.junit.Test;
import strings.StringDecoder;

public class NamedCurveTableTest {
    @Test
    public void aNamedCurveGivesItsParametersAndMultipliesAsTheServedLibrary() {
        // The decoded name must map through ResourceNameMap.nameToKind to KeyKinds.sect283r1,
        // whose served OID then looks up the reference parameters.
        KeyIdentifier kind = (KeyIdentifier) ResourceNameMap.nameToKind.get(StringDecoder.decode(10160));
        assertEquals(KeyKinds.sect283r1, kind);
        X9ECParameters served = ECNamedCurveTable.getByOID(kind.toServed());

        // Sect283Params hides b, the order, the seed and the base point; the curve is found by its
        // structure (x^283 + x^12 + x^7 + x^5 + 1, a = 1, cofactor 2).
        KeyPairHolder parameters = new Sect283Params().getParameters();
        assertEquals(served.getN(), parameters.order);
        assertEquals(BigInteger.valueOf(2), parameters.cofactor);

        BigInteger k = new BigInteger("3c5a1e0f9b8d7c6e5f4a3b2c1d0e", 16);
        // Both points are multiplied by the same scalar; normalize puts the reference result in
        // affine coordinates so the two points compare equal.
        assertEquals(served.getG().multiply(k).normalize(), parameters.generator.multiply(k).served);
    }

    @Test
    public void aStructureThatFitsSeveralCurvesIsRefusedNotGuessed() {
        try {
            new Sect131CurveSpec().getParameters();
            fail("one of two curves was picked");
        } catch (IllegalArgumentException expected) {
            // two served curves share the field and the cofactor
        }
    }

    @Test
    public void anAliasNamesItsCurvesHolderAndNeedsItRegistered() {
        // assertSame needs the very object registered for kindK, reached by the normalized alias
        // through factoriesByName.
        assertSame(ProviderRegistry.factoriesByKey.get(KeyKinds.kindK),
                ProviderRegistry.factoriesByName.get(AliasNormalizer.normalize(StringDecoder.decode(7591))));
        try {
            // The identifier "unregistered" has no curve behind it, so registering an alias for it
            // must throw IllegalStateException.
            ProviderRegistry.registerAlias("alias", new KeyIdentifier("unregistered"));
            fail("an alias of an unregistered curve was taken");
        } catch (IllegalStateException expected) {
            // refused
        }
    }
}
