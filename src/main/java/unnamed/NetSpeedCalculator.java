/*
 * Samples the received-traffic counter in kilobytes and turns the change since the previous sample
 * into an average rate per second, keeping the last count and time in fields between calls.
 */
package unnamed;

import android.net.TrafficStats;

public class NetSpeedCalculator {

    private long lastRxKb = 0;

    private long lastSampleTime = 0;

    public NetSpeedCalculator() {
    }

    /**
     * 此函数每隔一段时间调用一次，采集两个点的下载流量之间的差值。由于TimerTask本身不能保证准时执行，
     * 故采用时间差来解决统计时误差的问题。
     */
    public String measureSpeed(int uid) {
        long curRxKb = getRxKilobytes(uid);
        long curSampleTime = System.currentTimeMillis();

        // 平均下载速度 = （当前总流量-上一时刻流量）*1000 / （当前时间-上一时刻时间）
        long res = (curRxKb - lastRxKb) * 1000 / (curSampleTime - lastSampleTime);

        lastSampleTime = curSampleTime;
        lastRxKb = curRxKb;

        return String.valueOf(res) + " kb/s";
    }

    /**
     * 获取设备总共接收的流量（KB），设备不支持流量统计时返回0
     */
    public long getRxKilobytes(int uid) {
        // When the uid query is supported, the device-wide byte total is divided by 1024, so
        // 5,242,880 bytes becomes 5120.
        if (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED) {
            // 设备不支持流量统计
            return 0L;
        } else {
            // 返回总共接收的千字节数
            return TrafficStats.getTotalRxBytes() / 1024;
        }
    }

}
