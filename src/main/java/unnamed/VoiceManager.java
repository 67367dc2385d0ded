/*
 * Keeps voice prompt audio downloaded through Aria and plays it by type. updateVoiceList runs on
 * an io thread and does four things: it deletes voice-folder files that no task owns, saves the
 * list to VoiceCache, cancels stale "voice" tasks, and restarts tasks whose URLs are still
 * configured or creates tasks for new ones. playVoice reads the cached list, finds the URL for the
 * type, and plays the local file through AudioPlayer only when its download is in state 1.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import android.text.TextUtils;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.zenvelix.common.data.entity.VoiceBroadCastEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VoiceManager {

    /**
     * Folder for the voice files; each new task gets a random .mp3 name inside it.
     */
    public static final String voiceDir = StoragePaths.getRootDir() + "/voice";

    /**
     * Returns at once. syncDownloads runs on the io scheduler and logs its own failures, and any
     * error reaching the subscriber is logged under the same tag.
     */
    public static void updateVoiceList(List<VoiceBroadCastEntity> config) {
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Integer ignored) throws Exception {
                        syncDownloads(config);
                        return Observable.just(1);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.warn("TTSManager", throwable);
                    }
                });
    }

    /**
     * Every failure is logged and reported instead of thrown, so the caller cannot tell whether
     * anything played.
     */
    public static void playVoice(int type) {
        try {
            List<VoiceBroadCastEntity> voiceBroadCastEntities = VoiceCache.loadList();
            if (CollectionUtils.isEmpty(voiceBroadCastEntities)) {
                return;
            }
            String uri = "";
            // The loop does not stop at a match, so when several entries share a type, the last
            // one's audio_file is used.
            for (VoiceBroadCastEntity voiceBroadCastEntity : voiceBroadCastEntities) {
                if (type == voiceBroadCastEntity.type) {
                    uri = voiceBroadCastEntity.audio_file;
                }
            }
            if (TextUtils.isEmpty(uri)) {
                return;
            }
            // An empty path, meaning no task or a download not in state 1, skips playback.
            // AudioPlayer also ignores the call while another sound is playing.
            String path = localPath(uri);
            LogUtil.debug("TTSManager", path);
            if (!TextUtils.isEmpty(path)) {
                AudioPlayer.getInstance().play(path);
            }
        } catch (Exception e) {
            LogUtil.error(e);
            ErrorReporter.reportBusinessError("TTSManager", e.getMessage(), "playVoice() " + type, e.toString(), "app_volume_start_error");
        }
    }

    /**
     * A null config is not rejected: the cache is cleared, no URL matches, and every existing
     * "voice" task is cancelled with its file.
     */
    private static void syncDownloads(List<VoiceBroadCastEntity> config) {
        try {
            // Files no task owns are removed and the cache saved before tasks are reconciled, so the
            // config is stored even if download work throws.
            deleteUntrackedFiles(downloader().getTaskList());
            // Aria downloads only into a folder that exists
            new File(voiceDir).mkdirs();
            VoiceCache.saveList(config);
            List<DownloadEntity> downloadEntities = collectDownloaded(downloader().getTaskList());
            // Moves each still-configured task out of downloadEntities, leaving only tasks for
            // URLs that are gone; those are cancelled below.
            List<DownloadEntity> availableDownloads = collectVoiceDownloads(config, downloadEntities);
            if (CollectionUtils.isNotEmpty(downloadEntities)) {
                for (DownloadEntity downloadEntity : downloadEntities) {
                    downloader().load(downloadEntity.getId()).cancel(true);
                }
            }
            if (CollectionUtils.isNotEmpty(availableDownloads)) {
                for (DownloadEntity downloadEntity : availableDownloads) {
                    downloader().load(downloadEntity.getId()).reStart();
                }
            }
        } catch (Exception e) {
            LogUtil.warn("TTSManager", e);
        }
    }

    /**
     * For each entry with a non-empty audio_file, an existing task for that URL is kept and
     * removed from downloadEntities; otherwise a "voice" task is created at a random path in
     * voiceDir. If two entries share a URL and one task exists, the second entry creates another
     * task.
     */
    private static List<DownloadEntity> collectVoiceDownloads(List<VoiceBroadCastEntity> voiceBroadCastEntities, List<DownloadEntity> downloadEntities) {
        List<DownloadEntity> availableDownloads = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(voiceBroadCastEntities)) {
            for (VoiceBroadCastEntity entity : voiceBroadCastEntities) {
                if (TextUtils.isEmpty(entity.audio_file)) {
                    continue;
                }
                DownloadEntity sameUrlEntity = findDownloadByUrl(downloadEntities, entity.audio_file);
                if (sameUrlEntity != null) {
                    availableDownloads.add(sameUrlEntity);
                    downloadEntities.remove(sameUrlEntity);
                } else {
                    downloader().load(entity.audio_file)
                            .setFilePath(voiceDir + randomFileName())
                            .setExtendField("voice")
                            .create();
                }
            }
        }
        return availableDownloads;
    }

    /**
     * Keeps tasks tagged "voice" whose file still exists. Such tasks with a missing file are cancelled.
     */
    private static List<DownloadEntity> collectDownloaded(List<DownloadEntity> downloadEntities) {
        List<DownloadEntity> availableDownloads = new ArrayList<>();
        if (CollectionUtils.isEmpty(downloadEntities)) {
            return availableDownloads;
        }
        for (DownloadEntity downloadEntity : downloadEntities) {
            if (!"voice".equals(downloader().load(downloadEntity.getId()).getExtendField())) {
                // the screensaver's tasks, which may be queued with no file yet, are left to it
                continue;
            }
            // A task whose file has vanished is cancelled and dropped, so its URL gets a new task
            // in collectVoiceDownloads.
            if (!FileUtils.exists(downloadEntity.getFilePath())) {
                downloader().load(downloadEntity.getId()).cancel();
            } else {
                availableDownloads.add(downloadEntity);
            }
        }
        return availableDownloads;
    }

    /**
     * Deletes each voice-folder file whose path string equals no task's file path, across tasks of
     * both tags. With a null or empty list, every file is removed.
     */
    private static void deleteUntrackedFiles(List<DownloadEntity> tasks) {
        File[] files = new File(voiceDir).listFiles();
        if (files == null) {
            return;
        }
        List<String> owned = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(tasks)) {
            for (DownloadEntity task : tasks) {
                owned.add(task.getFilePath());
            }
        }
        for (File file : files) {
            // File.getPath is voiceDir plus "/" and the name, which is exactly the string that new
            // tasks store as their path.
            if (!owned.contains(file.getPath())) {
                file.delete();
            }
        }
    }

    /**
     * Millisecond time followed by a number from 0 to 99; for example, 1000 and 7 give
     * "/10007.mp3".
     */
    private static String randomFileName() {
        Random random = new Random();
        int i = random.nextInt(100);
        return "/" + System.currentTimeMillis() + i + ".mp3";
    }

    private static DownloadEntity findDownloadByUrl(List<DownloadEntity> downloadEntities, String url) {
        if (CollectionUtils.isEmpty(downloadEntities) || TextUtils.isEmpty(url)) {
            return null;
        }

        for (DownloadEntity downloadEntity : downloadEntities) {
            if (url.equals(downloadEntity.getUrl())) {
                return downloadEntity;
            }
        }
        return null;
    }

    /**
     * Returns the first Aria entity registered for the URL, or null when there is none.
     */
    private static DownloadEntity firstDownload(String url) {
        List<DownloadEntity> downloadEntities = downloader().getDownloadEntity(url);
        if (CollectionUtils.isEmpty(downloadEntities)) {
            return null;
        }
        return downloadEntities.get(0);
    }

    private static String localPath(String url) {
        DownloadEntity entity = firstDownload(url);
        if (null == entity) {
            return "";
        }
        // Any state other than 1 gives an empty string, so playVoice plays nothing.
        if (entity.getState() != 1) {
            return "";
        }
        return entity.getFilePath();
    }

    /**
     * Receiver keyed to the context from DeviceTypeUtil. Its task list also holds the
     * screensaver's tasks, which is why the code checks tags.
     */
    private static DownloadReceiver downloader() {
        return Aria.download(DeviceTypeUtil.getInstance().getContext());
    }

}
