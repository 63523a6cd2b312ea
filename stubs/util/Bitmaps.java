package util;

import android.graphics.Bitmap;

/**
 * Stand-in for the image loader's bitmap helpers: the bytes a bitmap takes in memory.
 */
public final class Bitmaps {
    private Bitmaps() {
    }

    public static int sizeOf(Bitmap bitmap) {
        return bitmap.isRecycled() ? 0 : bitmap.getAllocationByteCount();
    }
}
