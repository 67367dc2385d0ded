/*
 * Callback for AudioPlayer that receives progress as (total, current) in milliseconds and state
 * numbers.
 */
package unnamed;

public interface PlaybackListener {
    public void onProgress(int totalDuration, int currentDuration);

    public void onState(int state);
}
