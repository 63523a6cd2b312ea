package callback;

import com.ixlevan.Z4_2;
import com.ixlevan.ac_2;
import com.ixlevan.e_2;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * Handles the result of the session close request by closing the request's {@code Z4_2}.
 */
public final class CloseCallback implements ac_2 {
    public final RequestCallback wrapper;

    public CloseCallback(RequestCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess(final Object result) {
        // ErrorCodeException from the lookup or from d() is swallowed, so closing never reports a
        // failure.
        try {
            final Z4_2 authMethod = wrapper.controller.l.c(wrapper.request);
            // No Z4_2 for the request means there is nothing to close.
            if (authMethod != null) {
                authMethod.d();
            }
        } catch (ErrorCodeException e) {
            // ignored
        }
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        // Failure and poll responses call v with F0 before closing; the success path skips v
        // entirely.
        wrapper.controller.v(g3.o_2.a_2.F0, null);
        try {
            final Z4_2 authMethod = wrapper.controller.l.c(wrapper.request);
            if (authMethod != null) {
                authMethod.d();
            }
        } catch (ErrorCodeException e2) {
            // ignored
        }
    }

    @Override
    public void b(e_2 pollResponse) {
        wrapper.controller.v(g3.o_2.a_2.F0, null);
        try {
            final Z4_2 authMethod = wrapper.controller.l.c(wrapper.request);
            if (authMethod != null) {
                authMethod.d();
            }
        } catch (ErrorCodeException e) {
            // ignored
        }
    }
}
