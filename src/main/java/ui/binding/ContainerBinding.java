/*
 * Abstract binding base for a layout with a fragment container and a content frame. It keeps the
 * two views passed once by the subclass constructor and the AccessTokenViewModel that the subclass
 * assigns and binds.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.token.AccessTokenViewModel;

public abstract class ContainerBinding extends ViewDataBinding {


    public final FragmentContainerView fragmentContainer;
    public final FrameLayout contentLayout;
    protected AccessTokenViewModel viewModel;
    protected ContainerBinding(Object bindingComponent, View root, int localFieldCount, FragmentContainerView fragmentContainer, FrameLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);

        this.fragmentContainer = fragmentContainer;
        this.contentLayout = contentLayout;
    }

}
