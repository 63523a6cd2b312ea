package com.ixlevan;

import app.network.ConfigInfo;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * A method of a session that is always available on the device and activated while it is in the
 * stored method list; deactivating it takes it out of the list.
 */
public abstract class StoredMethod extends AbstractIdentity {
    public final ConfigInfo method;
    public final Session session;

    protected StoredMethod(ConfigInfo method, Session session) {
        this.method = method;
        this.session = session;
    }

    @Override
    public ConfigInfo getIdentity() {
        return method;
    }

    @Override
    public boolean isDeletable() {
        return true;
    }

    @Override
    public boolean isActivated() {
        return ActivationCheck.isActivated(method, session.getStore());
    }

    @Override
    public void clear() throws ErrorCodeException {
        PersistentStore store = session.getStore();
        store.runInTransaction(() -> MethodList.remove(store, method));
    }
}
