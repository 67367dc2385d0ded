/*
 * Tracks events, either sending each one at once or storing it in the local database to send later
 * in batches. A timer on a background HandlerThread drives the batches: schedule posts one delayed
 * message, handling it calls flush, and flush loads a batch and uploads it. Every outcome calls
 * schedule again, including an empty batch, a successful send and a failed send, so the loop
 * repeats at the flush interval. The hasMessages check keeps at most one pending message, even
 * when immediate uploads also reschedule.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UploadConfig config;

    /**
     * The database is set up before the config check, so that setup still happens when the config
     * is rejected. A second call keeps the first config but builds a new UploadQueue with its own
     * thread.
     */
    public void init(Context context, UploadConfig config) {
        LogDbManager.getInstance().init(context);

        if (config == null || StringResUtils.isEmpty(config.getReportProject())) {
            throw new RuntimeException("config is not null! reportProject is not null!");
        }

        if (this.config == null) {
            this.config = config;
        }

        uploadQueue = new UploadQueue();
        uploadQueue.schedule();
    }

    public UploadConfig getConfig() {
        return config;
    }

    private UploadQueue uploadQueue;

    public ReportManager setEnabledFor(String projectName, boolean enabled) {
        PropertyLogger.getInstance().setDeviceAndLogin(projectName, enabled);
        return getInstance();
    }

    public LoginPropertyBuilder getUser() {
        return PropertyLogger.getInstance().getLoginBuilder();
    }

    public UserPropertyBuilder getDevice() {
        return PropertyLogger.getInstance().getUserBuilder();
    }

    /**
     * 更新公共参数
     */
    public void setDistinctId(String distinctIdVal) {
        PropertyLogger.getInstance().setPublicParams(distinctIdVal);
    }

    /**
     * 记录事件
     */
    public void track(String event, JSONObject params, boolean immediately) {
        if (config == null || StringResUtils.isEmpty(config.getReportProject())) {
            throw new RuntimeException("config is not null! reportProject is not null!");
        }

        // An empty event name is logged and dropped, without throwing.
        if (StringResUtils.isEmpty(event)) {
            LogUtil.error("Event is not null! Event must have eventName('eventName'-key is 'event')");
            return;
        }

        TrackEvent trackEvent = PropertyLogger.getInstance().buildEvent(event, params);

        // Immediate events go to upload as a one-element list and are never written to the
        // database.
        if (immediately) {
            List<TrackEvent> events = new ArrayList<>();
            events.add(trackEvent);

            upload(events);
        } else {
            LogDbManager.getInstance().insert(trackEvent);
        }
    }

    protected void flush() {
        // Runs on the queue's handler thread. An empty batch only rearms the timer.
        List<TrackEvent> list = LogDbManager.getInstance().loadPending();
        if (CollectionUtils.isEmpty(list)) {
            uploadQueue.schedule();
            return;
        }

        upload(list);
    }

    /**
     * A JSONException drops the rest of the batch, but events already converted are still sent.
     * Rows are deleted only once the backend accepted them, so failed or refused batches are loaded
     * again on the next flush.
     */
    protected void upload(final List<TrackEvent> events) {
        List<JSONObject> eventList = new ArrayList<>();
        try {
            for (TrackEvent event : events) {
                if (event != null) {
                    // Each event is serialised with JsonUtils, and then its properties are put
                    // under "properties", replacing whatever that key held in the serialised form.
                    JSONObject json = new JSONObject(JsonUtils.toJson(event));

                    json.put("properties", event.getProperties());

                    eventList.add(json);
                }
            }
        } catch (JSONException e) {
            LogUtil.error(e);
        }

        // No callback will run here, so the timer must be rearmed directly or the loop would stop.
        if (CollectionUtils.isEmpty(eventList)) {
            uploadQueue.schedule();
            return;
        }

        AppLogReporter.upload(
                eventList,
                new Consumer() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // Rows are removed only when the response reports success, and the timer
                        // is rearmed either way.
                        if (((ObjectResponse<?>) response).isSuccess()) {
                            LogDbManager.getInstance().delete(events);
                        }
                        uploadQueue.schedule();
                    }
                },
                new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        // On an error the rows stay, so the next flush loads them again.
                        uploadQueue.schedule();
                    }
                }
        );
    }

    class UploadQueue {

        private Handler handler;
        private final Object lock = new Object();

        UploadQueue() {
            HandlerThread handlerThread =
                    new HandlerThread("LogUploadQueueHandlerThread", 1);
            // The thread must be started before getLooper is called, because getLooper waits for a
            // started thread's looper.
            handlerThread.start();

            handler = new QueueHandler(handlerThread.getLooper());
        }

        void schedule() {
            // The lock makes the hasMessages check and the send one step, so concurrent calls from
            // flush and the upload callbacks cannot queue two messages.
            synchronized (lock) {
                if (handler == null) {
                    LogUtil.warn("Handler is null");
                } else if (!handler.hasMessages(0)) {
                    Message message = Message.obtain();
                    message.what = 0;

                    // The delay is read from the config on each call. With a flush interval of
                    // 5000 ms, flush runs about five seconds later.
                    handler.sendMessageDelayed(message, getInstance().getConfig().getFlushInterval());
                }
            }
        }

        class QueueHandler extends Handler {

            QueueHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                // 0 is the only message type that schedule posts.
                if (msg.what == 0) {
                    flush();
                }
            }
        }
    }

    /**
     * Inner Class
     */
    static final class InstanceHolder {

        /**
         * The holder idiom creates the instance lazily and thread-safely on first use.
         */
        private static final ReportManager INSTANCE = new ReportManager();
    }
}
