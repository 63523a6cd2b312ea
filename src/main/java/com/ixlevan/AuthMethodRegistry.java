package com.ixlevan;

import app.network.ConfigInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller's method holders, one a ConfigInfo value.
 */
public final class AuthMethodRegistry {
    public List<AuthMethodHolder> methods = new ArrayList<>();

    /**
     * The holder of the method, or null when none is registered for it.
     */
    public AuthMethodHolder lookup(ConfigInfo method) {
        for (AuthMethodHolder holder : methods) {
            if (holder instanceof AuthMethod && ((AuthMethod) holder).getAuthMethod() == method) {
                return holder;
            }
        }
        return null;
    }

    /**
     * The holder that signs for the method, or null when the method is not activated.
     */
    public AuthMethodHolder lookupForSigning(ConfigInfo method) {
        AuthMethodHolder holder = lookup(method);
        return holder != null && holder.isActivated() ? holder : null;
    }

    /**
     * The methods, in their order, whose holder works on this device.
     */
    public List<ConfigInfo> filterSupported(List<ConfigInfo> offered, RequestSnapshot snapshot) {
        List<ConfigInfo> result = new ArrayList<>();
        for (ConfigInfo method : offered) {
            AuthMethodHolder holder = lookup(method);
            if (holder instanceof AuthMethod && ((AuthMethod) holder).isAvailable()) {
                result.add(method);
            }
        }
        return result;
    }
}
