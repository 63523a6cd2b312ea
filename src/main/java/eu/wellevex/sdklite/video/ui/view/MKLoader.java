package eu.wellevex.sdklite.video.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The loading indicator of the SDK's screens: an indeterminate spinner. */
public class MKLoader extends ProgressBar {
    public MKLoader(Context context) {
        this(context, null);
    }

    public MKLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
