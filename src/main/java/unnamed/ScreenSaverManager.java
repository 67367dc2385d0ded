/*
 * Keeps a set of screensaver pictures downloaded through Aria and shows them in a dialog after a
 * configured delay. updateConfig runs on an io thread and does four things: it deletes files in
 * the screen folder that no task points to, stores the new entity, cancels stale "screen" tasks,
 * and restarts tasks whose URLs are still configured or creates tasks for new ones. scheduleIdle
 * starts a timer of trigger_time seconds. When the timer fires, showDialog gathers the local
 * picture paths and opens the dialog, and dismissing it schedules the timer again. init must run
 * first, because the dialog is built with the stored context.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import android.content.Context;
import android.text.TextUtils;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.zenvelix.common.data.entity.ScreenSaverEntity;
import com.zenvelix.common.dialog.ScreenSaverDialog;
import com.zenvelix.common.event.AppEventManager;
import com.zenvelix.common.event.ScreenSaverEvent;
import com.zenvelix.popwindow.basepopup.BasePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ScreenSaverManager {

    public static final String screenDir = StoragePaths.getRootDir() + "/screen";

    /**
     * Written on the io thread by syncDownloads and read by scheduleIdle and showDialog. It stays
     * null until the first non-null config arrives.
     */
    private ScreenSaverEntity screenSaverEntity;
    private Disposable refreshTimer;
    private Context context;

    /**
     * The same list object is cleared and refilled by collectPaths before every dialog and passed
     * to it directly.
     */
    private List<String> visiblePaths = new ArrayList<>();

    private boolean initialized;

    private ScreenSaverManager() {

    }

    static class Holder {
        private static final ScreenSaverManager instance = new ScreenSaverManager();
    }

    public static ScreenSaverManager getInstance() {
        return Holder.instance;
    }

    public void init(Context context) {
        this.context = context;
        this.initialized = true;
    }

    public void updateConfig(ScreenSaverEntity config) {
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
                        LogUtil.warn("ScreenSaverManager", throwable);
                    }
                });
    }

    private void syncDownloads(ScreenSaverEntity config) {
        try {
            // A null config leaves the previous entity and its files in place. Otherwise files in
            // the screen directory that no task points to are removed.
            if (config == null) {
                return;
            }
            deleteUntrackedFiles();
            // Aria downloads only into a folder that exists
            new File(screenDir).mkdirs();

            // The entity is replaced and persisted before any Aria task work, so a failure later
            // in this method still leaves the new config in effect.
            this.screenSaverEntity = config;
            AppUtils.saveScreenSaver(screenSaverEntity);

            // collectDownloaded cancels "screen" tasks whose file is gone. collectMatchedDownloads then
            // removes still-wanted tasks from downloadEntities, so what is left there are stale
            // tasks, which get cancelled with their files.
            List<DownloadEntity> downloadEntities = collectDownloaded(downloader().getTaskList());
            List<DownloadEntity> availableDownloads = collectMatchedDownloads(config, downloadEntities);

            // After matching, downloadEntities holds only screen tasks whose URL is no longer
            // configured.
            if (CollectionUtils.isNotEmpty(downloadEntities)) {
                for (DownloadEntity downloadEntity : downloadEntities) {
                    downloader().load(downloadEntity.getId()).cancel(true);
                }
            }
            // Each still-wanted task is restarted. New URLs already got a fresh task inside
            // collectMatchedDownloads.
            if (CollectionUtils.isNotEmpty(availableDownloads)) {
                for (DownloadEntity downloadEntity : availableDownloads) {
                    downloader().load(downloadEntity.getId()).reStart();
                }
            }
        } catch (Exception e) {
            LogUtil.warn("ScreenSaverManager", e);
        }
    }

    /**
     * Splits the config's picture URLs. A URL with an existing task moves that task from
     * downloadEntities into the returned list. A URL without one gets a new "screen" task at a
     * random path. Empty URLs and a null or empty picture_list add nothing. If a URL is listed
     * twice and one task exists, the first occurrence takes that task and the second creates
     * another.
     */
    private List<DownloadEntity> collectMatchedDownloads(ScreenSaverEntity data, List<DownloadEntity> downloadEntities) {
        List<DownloadEntity> availableDownloads = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(data.picture_list)) {
            for (String url : data.picture_list) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                DownloadEntity sameUrlEntity = findDownloadByUrl(downloadEntities, url);
                if (sameUrlEntity != null) {
                    availableDownloads.add(sameUrlEntity);
                    downloadEntities.remove(sameUrlEntity);
                } else {
                    downloader().load(url)
                            .setFilePath(screenDir + randomFileName())
                            .setExtendField("screen")
                            .create();
                }
            }
        }

        return availableDownloads;
    }

    /**
     * Keeps only tasks tagged "screen" whose file still exists. Such tasks with a missing file are
     * cancelled here.
     */
    private List<DownloadEntity> collectDownloaded(List<DownloadEntity> downloadEntities) {
        List<DownloadEntity> availableDownloads = new ArrayList<>();
        if (CollectionUtils.isEmpty(downloadEntities)) {
            return availableDownloads;
        }

        for (DownloadEntity downloadEntity : downloadEntities) {
            if (!"screen".equals(downloader().load(downloadEntity.getId()).getExtendField())) {
                // the voice prompts' tasks, which may be queued with no file yet, are left to them
                continue;
            }
            // A task whose file is gone is cancelled and left out of the list, so its URL gets a
            // new task in collectMatchedDownloads.
            if (!FileUtils.exists(downloadEntity.getFilePath())) {
                downloader().load(downloadEntity.getId()).cancel();
            } else {
                availableDownloads.add(downloadEntity);
            }
        }

        return availableDownloads;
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
     * Runs on the main thread when the timer fires. With no paths, it returns without
     * rescheduling, so no further dialog appears until scheduleIdle is called again.
     */
    private void showDialog() {
        collectPaths();
        if (visiblePaths.isEmpty()) {
            return;
        }
        LogUtil.debug("ScreenSaverManager", "展示屏保...");
        // screenSaverEntity is non-null here, because collectPaths leaves the list empty when it
        // is null.
        ScreenSaverDialog dialog = new ScreenSaverDialog(context, visiblePaths, screenSaverEntity.duration);
        dialog.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal restarts the countdown. The two events mark the dialog's life: true
                // when shown, false when dismissed.
                ScreenSaverManager.this.scheduleIdle();
                AppEventManager.getInstance().postScreenSaverEvent(new ScreenSaverEvent(false));
            }
        });
        dialog.showPopupWindow();
        AppEventManager.getInstance().postScreenSaverEvent(new ScreenSaverEvent(true));
    }

    /**
     * Takes the file path of the first Aria task for each configured URL, in order. URLs with no
     * task are skipped, so the list can be shorter than picture_list.
     */
    private void collectPaths() {
        visiblePaths.clear();
        if (screenSaverEntity == null) {
            return;
        }
        if (screenSaverEntity.picture_list == null) {
            return;
        }

        for (int i = 0; i < screenSaverEntity.picture_list.size(); i++) {
            DownloadEntity downloadEntity = Aria.download(this).getFirstDownloadEntity(screenSaverEntity.picture_list.get(i));
            if (downloadEntity == null) {
                continue;
            }
            visiblePaths.add(downloadEntity.getFilePath());
        }
    }

    /**
     * Any pending timer is disposed first, so at most one is live. With no config, nothing is
     * scheduled. With trigger_time 60, showDialog runs on the main thread 60 seconds later.
     */
    public void scheduleIdle() {
        cancelIdle();
        if (screenSaverEntity == null) {
            return;
        }

        refreshTimer = Observable.timer(screenSaverEntity.trigger_time, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.error(throwable.getMessage());
                    }
                });
    }

    public void cancelIdle() {
        if (refreshTimer != null) {
            refreshTimer.dispose();
        }
    }

    /**
     * Millisecond time followed by a number from 0 to 99; for example, time 1000 and 42 give
     * "/100042.png".
     */
    private String randomFileName() {
        Random random = new Random();
        int i = random.nextInt(100);
        return "/" + System.currentTimeMillis() + i + ".png";
    }

    /**
     * Aria receiver keyed to this object. The task list it returns also includes voice tasks,
     * which is why the code checks tags.
     */
    private DownloadReceiver downloader() {
        return Aria.download(this);
    }

    /**
     * Deletes each file in the screen folder whose absolute path matches no Aria task of either
     * tag. A folder that cannot be listed is left alone. A null task list means every file is
     * deleted.
     */
    private void deleteUntrackedFiles() {
        File[] files = new File(screenDir).listFiles();
        if (files == null) {
            return;
        }
        List<DownloadEntity> tasks = downloader().getTaskList();
        for (File file : files) {
            boolean tracked = false;
            if (tasks != null) {
                for (DownloadEntity task : tasks) {
                    // Both sides are compared as absolute paths, so the same file still matches
                    // when a task stores its path in another form.
                    if (task.getFilePath() != null
                            && file.getAbsolutePath().equals(new File(task.getFilePath()).getAbsolutePath())) {
                        tracked = true;
                        break;
                    }
                }
            }
            if (!tracked) {
                file.delete();
            }
        }
    }
}
