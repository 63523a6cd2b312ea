/*
 * Abstract binding base for the editor screen. It holds final references to the editor layout's
 * views, supplied once by the subclass constructor, plus the EditorViewModel that the subclass's
 * setter assigns and its bindings read.
 */
package ui.binding;

import app.editor.EditorViewModel;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class EditorBinding extends ViewDataBinding {


    public final Button cancelButton;
    public final AppCompatImageView iconView;
    public final ConstraintLayout rootLayout;
    public final Button confirmButton;
    public final AppCompatTextView labelText;
    public final AppCompatEditText inputText;
    public final FrameLayout contentLayout;
    public final Toolbar toolbar;
    /**
     * Null until a view model is set. The subclass checks it before each use in bindings and
     * callbacks.
     */
    protected EditorViewModel viewModel;
    /**
     * Arguments are positional. Swapping two views of the same type, such as the two buttons,
     * would still compile but would bind the wrong view.
     */
    protected EditorBinding(Object bindingComponent, View root, int localFieldCount, Button cancelButton, AppCompatImageView iconView, ConstraintLayout rootLayout, Button confirmButton, AppCompatTextView labelText, AppCompatEditText inputText, FrameLayout contentLayout, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);

        this.cancelButton = cancelButton;
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.labelText = labelText;
        this.inputText = inputText;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }
}
