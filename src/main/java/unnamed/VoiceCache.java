/*
 * Holds the voice broadcast list in memory and as JSON under "content" in the "sp_tts"
 * preferences. loadList prefers the memory copy and otherwise parses the stored JSON.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.text.TextUtils;

import com.zenvelix.common.data.entity.VoiceBroadCastEntity;

import java.util.List;

public class VoiceCache {

    private static List<VoiceBroadCastEntity> cachedList;

    public static void saveList(List<VoiceBroadCastEntity> list) {
        VoiceCache.cachedList = list;
        if (list == null) {
            // Null is stored as an empty string, which loadList reads back as null.
            SpUtils.getInstance("sp_tts").put("content", "");
        } else {
            SpUtils.getInstance("sp_tts").put("content", JsonUtils.toJson(list));
        }
    }

    public static List<VoiceBroadCastEntity> loadList() {
        if (cachedList != null) {
            return cachedList;
        }
        // The parsed list is not kept in cachedList, so until saveList runs, each call re-reads
        // and parses the stored JSON. Unreadable JSON returns null.
        String content = SpUtils.getInstance("sp_tts").getString("content");
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return JsonUtils.fromJson(content, new TypeToken<List<VoiceBroadCastEntity>>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

}
