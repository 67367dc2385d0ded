/*
 * Width settings for 58 mm paper: 32 columns at normal size and 15 when size is 1, a 14-column
 * name column and 32-dash dividers. getPaperType 58 makes TextPrinter split item names into four
 * pieces.
 */
package unnamed;

import java.io.IOException;

/**
 * 打印机58mm文字指令集合
 */

public class Printer58 extends TextPrinter {
    public int printWidth = 380;

    public Printer58() throws IOException {
    }

    public Printer58(int maxLength, int printWidth) throws IOException {
        super(maxLength);
        this.printWidth = printWidth;
    }

    @Override
    protected int getCharsPerLine(int size) {
        return size == 1 ? 15 : 32;
    }

    @Override
    protected int getNameColumnWidth() {
        return 14;
    }

    @Override
    protected int getDividerLength() {
        return 32;
    }

    @Override
    protected int getPaperType() {
        return 58;
    }
}
