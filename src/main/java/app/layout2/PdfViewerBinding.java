/*
 * Binds the PDF screen to a SignatureViewModel. The loading LiveData drives the progress overlay's
 * visibility and, through a second registration, whether the action button is enabled. Button
 * clicks send Unit to the view model's event sink. setViewModel, invalidateAll and LiveData
 * callbacks set dirty bits and request a rebind. executeBindings clears those bits under the lock
 * and updates only the views whose masks match.
 */
package app.layout2;

import res.BR;
import app.R;
import callback.OnClickListener;
import kotlin.Unit;
import app.events.EventSink;
import app.signature.ui.SignatureViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewerBinding extends ViewerLayoutBinding implements OnClickListener.Listener {
    /**
     * toolbar, title_text and pdf_view map to slots 3, 4 and 5, while slots 0, 1 and 2 are cast to
     * the root, the button and the progress container.
     */
    private static final SparseIntArray viewIds;
    private final View.OnClickListener clickListener;
    // bit 0: loading data, bit 1: enabled data, bit 2: view model, bit 3: full rebind
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 3);
        viewIds.put(R.id.title_text, 4);
        viewIds.put(R.id.pdf_view, 5);
    }

    public PdfViewerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIds));
    }

    private PdfViewerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2, (PDFView) bindings[5], (FrameLayout) bindings[2], (Button) bindings[1], (Toolbar) bindings[3], (TextView) bindings[4]);
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.progressContainer.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        // Source id 1 is passed back to _internalCallbackOnClick as sourceId, which does not check
        // it.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    private boolean onLoadingChanged(LiveData loadingData, int fieldId) {
        // Only BR._all changes mark bit 0; other ids return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((SignatureViewModel) obj);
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
            // Bit 8 alone drives every view update, because masks 13, 14 and 8 all include it.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    public void setViewModel(SignatureViewModel signatureViewModel) {
        this.viewModel = signatureViewModel;
        synchronized (this) {
            // Bit 4 is in masks 13 and 14, so a new view model refreshes both the overlay and the
            // button.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // If the view model or its event sink is missing, the click does nothing.
        SignatureViewModel signatureViewModel = this.viewModel;
        if (signatureViewModel != null) {
            EventSink service = signatureViewModel.getService();
            if (service != null) {
                service.send(Unit.INSTANCE);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        boolean loading;
        MutableLiveData loadingData;
        int visibility;
        boolean notLoading;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SignatureViewModel signatureViewModel = this.viewModel;
        boolean enabled = false;
        // Mask 15 matches any dirty bit, mask 13 matches loading, view model or full rebind, and
        // mask 14 matches enabled data, view model or full rebind.
        if ((dirty & 15) != 0) {
            if ((dirty & 13) != 0) {
                if (signatureViewModel != null) {
                    loadingData = signatureViewModel.getLoading();
                } else {
                    loadingData = null;
                }
                // Slot 0 observes the loading LiveData that drives the overlay.
                updateLiveDataRegistration(0, loadingData);
                loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                if ((dirty & 13) != 0) {
                    dirty |= loading ? 32L : 16L;
                }
                // Example: loading true gives visibility 0 (VISIBLE), while false gives 4
                // (INVISIBLE).
                if (loading) {
                    visibility = 0;
                } else {
                    visibility = 4;
                }
            } else {
                // Placeholder only; visibility is applied when mask 13 matches, and this branch
                // means it did not.
                visibility = 0;
            }
            if ((dirty & 14) != 0) {
                // Slot 1 registers the same getLoading LiveData again, so the button has its own
                // change bit (bit 1), separate from the overlay's.
                MutableLiveData enabledData = signatureViewModel != null ? signatureViewModel.getLoading() : null;
                updateLiveDataRegistration(1, enabledData);
                // The button is enabled exactly when loading is false, and a null LiveData or
                // value counts as not loading.
                if (!ViewDataBinding.safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null)) {
                    notLoading = true;
                } else {
                    notLoading = false;
                }
                enabled = ViewDataBinding.safeUnbox(notLoading);
            }
        } else {
            visibility = 0;
        }
        // Each view is touched only when its own mask matches; for example, dirty 2 gives 13&2 = 0
        // and 14&2 = 2, so only the button updates.
        if ((13 & dirty) != 0) {
            this.progressContainer.setVisibility(visibility);
        }
        if ((dirty & 14) != 0) {
            this.actionButton.setEnabled(enabled);
        }
        // The listener is attached only on a full rebind (bit 8).
        if ((dirty & 8) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Local field 1 is the second registration of the loading LiveData, and field 0 is the
        // first.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onEnabledChanged((LiveData) obj, fieldId);
        }
        return onLoadingChanged((LiveData) obj, fieldId);
    }

    private boolean onEnabledChanged(LiveData enabledData, int fieldId) {
        // Only BR._all marks bit 1; other ids return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
}
