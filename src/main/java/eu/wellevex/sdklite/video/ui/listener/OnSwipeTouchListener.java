/*
 * Turns touches on a view into four swipe callbacks. onTouch feeds every event to a
 * GestureDetector, whose inner listener claims each gesture at its down event. When a fling ends,
 * the listener calls one of the empty onSwipe methods, which subclasses override. The constructor
 * is protected, so code outside this package gets an instance only through a subclass.
 */
package eu.wellevex.sdklite.video.ui.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {
    private GestureDetector gestureDetector;

    protected OnSwipeTouchListener(Context context) {
        this.gestureDetector = new GestureDetector(context, new OnSwipeTouchListener.GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        private GestureListener() {
        }

        /**
         * This result becomes onTouch's result for the down event, which keeps the rest of the
         * touch stream coming to this listener.
         */
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * The axis with more travel wins, and ties go to vertical. A swipe fires only when that
         * axis moved more than 100 px and was flung faster than 100 px/s. Example: dx -150, dy 40,
         * vx -800 calls onSwipeLeft, while dx 80 calls nothing.
         */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Any exception thrown here, including one from an overridden onSwipe method, is
            // printed and swallowed.
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0.0F) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0.0F) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Always reports the fling as unconsumed, whether or not a swipe fired.
            return false;
        }
    }
}
