/*
 * Concrete binding for the searchable list. One pass over the inflated tree fills an eight-slot
 * array from the id table, and the constructor casts each slot to its widget type for the base
 * class. Only the viewModel variable is accepted, and executeBindings only resets the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import countrypicker.CountryPickerViewModel;

import res.VideoidBindingIds;
import res.VideoidViewIds;

public class ListSearchBindingImpl extends ListSearchBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers are array indexes with 0 as the root: toolbar 1, search_container 2, content 3,
    // search_input 4, empty_text 5, search_results 6, container 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(VideoidViewIds.toolbar, 1);
    sViewsWithIds.put(VideoidViewIds.search_container, 2);
    sViewsWithIds.put(VideoidViewIds.content, 3);
    sViewsWithIds.put(VideoidViewIds.search_input, 4);
    sViewsWithIds.put(VideoidViewIds.empty_text, 5);
    sViewsWithIds.put(VideoidViewIds.search_results, 6);
    sViewsWithIds.put(VideoidViewIds.container, 7);
  }
  private long mDirtyFlags = -1L;
  public ListSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // The size 8 is one more than the highest slot in sViewsWithIds. A table entry with a higher
    // slot would not fit in the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private ListSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor order, not slot order. Slot 6 becomes recyclerView, 5
    // emptyText, 4 searchInput, 2 searchContainer, 3 clearButton, 7 container and 1 toolbar.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[6]
        , (TextView) bindings[5]
        , (EditText) bindings[4]
        , (ConstraintLayout) bindings[2]
        , (ImageView) bindings[3]
        , (FrameLayout) bindings[7]
        , (Toolbar) bindings[1]
        );
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
        // Same scheme as the other list binding: 0x1 for viewModel and 0x2 for invalidate-all.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Returns false for any id other than viewModel, so a foreign variable is reported as not
      // set.
      if (VideoidBindingIds.viewModel == variableId) {
        setViewModel((CountryPickerViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Keeps the reference only; no dirty bit is set and no rebind is requested.
   */
  public void setViewModel(CountryPickerViewModel ViewModel) {
    this.viewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }



  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
