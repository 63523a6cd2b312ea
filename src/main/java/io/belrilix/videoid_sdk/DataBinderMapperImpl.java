/*
 * Maps the six video identification layouts to their Android data binding classes. The static
 * layoutIds table turns a layout resource id into a local index 1 to 6. getDataBinder switches on
 * that index and builds the binding only after the view's tag matches the expected layout tag
 * string; a mismatched tag throws instead. getLayoutId maps tag strings back to resource ids,
 * convertBrIdToString names the two known binding ids, and collectDependencies adds the base
 * adapters mapper.
 */
package io.belrilix.videoid_sdk;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.StatusPanelBindingImpl;
import app.binding.ToolbarLayoutBindingImpl;
import app.binding.FragmentHostBindingImpl;
import app.binding.PinEntryBindingImpl;
import app.binding.ListSearchBindingImpl;
import app.binding.ListBindingImpl;
import res.VideoidLayoutIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Lookup table from layout resource id to local index; an absent id reads as 0, so 0 marks a
     * layout this mapper does not handle and the indexes start at 1.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        layoutIds.put(VideoidLayoutIds.ACTIVITY_VIDEOID, 1);
        layoutIds.put(VideoidLayoutIds.ACTIVITY_VIDEOID_PERMISSIONS_CHECK, 2);
        layoutIds.put(VideoidLayoutIds.ACTIVITY_VIDEOID_PICKERS, 3);
        layoutIds.put(VideoidLayoutIds.FRAGMENT_EID_CUSTOM_NOTIFICATION_UIVIEW, 4);
        layoutIds.put(VideoidLayoutIds.FRAGMENT_VIDEOID_COUNTRY_PICKER, 5);
        layoutIds.put(VideoidLayoutIds.FRAGMENT_VIDEOID_DOCUMENT_TYPE_PICKER, 6);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: FRAGMENT_VIDEOID_COUNTRY_PICKER gives index 5, and a view tagged
        // layout/fragment_videoid_country_picker_0 yields a ListSearchBindingImpl; the same id
        // with any other tag throws IllegalArgumentException.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A handled layout whose view has no tag throws here rather than returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_videoid_0".equals(tag)) {
                        return new StatusPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_videoid is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_videoid_permissions_check_0".equals(tag)) {
                        return new ToolbarLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_videoid_permissions_check is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_videoid_pickers_0".equals(tag)) {
                        return new FragmentHostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_videoid_pickers is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_eid_custom_notification_uiview_0".equals(tag)) {
                        return new PinEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_eid_custom_notification_uiview is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_videoid_country_picker_0".equals(tag)) {
                        return new ListSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_videoid_country_picker is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/fragment_videoid_document_type_picker_0".equals(tag)) {
                        return new ListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_videoid_document_type_picker is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is absent from layoutIds, because each known index either
        // returns or throws in its case.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked first so views[0] is never read from a null or empty array.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; apart from the throw for a missing tag, this
            // method returns null for every layout id.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }


    @Override
    public int getLayoutId(String tag) {
        // Inverse of the tag checks in getDataBinder; a tag string changed in one place must
        // change in the other, or lookups in one direction fail.
        if ("layout/activity_videoid_0".equals(tag)) return VideoidLayoutIds.ACTIVITY_VIDEOID;
        if ("layout/activity_videoid_permissions_check_0".equals(tag)) return VideoidLayoutIds.ACTIVITY_VIDEOID_PERMISSIONS_CHECK;
        if ("layout/activity_videoid_pickers_0".equals(tag)) return VideoidLayoutIds.ACTIVITY_VIDEOID_PICKERS;
        if ("layout/fragment_eid_custom_notification_uiview_0".equals(tag)) return VideoidLayoutIds.FRAGMENT_EID_CUSTOM_NOTIFICATION_UIVIEW;
        if ("layout/fragment_videoid_country_picker_0".equals(tag)) return VideoidLayoutIds.FRAGMENT_VIDEOID_COUNTRY_PICKER;
        if ("layout/fragment_videoid_document_type_picker_0".equals(tag)) return VideoidLayoutIds.FRAGMENT_VIDEOID_DOCUMENT_TYPE_PICKER;
        // 0 for any unknown or null tag, matching the value layoutIds gives for an absent entry.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only _all and viewModel have names; every other id maps to null.
        return localId == res.BR._all ? "_all" : localId == res.BR.viewModel ? "viewModel" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        final DataBinderMapper[] result = new DataBinderMapper[1];
        // The single dependency is returned in a new mutable ArrayList.
        result[0] = new androidx.databinding.library.baseAdapters.DataBinderMapperImpl();
        return new ArrayList<DataBinderMapper>(Arrays.asList(result));
    }
}
