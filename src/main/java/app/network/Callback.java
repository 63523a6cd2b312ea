package app.network;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * onFailure receives an ErrorCodeException from the Encap client library.
 */
public interface Callback {
  void onSuccess(Object data);

  void onFailure(ErrorCodeException result);
}
