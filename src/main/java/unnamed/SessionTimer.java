/*
 * Reports how long the current login has lasted, measured with ServerClock time from the login
 * timestamp in AccountPrefs, which it caches on first use. formatElapsed picks a text form by the
 * size of the span. getRefreshInterval gives how often that text changes: every second under an
 * hour, every minute under a day, and 0 beyond that. After a new login or logout,
 * setLoginTime(null) must be called to drop the cached value.
 */
package unnamed;

public class SessionTimer {
    /**
     * The holder class creates the instance lazily, on the first getInstance call, through class
     * initialisation.
     */
    static class SessionTimerHolder {
        private static final SessionTimer INSTANCE = new SessionTimer();
    }

    public static SessionTimer getInstance() {
        return SessionTimerHolder.INSTANCE;
    }

    //本地缓存的登录时间戳（单位：毫秒）
    private Long loginTime = null;

    private long loadLoginTime() {
        if (loginTime == null) {
            loginTime = AccountPrefs.getLoginTime();
        }
        return loginTime;
    }

    /**
     * 覆盖缓存的登录时间，为null时重新从本地存储读取
     *
     * @param loginTime
     */
    public void setLoginTime(Long loginTime) {
        this.loginTime = loginTime;
    }

    public String formatElapsed() {
        //单位：秒
        long position = (ServerClock.getInstance().currentTimeMillis() - loadLoginTime()) / 1000;

        StringBuilder stringBuffer = new StringBuilder();
        // A login time later than the server clock gives a negative span, which is shown as zero.
        if (position < 0) {
            stringBuffer.append("00分00秒");
        } else if (position < 60 * 60) {
            int minute = (int) (position / 60);
            int second = (int) (position % 60);
            stringBuffer.append(minute > 9 ? "" : "0");
            stringBuffer.append(minute);
            stringBuffer.append("分");
            stringBuffer.append(second > 9 ? "" : "0");
            stringBuffer.append(second);
            stringBuffer.append("秒");
        } else if (position < 60 * 60 * 24) {
            int hour = (int) (position / (60 * 60));
            int minute = (int) ((position % (60 * 60)) / 60);
            stringBuffer.append(hour > 9 ? "" : "0");
            stringBuffer.append(hour);
            stringBuffer.append("小时");
            stringBuffer.append(minute > 9 ? "" : "0");
            stringBuffer.append(minute);
            stringBuffer.append("分");
        } else {
            int day = (int) (position / (60 * 60 * 24));
            int hour = (int) ((position % (60 * 60 * 24)) / (60 * 60));
            // Days are not zero-padded, e.g. 90000 s gives 1天01小时.
            stringBuffer.append(day);
            stringBuffer.append("天");
            stringBuffer.append(hour > 9 ? "" : "0");
            stringBuffer.append(hour);
            stringBuffer.append("小时");
        }
        return stringBuffer.toString();
    }

    /**
     * 根据已登录时长返回刷新间隔（秒）：不足1小时为1，不足1天为60，否则为0
     *
     * @return
     */
    public int getRefreshInterval() {
        //单位：秒
        long position = (ServerClock.getInstance().currentTimeMillis() - loadLoginTime()) / 1000;

        if (position < 3600) {
            return 1;
        } else if (position < 86400) {
            return 60;
        }
        return 0;
    }

}
