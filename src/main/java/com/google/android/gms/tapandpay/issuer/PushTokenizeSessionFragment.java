/*
 * A dialog fragment that runs a two-step push-tokenize session through a TapAndPayClient and
 * reports each outcome to its host activity. On view creation it reads the request from its
 * arguments. If no saved IDs exist, it fetches the active wallet ID, asks the client for a
 * PendingIntent built from the request and launches it via zzf; the result's string extra becomes
 * zze. completePushTokenizeSession later requests a second PendingIntent for zze and launches it
 * via zzg. zzd and zze are saved across recreation so the first step is not repeated.
 */
package com.google.android.gms.tapandpay.issuer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.tapandpay.zzad;
import com.google.android.gms.tapandpay.R;
import com.google.android.gms.tapandpay.TapAndPayClient;

import strings.StringDecoder;

public class PushTokenizeSessionFragment extends DialogFragment {

  /**
   * Package-visible and created in onAttach only while still null, so a client assigned before
   * attachment is kept.
   */
  TapAndPayClient zza;

  private CreatePushTokenizeSessionRequest zzc;
  /**
   * Set in onAttach from the host context; every success and failure path reports through it.
   */
  private PushTokenizeSessionCallback zzb;
  /**
   * Wallet ID from getActiveWalletId, passed as the second argument of onSessionCreated.
   */
  private String zzd;
  /**
   * Session value taken from the first step's result and needed by completePushTokenizeSession.
   */
  private String zze;

  /**
   * Interface that should be implemented by the Activity that will host the {@link
   * PushTokenizeSessionFragment}.
   */
  public interface PushTokenizeSessionCallback {

    /** Called with the session ID and the active wallet ID once the session is created. */
    void onSessionCreated(String token, String text);

    /** Called when creating the session fails. */
    void onSessionCreationException(ApiException exception);

    /** Called when the session has been completed. */
    void onSessionCompleted(String token);

    /** Called when completing the session fails. */
    void onSessionCompletionException(ApiException exception);
  }

  /** Create a new {@link PushTokenizeSessionFragment} instance with this function. */
  public static PushTokenizeSessionFragment newInstance(CreatePushTokenizeSessionRequest request) {
    PushTokenizeSessionFragment instance = new PushTokenizeSessionFragment();
    Bundle arguments = new Bundle();
    // The request travels in the arguments bundle, which the framework restores when it recreates
    // the fragment.
    arguments.putParcelable(StringDecoder.decode(5096), request);
    instance.setArguments(arguments);
    return instance;
  }

  /**
   * Registered during construction, because result launchers must be registered before the
   * fragment is started.
   */
  private final ActivityResultLauncher<IntentSenderRequest> zzf =
      registerForActivityResult(
          new ActivityResultContracts.StartIntentSenderForResult(),
          result -> {
            int resultCode = result.getResultCode();
            // RESULT_OK with data succeeds. RESULT_OK without data falls through to the generic
            // error with status code -1, the value of RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
              if (result.getData() != null) {
                // Stored before the callback so that completion and onSaveInstanceState see it.
                zze = result.getData().getStringExtra(StringDecoder.decode(5113));
                zzb.onSessionCreated(zze, zzd);
                return;
              }
            } else if (resultCode == Activity.RESULT_CANCELED) {
              zzb.onSessionCreationException(
                  new ApiException(
                      new Status(13, StringDecoder.decode(5114))));
              return;
            }

            zzb.onSessionCreationException(
                new ApiException(new Status(resultCode, StringDecoder.decode(5115))));
          });

  /**
   * Same result handling as zzf, but for the completion step; launched only from
   * completePushTokenizeSession.
   */
  private final ActivityResultLauncher<IntentSenderRequest> zzg =
      registerForActivityResult(
          new ActivityResultContracts.StartIntentSenderForResult(),
          result -> {
            int resultCode = result.getResultCode();
            if (resultCode == Activity.RESULT_OK) {
              if (result.getData() != null) {
                zzb.onSessionCompleted(
                    result.getData().getStringExtra(StringDecoder.decode(5110)));
                return;
              }
            } else if (resultCode == Activity.RESULT_CANCELED) {
              zzb.onSessionCompletionException(
                  new ApiException(
                      new Status(13, StringDecoder.decode(5111))));
              return;
            }

            zzb.onSessionCompletionException(
                new ApiException(new Status(resultCode, StringDecoder.decode(5112))));
          });

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (zza == null) {
      zza = new zzad(context);
    }

    // The host activity must implement the callback; otherwise attachment fails with the context's
    // description in the message.
    if (!(context instanceof PushTokenizeSessionCallback)) {
      throw new ClassCastException(context + StringDecoder.decode(5097));
    }

    this.zzb = (PushTokenizeSessionCallback) context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TapAndPayTheme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.tokenization_fragment, container, /* attachToRoot= */ false);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Null values are saved as null, so a fragment recreated before the first step finishes
    // restarts it.
    outState.putString(StringDecoder.decode(5098), zzd);
    outState.putString(StringDecoder.decode(5099), zze);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Start the animation of the progress indicator's drawable.
    final ImageView progressBar = view.findViewById(R.id.tp_progress);
    ((Animatable) progressBar.getDrawable()).start();

    String requestKey = StringDecoder.decode(5100);
    // A missing arguments bundle or request is a precondition failure; nothing can proceed without
    // the request.
    if (getArguments() == null || getArguments().getParcelable(requestKey) == null) {
      throw new IllegalStateException(StringDecoder.decode(5103));
    }
    zzc = getArguments().getParcelable(requestKey);

    if (savedInstanceState != null) {
      zzd = savedInstanceState.getString(StringDecoder.decode(5101));
      zze = savedInstanceState.getString(StringDecoder.decode(5102));
    }

    // Creation starts only when neither ID is known. If either one was restored, no new session is
    // requested.
    if (zzd == null && zze == null) {
      zza
          .getActiveWalletId()
          .addOnSuccessListener(
              walletId -> {
                // Stored before the session request so it is ready when zzf's result calls
                // onSessionCreated.
                this.zzd = walletId;
                zza
                    .zza(zzc)
                    .addOnSuccessListener(
                        pendingIntent ->
                            zzf.launch(
                                new IntentSenderRequest.Builder(pendingIntent).build()))
                    .addOnFailureListener(
                        e -> {
                          Log.e(StringDecoder.decode(5104), StringDecoder.decode(5105), e);
                          // A failure in either step is logged and reported as a creation
                          // exception.
                          zzb.onSessionCreationException((ApiException) e);
                        });
              })
          .addOnFailureListener(
              exception -> {
                Log.e(StringDecoder.decode(5106), StringDecoder.decode(5107), exception);
                zzb.onSessionCreationException((ApiException) exception);
              });
    }
  }

  /** Requests the completion intent for the current session and launches it. */
  public void completePushTokenizeSession() {
    // Relies on zze from the first step, so call this only after onSessionCreated; before then zze
    // is null unless it was restored.
    zza
        .zzb(zze)
        .addOnSuccessListener(
            pendingIntent -> zzg.launch(new IntentSenderRequest.Builder(pendingIntent).build()))
        .addOnFailureListener(
            e -> {
              Log.e(StringDecoder.decode(5108), StringDecoder.decode(5109), e);
              zzb.onSessionCompletionException((ApiException) e);
            });
  }
}
