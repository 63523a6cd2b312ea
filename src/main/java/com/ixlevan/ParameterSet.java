/*
 * Builds a read-only registry of ParameterSet values, keyed by strings made from a decoded prefix
 * and five integers joined by one decoded separator. The static block makes 32 registrations with
 * codes 1 to 32: the first 31 go through MapHelper.register and the last is put directly, then the
 * map is frozen. lookup rebuilds a key with format and returns whatever the registry holds for it.
 * A ParameterSet itself is only a name and an integer code, and toString returns the name.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ParameterSet {
    /**
     * A raw Map from the key strings built by format to ParameterSet values; after class
     * initialization it is an unmodifiable view, so any put on it throws
     * UnsupportedOperationException.
     */
    public static final Map REGISTRY;
    /**
     * The code given at registration, 1 through 32 in the static block.
     */
    public final int code;
    public final String name;
    
    static {
        // Entries 1–8 use the integer tuples (32, 16, 67, x, y) and 9–16 use (64, 16, 131, x, y).
        // Across each group x runs 20, 20, 40, 40, 40, 60, 60, 60, with y taking 2, 4 / 2, 4, 8 /
        // 3, 6, 12. Entries 17–32 repeat the same sixteen tuples, so only the decoded prefix tells
        // a later key apart from an earlier one.
        final HashMap hashMap = new HashMap();
        // For example, key1 is the decoded prefix, then separator, 32, separator, 16, separator,
        // 67, separator, 20, separator, 2. The name and code handed to register come from a
        // separate decoded string and the literal 1, not from the key.
        final String key1 = format(StringDecoder.decode(1603), 32, 16, 67, 20, 2);
        MapHelper.register(StringDecoder.decode(1604), 1, hashMap, key1);
        final String key2 = format(StringDecoder.decode(1605), 32, 16, 67, 20, 4);
        MapHelper.register(StringDecoder.decode(1606), 2, hashMap, key2);
        final String key3 = format(StringDecoder.decode(1607), 32, 16, 67, 40, 2);
        MapHelper.register(StringDecoder.decode(1608), 3, hashMap, key3);
        final String key4 = format(StringDecoder.decode(1609), 32, 16, 67, 40, 4);
        MapHelper.register(StringDecoder.decode(1610), 4, hashMap, key4);
        final String key5 = format(StringDecoder.decode(1611), 32, 16, 67, 40, 8);
        MapHelper.register(StringDecoder.decode(1612), 5, hashMap, key5);
        final String key6 = format(StringDecoder.decode(1613), 32, 16, 67, 60, 3);
        MapHelper.register(StringDecoder.decode(1614), 6, hashMap, key6);
        final String key7 = format(StringDecoder.decode(1615), 32, 16, 67, 60, 6);
        MapHelper.register(StringDecoder.decode(1616), 7, hashMap, key7);
        final String key8 = format(StringDecoder.decode(1617), 32, 16, 67, 60, 12);
        MapHelper.register(StringDecoder.decode(1618), 8, hashMap, key8);
        final String key9 = format(StringDecoder.decode(1619), 64, 16, 131, 20, 2);
        MapHelper.register(StringDecoder.decode(1620), 9, hashMap, key9);
        final String key10 = format(StringDecoder.decode(1621), 64, 16, 131, 20, 4);
        MapHelper.register(StringDecoder.decode(1622), 10, hashMap, key10);
        final String key11 = format(StringDecoder.decode(1623), 64, 16, 131, 40, 2);
        MapHelper.register(StringDecoder.decode(1624), 11, hashMap, key11);
        final String key12 = format(StringDecoder.decode(1625), 64, 16, 131, 40, 4);
        MapHelper.register(StringDecoder.decode(1626), 12, hashMap, key12);
        final String key13 = format(StringDecoder.decode(1627), 64, 16, 131, 40, 8);
        MapHelper.register(StringDecoder.decode(1628), 13, hashMap, key13);
        final String key14 = format(StringDecoder.decode(1629), 64, 16, 131, 60, 3);
        MapHelper.register(StringDecoder.decode(1630), 14, hashMap, key14);
        final String key15 = format(StringDecoder.decode(1631), 64, 16, 131, 60, 6);
        MapHelper.register(StringDecoder.decode(1632), 15, hashMap, key15);
        final String key16 = format(StringDecoder.decode(1633), 64, 16, 131, 60, 12);
        MapHelper.register(StringDecoder.decode(1634), 16, hashMap, key16);
        // From here on, each tuple repeats one from the first sixteen entries in the same order,
        // paired with a different prefix and a code 16 higher.
        final String key17 = format(StringDecoder.decode(1635), 32, 16, 67, 20, 2);
        MapHelper.register(StringDecoder.decode(1636), 17, hashMap, key17);
        final String key18 = format(StringDecoder.decode(1637), 32, 16, 67, 20, 4);
        MapHelper.register(StringDecoder.decode(1638), 18, hashMap, key18);
        final String key19 = format(StringDecoder.decode(1639), 32, 16, 67, 40, 2);
        MapHelper.register(StringDecoder.decode(1640), 19, hashMap, key19);
        final String key20 = format(StringDecoder.decode(1641), 32, 16, 67, 40, 4);
        MapHelper.register(StringDecoder.decode(1642), 20, hashMap, key20);
        final String key21 = format(StringDecoder.decode(1643), 32, 16, 67, 40, 8);
        MapHelper.register(StringDecoder.decode(1644), 21, hashMap, key21);
        final String key22 = format(StringDecoder.decode(1645), 32, 16, 67, 60, 3);
        MapHelper.register(StringDecoder.decode(1646), 22, hashMap, key22);
        final String key23 = format(StringDecoder.decode(1647), 32, 16, 67, 60, 6);
        MapHelper.register(StringDecoder.decode(1648), 23, hashMap, key23);
        final String key24 = format(StringDecoder.decode(1649), 32, 16, 67, 60, 12);
        MapHelper.register(StringDecoder.decode(1650), 24, hashMap, key24);
        final String key25 = format(StringDecoder.decode(1651), 64, 16, 131, 20, 2);
        MapHelper.register(StringDecoder.decode(1652), 25, hashMap, key25);
        final String key26 = format(StringDecoder.decode(1653), 64, 16, 131, 20, 4);
        MapHelper.register(StringDecoder.decode(1654), 26, hashMap, key26);
        final String key27 = format(StringDecoder.decode(1655), 64, 16, 131, 40, 2);
        MapHelper.register(StringDecoder.decode(1656), 27, hashMap, key27);
        final String key28 = format(StringDecoder.decode(1657), 64, 16, 131, 40, 4);
        MapHelper.register(StringDecoder.decode(1658), 28, hashMap, key28);
        final String key29 = format(StringDecoder.decode(1659), 64, 16, 131, 40, 8);
        MapHelper.register(StringDecoder.decode(1660), 29, hashMap, key29);
        final String key30 = format(StringDecoder.decode(1661), 64, 16, 131, 60, 3);
        MapHelper.register(StringDecoder.decode(1662), 30, hashMap, key30);
        final String key31 = format(StringDecoder.decode(1663), 64, 16, 131, 60, 6);
        MapHelper.register(StringDecoder.decode(1664), 31, hashMap, key31);
        // The 32nd entry skips MapHelper.register and is stored with put as a new ParameterSet
        // carrying its decoded name and code 32.
        hashMap.put(format(StringDecoder.decode(1665), 64, 16, 131, 60, 12), new ParameterSet(StringDecoder.decode(1666), 32));
        // Only the unmodifiable view is kept in the field; the backing HashMap is not stored
        // anywhere else.
        REGISTRY = Collections.unmodifiableMap(hashMap);
    }
    
    public ParameterSet(final String name, final int code) {
        this.code = code;
        this.name = name;
    }
    
    /**
     * A null prefix throws NullPointerException with a decoded message. The integers are appended
     * in argument order by string concatenation, so a negative value keeps its minus sign, and
     * callers must pass them in the same order the static block used.
     */
    public static String format(final String s, final int i, final int i2, final int i3, final int i4, final int i5) {
        if (s == null) {
            throw new NullPointerException(StringDecoder.decode(1668));
        }
        // The same decoded separator goes between all six parts, five times in total.
        final String separator = StringDecoder.decode(1667);
        return s + separator + i + separator + i2 + separator + i3 + separator + i4 + separator + i5;
    }
    
    /**
     * Builds the key exactly as the static block did, so a match needs the prefix and all five
     * integers to equal a registered combination. For example, (32, 16, 67, 20, 2) finds something
     * only with the first or the seventeenth prefix. Any other input makes HashMap.get return
     * null, and lookup returns that null unchanged.
     */
    public static ParameterSet lookup(final String s, final int n, final int n2, final int n3, final int n4, final int n5) {
        if (s == null) {
            throw new NullPointerException(StringDecoder.decode(1669));
        }
        return (ParameterSet) REGISTRY.get(format(s, n, n2, n3, n4, n5));
    }
    
    public final int getCode() {
        return this.code;
    }
    
    @Override
    public final String toString() {
        return this.name;
    }
}
