/*
 * Abstract data binding for a fragment host layout. It keeps the fragment container and frame
 * container that a concrete subclass pulls from the inflated tree and passes up, and it declares
 * no binding variables.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentHostBinding extends androidx.databinding.ViewDataBinding {
  protected FragmentHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, FrameLayout frameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.frameContainer = frameContainer;
  }

  public final FragmentContainerView fragmentContainer;

  public final FrameLayout frameContainer;
}
