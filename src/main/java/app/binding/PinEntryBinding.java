/*
 * Abstract binding for a PIN entry screen. Static inflate methods inflate the pin_entry layout and
 * return its binding. The constructor keeps the submit button, text input, barrier, title and
 * subtitle, PIN view, container, toolbar and progress bar as final fields for callers to use
 * directly. No binding variables are declared.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.chaos.view.PinView;

import res.VideoidLayoutIds;

public abstract class PinEntryBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Convenience overload. The value returned by getDefaultComponent is discarded, and null goes to
   * the four-argument overload as the component.
   */
  public static PinEntryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }
  public static PinEntryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout through the data binding library and returns the binding
    // created for it. The cast holds only when that layout's binding is a PinEntryBinding
    // subclass.
    return (PinEntryBinding) ViewDataBinding.inflateInternal(inflater, VideoidLayoutIds.pin_entry, root, attachToRoot, component);
  }
  /**
   * Each view arrives already cast by the subclass. Because they are stored in final fields, the
   * references stay fixed for the binding's life.
   */
  protected PinEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, EditText pinInput, Barrier barrier, TextView titleText,
      TextView subtitleText, PinView pinView, FrameLayout container, Toolbar toolbar,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.pinInput = pinInput;
    this.barrier = barrier;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pinView = pinView;
    this.container = container;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
  }

  public final Button submitButton;

  public final EditText pinInput;

  public final Barrier barrier;

  public final TextView titleText;

  public final TextView subtitleText;

  public final PinView pinView;

  public final FrameLayout container;

  public final Toolbar toolbar;

  /** Shows while the phone number loads. */
  public final ProgressBar progressBar;
}
