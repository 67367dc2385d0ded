/*
 * Static accessors for printer settings, all stored through SpUtils in the preference file named
 * sp_print. Some values also sit in static fields as a read cache. Booleans are re-read from
 * storage only while the cached value is false, so a true value stays cached, and the address is
 * re-read only while the cached string is empty. Copy counts, specs and failure counts go to
 * storage on every call, and PrintFailManager builds its failure limit on the failure accessors.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 与设置相关的参数
 */

public class PrintPreferences {
    private static boolean bluetoothOpened;
    private static boolean autoPrint;
    private static boolean specsSet;
    private static String bluetoothAddress;
    private static String bluetoothName;
    private static boolean autoPrintLoaded;

    /**
     * 标记蓝牙是否打开过
     */
    public static void setBluetoothOpen(boolean bluetoothOpen) {
        bluetoothOpened = bluetoothOpen;
        //先写到内存中，后续读取的效率要高
        SpUtils.getInstance("sp_print").putBoolean("is_bluetooth_open", bluetoothOpened);
    }

    /**
     * 判断是否是蓝牙是否打开(过)
     */
    public static boolean isBluetoothOpen() {
        // A cached false is not trusted: each call re-reads storage until it gets true, after
        // which storage is no longer consulted.
        if (!bluetoothOpened) {
            bluetoothOpened = SpUtils.getInstance("sp_print").getBoolean("is_bluetooth_open", false);
        }
        return bluetoothOpened;
    }

    /**
     * 保存所选规格
     *
     * @param specs 选择的规格
     */
    public static void saveSpecs(int specs) {
        // Saving specs also marks them as set, so isSpecsSet returns true afterwards.
        SpUtils.getInstance("sp_print").putInt("specs", specs);
        setSpecsSet(true);
    }

    /**
     * 获取所选规格
     */
    public static int getSpecs() {
        return SpUtils.getInstance("sp_print").getInt("specs", 0);
    }

    /**
     * 设置小票打印份数
     */
    public static void setFrameCount(int frameCount) {
        SpUtils.getInstance("sp_print").putInt("frame_count", frameCount);
    }

    /**
     * 获取小票打印份数
     */
    public static int getFrameCount() {
        // Defaults to one copy when nothing has been saved.
        return SpUtils.getInstance("sp_print").getInt("frame_count", 1);
    }


    /**
     * 设置标签打印份数
     */
    public static void setLabelFrameCount(int frameCount) {
        SpUtils.getInstance("sp_print").putInt("label_frame_count", frameCount);
    }

    public static int getLabelFrameCount() {
        return SpUtils.getInstance("sp_print").getInt("label_frame_count", 1);
    }

    /**
     * 设置是否设置了规格
     */
    public static void setSpecsSet(boolean specsSet) {
        PrintPreferences.specsSet = specsSet;
        SpUtils.getInstance("sp_print").putBoolean("has_set_specs", specsSet);
    }

    /**
     * 判断是否设置了规格
     */
    public static boolean isSpecsSet() {
        if (!specsSet) {
            specsSet = SpUtils.getInstance("sp_print").getBoolean("has_set_specs", false);
        }
        return specsSet;
    }

    /**
     * 设置已绑定蓝牙的地址
     */
    public static void setBluetoothAddress(String address) {
        bluetoothAddress = address;
        SpUtils.getInstance("sp_print").putString("bluetooth_address", bluetoothAddress);
    }

    /**
     * 获取已绑定蓝牙的地址
     */
    public static String getBluetoothAddress() {
        // An empty cache triggers a read that defaults to an empty string. BluetoothManager and
        // PrintQueue treat that empty result as no saved printer.
        if (TextUtils.isEmpty(bluetoothAddress)) {
            bluetoothAddress = SpUtils.getInstance("sp_print").getString("bluetooth_address", "");
        }
        return bluetoothAddress;
    }

    /**
     * 设置已绑定蓝牙的名字
     */
    public static void setBluetoothName(String bluetoothName) {
        PrintPreferences.bluetoothName = bluetoothName;
        SpUtils.getInstance("sp_print").putString("bluetooth_name", PrintPreferences.bluetoothName);
    }

    /**
     * 保存是否自动打印小票
     */
    public static void setAutoPrint(boolean auto) {
        autoPrint = auto;
        SpUtils.getInstance("sp_print").putBoolean("auto_print", autoPrint);
    }

    /**
     * 获取是否开启了自动打印小票的开关
     */
    public static boolean isAutoPrint() {
        if (!autoPrint) {
            autoPrint = SpUtils.getInstance("sp_print").getBoolean("auto_print", false);
        }
        return autoPrint;
    }

    /**
     * 设置是否开启自动打印标签的开关
     */
    public static void setAutoPrintLabel(boolean result) {
        SpUtils.getInstance("sp_print").putBoolean("auto_print_label", result);
    }

    /**
     * 获取是否开启了自动打印标签的开关
     */
    public static boolean isAutoPrintLabel() {
        return SpUtils.getInstance("sp_print").getBoolean("auto_print_label", false);
    }

    /**
     * 保存失败的记录数
     */
    public static void setPrintFailCount(int count) {
        SpUtils.getInstance("sp_print").putInt("print_fail_count", count);
    }

    /**
     * 获取失败的记录数
     */
    public static int getPrintFailCount() {
        // Defaults to 0, so PrintFailManager starts below its limit.
        return SpUtils.getInstance("sp_print").getInt("print_fail_count", 0);
    }

    /**
     * 保存是否不再显示失败提示
     */
    public static void setPrintFailTipsNoAgain(boolean noAgain) {
        SpUtils.getInstance("sp_print").putBoolean("print_fail_tips_no_again", noAgain);
    }

    /**
     * 获取是否不再显示失败提示
     */
    public static boolean isPrintFailTipsNoAgain() {
        return SpUtils.getInstance("sp_print").getBoolean("print_fail_tips_no_again", false);
    }


}
