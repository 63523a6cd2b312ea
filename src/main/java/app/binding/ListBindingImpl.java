/*
 * Concrete list binding that resolves the toolbar, list and container by id into a four-slot array
 * and passes them, with the root, to the base class. It accepts one variable, the picker view
 * model. A rebind does no view work; executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.documents.DocumentTypePickerViewModel;

import res.VideoidBindingIds;
import res.VideoidViewIds;

public class ListBindingImpl extends ListBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root. toolbar goes to slot 1, list (passed on as recyclerView) to slot 2, and
    // container to slot 3.
    sViewsWithIds.put(VideoidViewIds.toolbar, 1);
    sViewsWithIds.put(VideoidViewIds.list, 2);
    sViewsWithIds.put(VideoidViewIds.container, 3);
  }
  private long mDirtyFlags = -1L;
  public ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[2]
        , (FrameLayout) bindings[3]
        , (Toolbar) bindings[1]
        );
    // Here root is the base class field taken from slot 0 and its tag is cleared. setRootTag then
    // links the root view passed in to this binding.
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
        // 0x2 is the invalidate-all bit; 0x1 sits below it for the one variable, viewModel.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Only the viewModel id is accepted. Any other id returns false, so the caller learns that
      // the variable does not belong to this layout.
      if (VideoidBindingIds.viewModel == variableId) {
        setViewModel((DocumentTypePickerViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Stores the reference only; no dirty bit is set and no rebind is requested.
   */
  public void setViewModel(DocumentTypePickerViewModel ViewModel) {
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
