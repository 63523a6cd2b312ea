/*
 * Abstract binding for a screen with a toolbar, title and subtitle texts, an action button, a
 * content layout and a frame container. A subclass passes the views up already cast, and they are
 * kept in final fields. No binding variables are declared.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarLayoutBinding extends androidx.databinding.ViewDataBinding {
  protected ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TextView titleText, TextView subtitleText, LinearLayout contentLayout,
      FrameLayout fragmentContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  public final Button button;

  public final TextView titleText;

  public final TextView subtitleText;

  public final LinearLayout contentLayout;

  public final FrameLayout fragmentContainer;

  public final Toolbar toolbar;
}
