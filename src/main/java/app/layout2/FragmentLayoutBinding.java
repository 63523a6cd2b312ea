/*
 * Data-binding base for a layout with a fragment container and a progress overlay. It keeps the
 * view references passed in by its subclass and the HostViewModel that the subclass binds.
 */
package app.layout2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.ui.HostViewModel;

public abstract class FragmentLayoutBinding extends ViewDataBinding {
    public final FragmentContainerView fragmentContainer;
    public final FrameLayout progressContainer;
    /**
     * Set by the subclass's setViewModel and read in its executeBindings.
     */
    protected HostViewModel viewModel;

    protected FragmentLayoutBinding(Object obj, View view, int localFieldCount, FragmentContainerView fragmentContainerView, FrameLayout frameLayout) {
        super(obj, view, localFieldCount);
        this.fragmentContainer = fragmentContainerView;
        this.progressContainer = frameLayout;
    }
}
