package callback;

import com.ixlevan.Z4_2;
import com.ixlevan.ac_2;
import com.ixlevan.e_2;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.gg;

public final class ExchangeCallback implements ac_2 {
    public final ExchangeContext owner;

    public ExchangeCallback(ExchangeContext owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final Object msg) {
        // The Z4_2 is closed before v and B; an ErrorCodeException there skips the success path
        // entirely.
        try {
            final Z4_2 authMethod = owner.controller.l.c(owner.request);
            if (authMethod != null) {
                authMethod.d();
            }
            owner.controller.v(g3.o_2.a_2.G0, owner.callback);
            final g3.i_2 result = new g3.i_2();
            owner.controller.B();
            gg.a(new SuccessRunnable(owner.callback, result));
        } catch (ErrorCodeException e) {
            e.printStackTrace();
            // A failure while closing is reported with F0, while a transport failure uses n0.
            owner.controller.C(owner.callback, e, g3.o_2.a_2.F0);
        }
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        owner.controller.C(owner.callback, e, g3.o_2.a_2.n0);
    }

    @Override
    public void b(e_2 pollResponse) {
        // A poll response counts as a failure, with pollResponse.h passed as the error.
        owner.controller.C(owner.callback, pollResponse.h, g3.o_2.a_2.n0);
    }
}
