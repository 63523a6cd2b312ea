/*
 * Data binding that shows or hides the progress overlay from the view model's loading LiveData.
 * setViewModel, invalidateAll and LiveData callbacks each set dirty bits and request a rebind.
 * executeBindings then takes and clears those bits under the lock, re-registers the observed
 * LiveData and applies the visibility.
 */
package app.layout2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import res.BR;
import app.R;
import app.ui.HostViewModel;

public class LoadingBinding extends FragmentLayoutBinding {
    /**
     * fragment_container maps to slot 2 of the bindings array, while slots 0 and 1 are cast to the
     * root layout and the progress container.
     */
    private static final SparseIntArray viewIds;
    // bit 0: loading data, bit 1: view model, bit 2: full rebind
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.fragment_container, 2);
    }

    public LoadingBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewIds));
    }

    private LoadingBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (FragmentContainerView) bindings[2], (FrameLayout) bindings[1]);
        // Starts with all bits set; invalidateAll below narrows this to the full-rebind bit.
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.progressContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onLoadingChanged(LiveData loadingData, int fieldId) {
        // Only whole-object changes (BR._all) mark the loading bit; any other field id returns
        // false.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Only the viewModel variable is accepted; other ids return false to report that they were
        // not handled.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((HostViewModel) obj);
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 2 alone already passes every mask-7 test in
            // executeBindings.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    public void setViewModel(HostViewModel hostViewModel) {
        this.viewModel = hostViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        boolean loading;
        int visibility = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes that arrive during binding set fresh
            // bits for the next pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        HostViewModel hostViewModel = this.viewModel;
        // Mask 7 covers the loading, view model and full-rebind bits, so any change re-reads the
        // LiveData.
        if ((dirty & 7) != 0) {
            MutableLiveData loadingData = hostViewModel != null ? hostViewModel.getLoading() : null;
            // Re-registering slot 0 each pass moves observation to the current view model's
            // LiveData.
            updateLiveDataRegistration(0, loadingData);
            // safeUnbox turns a null value or a missing LiveData into false, so having no view
            // model hides the overlay.
            loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
            if ((dirty & 7) != 0) {
                dirty |= loading ? 16L : 8L;
            }
            // Example: loading true keeps visibility 0 (VISIBLE), while false gives 4 (INVISIBLE),
            // which keeps the overlay's layout space.
            if (!loading) {
                visibility = 4;
            }
        }
        if ((dirty & 7) != 0) {
            this.progressContainer.setVisibility(visibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only local field 0, the loading LiveData, is observed by this binding.
        if (localFieldId != 0) {
            return false;
        }
        return onLoadingChanged((LiveData) obj, fieldId);
    }
}
