/*
 * Frame layout that draws its children clipped to a circle centred in the view, rebuilding the
 * circle path whenever the size changes.
 */
package eu.wellevex.sdklite.video.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircularFrameLayout extends FrameLayout {

    private Path clippingPath;

	public CircularFrameLayout(Context context) {
		super(context);
	}

	public CircularFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (w == oldW && h == oldH) {
            return;
        }

        // The diameter equals the shorter side, so a 300x200 view gets radius 100 centred at (150,
        // 100).
        final int radius = Math.min(w, h) / 2;

        clippingPath = new Path();
        clippingPath.addCircle(w / 2, h / 2, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring around the clip keeps it from affecting whatever is drawn after the
        // children.
        int count = canvas.save();
        canvas.clipPath(clippingPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
    }
}
