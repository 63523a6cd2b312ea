/*
 * Abstract binding for a searchable list screen. It holds the root, the results RecyclerView, an
 * empty-state text, the search input with its container and clear button, a frame container and a
 * toolbar. The country picker view model sits in a protected field for a subclass to set.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import countrypicker.CountryPickerViewModel;

public abstract class ListSearchBinding extends androidx.databinding.ViewDataBinding {
  protected ListSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, RecyclerView recyclerView, TextView emptyText, EditText searchInput,
      ConstraintLayout searchContainer, ImageView clearButton, FrameLayout container,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.searchInput = searchInput;
    this.searchContainer = searchContainer;
    this.clearButton = clearButton;
    this.container = container;
    this.toolbar = toolbar;
  }

  public final ConstraintLayout root;

  public final RecyclerView recyclerView;

  public final TextView emptyText;

  public final EditText searchInput;

  public final ConstraintLayout searchContainer;

  public final ImageView clearButton;

  public final FrameLayout container;

  public final Toolbar toolbar;

  /**
   * Assigned through the subclass's setViewModel and null until that call.
   */
  protected CountryPickerViewModel viewModel;
}
