/*
 * Connects an EditorViewModel to the editor layout in both directions. The visible LiveData drives
 * the content frame's visibility, the text LiveData fills the input field, edits are written back
 * to text, and confirm clicks send Unit to the view model's click event sink. Changes set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits and updates only
 * the views whose masks match. The click listener and text watcher are installed only on a full
 * rebind (bit 0x8).
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.editor.EditorViewModel;

import callback.OnClickListener;
import kotlin.Unit;
import app.events.EventSink;
import res.BR;
import res.Ids;

public class EditorBindingImpl extends EditorBinding implements OnClickListener.Listener  {

    /**
     * Views without binding expressions are mapped to slots 4 to 7. Slots 0 to 3 are the root,
     * input, confirm button and content frame, whose tags are cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(Ids.toolbar, 4);
        sViewsWithIds.put(Ids.iconView, 5);
        sViewsWithIds.put(Ids.labelText, 6);
        sViewsWithIds.put(Ids.cancelButton, 7);
    }
    private final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 for field 0 changed, 0x2 for field 1 changed, 0x4 for a new view model, and 0x8
     * for a full rebind. Mask 0xd drives visibility, 0xe drives text, and 0x8 installs the
     * listeners.
     */
    private long mDirtyFlags = -1L;

    public EditorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private EditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed LiveData fields: 0 is visible and 1 is text, as registered in
        // executeBindings.
        super(bindingComponent, root, 2,
                (android.widget.Button) bindings[7],
                (androidx.appcompat.widget.AppCompatImageView) bindings[5],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.Button) bindings[2],
                (androidx.appcompat.widget.AppCompatTextView) bindings[6],
                (androidx.appcompat.widget.AppCompatEditText) bindings[1],
                (android.widget.FrameLayout) bindings[3],
                (androidx.appcompat.widget.Toolbar) bindings[4]
        );
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        this.inputText.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);

        // Source id 1 is passed back to _internalCallbackOnClick, which does not inspect it
        // because there is only one clickable view.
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
            // 0x8 alone is enough. It lies in the 0xd, 0xe and 0x8 masks, so the next pass rebinds
            // visibility, text and both listeners.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field 0 is the visible LiveData as registered in executeBindings, so its bit 0x1
            // reruns the visibility block (mask 0xd). Field 1 is text, and its bit 0x2 reruns the
            // text block (mask 0xe).
            case 0 :
                return onChangeViewModelText((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelVisible((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(MutableLiveData ViewModelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVisible(MutableLiveData ViewModelVisible, int fieldId) {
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
          // Any variable id other than viewModel returns false.
          if (BR.viewModel == variableId) {
            setViewModel((EditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
          return variableSet;
    }

    public void setViewModel(EditorViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 belongs to both 0xd and 0xe. A new view model therefore refreshes visibility and
            // text and re-registers both observers, but does not reinstall the listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under one lock means changes that arrive during the
            // pass schedule a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int contentVisibility = 0;
        java.lang.String viewModelTextGet = null;
        EditorViewModel viewModel = this.viewModel;
        LiveData<Boolean> ViewModelVisible = null;
        LiveData<String> ViewModelText = null;
        if ((dirtyFlags & 0xfL) != 0) {



                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.visible
                            ViewModelVisible = viewModel.getVisible();
                        }
                    // Field 0 follows the current visible LiveData. Passing null when no view
                    // model is set stops observing the old one.
                    updateLiveDataRegistration(0, ViewModelVisible);


                    // A null LiveData or a null value counts as false.
                    boolean ViewModelVisibleJavaLangObjectNull = ViewDataBinding.safeUnbox((ViewModelVisible != null) ? ViewModelVisible.getValue() : null);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(ViewModelVisibleJavaLangObjectNull) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                    // For example, visible true gives 0 (VISIBLE), while false or unset gives 4
                    // (INVISIBLE).
                    contentVisibility = (ViewModelVisibleJavaLangObjectNull) ? (int) (0) : (int) (4);
                }

                if ((dirtyFlags & 0xeL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.text
                            ViewModelText = viewModel.getText();
                        }
                        // If the text LiveData or its value is null, viewModelTextGet stays null.
                        updateLiveDataRegistration(1, ViewModelText);
                        if (ViewModelText != null) {
                            // read viewModel.text.getValue()
                            viewModelTextGet = ViewModelText.getValue();
                        }

                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.confirmButton.setOnClickListener(this.clickListener);
            // Only the after-change hook is supplied. inputCallback runs after each edit, and the
            // null arguments register no before-change or on-change listeners.
            TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, inputCallback);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // TextViewBindingAdapter.setText leaves the field alone when the content is unchanged.
            // So echoing back a value that inputCallback just wrote does not rewrite the field
            // again.
            TextViewBindingAdapter.setText(this.inputText, viewModelTextGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.contentLayout.setVisibility(contentVisibility);

        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackView) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        // If no view model is bound, or it returns no click event sink, the click is dropped
        // without effect.
        EditorViewModel viewModel = this.viewModel;
        EventSink ViewModelClickEvent = null;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            ViewModelClickEvent = viewModel.getClickEvent();
            if (ViewModelClickEvent != null) {
                // Unit.INSTANCE is sent because the click event carries no payload.
                ViewModelClickEvent.send(Unit.INSTANCE);

            }
        }
    }
    // writes the edited text back into viewModel.text
    private InverseBindingListener inputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current content as a String after each edit.
            String inputValue = TextViewBindingAdapter.getTextString(inputText);
            // localize variables for thread safety
            boolean viewModelTextJavaLangObjectNull = false;
            MutableLiveData<java.lang.String> viewModelText = null;
            boolean viewModelJavaLangObjectNull = false;
            EditorViewModel viewModel = EditorBindingImpl.this.viewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // Nothing is written when there is no view model or no text LiveData, so edits
                // made before binding are not stored.
                viewModelText = viewModel.getText();

                viewModelTextJavaLangObjectNull = (viewModelText) != (null);
                if (viewModelTextJavaLangObjectNull) {




                    // setValue is valid here because text-change callbacks arrive on the main
                    // thread. Through the field-1 registration, the update dirties bit 0x2 and
                    // triggers a rebind of the text.
                    viewModelText.setValue(((java.lang.String) (inputValue)));
                }
            }
        }
    };

}
