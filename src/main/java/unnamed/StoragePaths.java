package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its downloaded files.
 */
public class StoragePaths {

    /**
     * The app's external files directory, or its internal files directory when external storage
     * is not available. No trailing slash.
     */
    public static String getRootDir() {
        Context context = AppHolder.getContext();
        // Passing null asks for the root of the app's external files area rather than a typed
        // subfolder.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
