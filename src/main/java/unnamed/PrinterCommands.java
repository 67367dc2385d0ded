/*
 * Raw byte sequences that ReceiptPrinter sends to the printer when its emphasis style call throws.
 */
package unnamed;

/**
 * @ClassName PrinterCommands
 * @Description 自定义指令工具
 */
public class PrinterCommands {

    /**
     * 打开粗体
     */
    public static byte[] getEmphasisOn() {
        return new byte[]{0x1b, 0x45, 0x0f};
    }

    /**
     * 关闭粗体
     */
    public static byte[] getEmphasisOff() {
        return new byte[]{0x1b, 0x45, 0x00};
    }
}
