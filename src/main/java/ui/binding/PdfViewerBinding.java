/*
 * Abstract binding base for a PDF viewer screen. It keeps the PDF view, overlay container, action
 * button, toolbar and title text passed once by the subclass constructor, plus the
 * SignatureViewModel that the subclass assigns.
 */
package ui.binding;

import app.signature.SignatureViewModel;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

public abstract class PdfViewerBinding extends ViewDataBinding {


    public final PDFView pdfView;
    public final FrameLayout container;
    public final Button actionButton;
    public final Toolbar toolbar;
    public final TextView titleText;
    /**
     * Null until setViewModel runs, and checked before each use.
     */
    protected SignatureViewModel viewModel;
    protected PdfViewerBinding(Object bindingComponent, View root, int localFieldCount, PDFView pdfView, FrameLayout container, Button actionButton, Toolbar toolbar, TextView titleText) {
        super(bindingComponent, root, localFieldCount);

        this.pdfView = pdfView;
        this.container = container;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
