/*
 * Keeps a process-wide registry, filled in the static initializer, linking names and KeyIdentifier
 * kinds to DomainFactoryBase providers. register records a primary name in all five collections,
 * with the raw name in names and namesByKey and AliasNormalizer's form as the key of the two
 * name-keyed tables. registerAlias only adds a normalized name pointing at the kind and provider
 * of an earlier registration. The initializer makes 32 primary registrations, then 15 aliases;
 * createKeyHandle is a separate helper that turns hex text into a validated point on given domain
 * parameters.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.util.Hashtable;
import java.util.Vector;

public abstract class ProviderRegistry {

	/**
	 * Normalized name, primary or alias, to provider.
	 */
	public static final Hashtable factoriesByName;

	/**
	 * Normalized name, primary or alias, to kind.
	 */
	public static final Hashtable keysByName;

	/**
	 * Kind to provider; written only by register and read by registerAlias to resolve aliases.
	 */
	public static final Hashtable factoriesByKey;

	/**
	 * Kind to its raw primary name; aliases never enter it.
	 */
	public static final Hashtable namesByKey;

	/**
	 * Raw primary names in registration order; registering a kind twice keeps both names here
	 * while the tables keep only the later entry.
	 */
	public static final Vector names;

	/**
	 * Builds a point on the given curve from the bytes SeedUtils decodes from the hex text and
	 * passes its encoding to KeyValidator.validate before returning it; DefaultSuite uses this for
	 * its point.
	 */
	public static PointRef createKeyHandle(DomainParameters curve, String hex)
	{
		PointRef point = new PointRef(curve, SeedUtils.decode(hex));
		KeyValidator.validate(point.getEncoded());
		return point;
	}

	/**
	 * Hashtable rejects null keys and values, so kind, provider and the normalized name must be
	 * non-null; each collection synchronizes single calls, but these five writes are not one
	 * atomic step.
	 */
	public static void register(String encName, KeyIdentifier kind, DomainFactoryBase provider) {
		KeyIdentifier category = kind;

		names.addElement(encName);

		namesByKey.put(category, encName);
		factoriesByKey.put(category, provider);

		// Name lookups use this normalized form, so queries on keysByName or factoriesByName must
		// be normalized the same way.
		String canonical = AliasNormalizer.normalize(encName);

		keysByName.put(canonical, kind);
		factoriesByName.put(canonical, provider);
	}

	public static void registerAlias(String encAlias, KeyIdentifier kind) {
		// Aliases resolve through the kind, which must have been registered first; otherwise this
		// throws IllegalStateException with no message.
		Object provider = factoriesByKey.get(kind);

		if (provider == null)
		{
			throw new IllegalStateException();
		}

		String canonicalAlias = AliasNormalizer.normalize(encAlias);

		// An alias replaces any earlier entry under the same normalized name, a primary name
		// included.
		keysByName.put(canonicalAlias, kind);
		factoriesByName.put(canonicalAlias, provider);
	}

	static
	{
		// The collections are created before any registration because every register and
		// registerAlias call below writes into them.
		factoriesByName = new Hashtable();
		keysByName = new Hashtable();
		factoriesByKey = new Hashtable();
		namesByKey = new Hashtable();
		names = new Vector();

		KeyIdentifier oid;
		String encName;

		// Each block pairs a decoded name with a kind and a new provider instance.
		encName = StringDecoder.decode(7559);
		oid = AlgorithmA.kind;
		register(encName, oid, new ProtocolA());

		encName = StringDecoder.decode(7560);
		oid = KeyKinds.kindT;
		register(encName, oid, new ProtocolB());

		encName = StringDecoder.decode(7561);
		oid = KeyKinds.kindI;
		register(encName, oid, new KeyFactory1());

		encName = StringDecoder.decode(7562);
		oid = KeyKinds.kindH;
		register(encName, oid, new KeyFactory2());

		encName = StringDecoder.decode(7563);
		oid = KeyKinds.kindV;
		// kindV maps to DefaultSuite, whose createParameters calls back into createKeyHandle.
		register(encName, oid, new DefaultSuite());

		encName = StringDecoder.decode(7564);
		oid = KeyKinds.kindW;
        register(encName, oid, new KeyFactory3());

		encName = StringDecoder.decode(7565);
		oid = KeyKinds.kindUpperF;
        register(encName, oid, new KeyFactory4());

		encName = StringDecoder.decode(7566);
		oid = KeyKinds.kindX;
        register(encName, oid, new KeyFactory5());

		encName = StringDecoder.decode(7567);
		oid = KeyKinds.kindY;
        register(encName, oid, new KeyFactory6());

        encName = StringDecoder.decode(7568);
		oid = KeyKinds.kindJ;
        register(encName, oid, new KeyFactory7());

        encName = StringDecoder.decode(7569);
		oid = KeyKinds.kindUpperG;
        register(encName, oid, new KeyFactory8());

        encName = StringDecoder.decode(7570);
		oid = KeyKinds.kindZ;
        register(encName, oid, new KeyFactory9());

        encName = StringDecoder.decode(7571);
		oid = KeyKinds.kindUpperA;
        register(encName, oid, new KeyFactory10());

        encName = StringDecoder.decode(7572);
		oid = KeyKinds.kindD;
        register(encName, oid, new KeyFactory11());

        encName = StringDecoder.decode(7573);
		oid = KeyKinds.kindE;
        register(encName, oid, new KeyFactory12());

        encName = StringDecoder.decode(7574);
		oid = KeyKinds.kindN;
        register(encName, oid, new KeyFactory13());

		encName = StringDecoder.decode(7575);
		oid = KeyKinds.kindO;
        register(encName, oid, new KeyFactory14());

        encName = StringDecoder.decode(7576);
		oid = KeyKinds.kindA;
        register(encName, oid, new KeyFactory15());

        encName = StringDecoder.decode(7577);
		oid = KeyKinds.kindB;
        register(encName, oid, new KeyFactory16());

        encName = StringDecoder.decode(7578);
		oid = KeyKinds.kindK;
        register(encName, oid, new KeyFactory17());

        encName = StringDecoder.decode(7579);
		oid = KeyKinds.kindP;
        register(encName, oid, new KeyFactory18());

        encName = StringDecoder.decode(7580);
		oid = KeyKinds.kindQ;
        register(encName, oid, new KeyFactory19());

        encName = StringDecoder.decode(7581);
		oid = KeyKinds.kindR;
        register(encName, oid, new KeyFactory20());

        encName = StringDecoder.decode(7582);
		oid = KeyKinds.kindS;
        register(encName, oid, new DomainFactory());

        encName = StringDecoder.decode(7583);
		oid = KeyKinds.kindC;
        register(encName, oid, new KeyFactory21());

        encName = StringDecoder.decode(7584);
		oid = KeyKinds.kindL;
        register(encName, oid, new KeyFactory22());

        encName = StringDecoder.decode(7585);
		oid = KeyKinds.kindM;
        register(encName, oid, new KeyFactory23());

        encName = StringDecoder.decode(7586);
		oid = KeyKinds.kindUpperB;
        register(encName, oid, new KeyFactory24());

        encName = StringDecoder.decode(7587);
		oid = KeyKinds.kindUpperC;
        register(encName, oid, new KeyFactory25());

        encName = StringDecoder.decode(7588);
		oid = KeyKinds.kindUpperD;
        register(encName, oid, new KeyFactory26());

        encName = StringDecoder.decode(7589);
		oid = KeyKinds.kindUpperE;
        register(encName, oid, new KeyFactory27());

        encName = StringDecoder.decode(7590);
		oid = Algorithms.defaultKind;
        register(encName, oid, new KeyFactory28());

        // Aliases start here; each kind they name was registered above, so the provider lookup in
        // registerAlias always finds a match.
        encName = StringDecoder.decode(7591);
		oid = KeyKinds.kindK;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7592);
		oid = KeyKinds.kindS;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7593);
		oid = KeyKinds.kindM;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7594);
		oid = KeyKinds.kindUpperC;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7595);
		oid = KeyKinds.kindUpperE;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7596);
		oid = KeyKinds.kindA;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7597);
		oid = KeyKinds.kindR;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7598);
		oid = KeyKinds.kindL;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7599);
		oid = KeyKinds.kindUpperB;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7600);
		oid = KeyKinds.kindUpperD;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7601);
		oid = KeyKinds.kindUpperF;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7602);
		oid = KeyKinds.kindY;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7603);
		oid = KeyKinds.kindUpperG;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7604);
		oid = KeyKinds.kindZ;
        registerAlias(encName, oid);

        encName = StringDecoder.decode(7605);
		oid = KeyKinds.kindUpperA;
        registerAlias(encName, oid);
	}
}
