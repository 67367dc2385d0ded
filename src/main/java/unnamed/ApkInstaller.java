/*
 * Builds an ACTION_VIEW intent for the APK and starts it in a new task. The intent points at a
 * FileProvider content URI on Android 7 and above, or a file URI before that. A missing file or a
 * failed start is logged rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the system package installer for a downloaded APK.
 */
public final class ApkInstaller {

    private ApkInstaller() {
    }

    public static void install(Context context, File file, String authority) {
        if (context == null || file == null || !file.exists()) {
            Log.w("ApkInstaller", "No APK to install: " + file);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // authority must match a FileProvider declared in the manifest whose paths cover the
            // file; otherwise getUriForFile throws IllegalArgumentException outside the try below.
            uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // The installer before Android 7 accepts only file: URIs.
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Required when context is not an Activity, such as the application context, which cannot
        // start an activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("ApkInstaller", "Cannot start installer", e);
        }
    }
}
