/*
 * Draws highlight outlines over the video as yellow, anti-aliased, unfilled strokes. drawHighLight
 * replaces the whole set and clearHighLight empties it. Both invalidate the view, so onDraw
 * repaints from the current list.
 */
package eu.wellevex.sdklite.video.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import eu.wellevex.sdklite.video.service.model.HighLightModelView;

import java.util.ArrayList;
import java.util.List;

/** Draws the outlines the server highlights on the video, each as line segments in screen pixels. */
public class HighLightsView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<HighLightModelView> highLights = new ArrayList<>();

    public HighLightsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    public void drawHighLight(List<HighLightModelView> models) {
        // Clearing first makes each call a replacement rather than an append.
        highLights.clear();
        highLights.addAll(models);
        invalidate();
    }

    public void clearHighLight() {
        highLights.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighLightModelView highLight : highLights) {
            // drawLines reads each segment from four consecutive floats (x0, y0, x1, y1), so every
            // segment in a highlight needs four values.
            canvas.drawLines(highLight.getPoints(), paint);
        }
    }
}
