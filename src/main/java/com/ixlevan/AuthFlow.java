/*
 * Runs the three proof-bearing steps as chains of callbacks. A method's prompt or enrolment
 * callback builds a form with proofForm, send posts it from a new thread, and an Answer routes the
 * server's reply back. currentSession copies the session details before any prompt opens, so each
 * step signs the session as it stood when the step began. Answers arrive on send's worker thread,
 * so the sign and verify paths take the controller's lock before touching its state or the
 * adapter. Each enrolment is recorded through enrolled before success is reported.
 */
package com.ixlevan;

import app.network.AuthCallback;
import app.network.Callback;
import app.network.ConfigInfo;
import app.network.Handler2;
import app.network.PaymentActions;
import app.network.TokenBlob;
import callback.ControllerResultCallback;
import callback.ErrorHandlingCallback;
import callback.ResponseCallback;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The steps that need a method's proof: signing a request, enrolling a method (which registers the
 * device on its first enrolment) and adding a method behind another one's signature. Each asks the
 * method for its proof, signs the session with the device key and sends both; the answer goes to
 * the controller's adapter. A retryable failure of a prompt (a finger not recognised, a cancel)
 * leaves the controller ready to sign again and is told to the caller; a prompt that stays open
 * goes on with the step when it succeeds.
 */
public final class AuthFlow {
    /**
     * Its monitor is the lock the callbacks below take; its backend, registry, storage, request
     * data and cached session feed every request.
     */
    public final AndroidControllerImpl controller;

    public AuthFlow(AndroidControllerImpl controller) {
        this.controller = controller;
    }

    /**
     * Whatever denyAuthentication throws leaves sign directly, before any state changes.
     */
    public void sign(AuthMethod method, Handler2 handler, ControllerResultCallback adapter) throws ErrorCodeException {
        // Taken before the prompt, so a session that changes while the user authenticates does not
        // change what is sent.
        final SessionInfo session = currentSession();
        method.denyAuthentication(handler, new Callback() {
            @Override
            public void onSuccess(Object proof) {
                synchronized (controller) {
                    // Moves to AWAITING_SIGNATURE only once the proof exists, under the lock,
                    // because send's worker thread also reaches the controller.
                    controller.setState(PaymentActions.Action.AWAITING_SIGNATURE, null);
                }
                Map<String, List<String>> form = proofForm("sign", session, method.getAuthMethod(), (AuthResult) proof);
                send(form, session, new Answer() {
                    @Override
                    public void answer(TokenAnswer answer) {
                        synchronized (controller) {
                            // A reply that carries a poll goes to onPoll, any other goes to
                            // onSuccess; both run under the lock because this runs on send's
                            // worker thread.
                            if (answer.poll != null) {
                                adapter.onPoll(answer.poll);
                            } else {
                                adapter.onSuccess(answer.response);
                            }
                        }
                    }

                    @Override
                    public void fail(ErrorCodeException error) {
                        synchronized (controller) {
                            // A send failure is wrapped as a failed TokenAnswer and reaches the
                            // adapter through onSuccess, the same path a reply takes.
                            adapter.onSuccess(TokenAnswer.failed(error));
                        }
                    }
                });
            }

            @Override
            public void onFailure(ErrorCodeException error) {
                synchronized (controller) {
                    // Only an error that has a code and is marked retryable returns the controller
                    // to READY_TO_SIGN for another try; any other ends in REQUEST_FAILED through
                    // failAuthentication.
                    if (error.getErrorCode() != null && error.isRetryable()) {
                        controller.failTransition(adapter.callback, error, PaymentActions.Action.READY_TO_SIGN);
                    } else {
                        controller.failAuthentication(adapter.callback, error, PaymentActions.Action.REQUEST_FAILED);
                    }
                }
            }
        });
    }

    public void verify(AuthMethod method, AuthCallback request, ResponseCallback adapter) throws ErrorCodeException {
        final SessionInfo session = currentSession();
        // The device key is read or created here, on the caller's thread and before enrolment
        // starts, so a keystore failure throws from verify rather than reaching the adapter.
        final byte[] publicKey = devicePublicKey();
        method.rejectEnrollment(request, new Callback() {
            @Override
            public void onSuccess(Object proof) {
                Map<String, List<String>> form = proofForm("enrol", session, method.getAuthMethod(), (AuthResult) proof);
                // The enrolment form also carries the device's public key, as URL-safe Base64.
                RequestBuilder.put(form, ConfigKeys.KEY_PUBLIC, ByteEncoder.encode(publicKey));
                send(form, session, new Answer() {
                    @Override
                    public void answer(TokenAnswer answer) {
                        // A polled reply takes its error from the poll, a direct one from the
                        // response; the method is recorded only when that error is null.
                        ErrorCodeException error = answer.poll != null ? answer.poll.error : answer.response.error;
                        try {
                            if (error == null) {
                                enrolled(method.getAuthMethod(), answer.registration);
                            }
                        } catch (ErrorCodeException e) {
                            // A failure while recording (storing the registration or adding the
                            // method) counts like a server error, so the adapter never hears
                            // success for an enrolment that was not saved.
                            error = e;
                        }
                        synchronized (controller) {
                            if (error != null) {
                                // Each verify failure, whether from the prompt, the send or the
                                // reply, ends in VERIFY_FAILED through failTransition.
                                controller.failTransition(adapter.callback, error, PaymentActions.Action.VERIFY_FAILED);
                            } else {
                                adapter.onSuccess(answer.response);
                            }
                        }
                    }

                    @Override
                    public void fail(ErrorCodeException error) {
                        synchronized (controller) {
                            controller.failTransition(adapter.callback, error, PaymentActions.Action.VERIFY_FAILED);
                        }
                    }
                });
            }

            @Override
            public void onFailure(ErrorCodeException error) {
                synchronized (controller) {
                    controller.failTransition(adapter.callback, error, PaymentActions.Action.VERIFY_FAILED);
                }
            }
        });
    }

    /**
     * Two prompts, in order: the added method enrols first, and only with its proof in hand does
     * signStep ask the signing method to sign. Failures at any point go straight to
     * adapter.onFailure without a state change.
     */
    public void signWithAuthentication(AuthMethod signing, Handler2 handler, AuthMethodHolder added, AuthCallback request, ErrorHandlingCallback adapter) throws ErrorCodeException {
        final SessionInfo session = currentSession();
        final AuthMethod addedMethod = (AuthMethod) added;
        addedMethod.rejectEnrollment(request, new Callback() {
            @Override
            public void onSuccess(Object addedProof) {
                try {
                    signStep(signing, handler, addedMethod, (AuthResult) addedProof, session, adapter);
                } catch (ErrorCodeException e) {
                    // Whatever signStep throws reaches the adapter here, because this callback
                    // cannot throw it onward.
                    adapter.onFailure(e);
                }
            }

            @Override
            public void onFailure(ErrorCodeException error) {
                adapter.onFailure(error);
            }
        });
    }

    public void signStep(AuthMethod signing, Handler2 handler, AuthMethod addedMethod, AuthResult addedProof, SessionInfo session, ErrorHandlingCallback adapter) throws ErrorCodeException {
                signing.denyAuthentication(handler, new Callback() {
                    @Override
                    public void onSuccess(Object proof) {
                        Map<String, List<String>> form = proofForm("sign_key", session, signing.getAuthMethod(), (AuthResult) proof);
                        // The added method goes by its ConfigInfo name and its enrolment proof as
                        // URL-safe Base64; the nonce and the other fields come from the signing
                        // method's proof.
                        RequestBuilder.put(form, "added", addedMethod.getAuthMethod().name());
                        RequestBuilder.put(form, "addedProof", ByteEncoder.encode(addedProof.proof));
                        send(form, session, new Answer() {
                            @Override
                            public void answer(TokenAnswer answer) {
                                ErrorCodeException error = answer.poll != null ? answer.poll.error : answer.response.error;
                                try {
                                    if (error == null) {
                                        // An added method brings no registration, so only the
                                        // method list changes.
                                        enrolled(addedMethod.getAuthMethod(), null);
                                    }
                                } catch (ErrorCodeException e) {
                                    error = e;
                                }
                                if (error != null) {
                                    adapter.onFailure(error);
                                } else {
                                    // The token is built from the response's token data and takes
                                    // its expiry from the same response before the controller
                                    // moves to SIGNED.
                                    TokenBlob token = new TokenBlob(answer.response.getToken());
                                    AndroidControllerImpl.applyExpiry(token, answer.response);
                                    synchronized (controller) {
                                        controller.setState(PaymentActions.Action.SIGNED, adapter.callback);
                                        adapter.onSuccess(token);
                                    }
                                }
                            }

                            @Override
                            public void fail(ErrorCodeException error) {
                                adapter.onFailure(error);
                            }
                        });
                    }

                    @Override
                    public void onFailure(ErrorCodeException error) {
                        adapter.onFailure(error);
                    }
                });
    }

    /**
     * What a sent step's answer is handed to.
     */
    public interface Answer {
        /**
         * Called on send's worker thread with the server's reply paired with the session.
         */
        void answer(TokenAnswer answer);

        /**
         * Gets an ErrorCodeException as it was thrown and any other exception wrapped by
         * ErrorCodes.wrap; an exception thrown out of answer() itself also lands here.
         */
        void fail(ErrorCodeException error);
    }

    /**
     * Copies start, expiry and the owner's text as id from the controller's cached session; with
     * no cached session nothing is copied, and a null owner gives a null id, which makes send skip
     * the signature.
     */
    public SessionInfo currentSession() {
        SessionInfo session = new SessionInfo();
        if (controller.cachedSession != null) {
            session.start = controller.cachedSession.getStart();
            session.expiry = controller.cachedSession.getEnd();
            session.id = controller.cachedSession.getOwner() == null ? null : controller.cachedSession.getOwner().toString();
        }
        return session;
    }

    public Map<String, List<String>> proofForm(String operation, SessionInfo session, ConfigInfo method, AuthResult proof) {
        // Starts from the backend's device fields, then adds the operation, session id and method
        // name, plus the proof and nonce as URL-safe Base64.
        Map<String, List<String>> form = controller.backend.deviceForm(new HashMap<>());
        RequestBuilder.put(form, "op", operation);
        RequestBuilder.put(form, "session", session.id);
        RequestBuilder.put(form, "method", method.name());
        RequestBuilder.put(form, "proof", ByteEncoder.encode(proof.proof));
        RequestBuilder.put(form, ConfigKeys.KEY_NONCE, ByteEncoder.encode(proof.nonce));
        return form;
    }

    /**
     * Signs the session with the device key (when the device has one) and sends the step.
     */
    public void send(Map<String, List<String>> form, SessionInfo session, Answer answer) {
        // Read on the caller's thread, so the worker uses the request data current when the step
        // was sent.
        final RequestData data = controller.requestData;
        // Each call starts its own thread, and nothing here orders concurrent sends.
        new Thread(() -> {
            try {
                ControllerAuthMethod device = (ControllerAuthMethod) controller.authMethodRegistry.lookup(ConfigInfo.DEVICE);
                // The session is signed only when it has an id and the device method is activated;
                // otherwise the form goes without a signature.
                if (session.id != null && device.isActivated()) {
                    // The signed bytes are the id's UTF-8 encoding; for example, id "s1" gives the
                    // two bytes 0x73 0x31.
                    byte[] signature = device.signer.sign(session.id.getBytes(StandardCharsets.UTF_8));
                    RequestBuilder.put(form, ConfigKeys.SIGNATURE, ByteEncoder.encode(signature));
                }
                answer.answer(new TokenAnswer(controller.backend.exchange(data, form), session));
            } catch (ErrorCodeException e) {
                answer.fail(e);
            } catch (Exception e) {
                answer.fail(ErrorCodes.wrap(e));
            }
        }).start();
    }

    /**
     * The device's public key, made in the keystore on the first enrolment.
     */
    public byte[] devicePublicKey() throws ErrorCodeException {
        ControllerAuthMethod device = (ControllerAuthMethod) controller.authMethodRegistry.lookup(ConfigInfo.DEVICE);
        try {
            // load(null) initialises the keystore that KeyLoader names; a lookup needs it first.
            java.security.KeyStore keyStore = java.security.KeyStore.getInstance(KeyLoader.keystoreType());
            keyStore.load(null);
            // Only the signer's first alias is checked.
            String alias = device.signer.aliases[0];
            // If the key already exists, its public key comes from the stored certificate, so a
            // repeated enrolment sends the same key; otherwise a new pair is generated.
            if (keyStore.containsAlias(alias)) {
                return keyStore.getCertificate(alias).getPublicKey().getEncoded();
            }
            return device.signer.generateKeyPair().getPublic().getEncoded();
        } catch (Exception e) {
            // Every keystore or generation failure, checked or not, becomes a CryptoException that
            // keeps its cause.
            throw new app.errors2.CryptoException(e.getMessage(), e);
        }
    }

    /**
     * Records an enrolled method, and the registration when the answer brings one.
     */
    public void enrolled(ConfigInfo method, String registration) throws ErrorCodeException {
        // Only a reply that carried a registration stores one; an added method passes null.
        if (registration != null) {
            controller.backend.storeRegistration(registration);
        }
        PersistentStore store = controller.storage.store;
        // Adds the method inside the store's runInTransaction; a failure thrown here is what the
        // callers turn into the step's error.
        store.runInTransaction(() -> MethodList.add(store, method));
    }
}
