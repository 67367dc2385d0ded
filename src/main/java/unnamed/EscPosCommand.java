/*
 * Builds raw ESC/POS printer command byte arrays. Each public method returns a fresh array for one
 * setting: init, bold, alignment, character size, cut or line feed. buildQrCode concatenates the
 * four GS ( k function blocks that print a QR code. Those blocks go out in the order size, error
 * level, store data, print, because the print function prints the symbol that the store function
 * saved.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * ESC格式构建类
 */
public class EscPosCommand {

    private static String HEX_DIGITS = "0123456789ABCDEF";

    private static String[] BINARY_NIBBLES = {
            "0000", "0001", "0010", "0011",
            "0100", "0101", "0110", "0111",
            "1000", "1001", "1010", "1011",
            "1100", "1101", "1110", "1111"
    };


    /**
     * 打印机初始化操作
     *
     */
    public static byte[] initCommand() {
        return new byte[]{0x1B, 0x40};
    }

    /**
     * 设置粗体
     *
     */
    public static byte[] boldOn() {
        return new byte[]{0x1B, 0x45, 0x0F};
    }

    /**
     * 取消粗体
     *
     */
    public static byte[] boldOff() {
        return new byte[]{0x1B, 0x45, 0x00};
    }

    /**
     * 居左
     *
     */
    public static byte[] alignLeft() {
        return new byte[]{0x1B, 0x61, 0x00};
    }

    /**
     * 居中
     *
     */
    public static byte[] alignCenter() {
        return new byte[]{0x1B, 0x61, 0x01};
    }

    /**
     * 走纸切纸，部分切
     *
     */
    public static byte[] cutPaper() {
        return new byte[]{0x1D, 0x56, 0x42, 0x0};
    }

    /**
     * 构建QR二维码：模块大小、纠错级别、数据存储、打印
     *
     */
    public static byte[] buildQrCode(String qrData, int size, int errorCorrection) {
        // Each write(byte[]) is declared to throw IOException, hence the try. On failure the bytes
        // written so far are still returned.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byteArrayOutputStream.write(buildQrSize(size));
            byteArrayOutputStream.write(buildQrErrorLevel(errorCorrection));
            byteArrayOutputStream.write(buildQrData(qrData));
            byteArrayOutputStream.write(buildQrPrint(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 使用 GS ( k pL pH cn fn m 打印已存储的QR码
     *
     */
    private static byte[] buildQrPrint(boolean print) {
        byte[] key;
        if (print) {
            key = new byte[9];
            // The trailing 10 is the same line-feed byte newLine returns; it is appended after the
            // print command only when print is true.
            key[8] = 10;
        } else {
            key = new byte[8];
        }
        key[0] = 29;    // GS
        key[1] = 40;    // (
        key[2] = 107;   // k
        key[3] = 3;     // pL
        key[4] = 0;     // pH
        key[5] = 49;    // cn
        key[6] = 81;    // fn
        key[7] = 48;    // m
        return key;
    }

    /**
     * 使用 GS ( k pL pH cn fn m d1...dk 存储QR码符号
     *
     */
    private static byte[] buildQrData(String data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // GB18030 keeps Chinese text encodable. If the encoding is unsupported, the exception
            // leaves the stream empty and the method returns an empty array.
            byte[] codecBytes = data.getBytes("GB18030");
            // pL and pH count the data plus the three bytes cn, fn and m. For example, 300 encoded
            // bytes give 303, sent as pL 47 and pH 1 (47 + 1×256).
            int dataLen = codecBytes.length + 3;
            if (dataLen > 7092) {
                dataLen = 7092;
            }
            out.write(29); // GS
            out.write(40); // (
            out.write(107); // k
            out.write((byte) (dataLen)); // pL //3+数据长度
            out.write((byte) (dataLen >> 8)); // pH
            out.write(49); // cn
            out.write(80); // fn
            out.write(48); // m
            // Copies bytes while the index is below both the array length and dataLen, so the cap
            // also shortens the copied data.
            for (int i = 0; i < codecBytes.length && i < dataLen; i++) {
                out.write(codecBytes[i]);    // d1...dk
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * 使用 GS ( k pL pH cn fn n 选择模块大小
     *
     */
    private static byte[] buildQrSize(int size) {
        byte[] key = new byte[8];
        key[0] = 29; // GS
        key[1] = 40; // (
        key[2] = 107; // k
        key[3] = 3; // pL
        key[4] = 0; // pH
        key[5] = 49; // cn
        key[6] = 67; // fn
        // Only the low 8 bits of size survive the cast.
        key[7] = (byte) size; // n
        return key;
    }

    /**
     * 使用 GS ( k pL pH cn fn n 选择错误码纠错机制及级别
     *
     */
    private static byte[] buildQrErrorLevel(int level) {
        byte[] key = new byte[8];
        key[0] = 29; // GS
        key[1] = 40; // (
        key[2] = 107; // k
        key[3] = 3; // pL
        key[4] = 0; // pH
        key[5] = 49; // cn
        key[6] = 69; // fn
        // Level 0 becomes 48, the ASCII digit '0', so levels map to '0', '1' and so on.
        key[7] = (byte) (48 + level); // n
        return key;
    }

    /**
     * 设置字体的大小
     *
     */
    public static byte[] setCharSize(int charSize) {
        int _charSize;
        // The same digit goes into the high and low nibble, so width and height scale together; 3
        // gives 0x33. Any value outside 1..7, including 0, gives 0x00, which is normal size.
        switch (charSize) {
            case 1:
                _charSize = 0x11;
                break;
            case 2:
                _charSize = 0x22;
                break;
            case 3:
                _charSize = 0x33;
                break;
            case 4:
                _charSize = 0x44;
                break;
            case 5:
                _charSize = 0x55;
                break;
            case 6:
                _charSize = 0x66;
                break;
            case 7:
                _charSize = 0x77;
                break;
            default:
                _charSize = 0x00;
                break;
        }
        return new byte[]{0x1D, 0x21, (byte) _charSize};
    }

    /**
     * 换行
     *
     */
    public static byte[] newLine() {
        return new byte[]{0x0A};
    }
}
