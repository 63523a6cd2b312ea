package com.ixlevan;

import java.security.AccessController;
import java.security.Provider;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Bouncy Castle's JCA provider class, which the copied ProviderSetupAction (com/ixlevan)
 * fills. Constructing it runs that setup as a privileged action: the setup's entries (type.algorithm to
 * class name, values from the string table) become the provider's services, reachable through JCA once
 * the provider is given to a getInstance call or installed. The algorithm-name lists that the setup
 * loads are in none of the copies, so they are empty here; a listed class that exists is loaded.
 */
public final class SecurityProvider extends Provider {
    public static final String[] baseAlgorithms = {};
    public static final String[] sharedAlgorithms = {};
    public static final String[] additionalAlgorithms = {};
    public static final Labelled[] labelledAlgorithms = {};
    public static final String[] pairedAlgorithms = {};
    public static final String[] pairedExtraAlgorithms = {};
    public static final String[] closingAlgorithms = {};
    public static final String[] finalAlgorithms = {};
    /** The optional support class the setup checks for; not present here. */
    public static final Class optionalSupportClass = null;
    /** The key-info converters the setup registers, by algorithm identifier. */
    public static final Map keyInfoConverters = new HashMap();

    @SuppressWarnings("removal")
    public SecurityProvider() {
        super("SecurityProvider", "1.0", "Provider set up by ProviderSetupAction");
        AccessController.doPrivileged(new ProviderSetupAction(this));
    }

    public static void loadAlgorithms(String prefix, String[] names) {
        for (String name : names) {
            loadAlgorithm(prefix, name);
        }
    }

    public static void loadAlgorithm(String prefix, String name) {
        try {
            Class.forName(prefix + name, true, SecurityProvider.class.getClassLoader());
        } catch (ClassNotFoundException absent) {
            // an algorithm class that isn't here is left out, as the provider does
        }
    }

    public static void addKeyInfoConverter(KeyIdentifier oid, KeyDecoder converter) {
        synchronized (keyInfoConverters) {
            keyInfoConverters.put(oid, converter);
        }
    }
}
