/*
 * Holds curve identifiers as KeyIdentifier values. Each sec* field takes the dotted identifier of
 * the same-named SECObjectIdentifiers entry, so it equals any KeyIdentifier made from that entry.
 * Each kind* field is its own name as text, unless a system property oid.NAME supplies another
 * value.
 */
package com.ixlevan;

import org.bouncycastle.asn1.sec.SECObjectIdentifiers;

/**
 * Stand-in for Bouncy Castle's table of curve identifiers, as the copied named-curve tables
 * (com/ixlevan: ProviderRegistry, ResourceNameMap) use it. The identifiers whose curve the code names
 * (secp256r1, sect283r1, ...) are the served library's identifiers of that curve; the others' values are
 * in no file, and each is a named identifier (see KeyIdentifier.named).
 */
public abstract class KeyKinds {
    public static final KeyIdentifier secp192r1 = KeyIdentifier.of(SECObjectIdentifiers.secp192r1);
    public static final KeyIdentifier secp224r1 = KeyIdentifier.of(SECObjectIdentifiers.secp224r1);
    public static final KeyIdentifier secp256r1 = KeyIdentifier.of(SECObjectIdentifiers.secp256r1);
    public static final KeyIdentifier secp384r1 = KeyIdentifier.of(SECObjectIdentifiers.secp384r1);
    public static final KeyIdentifier secp521r1 = KeyIdentifier.of(SECObjectIdentifiers.secp521r1);
    public static final KeyIdentifier sect163k1 = KeyIdentifier.of(SECObjectIdentifiers.sect163k1);
    public static final KeyIdentifier sect163r2 = KeyIdentifier.of(SECObjectIdentifiers.sect163r2);
    public static final KeyIdentifier sect233k1 = KeyIdentifier.of(SECObjectIdentifiers.sect233k1);
    public static final KeyIdentifier sect233r1 = KeyIdentifier.of(SECObjectIdentifiers.sect233r1);
    public static final KeyIdentifier sect283k1 = KeyIdentifier.of(SECObjectIdentifiers.sect283k1);
    public static final KeyIdentifier sect283r1 = KeyIdentifier.of(SECObjectIdentifiers.sect283r1);
    public static final KeyIdentifier sect409k1 = KeyIdentifier.of(SECObjectIdentifiers.sect409k1);
    public static final KeyIdentifier sect409r1 = KeyIdentifier.of(SECObjectIdentifiers.sect409r1);
    public static final KeyIdentifier sect571k1 = KeyIdentifier.of(SECObjectIdentifiers.sect571k1);
    public static final KeyIdentifier sect571r1 = KeyIdentifier.of(SECObjectIdentifiers.sect571r1);
    /**
     * Unlike the library's table, which holds dotted object identifiers, these are plain tokens
     * when no property is set. Calling toServed on such a token throws IllegalArgumentException,
     * because ASN1ObjectIdentifier rejects text that is not dotted numbers.
     */
    public static final KeyIdentifier kindA = KeyIdentifier.named("kindA");
    public static final KeyIdentifier kindB = KeyIdentifier.named("kindB");
    public static final KeyIdentifier kindC = KeyIdentifier.named("kindC");
    public static final KeyIdentifier kindD = KeyIdentifier.named("kindD");
    public static final KeyIdentifier kindE = KeyIdentifier.named("kindE");
    public static final KeyIdentifier kindH = KeyIdentifier.named("kindH");
    public static final KeyIdentifier kindI = KeyIdentifier.named("kindI");
    public static final KeyIdentifier kindJ = KeyIdentifier.named("kindJ");
    public static final KeyIdentifier kindK = KeyIdentifier.named("kindK");
    public static final KeyIdentifier kindL = KeyIdentifier.named("kindL");
    public static final KeyIdentifier kindM = KeyIdentifier.named("kindM");
    public static final KeyIdentifier kindN = KeyIdentifier.named("kindN");
    public static final KeyIdentifier kindO = KeyIdentifier.named("kindO");
    public static final KeyIdentifier kindP = KeyIdentifier.named("kindP");
    public static final KeyIdentifier kindQ = KeyIdentifier.named("kindQ");
    public static final KeyIdentifier kindR = KeyIdentifier.named("kindR");
    public static final KeyIdentifier kindS = KeyIdentifier.named("kindS");
    public static final KeyIdentifier kindT = KeyIdentifier.named("kindT");
    public static final KeyIdentifier kindUpperA = KeyIdentifier.named("kindUpperA");
    public static final KeyIdentifier kindUpperB = KeyIdentifier.named("kindUpperB");
    public static final KeyIdentifier kindUpperC = KeyIdentifier.named("kindUpperC");
    public static final KeyIdentifier kindUpperD = KeyIdentifier.named("kindUpperD");
    public static final KeyIdentifier kindUpperE = KeyIdentifier.named("kindUpperE");
    public static final KeyIdentifier kindUpperF = KeyIdentifier.named("kindUpperF");
    public static final KeyIdentifier kindUpperG = KeyIdentifier.named("kindUpperG");
    public static final KeyIdentifier kindV = KeyIdentifier.named("kindV");
    public static final KeyIdentifier kindW = KeyIdentifier.named("kindW");
    public static final KeyIdentifier kindX = KeyIdentifier.named("kindX");
    public static final KeyIdentifier kindY = KeyIdentifier.named("kindY");
    public static final KeyIdentifier kindZ = KeyIdentifier.named("kindZ");
}
