/*
 * Polls a NetSpeedCalculator on a java.util.Timer thread and posts each result string to a Handler
 * as a Message. Callers may set delay and period and then call start. start first calls stop, so a
 * restart cancels the previous task and timer instead of stacking them. Each tick reads the app's
 * uid from the Context.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class NetSpeedTimer {

    // 设定默认的延迟和更新时间均是1s
    private long delay = 1000;
    private long period = 1000;
    private Handler handler;
    private NetSpeedCalculator speedMeter;
    private Context context;
    /**
     * messageWhat has no setter, so every task receives this sentinel and run() replaces it with
     * 101010.
     */
    private int messageWhat = -101011010;
    private SpeedPollTask pollTask;
    private Timer timer;

    public NetSpeedTimer(Context context, NetSpeedCalculator speedMeter, Handler handler) {
        this.context = context;
        this.speedMeter = speedMeter;
        this.handler = handler;
    }

    public NetSpeedTimer setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public NetSpeedTimer setPeriod(long period) {
        this.period = period;
        return this;
    }

    public void start() {
        stop();
        timer = new Timer();
        this.pollTask = new SpeedPollTask(context, speedMeter, handler, messageWhat);
        // delay and period are read only here, so setDelay or setPeriod after start take effect on
        // the next start.
        timer.schedule(pollTask, delay, period);
    }

    public void stop() {
        if (pollTask != null) {
            pollTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    static class SpeedPollTask extends TimerTask {

        private Context context;
        private Handler handler;
        private NetSpeedCalculator speedMeter;
        private int what;

        public SpeedPollTask(Context context, NetSpeedCalculator speedMeter, Handler handler,
                             int what) {
            this.context = context;
            this.handler = handler;
            this.speedMeter = speedMeter;
            this.what = what;
        }

        @Override
        public void run() {
            // The rate is measured on the timer thread, and sendMessage hands the string to the
            // Handler's thread.
            if (speedMeter != null && handler != null) {
                Message message = handler.obtainMessage();
                if (what != -101011010) {
                    message.what = what;
                } else {
                    message.what = 101010;
                }
                message.obj = speedMeter.measureSpeed(context.getApplicationInfo().uid);
                handler.sendMessage(message);
            }
        }

    }

}
