package unnamed;

import java.io.File;

/**
 * File checks and removal by path.
 */
public class FileUtils {

    /**
     * Deletes the directory and everything in it. True when nothing is left at the path.
     */
    public static boolean deleteDir(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        return delete(new File(path));
    }

    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        // Null for a plain file or an unreadable directory, which is then deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child left behind makes the final delete fail, returning false.
                delete(child);
            }
        }
        return file.delete();
    }
}
