/*
 * Fills a SecurityProvider when run as a privileged action. It loads algorithm tables under
 * several prefixes, registers a fixed list of algorithm OIDs and binds key-info converters to
 * OIDs. Last, it puts fixed string pairs into the provider itself. The steps work through static
 * tables and registries on SecurityProvider and AlgorithmRegistrar, and the action keeps only the
 * provider it writes into. run always returns null, so callers get nothing back beyond these side
 * effects.
 */
package com.ixlevan;

import java.security.PrivilegedAction;

import strings.StringDecoder;

public final class ProviderSetupAction
        implements PrivilegedAction
{
    /**
     * This provider receives the property entries at the end of run, while the earlier algorithm
     * loading goes through SecurityProvider's static methods instead.
     */
    public final SecurityProvider target;

    public ProviderSetupAction(
            SecurityProvider target)
    {
        this.target = target;
    }

    @Override
    public final Object run()
    {
        // Each loadAlgorithms call pairs one prefix with one SecurityProvider table, and a prefix
        // is reused across related tables.
        SecurityProvider.loadAlgorithms(StringDecoder.decode(15245), SecurityProvider.baseAlgorithms);

        // Decoded once and reused for the two tables below and for every labelled algorithm in the
        // loop.
        String sharedPrefix = StringDecoder.decode(15246);
        SecurityProvider.loadAlgorithms(sharedPrefix, SecurityProvider.sharedAlgorithms);
        SecurityProvider.loadAlgorithms(sharedPrefix, SecurityProvider.additionalAlgorithms);

        // The loop covers the whole labelled array, so an empty array loads nothing.
        for (int i = 0; i != SecurityProvider.labelledAlgorithms.length; ++i)
        {
            Labelled labelled = SecurityProvider.labelledAlgorithms[i];

            ServiceRegistry.current.get();
            // Each labelled entry is loaded by its label alone, under the shared prefix.
            SecurityProvider.loadAlgorithm(sharedPrefix, labelled.getLabel());
        }

        // The second reused prefix, shared by both paired tables.
        String pairedPrefix = StringDecoder.decode(15247);
        SecurityProvider.loadAlgorithms(pairedPrefix, SecurityProvider.pairedAlgorithms);
        SecurityProvider.loadAlgorithms(pairedPrefix, SecurityProvider.pairedExtraAlgorithms);
        // The closing and final tables each get a prefix of their own.
        SecurityProvider.loadAlgorithms(StringDecoder.decode(15248), SecurityProvider.closingAlgorithms);
        SecurityProvider.loadAlgorithms(StringDecoder.decode(15249), SecurityProvider.finalAlgorithms);

        // Registers the 39 numbered OIDs from AlgorithmOids one at a time, in numbered order.
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid1);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid2);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid3);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid4);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid5);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid6);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid7);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid8);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid9);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid10);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid11);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid12);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid13);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid14);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid15);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid16);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid17);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid18);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid19);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid20);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid21);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid22);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid23);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid24);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid25);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid26);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid27);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid28);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid29);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid30);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid31);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid32);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid33);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid34);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid35);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid36);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid37);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid38);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid39);
        // A converter for the single-key OID is bound between the numbered registrations.
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.singleKeyOid, new SingleKeyFactory());
        // Unlike the constants around it, this OID is built here from decoded text.
        AlgorithmRegistrar.registerAlgorithm(new KeyIdentifier(StringDecoder.decode(15250)));

        // Numbered registrations resume with OIDs 40 to 42.
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid40);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid41);
        AlgorithmRegistrar.registerAlgorithm(AlgorithmOids.registeredOid42);

        // From here on each call binds one OID to a new converter instance, drawing OIDs from
        // ParamNames, SecondaryOids and StandaloneOids as well as AlgorithmOids.
        SecurityProvider.addKeyInfoConverter(ParamNames.basicKeyOid, new BasicKeyFactory());
        SecurityProvider.addKeyInfoConverter(ParamNames.compactKeyOid, new CompactKeyFactory());

        // The dual and alternate factories are each bound under both a ParamNames and a
        // SecondaryOids identifier.
        SecurityProvider.addKeyInfoConverter(ParamNames.dualKeyOid, new DualKeyFactory());
        SecurityProvider.addKeyInfoConverter(SecondaryOids.dualKeyOid, new DualKeyFactory());

        SecurityProvider.addKeyInfoConverter(ParamNames.alternateKeyOid, new AlternateKeyFactory());
        SecurityProvider.addKeyInfoConverter(SecondaryOids.alternateKeyOid, new AlternateKeyFactory());

        SecurityProvider.addKeyInfoConverter(StandaloneOids.standaloneKeyOid, new StandaloneKeyFactory());

        SecurityProvider.addKeyInfoConverter(AlgorithmOids.defaultKeyOid, new DefaultKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.memberScopeOid1, new MemberScope());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.memberScopeOid2, new MemberScope());

        // Each OID gets a fresh factory instance even when the class repeats, so no converter
        // object is shared between OIDs.
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.multiKeyOid1, new MultiKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.multiKeyOid2, new MultiKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.multiKeyOid3, new MultiKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.multiKeyOid4, new MultiKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.multiKeyOid5, new MultiKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.multiKeyOid6, new MultiKeyFactory());

        // Together with the block further down, these bindings cover all six OIDs in
        // PrivateKeyFactorySpi's own set.
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.privateKeyOid1, new PrivateKeyFactorySpi());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.privateKeyOid2, new PrivateKeyFactorySpi());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.privateKeyOid3, new PrivateKeyFactorySpi());

        SecurityProvider.addKeyInfoConverter(AlgorithmOids.groupedKeyOid1, new GroupedKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.groupedKeyOid2, new GroupedKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.groupedKeyOid3, new GroupedKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.groupedKeyOid4, new GroupedKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.groupedKeyOid5, new GroupedKeyFactory());

        SecurityProvider.addKeyInfoConverter(AlgorithmOids.tripleKeyOid1, new TripleKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.tripleKeyOid2, new TripleKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.tripleKeyOid3, new TripleKeyFactory());

        SecurityProvider.addKeyInfoConverter(AlgorithmOids.pkcsKeyOid1, new PkcsKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.pkcsKeyOid2, new PkcsKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.pkcsKeyOid3, new PkcsKeyFactory());

        SecurityProvider.addKeyInfoConverter(AlgorithmOids.privateKeyOid3, new PrivateKeyFactorySpi());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.privateKeyOid4, new PrivateKeyFactorySpi());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.privateKeyOid5, new PrivateKeyFactorySpi());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.privateKeyOid6, new PrivateKeyFactorySpi());

        // The extended factory bindings finish the converter setup before any provider property is
        // written.
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.extendedKeyOid1, new ExtendedKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.extendedKeyOid2, new ExtendedKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.extendedKeyOid3, new ExtendedKeyFactory());
        SecurityProvider.addKeyInfoConverter(AlgorithmOids.extendedKeyOid4, new ExtendedKeyFactory());

        // Fifteen fixed key/value pairs go straight into the provider, each made from two
        // consecutive decoder codes.
        target.put(StringDecoder.decode(15251), StringDecoder.decode(15252));
        target.put(StringDecoder.decode(15253), StringDecoder.decode(15254));
        target.put(StringDecoder.decode(15255), StringDecoder.decode(15256));
        target.put(StringDecoder.decode(15257), StringDecoder.decode(15258));
        target.put(StringDecoder.decode(15259), StringDecoder.decode(15260));
        target.put(StringDecoder.decode(15261), StringDecoder.decode(15262));
        target.put(StringDecoder.decode(15263), StringDecoder.decode(15264));
        target.put(StringDecoder.decode(15265), StringDecoder.decode(15266));
        target.put(StringDecoder.decode(15267), StringDecoder.decode(15268));
        target.put(StringDecoder.decode(15269), StringDecoder.decode(15270));
        target.put(StringDecoder.decode(15271), StringDecoder.decode(15272));
        target.put(StringDecoder.decode(15273), StringDecoder.decode(15274));
        target.put(StringDecoder.decode(15275), StringDecoder.decode(15276));
        target.put(StringDecoder.decode(15277), StringDecoder.decode(15278));
        target.put(StringDecoder.decode(15279), StringDecoder.decode(15280));

        // the values depend on whether the optional support class is present
        Class supportClass = SecurityProvider.optionalSupportClass;
        // All six keys and the first two values are decoded before the branch, because both
        // branches write the same keys and the same first two values.
        String sixthKey = StringDecoder.decode(15281);
        String fifthKey = StringDecoder.decode(15282);
        String fourthKey = StringDecoder.decode(15283);
        String thirdKey = StringDecoder.decode(15284);
        String secondValue = StringDecoder.decode(15285);
        String secondKey = StringDecoder.decode(15286);
        String firstValue = StringDecoder.decode(15287);
        String firstKey = StringDecoder.decode(15288);
        // Either way the third and fifth keys share one value and the fourth and sixth share
        // another. Only the codes for those two shared values depend on the class.
        if (supportClass != null)
        {
            target.put(firstKey, firstValue);
            target.put(secondKey, secondValue);
            // Decoded once and reused for the third and fifth keys, so both entries hold the same
            // string.
            String oddValue = StringDecoder.decode(15289);
            target.put(thirdKey, oddValue);
            // Decoded once and reused for the fourth and sixth keys.
            String evenValue = StringDecoder.decode(15290);
            target.put(fourthKey, evenValue);
            target.put(fifthKey, oddValue);
            target.put(sixthKey, evenValue);
        }
        else
        {
            // These are the same writes as the branch above, but codes 15291 and 15292 replace
            // 15289 and 15290 for the shared values.
            target.put(firstKey, firstValue);
            target.put(secondKey, secondValue);
            String oddValue = StringDecoder.decode(15291);
            target.put(thirdKey, oddValue);
            String evenValue = StringDecoder.decode(15292);
            target.put(fourthKey, evenValue);
            target.put(fifthKey, oddValue);
            target.put(sixthKey, evenValue);
        }

        // Four more fixed pairs are written after the branch, so they are set whichever branch
        // ran.
        target.put(StringDecoder.decode(15293), StringDecoder.decode(15294));
        target.put(StringDecoder.decode(15295), StringDecoder.decode(15296));
        target.put(StringDecoder.decode(15297), StringDecoder.decode(15298));
        target.put(StringDecoder.decode(15299), StringDecoder.decode(15300));

        // PrivilegedAction requires a result, and null is returned because all the work lies in
        // the side effects above.
        return null;
    }
}
