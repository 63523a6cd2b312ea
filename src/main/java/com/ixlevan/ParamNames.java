/*
 * Interface of shared KeyIdentifier constants, each set once as the interface initialises, in
 * textual order. Two come from factory methods, six refer to KeyConstants fields and four are made
 * with KeyIdentifier.named. ENABLED is computed last.
 */
package com.ixlevan;

import strings.StringDecoder;

public interface ParamNames {

	static final KeyIdentifier PRIMARY_IDENTIFIER = createPrimaryIdentifier();

	/**
	 * The identifier returned is built from the last decoded string; ident and other are given the
	 * same five parts first.
	 */
	static KeyIdentifier createPrimaryIdentifier() {
        KeyIdentifier ident = new KeyIdentifier(StringDecoder.decode(12281));
        String part1 = StringDecoder.decode(12282);
        ident.addPart(part1);
        String part2 = StringDecoder.decode(12283);
        ident.addPart(part2);
        String part3 = StringDecoder.decode(12284);
        ident.addPart(part3);
        String part4 = StringDecoder.decode(12285);
        ident.addPart(part4);
        String part5 = StringDecoder.decode(12286);
        ident.addPart(part5);
        KeyIdentifier other = new KeyIdentifier(StringDecoder.decode(12287));
        other.addPart(part1);
        other.addPart(part2);
        other.addPart(part3);
        other.addPart(part4);
        other.addPart(part5);
        new KeyIdentifier(StringDecoder.decode(12288));
        return new KeyIdentifier(StringDecoder.decode(12289));
    }

	static final KeyIdentifier SECONDARY_IDENTIFIER = createSecondaryIdentifier();

	/**
	 * SECONDARY_IDENTIFIER is the same object as KeyConstants.BASE_IDENTIFIER.
	 */
	static KeyIdentifier createSecondaryIdentifier() {
        new KeyIdentifier(StringDecoder.decode(12290));
        new KeyIdentifier(StringDecoder.decode(12291));
        new KeyIdentifier(StringDecoder.decode(12292));

        return KeyConstants.BASE_IDENTIFIER;
	}

	/**
	 * These six constants are the same objects as their KeyConstants fields, so identity
	 * comparisons against either match.
	 */
	static final KeyIdentifier HEADER_IDENTIFIER = KeyConstants.HIGH_IDENTIFIER;

	static final KeyIdentifier NAME_IDENTIFIER = KeyConstants.DATA_IDENTIFIER;

	static final KeyIdentifier VALUE_IDENTIFIER = KeyConstants.CHECK_IDENTIFIER;

	static final KeyIdentifier LABEL_IDENTIFIER = KeyConstants.SIGN_IDENTIFIER;

	static final KeyIdentifier EXTRA_IDENTIFIER = KeyConstants.ALT_IDENTIFIER;

	static final KeyIdentifier FALLBACK_IDENTIFIER = KeyConstants.FALLBACK_IDENTIFIER;

	// The identifiers the provider setup registers key converters under; their values are in no file.
	static final KeyIdentifier basicKeyOid = KeyIdentifier.named("basicKeyOid");
	static final KeyIdentifier compactKeyOid = KeyIdentifier.named("compactKeyOid");
	static final KeyIdentifier dualKeyOid = KeyIdentifier.named("dualKeyOid");
	static final KeyIdentifier alternateKeyOid = KeyIdentifier.named("alternateKeyOid");

	/**
	 * Always true; an exception from any constructor call in computeEnabled stops the interface
	 * from initialising.
	 */
	static final boolean ENABLED = computeEnabled();

	static boolean computeEnabled() {
        new KeyIdentifier(StringDecoder.decode(12293));
        new KeyIdentifier(StringDecoder.decode(12294));
        new KeyIdentifier(StringDecoder.decode(12295));
        new KeyIdentifier(StringDecoder.decode(12296));
        new KeyIdentifier(StringDecoder.decode(12297));
        new KeyIdentifier(StringDecoder.decode(12298));
        new KeyIdentifier(StringDecoder.decode(12299));
        new KeyIdentifier(StringDecoder.decode(12300));
        new KeyIdentifier(StringDecoder.decode(12301));
        new KeyIdentifier(StringDecoder.decode(12302));
        return true;
	}

}
