package com.ixlevan;

/**
 * Stand-in for a Bouncy Castle table of algorithm identifiers that the copied ProviderSetupAction (com/ixlevan) registers a converter under. The values are in none of the copies; each is a named identifier (see KeyIdentifier.named).
 */
public abstract class StandaloneOids {
    public static final KeyIdentifier standaloneKeyOid = KeyIdentifier.named("standaloneKeyOid");
}
