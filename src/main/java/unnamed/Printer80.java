/*
 * Width settings for 80 mm paper: 42 columns at normal size and 20 when size is 1, a 20-column
 * name column and 42-dash dividers. Any paper type other than 58 uses the three-piece name split.
 */
package unnamed;

import java.io.IOException;

/**
 * 打印机80mm文字指令集合
 */

public class Printer80 extends TextPrinter {

    public int printWidth = 500;

    public Printer80() throws IOException {
    }

    public Printer80(int maxLength, int printWidth) throws IOException {
        super(maxLength);
        this.printWidth = printWidth;
    }

    @Override
    protected int getCharsPerLine(int size) {
        return size == 1 ? 20 : 42;
    }

    @Override
    protected int getNameColumnWidth() {
        return 20;
    }

    @Override
    protected int getDividerLength() {
        return 42;
    }

    @Override
    protected int getPaperType() {
        return 80;
    }
}
