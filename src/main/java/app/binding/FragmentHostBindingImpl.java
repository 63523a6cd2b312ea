/*
 * Concrete host binding that finds the root and two id-tagged views in the inflated layout and
 * hands them to the base class. It has no variables and no observed fields, so a rebind only
 * clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import res.VideoidViewIds;

public class FragmentHostBindingImpl extends FragmentHostBinding {
  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
   * container lands in slot 1 and fragment_container in slot 2.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(VideoidViewIds.container, 1);
    sViewsWithIds.put(VideoidViewIds.fragment_container, 2);
  }
  private final ConstraintLayout root;
  /**
   * Starts at -1 with every bit set, so hasPendingBindings reports true until the first
   * executeBindings has run.
   */
  private long mDirtyFlags = -1L;
  public FragmentHostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // mapBindings walks the tree once and returns a three-slot array holding the root and then
    // each view found under an id in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private FragmentHostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FragmentContainerView) bindings[2]
        , (FrameLayout) bindings[1]
        );
    this.root = (ConstraintLayout) bindings[0];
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
        // Bit 0x1 is the only flag this binding uses; requestRebind then schedules
        // executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    return true;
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
