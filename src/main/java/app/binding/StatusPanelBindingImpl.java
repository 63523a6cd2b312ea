/*
 * Concrete status panel binding that switches between a loading bar and error views based on the
 * view model's error LiveData, and forwards both button clicks to the view model. setViewModel
 * sets bit 0x2 and requests a rebind. executeBindings reads the error LiveData, registers it as
 * observed field 0 and applies visibilities. A later change to that LiveData sets bit 0x1 through
 * onFieldChange, which starts another pass. Click listeners are attached only on the
 * invalidate-all pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import res.VideoidBindingIds;
import app.videoid.VideoIdViewModel;
import io.belrilix.videoid_sdk.data.error.VideoIdError;

public class StatusPanelBindingImpl extends StatusPanelBinding implements callback.OnClickListener.Listener {
  private static final SparseIntArray sViewsWithIds;
  static {
    // With no id table, mapBindings finds views by the binding tags the library gives to views
    // that carry expressions. The constructor clears those tags once they have been read.
    sViewsWithIds = null;
  }
  private final View.OnClickListener secondaryClickListener;
  private final ConstraintLayout root;
  private final ProgressBar loading;
  private final View.OnClickListener primaryClickListener;
  private long mDirtyFlags = -1L;
  public StatusPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // Seven slots: the root at 0, then the loading bar, status icon, message, title, secondary
    // button and primary button at 1 to 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private StatusPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of observed local fields. That single field, index 0, holds the error
    // LiveData registered in executeBindings.
    super(bindingComponent, root, 1
        , (Button) bindings[6]
        , (ImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (Button) bindings[5]
        );
    this.primaryButton.setTag(null);
    this.statusIcon.setTag(null);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.loading = (ProgressBar) bindings[1];
    this.loading.setTag(null);
    this.titleText.setTag(null);
    this.messageText.setTag(null);
    this.secondaryButton.setTag(null);
    setRootTag(root);
    // Source id 1 routes to onSecondaryClick and id 2 to onPrimaryClick in
    // _internalCallbackOnClick. These ids must stay in step with that switch.
    this.secondaryClickListener = new callback.OnClickListener(this, 1);
    this.primaryClickListener = new callback.OnClickListener(this, 2);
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
        // 0x4 is the invalidate-all bit, 0x1 marks a change to the observed LiveData, and 0x2
        // marks a new view model.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (VideoidBindingIds.viewModel == variableId) {
        setViewModel((VideoIdViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(VideoIdViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Setting the view model bit makes the next pass re-read its error LiveData and move the
      // field 0 observer onto it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(VideoidBindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Field 0 is the LiveData registered by updateLiveDataRegistration(0, ...), so its change
        // notifications are routed to this handler.
        return onViewModelLoadingChanged((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onViewModelLoadingChanged(LiveData ViewModelLoading, int fieldId) {
    // A LiveData change arrives with the _all field id. Returning true tells the library the
    // binding is dirty and should be rebound.
    if (fieldId == VideoidBindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and zeroed under the lock, so a change that arrives during this pass
      // sets fresh bits for the next one instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    VideoIdViewModel viewModel = this.viewModel;
    int errorVisibility = 0;
    int loadingVisibility;

    // Any of the three bits means the visibilities must be recomputed. A null view model leads to
    // a null LiveData and therefore a null error.
    if ((dirtyFlags & 0x7L) != 0) {
        VideoIdError viewModelErrorGetValue = null;
        MutableLiveData viewModelError = null;
        if (viewModel != null) {
          viewModelError = viewModel.getError();
        }
        // Moves the observer for field 0 onto this LiveData, or drops it when the LiveData is
        // null. The LiveData is only observed once a lifecycle owner has been set on the binding.
        updateLiveDataRegistration(0, viewModelError);
        if (viewModelError != null) {
          viewModelErrorGetValue = (VideoIdError) viewModelError.getValue();
        }

        boolean viewModelErrorGetValueNull = viewModelErrorGetValue == null;
        boolean viewModelErrorGetValueNotNull = viewModelErrorGetValue != null;
      if((dirtyFlags & 0x7L) != 0) {
        if(viewModelErrorGetValueNull) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }
      if((dirtyFlags & 0x7L) != 0) {
        if(viewModelErrorGetValueNotNull) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
        // the progress bar shows while there is no error, the error views only once there is one
        loadingVisibility = viewModelErrorGetValueNull ? View.VISIBLE : View.GONE;
        // errorVisibility starts at 0, which is View.VISIBLE. With a null error, the loading bar
        // is VISIBLE and all five error views are GONE; with a non-null error, loading is GONE and
        // the error views stay VISIBLE.
        if (!viewModelErrorGetValueNotNull) {
          errorVisibility = View.GONE;
        }
    }
    else {
        loadingVisibility = 0;
    }
    // Listeners are set only on the invalidate-all pass, which the constructor triggers. The
    // listener objects are final, so later passes need not set them again.
    if ((dirtyFlags & 0x4L) != 0) {
      this.primaryButton.setOnClickListener(this.primaryClickListener);
      this.secondaryButton.setOnClickListener(this.secondaryClickListener);
    }
    // Same condition as the block that computed both visibility values, so they are always
    // assigned before they are applied here.
    if ((dirtyFlags & 0x7L) != 0) {
      this.primaryButton.setVisibility(errorVisibility);
      this.statusIcon.setVisibility(errorVisibility);
      this.loading.setVisibility(loadingVisibility);
      this.titleText.setVisibility(errorVisibility);
      this.messageText.setVisibility(errorVisibility);
      this.secondaryButton.setVisibility(errorVisibility);
    }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Reads the view model at click time, so a click always reaches the current one; when it is
    // null the click is ignored.
    VideoIdViewModel viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = false;

    switch(sourceId) {
      case 1: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onSecondaryClick();
        }
        break;
      }
      case 2: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onPrimaryClick();
        }
        break;
      }
    }
  }
}
