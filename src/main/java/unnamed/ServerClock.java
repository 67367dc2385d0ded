/*
 * Keeps time relative to a server. setServerTime stores offset = serverTime - elapsedRealtime, and
 * currentTimeMillis adds elapsedRealtime back. For example, server time 5000 at elapsed 1000 gives
 * offset 4000, so 300 ms later the clock reads 5300. Before any sync, it returns
 * System.currentTimeMillis.
 */
package unnamed;

import android.os.SystemClock;

public class ServerClock {

    private long offset;
    private boolean synced;

    public static ServerClock getInstance() {
        return ServerClock.Holder.instance;
    }

    public synchronized long currentTimeMillis() {
        return !this.synced ? System.currentTimeMillis() : this.offset + SystemClock.elapsedRealtime();
    }

    public synchronized long setServerTime(long serverTime) {
        this.offset = serverTime - SystemClock.elapsedRealtime();
        this.synced = true;
        return serverTime;
    }

    static class Holder {
        private static final ServerClock instance = new ServerClock();
    }
}
