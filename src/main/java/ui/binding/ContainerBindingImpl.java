/*
 * Binds an AccessTokenViewModel's loading LiveData to the visibility of the content frame. The
 * constructor maps the inflated views into an array, hands the container views to the base class
 * and forces a first rebind. setViewModel, LiveData changes and invalidateAll each set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and applies the result to the frame.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.token.AccessTokenViewModel;

import res.BR;
import res.Ids;

public class ContainerBindingImpl extends ContainerBinding  {

    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array. The
     * fragment container goes to slot 2, and mapBindings fills slots 0 (root) and 1 (content
     * frame).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(Ids.fragmentContainer, 2);
    }
    private final ConstraintLayout rootLayout;
    /**
     * Pending-work bits: 0x1 means the loading LiveData changed, 0x2 means the view model was
     * replaced, and 0x4 means a full rebind. Any of them falls in the 0x7 mask that
     * executeBindings checks.
     */
    private long mDirtyFlags = -1L;

    public ContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped: the root layout, the content frame and the fragment container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed. It is the loading LiveData, registered as field 0 in
        // executeBindings.
        super(bindingComponent, root, 1,
                (androidx.fragment.app.FragmentContainerView) bindings[2],
                (android.widget.FrameLayout) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Forces an initial executeBindings so the frame's visibility matches the view model
        // before any change arrives.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }



    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites instead of OR-ing. Earlier bits do not matter, because 0x4 alone already
            // triggers every binding in this class.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVisibilityData((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibilityData(MutableLiveData VisibilityData, int fieldId) {
        // Only a whole-value change (BR._all) dirties bit 0x1. Any other field id returns false,
        // so no rebind is scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }





    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
          // Any variable id other than viewModel is rejected by returning false.
          if (BR.viewModel == variableId) {
            setViewModel((AccessTokenViewModel) variable);
        }
        else {
            variableSet = false;
        }
          return variableSet;
    }

    public void setViewModel(AccessTokenViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared together under the lock. A change that arrives
            // while bindings run sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int contentVisibility = 0;
        AccessTokenViewModel viewModel = this.viewModel;
        LiveData<Boolean> VisibilityData = null;
        if ((dirtyFlags & 0x7L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.loading
                            VisibilityData = viewModel.getLoading();
                        }
                    // Re-registers field 0 with the current LiveData, or with null when there is
                    // no view model. This moves observation off the previous view model's
                    // LiveData.
                    updateLiveDataRegistration(0, VisibilityData);


                    // A missing LiveData or a null value unboxes to false, so the frame stays
                    // hidden until loading is explicitly true.
                    boolean VisibilityDataJavaLangObjectNull = ViewDataBinding.safeUnbox((VisibilityData != null) ? VisibilityData.getValue() : null);
                    if((dirtyFlags & 0x7L) != 0) {
                        if(VisibilityDataJavaLangObjectNull) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }


                    // 0 is View.VISIBLE and 4 is View.INVISIBLE. For example, loading true shows
                    // the content frame, while false or unset hides it but keeps its layout space.
                    contentVisibility = (VisibilityDataJavaLangObjectNull) ? (int) (0) : (int) (4);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.contentLayout.setVisibility(contentVisibility);

        }
    }

}
