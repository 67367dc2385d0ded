/*
 * Builds a byte stream of ESC/POS commands and GB2312 text for a receipt printer. Every write goes
 * into one in-memory buffer that starts with the printer init command. Callers take the bytes with
 * takeBytes, which keeps the buffer open, or with finish, which closes it until the next write
 * starts a new one. Subclasses supply the paper geometry through four abstract getters, which the
 * layout methods use to pad text into columns.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public abstract class TextPrinter {
    /**
     * Clamped by the constructor to the range 1 to 255.
     */
    private int maxLength;
    private ByteArrayOutputStream buffer;
    private String placeholderLong = "\u6a21\u7248\u6a21\u7248";
    /**
     * Its GB2312 byte length sets the width of each amount column in writeTableRow.
     */
    private String placeholder = "\u6a21\u7248";

    public TextPrinter(int maxLength) throws IOException {
        // Out-of-range values fall back to 255, so both 0 and 300 give 255.
        if (maxLength > 0 && maxLength <= 255) {
            this.maxLength = maxLength;
        } else {
            this.maxLength = 255;
        }

        this.init();
    }

    public TextPrinter() throws IOException {
        this(255);
    }

    @Deprecated
    public void reset() throws IOException {
        this.init();
    }

    /**
     * Discards anything buffered and starts again with only the init command.
     */
    public void init() throws IOException {
        this.buffer = new ByteArrayOutputStream();
        this.writeBytes(EscPosCommand.initCommand());
    }

    public byte[] takeBytes() throws IOException {
        this.buffer.flush();
        byte[] bytes = this.buffer.toByteArray();
        // The buffer is emptied, but the init command is not written again, so the next bytes
        // start without it.
        this.buffer.reset();
        return bytes;
    }

    public byte[] finish() throws IOException {
        this.buffer.flush();
        byte[] bytes = this.buffer.toByteArray();
        this.buffer.close();
        // Null marks the printer as finished; writeBytes then calls reset, which starts a new
        // buffer with the init command.
        this.buffer = null;
        return bytes;
    }

    public void writeBytes(byte[] bytes) throws IOException {
        if (this.buffer == null) {
            this.reset();
        }

        this.buffer.write(bytes);
    }

    public void setAlignCenter() throws IOException {
        this.writeBytes(EscPosCommand.alignCenter());
    }

    public void setAlignLeft() throws IOException {
        this.writeBytes(EscPosCommand.alignLeft());
    }

    public void setBoldOn() throws IOException {
        this.writeBytes(EscPosCommand.boldOn());
    }

    public void setBoldOff() throws IOException {
        this.writeBytes(EscPosCommand.boldOff());
    }

    //设置缩放
    public void setCharSize(int size) throws IOException {
        this.writeBytes(EscPosCommand.setCharSize(size));
    }

    //基本文字打印
    public void writeText(String text) throws IOException {
        this.writeTextWithCharset(text, "gb2312");
    }

    //带编码格式的文字打印
    public void writeTextWithCharset(String text, String charset) throws IOException {
        if (text == null) {
            return;
        }

        // Characters the charset cannot encode are replaced by the encoder rather than raising an
        // error; an unknown charset name throws.
        byte[] bytes = text.getBytes(charset);
        this.writeBytes(bytes);
    }

    //拼接打印文字
    public void printDivider() throws IOException {
        // Builds a dash line as long as the paper's divider length (32 on 58 mm, 42 on 80 mm) and
        // writes no line feed.
        int count = this.getDividerLength();
        String line = "";

        while (count > 0) {
            line = line + "-";
            --count;
        }

        this.writeText(line);
    }

    /**
     * A count of zero or less writes an empty string, which adds no bytes.
     */
    public void printDashes(int count) throws IOException {
        String line = "";

        while (count > 0) {
            line = line + "-";
            --count;
        }
        this.writeText(line);
    }

    //枚举打印
    public void writeJustifiedLine(String left, String right, int size) throws IOException {
        this.writeJustifiedLineWithCharset(left, right, size, "gb2312");
    }

    public void writeFourColumns(String goodsName, String shouldMoney, String inMoney, String changeMoney, int size) throws IOException {
        this.writeTableRow(goodsName, shouldMoney, inMoney, changeMoney, "gb2312");
    }

    public void writeJustifiedLineWithCharset(String left, String right, int size, String charset) throws IOException {
        int columnWidth = this.getCharsPerLine(size);
        // The gap fills the rest of the current line. On 58 mm at normal size, widths 5 and 5 give
        // 32 - 10 = 22 spaces. Widths totalling 40 give 32 - 8 = 24, so the text ends at the edge
        // of the second line. A total of exactly 32 gives 32 spaces.
        int spaceCount = columnWidth - (this.getDisplayWidth(left) + this.getDisplayWidth(right)) % columnWidth;
        String spaces = "";

        while (spaceCount > 0) {
            spaces = spaces + " ";
            --spaceCount;
        }

        // No line feed is written here.
        this.writeTextWithCharset(left + spaces + right, charset);
    }

    /**
     * Lays out one item row: the first name piece padded to the name column, then the three
     * amounts, then any remaining name pieces on their own lines. Widths here are GB2312 byte
     * counts, where an ASCII character counts 1 and a Chinese character 2.
     */
    public void writeTableRow(String goodsName, String shouldMoney,
                              String inMoney, String changeMoney, String charset) throws IOException {
        String[] goodsData;
        StringBuilder nameSpace = new StringBuilder();
        StringBuilder shouldMoneySpace = new StringBuilder();
        StringBuilder inMoneySpace = new StringBuilder();

        // Columns reserved after the name column when computing the padding.
        int codeWidth = 12;
        int placeholderWidth = getGbkLength(placeholder);
        // Uses the normal-size line width: 58 mm gives (32 - (14 + 12)) / 2 = 3, and 80 mm gives
        // (42 - (20 + 12)) / 2 = 5.
        int paddingWidth = (getCharsPerLine(0) - (getNameColumnWidth() + codeWidth)) / 2;

        if (58 == getPaperType()) {
            goodsData = splitText4(goodsName);
        } else {
            goodsData = splitText3(goodsName);
        }

        //商品名称 + 空格
        int length = getNameColumnWidth() - getGbkLength(goodsData[0]);
        // Pads the first name piece to the name column; a piece already as wide or wider gets no
        // padding.
        while (length > 0) {
            nameSpace.append(" ");
            --length;
        }
        //应收金额 + 空格
        int shouldMoneySpaceCount = placeholderWidth + paddingWidth - getGbkLength(shouldMoney);
        // Makes shouldMoney and its spaces fill one placeholder width plus the padding.
        while (shouldMoneySpaceCount > 0) {
            shouldMoneySpace.append(" ");
            --shouldMoneySpaceCount;
        }
        //实收金额 + 空格
        int inMoneySpaceCount = placeholderWidth * 2 + paddingWidth
                - getGbkLength(changeMoney) - getGbkLength(inMoney);
        // Spaces go between inMoney and changeMoney so together they fill two placeholder widths
        // plus padding, pushing changeMoney to the right end of that block.
        while (inMoneySpaceCount > 0) {
            inMoneySpace.append(" ");
            --inMoneySpaceCount;
        }

        //拼接打印文字
        String text = goodsData[0] + nameSpace + shouldMoney + shouldMoneySpace + inMoney + inMoneySpace + changeMoney;
        writeTextWithCharset(text, charset);
        // Name pieces after the first follow on separate lines.
        lineFeed();
        setAlignLeft();

        if (!TextUtils.isEmpty(goodsData[1])) {
            writeText(goodsData[1]);
            lineFeed();
        }

        if (!TextUtils.isEmpty(goodsData[2])) {
            writeText(goodsData[2]);
            // On 80 mm the third piece is the last and gets no line feed; on 58 mm the fourth
            // piece is the last and likewise gets none.
            if (58 == getPaperType()) {
                lineFeed();
            }
        }

        if (58 == getPaperType() && !TextUtils.isEmpty(goodsData[3])) {
            writeText(goodsData[3]);
        }

        setAlignLeft();
    }

    //将商品名称拆分为最多4段，过长时截断并以".."结尾
    private String[] splitText4(String goodsName) {
        // Splits by char count, not display width. Piece size is nameColumnWidth/2 - 1, e.g. 6 chars on
        // 58 mm (nameColumnWidth 14). A null name throws.
        int length = goodsName.length();
        String[] arrayOfString = new String[4];

        // For nameColumnWidth 14 the boundaries are 6, 12, 18 and 24 characters; a 30-character
        // name gives pieces of 6, 6 and 6, then characters 18 to 21 followed by "..".
        if (length <= getNameColumnWidth() / 2 - 1) {
            arrayOfString[0] = goodsName;
            arrayOfString[1] = "";
            arrayOfString[2] = "";
            arrayOfString[3] = "";
        }

        if (length > getNameColumnWidth() / 2 - 1 && length <= getNameColumnWidth() - 2) {
            arrayOfString[0] = goodsName.substring(0, getNameColumnWidth() / 2 - 1);
            arrayOfString[1] = goodsName.substring(getNameColumnWidth() / 2 - 1, length);
            arrayOfString[2] = "";
            arrayOfString[3] = "";
        }

        if (length > getNameColumnWidth() - 2 && length <= getNameColumnWidth() * 3 / 2 - 3) {
            arrayOfString[0] = goodsName.substring(0, getNameColumnWidth() / 2 - 1);
            arrayOfString[1] = goodsName.substring(getNameColumnWidth() / 2 - 1, getNameColumnWidth() - 2);
            arrayOfString[2] = goodsName.substring(getNameColumnWidth() - 2, length);
            arrayOfString[3] = "";
        }

        if (length > getNameColumnWidth() * 3 / 2 - 3 && length <= getNameColumnWidth() * 2 - 4) {
            arrayOfString[0] = goodsName.substring(0, getNameColumnWidth() / 2 - 1);
            arrayOfString[1] = goodsName.substring(getNameColumnWidth() / 2 - 1, getNameColumnWidth() - 2);
            arrayOfString[2] = goodsName.substring(getNameColumnWidth() - 2, getNameColumnWidth() * 3 / 2 - 3);
            arrayOfString[3] = goodsName.substring(getNameColumnWidth() * 3 / 2 - 3, length);
        }

        if (length > getNameColumnWidth() * 2 - 4) {
            arrayOfString[0] = goodsName.substring(0, getNameColumnWidth() / 2 - 1);
            arrayOfString[1] = goodsName.substring(getNameColumnWidth() / 2 - 1, getNameColumnWidth() - 2);
            arrayOfString[2] = goodsName.substring(getNameColumnWidth() - 2, getNameColumnWidth() * 3 / 2 - 3);
            arrayOfString[3] = goodsName.substring(getNameColumnWidth() * 3 / 2 - 3, getNameColumnWidth() * 2 - 6) + "..";
        }

        return arrayOfString;
    }

    //将商品名称拆分为最多3段，过长时截断并以".."结尾
    private String[] splitText3(String goodsName) {
        // Same rule with three pieces, by character count. For nameColumnWidth 20 the boundaries
        // are 9, 18 and 27, and a 30-character name gives 9, 9, then characters 18 to 24 followed
        // by "..". A null name throws.
        int length = goodsName.length();
        String[] arrayOfString = new String[3];

        if (length <= getNameColumnWidth() / 2 - 1) {
            arrayOfString[0] = goodsName;
            arrayOfString[1] = "";
            arrayOfString[2] = "";
        }

        if (length > getNameColumnWidth() / 2 - 1 && length <= getNameColumnWidth() - 2) {
            arrayOfString[0] = goodsName.substring(0, getNameColumnWidth() / 2 - 1);
            arrayOfString[1] = goodsName.substring(getNameColumnWidth() / 2 - 1, length);
            arrayOfString[2] = "";
        }

        if (length > getNameColumnWidth() - 2 && length <= getNameColumnWidth() * 3 / 2 - 3) {
            arrayOfString[0] = goodsName.substring(0, getNameColumnWidth() / 2 - 1);
            arrayOfString[1] = goodsName.substring(getNameColumnWidth() / 2 - 1, getNameColumnWidth() - 2);
            arrayOfString[2] = goodsName.substring(getNameColumnWidth() - 2, length);
        }

        if (length > getNameColumnWidth() * 3 / 2 - 3) {
            arrayOfString[0] = goodsName.substring(0, getNameColumnWidth() / 2 - 1);
            arrayOfString[1] = goodsName.substring(getNameColumnWidth() / 2 - 1, getNameColumnWidth() - 2);
            arrayOfString[2] = goodsName.substring(getNameColumnWidth() - 2, getNameColumnWidth() * 3 / 2 - 5) + "..";
        }

        return arrayOfString;
    }

    private static int getGbkLength(String text) {
        Charset charset = Charset.forName("GB2312");
        // Counts encoded bytes: one per ASCII character and two per Chinese character.
        byte[] bytes = text.getBytes(charset);
        return bytes.length;
    }

    /**
     * Estimates printed width per character: CJK and full-width characters count 2 and the rest 1,
     * so two ASCII letters and one CJK ideograph give 4. Unlike getGbkLength it needs no encoding;
     * justified lines use it.
     */
    public int getDisplayWidth(String text) {
        char[] chars = text.toCharArray();
        int width = 0;
        char[] array = chars;
        int count = chars.length;

        for(int i = 0; i < count; ++i) {
            char c = array[i];
            width += isWideChar(c) ? 2 : 1;
        }

        return width;
    }

    public void writeQrCode(String content, int size, int errorCorrection) throws IOException {
        byte[] bytes = EscPosCommand.buildQrCode(content, size, errorCorrection);
        // A null command from the encoder writes nothing.
        if (bytes != null) {
            try {
                this.writeBytes(bytes);
            } catch (IOException e) {
                // Rethrown as a new IOException carrying only the message.
                throw new IOException(e.getMessage());
            }
        }
    }

    //换行
    public void lineFeed() throws IOException {
        this.writeBytes(EscPosCommand.newLine());
    }

    //切纸
    public void cutPaper() throws IOException {
        this.writeBytes(EscPosCommand.cutPaper());
    }

    public static boolean isWideChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // CJK ideographs, CJK symbols and punctuation, half-width and full-width forms, and
        // general punctuation all count as double width.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * Columns per line at the given size; writeTableRow always asks for size 0.
     */
    protected abstract int getCharsPerLine(int size);

    protected abstract int getNameColumnWidth();

    protected abstract int getDividerLength();

    /**
     * 58 selects the four-piece name split and its extra line feeds; any other value selects three
     * pieces.
     */
    protected abstract int getPaperType();
}
