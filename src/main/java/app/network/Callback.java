/*
 * Declares a generic result callback with a typed success hook and a failure hook that receives an
 * ErrorCodeException.
 */
package app.network;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

public interface Callback<T> {
  void onSuccess(T data);

  void onFailure(ErrorCodeException result);
}
