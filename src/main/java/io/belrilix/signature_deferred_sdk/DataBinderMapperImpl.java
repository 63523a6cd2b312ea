/*
 * Maps the deferred signature SDK's two layouts to their bindings after checking each view's tag,
 * and maps tags back to layout ids. It also lists the base adapters' mapper as a dependency.
 */
package io.belrilix.signature_deferred_sdk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.layout2.LoadingBinding;
import app.layout2.PdfViewerBinding;

import java.util.ArrayList;
import java.util.List;

import res.BR;
import res.R;

/** The deferred signature SDK's layouts and their bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A known layout id needs the matching tag. A view tagged layout/viewer_layout_0 that is
        // passed with fragment_layout throws, while an unknown id just gives null.
        if (layoutId == R.layout.fragment_layout) {
            Object tag = view.getTag();
            if ("layout/fragment_layout_0".equals(tag)) {
                return new LoadingBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_layout is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.viewer_layout) {
            Object tag = view.getTag();
            if ("layout/viewer_layout_0".equals(tag)) {
                return new PdfViewerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for viewer_layout is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are not mapped here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // This is the reverse of the tag checks above; any other tag, or null, gives 0.
        if ("layout/viewer_layout_0".equals(tag)) return R.layout.viewer_layout;
        return "layout/fragment_layout_0".equals(tag) ? R.layout.fragment_layout : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // _all and viewModel are the only ids with a name; any other id gives null.
        return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>();
        // The data-binding runtime also looks up bindings in the mappers listed here.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
