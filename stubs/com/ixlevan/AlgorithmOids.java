package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle table of algorithm identifiers that the copied provider setup and key
 * factories (com/ixlevan) register and accept. The values are in none of the copies; each is a named
 * identifier (see KeyIdentifier.named: a setting "oid.NAME", else the name as a token).
 */
public abstract class AlgorithmOids {
    /**
     * Bouncy Castle writes each of its identifier constants as a fixed dotted OID. Here none is
     * written in code, so each constant holds whatever KeyIdentifier.named returns for its name
     * when this class is initialised.
     */
    public static final KeyIdentifier registeredOid1 = KeyIdentifier.named("registeredOid1");
    public static final KeyIdentifier registeredOid2 = KeyIdentifier.named("registeredOid2");
    public static final KeyIdentifier registeredOid3 = KeyIdentifier.named("registeredOid3");
    public static final KeyIdentifier registeredOid4 = KeyIdentifier.named("registeredOid4");
    public static final KeyIdentifier registeredOid5 = KeyIdentifier.named("registeredOid5");
    public static final KeyIdentifier registeredOid6 = KeyIdentifier.named("registeredOid6");
    public static final KeyIdentifier registeredOid7 = KeyIdentifier.named("registeredOid7");
    public static final KeyIdentifier registeredOid8 = KeyIdentifier.named("registeredOid8");
    public static final KeyIdentifier registeredOid9 = KeyIdentifier.named("registeredOid9");
    public static final KeyIdentifier registeredOid10 = KeyIdentifier.named("registeredOid10");
    public static final KeyIdentifier registeredOid11 = KeyIdentifier.named("registeredOid11");
    public static final KeyIdentifier registeredOid12 = KeyIdentifier.named("registeredOid12");
    public static final KeyIdentifier registeredOid13 = KeyIdentifier.named("registeredOid13");
    public static final KeyIdentifier registeredOid14 = KeyIdentifier.named("registeredOid14");
    public static final KeyIdentifier registeredOid15 = KeyIdentifier.named("registeredOid15");
    public static final KeyIdentifier registeredOid16 = KeyIdentifier.named("registeredOid16");
    public static final KeyIdentifier registeredOid17 = KeyIdentifier.named("registeredOid17");
    public static final KeyIdentifier registeredOid18 = KeyIdentifier.named("registeredOid18");
    public static final KeyIdentifier registeredOid19 = KeyIdentifier.named("registeredOid19");
    public static final KeyIdentifier registeredOid20 = KeyIdentifier.named("registeredOid20");
    public static final KeyIdentifier registeredOid21 = KeyIdentifier.named("registeredOid21");
    public static final KeyIdentifier registeredOid22 = KeyIdentifier.named("registeredOid22");
    public static final KeyIdentifier registeredOid23 = KeyIdentifier.named("registeredOid23");
    public static final KeyIdentifier registeredOid24 = KeyIdentifier.named("registeredOid24");
    public static final KeyIdentifier registeredOid25 = KeyIdentifier.named("registeredOid25");
    public static final KeyIdentifier registeredOid26 = KeyIdentifier.named("registeredOid26");
    public static final KeyIdentifier registeredOid27 = KeyIdentifier.named("registeredOid27");
    public static final KeyIdentifier registeredOid28 = KeyIdentifier.named("registeredOid28");
    public static final KeyIdentifier registeredOid29 = KeyIdentifier.named("registeredOid29");
    public static final KeyIdentifier registeredOid30 = KeyIdentifier.named("registeredOid30");
    public static final KeyIdentifier registeredOid31 = KeyIdentifier.named("registeredOid31");
    public static final KeyIdentifier registeredOid32 = KeyIdentifier.named("registeredOid32");
    public static final KeyIdentifier registeredOid33 = KeyIdentifier.named("registeredOid33");
    public static final KeyIdentifier registeredOid34 = KeyIdentifier.named("registeredOid34");
    public static final KeyIdentifier registeredOid35 = KeyIdentifier.named("registeredOid35");
    public static final KeyIdentifier registeredOid36 = KeyIdentifier.named("registeredOid36");
    public static final KeyIdentifier registeredOid37 = KeyIdentifier.named("registeredOid37");
    public static final KeyIdentifier registeredOid38 = KeyIdentifier.named("registeredOid38");
    public static final KeyIdentifier registeredOid39 = KeyIdentifier.named("registeredOid39");
    public static final KeyIdentifier registeredOid40 = KeyIdentifier.named("registeredOid40");
    public static final KeyIdentifier registeredOid41 = KeyIdentifier.named("registeredOid41");
    public static final KeyIdentifier registeredOid42 = KeyIdentifier.named("registeredOid42");
    public static final KeyIdentifier singleKeyOid = KeyIdentifier.named("singleKeyOid");
    public static final KeyIdentifier defaultKeyOid = KeyIdentifier.named("defaultKeyOid");
    public static final KeyIdentifier memberScopeOid1 = KeyIdentifier.named("memberScopeOid1");
    public static final KeyIdentifier memberScopeOid2 = KeyIdentifier.named("memberScopeOid2");
    public static final KeyIdentifier multiKeyOid1 = KeyIdentifier.named("multiKeyOid1");
    public static final KeyIdentifier multiKeyOid2 = KeyIdentifier.named("multiKeyOid2");
    public static final KeyIdentifier multiKeyOid3 = KeyIdentifier.named("multiKeyOid3");
    public static final KeyIdentifier multiKeyOid4 = KeyIdentifier.named("multiKeyOid4");
    public static final KeyIdentifier multiKeyOid5 = KeyIdentifier.named("multiKeyOid5");
    public static final KeyIdentifier multiKeyOid6 = KeyIdentifier.named("multiKeyOid6");
    public static final KeyIdentifier privateKeyOid1 = KeyIdentifier.named("privateKeyOid1");
    public static final KeyIdentifier privateKeyOid2 = KeyIdentifier.named("privateKeyOid2");
    public static final KeyIdentifier privateKeyOid3 = KeyIdentifier.named("privateKeyOid3");
    public static final KeyIdentifier privateKeyOid4 = KeyIdentifier.named("privateKeyOid4");
    public static final KeyIdentifier privateKeyOid5 = KeyIdentifier.named("privateKeyOid5");
    public static final KeyIdentifier privateKeyOid6 = KeyIdentifier.named("privateKeyOid6");
    public static final KeyIdentifier groupedKeyOid1 = KeyIdentifier.named("groupedKeyOid1");
    public static final KeyIdentifier groupedKeyOid2 = KeyIdentifier.named("groupedKeyOid2");
    public static final KeyIdentifier groupedKeyOid3 = KeyIdentifier.named("groupedKeyOid3");
    public static final KeyIdentifier groupedKeyOid4 = KeyIdentifier.named("groupedKeyOid4");
    public static final KeyIdentifier groupedKeyOid5 = KeyIdentifier.named("groupedKeyOid5");
    public static final KeyIdentifier tripleKeyOid1 = KeyIdentifier.named("tripleKeyOid1");
    public static final KeyIdentifier tripleKeyOid2 = KeyIdentifier.named("tripleKeyOid2");
    public static final KeyIdentifier tripleKeyOid3 = KeyIdentifier.named("tripleKeyOid3");
    public static final KeyIdentifier pkcsKeyOid1 = KeyIdentifier.named("pkcsKeyOid1");
    public static final KeyIdentifier pkcsKeyOid2 = KeyIdentifier.named("pkcsKeyOid2");
    public static final KeyIdentifier pkcsKeyOid3 = KeyIdentifier.named("pkcsKeyOid3");
    public static final KeyIdentifier extendedKeyOid1 = KeyIdentifier.named("extendedKeyOid1");
    public static final KeyIdentifier extendedKeyOid2 = KeyIdentifier.named("extendedKeyOid2");
    public static final KeyIdentifier extendedKeyOid3 = KeyIdentifier.named("extendedKeyOid3");
    public static final KeyIdentifier extendedKeyOid4 = KeyIdentifier.named("extendedKeyOid4");
}
