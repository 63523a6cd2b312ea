/*
 * Concrete toolbar layout binding that finds six views by id in one pass over the inflated tree,
 * casts them into the base constructor, and keeps the root so it can be tagged. It has no
 * variables or observers, so a rebind only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import res.VideoidViewIds;

public class ToolbarLayoutBindingImpl extends ToolbarLayoutBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots after the root: toolbar 1, subtitle_text 2, content 3, title_text 4, action_button 5,
    // container 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(VideoidViewIds.toolbar, 1);
    sViewsWithIds.put(VideoidViewIds.subtitle_text, 2);
    sViewsWithIds.put(VideoidViewIds.content, 3);
    sViewsWithIds.put(VideoidViewIds.title_text, 4);
    sViewsWithIds.put(VideoidViewIds.action_button, 5);
    sViewsWithIds.put(VideoidViewIds.container, 6);
  }
  private final ConstraintLayout root;
  private long mDirtyFlags = -1L;
  public ToolbarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // Seven slots: the root plus the six ids in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private ToolbarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 5 (action_button) becomes button, slot 3 (content) becomes contentLayout, and slot 6
    // (container) becomes fragmentContainer. The title, subtitle and toolbar casts follow their
    // ids directly.
    super(bindingComponent, root, 0
        , (Button) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[3]
        , (FrameLayout) bindings[6]
        , (Toolbar) bindings[1]
        );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    // Tags the root with this binding so the library can look the binding up from that view later.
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
        // Single flag, since there are no variables to track.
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
