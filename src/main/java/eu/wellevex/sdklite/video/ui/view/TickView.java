/*
 * Draws an animated check mark. startAnimation records a start time and builds a circle arc and a
 * tick path sized to the view. onDraw then draws growing segments of them according to elapsed
 * time, re-posting itself about every 16 ms. After the hold time, the next draw resets the paths
 * and runs the completion runnable. Colour, stroke width, duration and whether anything is drawn
 * come from TickConfiguration.
 */
package eu.wellevex.sdklite.video.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import eu.wellevex.sdklite.video.ui.config.TickConfiguration;

public class TickView extends View {

    private static final int INITIAL_GRADE = -45;
    private static final int LAST_GRADE = 315;
    private static final int ONE_SECOND = 1000;
    private static final int FRAMES_PER_SECOND = 60;

    private Path tickPath = new Path();
    private Path circlePath = new Path();
    private Paint mTickPaint;
    private PathMeasure pathMeasure = new PathMeasure();
    private PathMeasure pathCircleMeasure = new PathMeasure();
    private Path segment = new Path();
    private final RectF arcRect = new RectF();
    /**
     * True from startAnimation until resetTickView, so the reset and the runnable happen once per
     * animation.
     */
    private boolean clearCanvas = false;

    private Runnable runnable;
    private long startTime;

    private int mTickDurationTime;
    private Boolean mShowTick;

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TickConfiguration tickConfiguration = new TickConfiguration(context);

        mShowTick = tickConfiguration.isShow();
        mTickDurationTime = tickConfiguration.getDurationTime();

        mTickPaint = new Paint();
        mTickPaint.setColor(tickConfiguration.getLinesColor());
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeJoin(Paint.Join.ROUND);
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
        mTickPaint.setStrokeWidth(tickConfiguration.getLinesWitdh());
        mTickPaint.setAntiAlias(true);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Fresh paths are needed because setUpTickPath appends to the existing ones.
     */
    private void resetTickView() {
        clearCanvas = false;
        tickPath = new Path();
        circlePath = new Path();
        pathMeasure = new PathMeasure();
        pathCircleMeasure = new PathMeasure();
        segment = new Path();
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Reads the current width and height, so the view must already be laid out. Example for
     * 300x300: radius 100 and arc box (50, 50, 250, 250), with a 315-degree arc starting at -45
     * degrees. The tick runs from (100, 100) through (150, 175) to (210, 0).
     */
    private void setUpTickPath() {
        int measuredWidth = this.getWidth();
        int measuredHeight = this.getHeight();
        int radius = measuredWidth < measuredHeight ? measuredWidth / 3 : measuredHeight / 3;

        arcRect.set(measuredWidth / 2 - radius, measuredHeight / 2 - radius, measuredWidth / 2 + radius,
                measuredHeight / 2 + radius);
        circlePath.addArc(arcRect, INITIAL_GRADE, LAST_GRADE);
        tickPath.moveTo(measuredWidth / 2 - radius / 2, measuredHeight / 2 - radius / 2);
        tickPath.lineTo(measuredWidth / 2, measuredHeight / 2 + radius / 4);
        tickPath.lineTo(measuredWidth / 2 + (measuredWidth < measuredHeight ? measuredWidth / 2 : measuredWidth / 5),
                measuredHeight / 2 - (measuredWidth < measuredHeight ? measuredHeight / 4 : measuredHeight / 2));
    }

    @Override
    public boolean isEnabled() {
        return mShowTick;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mShowTick) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - startTime;

        // With a 1000 ms duration, the arc grows from 0 to 400 ms, then the tick grows until 1000
        // ms. Both stay whole until 1900 ms, because getSegment clamps past the path length. The
        // first draw after 1900 ms resets the paths and runs the runnable, drawing nothing.
        if (diff > mTickDurationTime + ONE_SECOND - 100) {
            if (clearCanvas) {
                resetTickView();
            }
            return;
        }
        pathMeasure.setPath(tickPath, false);
        pathCircleMeasure.setPath(circlePath, false);

        if (diff < mTickDurationTime * 2 / 5) {
            pathCircleMeasure.getSegment(0, ((float) diff) * pathCircleMeasure.getLength() / (mTickDurationTime * 2 / 5), segment, true);
            canvas.drawPath(segment, mTickPaint);
        } else {
            canvas.drawPath(circlePath, mTickPaint);
            pathMeasure.getSegment(0, (diff - mTickDurationTime * 2 / 5) * pathMeasure.getLength() / (mTickDurationTime * 3 / 5), segment, true);
            canvas.drawPath(segment, mTickPaint);
        }
        if (diff < mTickDurationTime + ONE_SECOND) { // Duration of tick (mTickDurationTime) + 1 second
            postInvalidateDelayed(ONE_SECOND / FRAMES_PER_SECOND);
        }
    }

    /**
     * Calling again before the end replaces the stored runnable, so the earlier one is not run.
     */
    public void startAnimation(Runnable runnable) {
        if (!mShowTick) {
            runnable.run();
        } else {
            this.startTime = System.currentTimeMillis();
            this.clearCanvas = true;
            this.setUpTickPath();
            this.postInvalidate();
            this.runnable = runnable;
        }
    }
}
