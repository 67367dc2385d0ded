package unnamed;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * The file of a picked picture: the compressed copy when there is one, else the picture itself.
 */
public class MediaPathUtils {

    /**
     * media must not be null.
     */
    public static String getMediaPath(LocalMedia media) {
        // A compressed flag with an empty compress path falls through to the real path, then to
        // getPath.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }
}
