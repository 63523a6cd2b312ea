/*
 * Loads an animation from a resource id and listens to it. When the animation starts it makes the
 * view visible, and when it ends it makes the view INVISIBLE. After each visibility change it runs
 * the optional onStart or onCompletion callback. Lombok @Data generates getters, setters for the
 * two non-final callbacks, equals, hashCode and toString.
 */
package eu.wellevex.sdklite.video.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import lombok.Data;

public @Data
class RunnableAnimation implements Animation.AnimationListener {

    private final View view;
    private final Animation animation;

    private Runnable onStart;
    private Runnable onCompletion;

    public RunnableAnimation(View view, int animationId) {
        this(view, animationId, null);
    }

    public RunnableAnimation(View view, int animationId, Runnable onCompletion) {
        this.view = view;
        this.animation = AnimationUtils.loadAnimation(view.getContext(), animationId);
        // Registering itself as the listener ties the visibility changes and callbacks to every
        // run of this Animation instance.
        this.animation.setAnimationListener(this);
        this.onCompletion = onCompletion;
    }

    public void start() {
        this.view.startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
        if (onStart != null) {
            onStart.run();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view ends invisible rather than gone, so it keeps its space in the layout.
        view.setVisibility(View.INVISIBLE);
        if (onCompletion != null) {
            onCompletion.run();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
