/*
 * Plays one audio file at a time through a singleton that wraps MediaPlayer, and can play on the
 * left channel only, the right channel only, or both. playWithMode prepares a new MediaPlayer
 * asynchronously. Once it is prepared, it sets the channel volume and starts playback. If a
 * PlaybackListener is present, it also starts a background thread that reads the position every
 * second and reports progress and state. mPlayState and mAudioPlaying are shared by that thread
 * and the caller: state 1 is reported on start, state 4 on stop, and polling ends at state 3 or 4.
 */
package unnamed;

import android.media.MediaPlayer;

public class AudioPlayer {


    private int mTotalDuration = 0;
    private int mCurrentPosition = 0;

    /**
     * Assigned by getInstance, which is the only way to obtain the object, so the later references
     * to instance always point at the single holder-created player.
     */
    private static AudioPlayer instance;
    private boolean mAudioPlaying = false;
    private PlaybackListener mTimerListener;
    private MediaPlayer mMediaPlayer;

    /**
     * The last state number reported to the listener. It is 5 until onPrepared first starts
     * playback, then 1, and 4 after stop.
     */
    private int mPlayState = 5;

    private AudioPlayer() {

    }

    /**
     * Initialization-on-demand holder: the JVM creates the single instance the first time Holder
     * is touched, with no explicit locking.
     */
    static class Holder {
        private static final AudioPlayer instance = new AudioPlayer();
    }

    public static AudioPlayer getInstance() {
        instance = Holder.instance;
        return instance;
    }

    public AudioPlayer play(String filePath) {
        return playWithMode(filePath, 0);
    }

    /**
     * 1-left, 2-right, 0-both
     */
    public AudioPlayer playWithMode(String filePath, final int mode) {
        // A call made while the current player reports playing is ignored and returns the same
        // instance, so two sounds never overlap.
        if (!isPlaying()) {
            try {
                mAudioPlaying = true;
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(filePath);
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Any mode other than 1 or 2, for example 0 or 7, falls through to
                        // applyVolume(0) and plays both channels.
                        if (mode == 1) {
                            applyVolume(1);
                        } else if (mode == 2) {
                            applyVolume(2);
                        } else {
                            applyVolume(0);
                        }
                        instance.mMediaPlayer.start();

                        // Progress polling and the state callback run only with a listener;
                        // without one, playback still starts.
                        if (mTimerListener != null) {
                            startProgressThread();
                            if (mTimerListener != null) {
                                mPlayState = 1;
                                mTimerListener.onState(mPlayState);
                            }
                        }
                    }
                });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mCurrentPosition = mTotalDuration;
                    }
                });

            } catch (Exception e) {
                LogUtil.error(e);
                ErrorReporter.reportBusinessError("PlayUtils", e.getMessage(), "startPlaying() " + filePath + "-------" + mode, e.toString(), "app_volume_start_error");
            }
        }
        return instance;
    }

    /**
     * Sets the left and right gains: mode 1 gives (1, 0), mode 2 gives (0, 1), and any other value
     * gives (1, 1). Does nothing while no player exists.
     */
    public void applyVolume(int mode) {
        if (instance != null && instance.mMediaPlayer != null) {
            if (mode == 1) {
                instance.mMediaPlayer.setVolume(1, 0);
            } else if (mode == 2) {
                instance.mMediaPlayer.setVolume(0, 1);
            } else {
                instance.mMediaPlayer.setVolume(1, 1);
            }
        }
    }


    public void startProgressThread() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // getDuration is in milliseconds. A non-positive value is stored as -1, and
                    // pollProgress acts only on a positive total, so nothing is reported in that
                    // case.
                    int duration = mMediaPlayer.getDuration();
                    if (duration <= 0) {
                        duration = -1;
                    }
                    mTotalDuration = duration;
                    while (mAudioPlaying && !pollProgress()) {

                    }
                } catch (Exception e) {
                    LogUtil.error(e);
                    ErrorReporter.reportBusinessError("PlayUtils", e.getMessage(), "startCalculationProgress()", e.toString(), "app_volume_start_error");
                }
            }
        }.start();
    }

    /**
     * One tracking step. With a 30000 ms total and 12000 ms played, it reports (30000, 12000) and
     * sleeps one second. Once the player stops playing, it reports (30000, 30000), calls stop and
     * returns true so the loop ends.
     */
    private boolean pollProgress() throws InterruptedException {
        if (mTotalDuration > 0) {
            if (mPlayState == 3 || mPlayState == 4) {
                mAudioPlaying = false;
                return true;
            }
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
            mTimerListener.onProgress(mTotalDuration, mCurrentPosition);
            if (isPlaying()) {
                Thread.sleep(1000);
            } else {
                mAudioPlaying = false;
                mTimerListener.onProgress(mTotalDuration, mTotalDuration);
                stop();
                return true;
            }
        }
        return false;
    }

    /**
     * stop followed by reset puts the MediaPlayer back in its idle state; the next play creates a
     * new one. State 4 is reported only if a listener is set.
     */
    public void stop() {
        try {
            if (instance.mMediaPlayer != null) {
                instance.mMediaPlayer.stop();
                instance.mMediaPlayer.reset();
                if (instance.mTimerListener != null) {
                    mPlayState = 4;
                    instance.mTimerListener.onState(mPlayState);
                }
            }
        } catch (Exception e) {
            LogUtil.error(e);
            ErrorReporter.reportBusinessError("PlayUtils", e.getMessage(), "stopPlaying() ", e.toString(), "app_volume_start_error");
        }
    }

    /**
     * Any exception thrown by the MediaPlayer, such as one from calling isPlaying in an invalid
     * state, is swallowed and counts as not playing.
     */
    public boolean isPlaying() {
        boolean isPlaying = false;
        try {
            if ((instance != null && instance.mMediaPlayer != null && instance.mMediaPlayer.isPlaying())) {
                isPlaying = true;
            } else {
                isPlaying = false;
            }
        } catch (Exception e) {
        }
        return isPlaying;
    }


}
