/*
 * Abstract binding for a status panel. It holds two buttons, a status icon, and title and message
 * texts, plus a video ID view model that a subclass assigns and reads when binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.videoid.VideoIdViewModel;

public abstract class StatusPanelBinding extends androidx.databinding.ViewDataBinding {
  protected StatusPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, ImageView statusIcon, TextView titleText, TextView messageText,
      Button secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.statusIcon = statusIcon;
    this.titleText = titleText;
    this.messageText = messageText;
    this.secondaryButton = secondaryButton;
  }

  public final Button primaryButton;

  public final ImageView statusIcon;

  public final TextView titleText;

  public final TextView messageText;

  public final Button secondaryButton;

  /**
   * Read by the subclass in executeBindings and in click callbacks; both check for null before
   * using it.
   */
  protected VideoIdViewModel viewModel;
}
