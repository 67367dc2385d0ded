/*
 * Holds no state of its own: the failure count and the tip flag are read from and written to
 * PrintPreferences, so any other code using those preferences sees the same values. The limit
 * counts as reached once the stored count is 5 or more. resetFailState clears both the count and
 * the tip suppression.
 */
package unnamed;

/**
 * 打印失败管理
 * 失败次数达到5次即达到上限
 */
public class PrintFailManager {

    static class PrintFailManagerHolder {
        private static final PrintFailManager instance = new PrintFailManager();
    }

    public static PrintFailManager getInstance() {
        return PrintFailManagerHolder.instance;
    }

    private PrintFailManager() {
    }

    /**
     * 是否达到打印失败的上限次数
     */
    public boolean isPrintFailLimitReached() {
        // The threshold is inclusive, so the fifth recorded failure already returns true.
        return PrintPreferences.getPrintFailCount() >= 5;
    }

    /**
     * 重置失败状态
     */
    public void resetFailState() {
        PrintPreferences.setPrintFailCount(0);
        PrintPreferences.setPrintFailTipsNoAgain(false);
    }

    /**
     * 增加一次失败记录
     */
    public void incrementFailCount() {
        PrintPreferences.setPrintFailCount(PrintPreferences.getPrintFailCount() + 1);
    }

    /**
     * 禁止出现失败的通知
     */
    public void suppressFailTips() {
        PrintPreferences.setPrintFailTipsNoAgain(true);
    }

    /**
     * 禁用自动打印
     */
    public void disableAutoPrint() {
        PrintPreferences.setAutoPrint(false);
    }

    /**
     * 失败通知是否被禁止
     */
    public boolean isFailTipsSuppressed() {
        return PrintPreferences.isPrintFailTipsNoAgain();
    }

    /**
     * 判断广告是否可以显示
     */
    public boolean isAdReady() {
        // 不是该设备时不展示广告
        return DeviceSerial.isSunmiDevice();
    }
}
