/*
 * Concrete PIN entry binding. It resolves the root and nine id-tagged views into a ten-slot array,
 * casts each slot into the base constructor, and tags the root so the binding can later be found
 * from that view. It has no variables or observers, so executeBindings only clears the dirty
 * flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.chaos.view.PinView;

import res.VideoidViewIds;

public class PinEntryBindingImpl extends PinEntryBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots run from 1 upward in the order below. Slot 0 is reserved for the root and does not
    // appear in this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(VideoidViewIds.toolbar, 1);
    sViewsWithIds.put(VideoidViewIds.pin_subtitle_text, 2);
    sViewsWithIds.put(VideoidViewIds.pin_title_text, 3);
    sViewsWithIds.put(VideoidViewIds.pin_input, 4);
    sViewsWithIds.put(VideoidViewIds.pin_view, 5);
    sViewsWithIds.put(VideoidViewIds.barrier, 6);
    sViewsWithIds.put(VideoidViewIds.submit_button, 7);
    sViewsWithIds.put(VideoidViewIds.container, 8);
    sViewsWithIds.put(VideoidViewIds.progress_bar, 9);
  }
  private final ConstraintLayout root;
  private long mDirtyFlags = -1L;
  public PinEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // Ten slots: the root plus the nine ids listed above. Adding an id with a slot beyond 9 would
    // need a larger count here.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }
  private PinEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Example of the slot-to-argument mapping: pin_input was put in slot 4, so bindings[4] is cast
    // to EditText and becomes pinInput. Likewise progress_bar in slot 9 becomes progressBar and
    // barrier in slot 6 becomes barrier.
    super(bindingComponent, root, 0
        , (Button) bindings[7]
        , (EditText) bindings[4]
        , (Barrier) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (PinView) bindings[5]
        , (FrameLayout) bindings[8]
        , (Toolbar) bindings[1]
        , (android.widget.ProgressBar) bindings[9]
        );
    // Kept in a field of its own because the base class holds no root reference. Only its tag is
    // cleared here.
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
        // With no variables, the single bit 0x1 stands for invalidate-all.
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
