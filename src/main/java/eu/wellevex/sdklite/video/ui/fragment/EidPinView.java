/*
 * A PinView that restores no saved state, so entered text does not come back when the view is
 * recreated.
 */
package eu.wellevex.sdklite.video.ui.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.chaos.view.PinView;

public class EidPinView extends PinView {
    public EidPinView(Context context) {
        super(context);
    }

    public EidPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EidPinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // The saved state is discarded on purpose.
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Passing null keeps the superclass restore call while dropping the saved parcel.
        super.onRestoreInstanceState(null);
    }
}
