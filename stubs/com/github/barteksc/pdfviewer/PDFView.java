package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the PDF viewer library's view (com.github.barteksc:android-pdf-viewer, not served,
 * which draws pages through a native PDF renderer): a plain view that takes the document a caller
 * hands it, reads it with the served PDFBox and reports its page count to the load and render
 * callbacks, or the failure to the error callback. It draws no pages. Only the members that the
 * app's screens call are here.
 */
public class PDFView extends View {
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The number of pages of the document last loaded, 0 before one loads. */
    public int getPageCount() {
        return pageCount;
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public interface OnLoadCompleteListener {
        void loadComplete(int nbPages);
    }

    public interface OnRenderListener {
        void onInitiallyRendered(int nbPages);
    }

    public interface OnErrorListener {
        void onError(Throwable t);
    }

    /** The display settings are taken and kept out of use: this view draws no pages. */
    public class Configurator {
        private final InputStream stream;
        private OnLoadCompleteListener onLoad;
        private OnRenderListener onRender;
        private OnErrorListener onError;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enable) { return this; }

        public Configurator swipeHorizontal(boolean horizontal) { return this; }

        public Configurator enableDoubletap(boolean enable) { return this; }

        public Configurator enableAntialiasing(boolean enable) { return this; }

        public Configurator enableAnnotationRendering(boolean enable) { return this; }

        public Configurator defaultPage(int page) { return this; }

        public Configurator spacing(int spacing) { return this; }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            onRender = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        /** Reads the whole document; a stream that is not a PDF goes to the error callback. */
        public void load() {
            int pages;
            try (InputStream in = stream; PDDocument document = Loader.loadPDF(in.readAllBytes())) {
                pages = document.getNumberOfPages();
            } catch (IOException | RuntimeException e) {
                pageCount = 0;
                if (onError != null) onError.onError(e);
                return;
            }
            pageCount = pages;
            if (onLoad != null) onLoad.loadComplete(pages);
            if (onRender != null) onRender.onInitiallyRendered(pages);
        }
    }
}
