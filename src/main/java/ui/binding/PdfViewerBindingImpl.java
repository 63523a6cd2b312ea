/*
 * Binds a SignatureViewModel's loading LiveData to two views: the container's visibility and the
 * action button's enabled state. Clicks on the action button send Unit to the sink returned by
 * getApi. The same LiveData is registered under two field ids, one per target view, and each
 * field's bit reruns only its own block in executeBindings. Setters and LiveData changes set bits
 * in mDirtyFlags and request a rebind, and executeBindings takes and clears them under the lock.
 */
package ui.binding;

import app.signature.SignatureViewModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callback.OnClickListener;
import kotlin.Unit;
import app.events.EventSink;
import res.BR;
import res.Ids;

public class PdfViewerBindingImpl extends PdfViewerBinding implements OnClickListener.Listener  {

    /**
     * The toolbar, title and PDF view go to slots 3 to 5. Slots 0 to 2 are the root, action button
     * and container.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(Ids.toolbar, 3);
        sViewsWithIds.put(Ids.titleText, 4);
        sViewsWithIds.put(Ids.pdfView, 5);
    }
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 for field 0, 0x2 for field 1, 0x4 for a new view model, and 0x8 for a full rebind.
     * Mask 0xd drives container visibility, 0xe drives the enabled state, and 0x8 installs the
     * click listener.
     */
    private long mDirtyFlags = -1L;

    public PdfViewerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PdfViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, both pointing at the loading LiveData as registered in
        // executeBindings.
        super(bindingComponent, root, 2,
                (com.github.barteksc.pdfviewer.PDFView) bindings[5],
                (android.widget.FrameLayout) bindings[2],
                (android.widget.Button) bindings[1],
                (androidx.appcompat.widget.Toolbar) bindings[3],
                (android.widget.TextView) bindings[4]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);

        // Source id 1 identifies the action button. _internalCallbackOnClick ignores it because
        // there is only one clickable view.
        this.clickListener = new OnClickListener(this, 1);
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
            // 0x8 falls in all three masks, so the first pass sets visibility, enabled state and
            // the click listener.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Both fields observe the same loading LiveData. One value change therefore arrives once
        // per field id, setting 0x1 and 0x2 and rerunning both blocks.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibilityData((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeEnabledData((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibilityData(MutableLiveData VisibilityData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledData(MutableLiveData EnabledData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }





    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
          if (BR.viewModel == variableId) {
            setViewModel((SignatureViewModel) variable);
        }
        else {
            variableSet = false;
        }
          return variableSet;
    }

    public void setViewModel(SignatureViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new view model refreshes both views and
            // re-registers both fields. The click listener is not reinstalled.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock keeps bits set during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int containerVisibility = 0;
        SignatureViewModel viewModel = this.viewModel;
        LiveData<Boolean> VisibilityData = null;
        boolean EnabledDataJavaLangObjectNull = false;
        if ((dirtyFlags & 0xfL) != 0) {



                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.loading
                            VisibilityData = viewModel.getLoading();
                        }
                    // Re-registering field 0 moves observation to the current view model's
                    // LiveData, or to none when it is null.
                    updateLiveDataRegistration(0, VisibilityData);


                    // A missing LiveData or a null value counts as false, so the container is
                    // hidden.
                    boolean VisibilityDataJavaLangObjectNull = ViewDataBinding.safeUnbox((VisibilityData != null) ? VisibilityData.getValue() : null);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(VisibilityDataJavaLangObjectNull) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                    // For example, loading true gives 0 (VISIBLE), while false or unset gives 4
                    // (INVISIBLE).
                    containerVisibility = (VisibilityDataJavaLangObjectNull) ? (int) (0) : (int) (4);
                }

                if ((dirtyFlags & 0xeL) != 0) {
                        if (viewModel != null) {
                            // Read again because this block can run without the one above. When
                            // only bit 0x2 is set, VisibilityData would otherwise still be null.
                            VisibilityData = viewModel.getLoading();
                        }
                        // Field 1 tracks the same LiveData for the enabled state. A null value
                        // counts as not loading, so loading null or false enables the button and
                        // true disables it.
                        updateLiveDataRegistration(1, VisibilityData);

                    // the action button is enabled only while nothing is loading
                    EnabledDataJavaLangObjectNull = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox((VisibilityData != null) ? VisibilityData.getValue() : null));

                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.container.setVisibility(containerVisibility);

        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.actionButton.setEnabled(EnabledDataJavaLangObjectNull);

        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Installed once per full rebind. Each click reads the current view model, so
            // replacing the view model needs no new listener.
            this.actionButton.setOnClickListener(this.clickListener);

        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackView) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        // If no view model is bound, or getApi returns null, the click does nothing.
        SignatureViewModel viewModel = this.viewModel;
        EventSink ViewModelApiNull = null;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            ViewModelApiNull = viewModel.getApi();
            if (ViewModelApiNull != null) {
                // Unit.INSTANCE is sent because the action carries no payload.
                ViewModelApiNull.send(Unit.INSTANCE);

            }
        }
    }

}
