/*
 * Builds a two-way mapping between decoded names and KeyIdentifier constants from KeyKinds, filled
 * once by the static initializer when the class loads. Each of the fifteen pairs is put into both
 * tables, so every name maps to an identifier and back, as long as no two decoded names or
 * identifiers are equal. Both tables are Hashtables, so a null name or identifier would throw
 * NullPointerException during class initialization.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.util.Hashtable;

public abstract class ResourceNameMap {
    /**
     * Finds a KeyIdentifier by its decoded name; a repeated name would keep only the last
     * identifier put.
     */
    public static final Hashtable nameToKind = new Hashtable();
    /**
     * Inverse of nameToKind: gives the decoded name for an identifier.
     */
    public static final Hashtable kindToName = new Hashtable();

    static {
        // Each pair below follows the same steps: take the identifier, decode its name once, and
        // put the same pair into both tables so the two directions stay consistent.
        KeyIdentifier identifier = KeyKinds.sect571r1;
        String decode = StringDecoder.decode(10158);
        nameToKind.put(decode, identifier);
        kindToName.put(identifier, decode);
        KeyIdentifier identifier2 = KeyKinds.sect409r1;
        String decode2 = StringDecoder.decode(10159);
        nameToKind.put(decode2, identifier2);
        kindToName.put(identifier2, decode2);
        KeyIdentifier identifier3 = KeyKinds.sect283r1;
        String decode3 = StringDecoder.decode(10160);
        nameToKind.put(decode3, identifier3);
        kindToName.put(identifier3, decode3);
        KeyIdentifier identifier4 = KeyKinds.sect233r1;
        String decode4 = StringDecoder.decode(10161);
        nameToKind.put(decode4, identifier4);
        kindToName.put(identifier4, decode4);
        KeyIdentifier identifier5 = KeyKinds.sect163r2;
        String decode5 = StringDecoder.decode(10162);
        nameToKind.put(decode5, identifier5);
        kindToName.put(identifier5, decode5);
        KeyIdentifier identifier6 = KeyKinds.sect571k1;
        String decode6 = StringDecoder.decode(10163);
        nameToKind.put(decode6, identifier6);
        kindToName.put(identifier6, decode6);
        KeyIdentifier identifier7 = KeyKinds.sect409k1;
        String decode7 = StringDecoder.decode(10164);
        nameToKind.put(decode7, identifier7);
        kindToName.put(identifier7, decode7);
        KeyIdentifier identifier8 = KeyKinds.sect283k1;
        String decode8 = StringDecoder.decode(10165);
        nameToKind.put(decode8, identifier8);
        kindToName.put(identifier8, decode8);
        KeyIdentifier identifier9 = KeyKinds.sect233k1;
        String decode9 = StringDecoder.decode(10166);
        nameToKind.put(decode9, identifier9);
        kindToName.put(identifier9, decode9);
        KeyIdentifier identifier10 = KeyKinds.sect163k1;
        String decode10 = StringDecoder.decode(10167);
        nameToKind.put(decode10, identifier10);
        kindToName.put(identifier10, decode10);
        // The secp entries come after the sect entries; insertion order has no effect on lookup
        // because Hashtable keeps no order.
        KeyIdentifier identifier11 = KeyKinds.secp521r1;
        String decode11 = StringDecoder.decode(10168);
        nameToKind.put(decode11, identifier11);
        kindToName.put(identifier11, decode11);
        KeyIdentifier identifier12 = KeyKinds.secp384r1;
        String decode12 = StringDecoder.decode(10169);
        nameToKind.put(decode12, identifier12);
        kindToName.put(identifier12, decode12);
        KeyIdentifier identifier13 = KeyKinds.secp256r1;
        String decode13 = StringDecoder.decode(10170);
        nameToKind.put(decode13, identifier13);
        kindToName.put(identifier13, decode13);
        KeyIdentifier identifier14 = KeyKinds.secp224r1;
        String decode14 = StringDecoder.decode(10171);
        nameToKind.put(decode14, identifier14);
        kindToName.put(identifier14, decode14);
        KeyIdentifier identifier15 = KeyKinds.secp192r1;
        String decode15 = StringDecoder.decode(10172);
        nameToKind.put(decode15, identifier15);
        kindToName.put(identifier15, decode15);
    }
}
