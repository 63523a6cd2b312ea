/*
 * Requests a Play Integrity token for a nonce and records the outcome in the pending request's
 * nonce store. Each result is keyed by the nonce bytes decoded as a String with the default
 * charset. requestToken starts the request and attaches a success listener and a failure listener
 * to the returned task. The success path posts its store write to the main looper. Failures are
 * sorted into an API-error status or a failure status. Successes and most API failures also record
 * the milliseconds elapsed since the request started.
 */
package com.ixlevan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

public final class IntegrityTokenRequester {
    /**
     * Holds the application context rather than the context the caller passed in.
     */
    public final Context appContext;

    public IntegrityTokenRequester(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static void reportFailure(long startTime, TokenRequest request, Exception e) {
        long elapsed = (System.currentTimeMillis() - startTime);
        String msg = e.getMessage();
        PendingRequest pendingRequest = (PendingRequest) request;
        // Exceptions other than ApiException are stored as a plain FAILED status, with no timing
        // or detail.
        if (!(e instanceof ApiException)) {
            OwnerRef result = OwnerRef.FAILED;
            TimedToken status = new TimedToken(result);

            String key = new String(pendingRequest.nonce);
            pendingRequest.store.tokens.put(key, status);
            return;
        }
        ApiException apiError = (ApiException) e;
        String errorCode = String.valueOf(apiError.getStatusCode());
        // Status codes -15 and -6 get an API_ERROR status with no detail. Every other code is
        // stored as FAILED, with the code and message as detail and the elapsed time.
        if (apiError.getStatusCode() == -15 || apiError.getStatusCode() == -6) {
            OwnerRef result = OwnerRef.API_ERROR;
            TimedToken status = new TimedToken(result);
            String key = new String(pendingRequest.nonce);
            pendingRequest.store.tokens.put(key, status);
        } else {
            OwnerRef result = OwnerRef.FAILED;
            PayloadHolder detail = new PayloadHolder(errorCode, msg);
            synchronized (pendingRequest.store.lock) {
                TimedToken status = new TimedToken(result, elapsed, detail);
                String key = new String(pendingRequest.nonce);
                pendingRequest.store.tokens.put(key, status);
            }
        }
    }

    public static void storeToken(TokenRequest request, String token, long elapsedMillis) {
        PendingRequest pendingRequest = (PendingRequest) request;
        NonceStore store = pendingRequest.store;
        synchronized (store.lock) {
            OwnerRef result = OwnerRef.SUCCESS;
            TimedToken status = new TimedToken(result, elapsedMillis, token);
            String key = new String(pendingRequest.nonce);
            store.tokens.put(key, status);
        }
    }

    public static void attachFailureListener(PendingRequest request, long startTime, Task task) {
        task.addOnFailureListener(e -> IntegrityTokenRequester.reportFailure(startTime, request, e));
    }

    public static void attachSuccessListener(PendingRequest request, long startTime, Task task) {
        task.addOnSuccessListener((OnSuccessListener<IntegrityTokenResponse>) response -> {
            // The elapsed time is measured when the success callback fires, before the store write
            // is posted.
            long elapsed = (System.currentTimeMillis() - startTime);
            String token = response.token();
            Handler handler = new Handler(Looper.getMainLooper());

            // The result is always stored from the main looper.
            Runnable action = () -> {
                handler.post(() -> storeToken(request, token, elapsed));
            };

            // If the callback is already on the main looper, the post is made from a new thread.
            // Either way the store write itself runs later as a posted task, not inside this
            // callback.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                new Thread(action).start();
            } else {
                action.run();
            }
        });
    }

    public final void requestToken(PendingRequest request, byte[] nonce) {
        long startTime = System.currentTimeMillis();
        IntegrityManager manager = IntegrityManagerFactory.create(this.appContext);
        // The value 10 combines Base64.NO_WRAP (2) and Base64.URL_SAFE (8), so the nonce text is a
        // single URL-safe line with padding kept.
        int flags = 10;

        IntegrityTokenRequest.Builder reqBuilder = IntegrityTokenRequest.builder();

        String base64 = Base64.encodeToString(nonce, flags);
        reqBuilder.setNonce(base64);

        IntegrityTokenRequest req = reqBuilder.build();

        Task task = manager.requestIntegrityToken(req);

        attachSuccessListener(request, startTime, task);
        // Both listeners are attached to the same task, so at most one of them runs for a given
        // request.
        attachFailureListener(request, startTime, task);
    }
}
