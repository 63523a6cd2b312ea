/*
 * Looks up the document screen's views by id. It shows the progress view only while the view
 * model's loading value is true.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import app.onboarding.document.DocumentViewModel
import com.github.barteksc.pdfviewer.PDFView
import res.R

/** The document screen's binding (layout fragment_document): title, document, and progress while it loads. */
class DocumentBinding(component: DataBindingComponent?, root: View) :
    OnboardingScreenBinding<DocumentViewModel>(component, root, DocumentViewModel::class.java) {
    val toolbar: Toolbar = ViewCompat.requireViewById(root, R.id.toolbar)
    val titleView: TextView = ViewCompat.requireViewById(root, R.id.title_view)
    val pdfView: PDFView = ViewCompat.requireViewById(root, R.id.pdf_view)
    /**
     * requireViewById throws while the binding is being constructed if the layout lacks any of
     * these ids.
     */
    private val progress: View = ViewCompat.requireViewById(root, R.id.progress)

    override fun bind(viewModel: DocumentViewModel) {
        // A null loading value hides the progress just as false does. Reading it through observe
        // makes later changes rebind.
        progress.showIf(observe(viewModel.loading) == true)
    }
}
