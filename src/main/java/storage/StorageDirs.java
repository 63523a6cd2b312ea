package storage;

import android.content.Context;

import java.io.File;

/**
 * The folder under the app's private files where tagged stores keep their preference files.
 */
public final class StorageDirs {
    private StorageDirs() {
    }

    public static File getDir(Context context) {
        return context.getDir("storage", Context.MODE_PRIVATE);
    }
}
