/*
 * Plays the time announcement on the hour from 10:00 through 19:00, driven by the system's
 * once-a-minute tick broadcast; other actions are ignored.
 */
package com.zenvelix.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import unnamed.VoiceManager;
import com.zenvelix.common.data.entity.VoiceBroadCastType;

/**
 * 描述:广播接收者，监听分钟变化
 */


public class TimeChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_TIME_TICK.equals(action)) {
            playHourlyChime();
        }
    }

    /**
     * 10:00-19:00每个整点播放提示音
     */
    private void playHourlyChime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Only minute zero passes, so each hour plays once; both ends are inclusive, giving ten
        // plays a day, e.g. 19:00 plays but 9:00 and 20:00 do not.
        if (calendar.get(Calendar.MINUTE) == 0) {
            if (hour >= 10 && hour <= 19) {
                VoiceManager.playVoice(VoiceBroadCastType.TYPE_TIME);
            }
        }
    }
}
