/*
 * Data-binding base for the PDF viewer layout. It holds the button, PDF view, progress overlay,
 * toolbar and title views passed in by its subclass, and the SignatureViewModel that the subclass
 * binds and reads during executeBindings and click handling.
 */
package app.layout2;

import app.signature.ui.SignatureViewModel;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

public abstract class ViewerLayoutBinding extends ViewDataBinding {
    public final Button actionButton;
    public final PDFView pdfView;
    public final FrameLayout progressContainer;
    public final Toolbar toolbar;
    public final TextView titleText;
    protected SignatureViewModel viewModel;

    protected ViewerLayoutBinding(Object obj, View view, int localFieldCount, PDFView pDFView, FrameLayout frameLayout, Button button, Toolbar toolbar, TextView textView) {
        super(obj, view, localFieldCount);
        this.pdfView = pDFView;
        this.progressContainer = frameLayout;
        this.actionButton = button;
        this.toolbar = toolbar;
        this.titleText = textView;
    }
}
