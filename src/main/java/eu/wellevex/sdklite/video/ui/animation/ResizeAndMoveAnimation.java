/*
 * Animates a view inside a ConstraintLayout from one width, height and left/top margin to another
 * by interpolating its layout params on each animation frame. The start values come either from
 * the view's current params or from explicit arguments. Both constructors go through init, which
 * stores the targets and sets the duration.
 */
package eu.wellevex.sdklite.video.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ResizeAndMoveAnimation extends Animation {

    private int fromLeftMargin;
    private int toLeftMargin;

    private int fromTopMargin;
    private int toTopMargin;

    private int fromWidth;
    private int toWidth;

    private int fromHeight;
    private int toHeight;

    private View view;

    public ResizeAndMoveAnimation(View view, int toLeftMargin, int toTopMargin, int toWidth, int toHeight, int duration) {
        // The cast requires ConstraintLayout.LayoutParams. The start values are captured here, at
        // construction, not when the animation starts.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        this.init(view, layoutParams.leftMargin, toLeftMargin, layoutParams.topMargin, toTopMargin, layoutParams.width, toWidth, layoutParams.height, toHeight, duration);
    }

    public ResizeAndMoveAnimation(View view, int fromLeftMargin, int toLeftMargin, int fromTopMargin, int toTopMargin, int fromWidth, int toWidth, int fromHeight, int toHeight, int duration) {
        this.init(view, fromLeftMargin, toLeftMargin, fromTopMargin, toTopMargin, fromWidth, toWidth, fromHeight, toHeight, duration);
    }

    private void init(View view, int fromLeftMargin, int toLeftMargin, int fromTopMargin, int toTopMargin, int fromWidth, int toWidth, int fromHeight, int toHeight, int duration) {
        this.toTopMargin = toTopMargin;
        this.toLeftMargin = toLeftMargin;
        this.toWidth = toWidth;
        this.toHeight = toHeight;
        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;
        this.fromTopMargin = fromTopMargin;
        this.fromLeftMargin = fromLeftMargin;
        this.view = view;
        this.setDuration(duration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // Each value is from + (to - from) * t, truncated by the int cast. For example, a width
        // going from 100 to 300 at t = 0.25 gives 100 + 200 * 0.25 = 150.
        layoutParams.width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
        layoutParams.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        layoutParams.leftMargin = (int) (fromLeftMargin + (toLeftMargin - fromLeftMargin) * interpolatedTime);
        layoutParams.topMargin = (int) (fromTopMargin + (toTopMargin - fromTopMargin) * interpolatedTime);
        // The params object is changed in place, so requestLayout is needed for the new size and
        // margins to be measured and drawn.
        view.requestLayout();
    }
}
