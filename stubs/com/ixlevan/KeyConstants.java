package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle table of identifiers that the copied ParamNames (com/ixlevan) takes some of its identifiers from. The values are in none of the copies; each is a named identifier (see KeyIdentifier.named).
 */
public abstract class KeyConstants {
    public static final KeyIdentifier BASE_IDENTIFIER = KeyIdentifier.named("BASE_IDENTIFIER");
    public static final KeyIdentifier HIGH_IDENTIFIER = KeyIdentifier.named("HIGH_IDENTIFIER");
    public static final KeyIdentifier DATA_IDENTIFIER = KeyIdentifier.named("DATA_IDENTIFIER");
    public static final KeyIdentifier CHECK_IDENTIFIER = KeyIdentifier.named("CHECK_IDENTIFIER");
    public static final KeyIdentifier SIGN_IDENTIFIER = KeyIdentifier.named("SIGN_IDENTIFIER");
    public static final KeyIdentifier ALT_IDENTIFIER = KeyIdentifier.named("ALT_IDENTIFIER");
    public static final KeyIdentifier FALLBACK_IDENTIFIER = KeyIdentifier.named("FALLBACK_IDENTIFIER");
}
