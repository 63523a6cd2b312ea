/*
 * Makes a SecurityProvider with two string-table entries set through system properties: the
 * service key KeyFactory.TESTKEYS and the class name of PkcsKeyFactory. The factory is then
 * reached through the standard KeyFactory.getInstance lookup and must round-trip an EC public key.
 * The test also checks that the provider's keyInfoConverters table maps privateKeyOid6 to a
 * PrivateKeyFactorySpi.
 */
package com.ixlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import org.junit.After;
import org.junit.Test;

public class ProviderRegistrationTest {
    // The setup's first entry comes from the string table, whose real text stays hidden: the test
    // gives it a service of its own choosing.
    @After
    public void clearEntry() {
        // Both entries are cleared after each test so no later test sees this service definition.
        System.clearProperty("strings.15251");
        System.clearProperty("strings.15252");
    }

    @Test
    public void theSetupMakesItsAlgorithmsReachableThroughJca() throws Exception {
        // Set before the provider is constructed; JCA service keys take the form type.algorithm
        // and map to the implementing class name.
        System.setProperty("strings.15251", "KeyFactory.TESTKEYS");
        System.setProperty("strings.15252", PkcsKeyFactory.class.getName());

        SecurityProvider provider = new SecurityProvider();

        byte[] encoded = KeyPairGenerator.getInstance("EC").generateKeyPair().getPublic().getEncoded();
        // Passing the provider object directly limits the lookup to this provider, without adding
        // it to the installed list.
        KeyFactory factory = KeyFactory.getInstance("TESTKEYS", provider);
        PublicKey key = factory.generatePublic(new X509EncodedKeySpec(encoded));
        assertArrayEquals(encoded, factory.getKeySpec(key, X509EncodedKeySpec.class).getEncoded());
        assertEquals(PrivateKeyFactorySpi.class,
                SecurityProvider.keyInfoConverters.get(AlgorithmOids.privateKeyOid6).getClass());
    }
}
