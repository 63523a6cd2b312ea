/*
 * Abstract binding for a list screen. It holds the root layout, a RecyclerView, a container and a
 * toolbar, plus a protected picker view model that a subclass assigns.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.documents.DocumentTypePickerViewModel;

public abstract class ListBinding extends androidx.databinding.ViewDataBinding {
  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, RecyclerView recyclerView, FrameLayout container, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.recyclerView = recyclerView;
    this.container = container;
    this.toolbar = toolbar;
  }

  public final ConstraintLayout root;

  public final RecyclerView recyclerView;

  public final FrameLayout container;

  public final Toolbar toolbar;

  /**
   * Assigned only through the subclass's setViewModel, and null until then.
   */
  protected DocumentTypePickerViewModel viewModel;
}
