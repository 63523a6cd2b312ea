package com.ixlevan;

/**
 * Stand-in for a second Bouncy Castle table of algorithm identifiers that the copied ProviderSetupAction (com/ixlevan) registers converters under. The values are in none of the copies; each is a named identifier (see KeyIdentifier.named).
 */
public abstract class SecondaryOids {
    public static final KeyIdentifier dualKeyOid = KeyIdentifier.named("dualKeyOid");
    public static final KeyIdentifier alternateKeyOid = KeyIdentifier.named("alternateKeyOid");
}
