package com.ixlevan;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * One registered authentication method as the controller holds it.
 */
public interface AuthMethodHolder {
    boolean isActivated();

    String getName();

    /**
     * Whether the method can be used now: available on this device (signing also needs it activated).
     */
    boolean isAllowed();

    /**
     * Forgets the method's activation on this device.
     */
    void deactivate() throws ErrorCodeException;
}
