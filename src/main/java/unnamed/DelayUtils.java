package unnamed;

import android.os.SystemClock;

/**
 * Pauses the calling thread, e.g. between two keys of an on-screen keypad.
 */
public class DelayUtils {

    public static void delay(long millis) {
        // Blocks the calling thread for the whole delay and keeps sleeping through interrupts; on
        // the main thread the UI stalls.
        SystemClock.sleep(millis);
    }
}
