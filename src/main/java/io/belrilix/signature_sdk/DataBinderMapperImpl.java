/*
 * Maps the three signature layouts to their Android data binding classes. The static layoutIds
 * table turns a layout resource id into a local index 1 to 3. getDataBinder switches on that index
 * and builds a binding only when the view's tag equals the expected layout tag string, throwing
 * otherwise. getLayoutId maps those tag strings back to resource ids, and collectDependencies adds
 * the base adapters mapper.
 */
package io.belrilix.signature_sdk;

import ui.binding.ContainerBindingImpl;
import ui.binding.EditorBindingImpl;
import ui.binding.PdfViewerBindingImpl;
import res.SignatureLayoutIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * An id absent from this table reads as 0, so 0 means not handled here and the indexes start
     * at 1.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(SignatureLayoutIds.ACTIVITY_SIGNATURE, 1);
        layoutIds.put(SignatureLayoutIds.FRAGMENT_DOCUMENT_VIEWER, 2);
        layoutIds.put(SignatureLayoutIds.FRAGMENT_OTP_INPUT, 3);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // Example: ACTIVITY_SIGNATURE gives index 1; a tag of
                    // layout/activity_signature_0 yields a ContainerBindingImpl, while a view
                    // tagged for fragment_otp_input throws below.
                    if ("layout/activity_signature_0".equals(tag)) {
                        return new ContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_signature is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_document_viewer_0".equals(tag)) {
                        return new PdfViewerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_document_viewer is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/fragment_otp_input_0".equals(tag)) {
                        return new EditorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_otp_input is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids missing from layoutIds, since each case 1 to 3 either returns or
        // throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; a missing tag throws, and otherwise null is
            // returned for every layout id.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }


    @Override
    public int getLayoutId(String tag) {
        // These tag strings must match the ones in getDataBinder exactly.
        if ("layout/activity_signature_0".equals(tag)) return SignatureLayoutIds.ACTIVITY_SIGNATURE;
        if ("layout/fragment_document_viewer_0".equals(tag)) return SignatureLayoutIds.FRAGMENT_DOCUMENT_VIEWER;
        if ("layout/fragment_otp_input_0".equals(tag)) return SignatureLayoutIds.FRAGMENT_OTP_INPUT;
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only _all and viewModel have names; every other id gives null.
        return localId == res.BR._all ? "_all" : localId == res.BR.viewModel ? "viewModel" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        final DataBinderMapper[] result = new DataBinderMapper[1];
        result[0] = new androidx.databinding.library.baseAdapters.DataBinderMapperImpl();
        return new ArrayList<DataBinderMapper>(Arrays.asList(result));
    }
}
