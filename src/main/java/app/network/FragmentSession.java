/*
 * Builds on FragmentPrompt with a context and activity and adds an AuthCallback role plus a
 * connected flag.
 */
package app.network;

import android.content.Context;

public class FragmentSession extends FragmentPrompt implements AuthCallback {
  /**
   * Never set in this class, so isConnected returns the default false unless a subclass or method
   * elsewhere changes it.
   */
  private boolean connected;
  public FragmentSession(Context context, androidx.fragment.app.FragmentActivity fm) {
    super(context, fm);
  }

  public boolean isConnected() {
    return connected;
  }
}
