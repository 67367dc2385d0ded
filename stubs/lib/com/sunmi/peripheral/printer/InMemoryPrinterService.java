// Stand-in for the Sunmi inner printer library (com.sunmi.peripheral.printer) written from the app's calls.
package com.sunmi.peripheral.printer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in printer (the real one is a device): records every command and the printed text in memory. */
public class InMemoryPrinterService implements SunmiPrinterService {
    private final List<String> commands = new ArrayList<>();
    private final StringBuilder text = new StringBuilder();

    /** Every command received, e.g. "setAlignment 1", "printText abc". */
    public synchronized List<String> getCommands() { return new ArrayList<>(commands); }

    /** The text printed so far (text, columns joined by tabs, QR data in [QR:..], line feeds). */
    public synchronized String getPrintedText() { return text.toString(); }

    private synchronized void record(String command, String printed) {
        commands.add(command);
        if (printed != null) text.append(printed);
    }

    /**
     * No callback is ever invoked here, unlike the real service.
     */
    @Override public void printerInit(InnerResultCallback callback) { record("printerInit", null); }

    /**
     * Fixed value; the real service reports the device's paper.
     */
    @Override public int getPrinterPaper() { return 1; }

    @Override public void setAlignment(int alignment, InnerResultCallback callback) { record("setAlignment " + alignment, null); }

    @Override public void setFontSize(float fontSize, InnerResultCallback callback) { record("setFontSize " + fontSize, null); }

    @Override public void setPrinterStyle(int key, int value) { record("setPrinterStyle " + key + " " + value, null); }

    @Override public void printText(String s, InnerResultCallback callback) { record("printText " + s, s); }

    @Override public void printTextWithFont(String s, String typeface, float fontSize, InnerResultCallback callback) {
        record("printTextWithFont " + fontSize + " " + s, s);
    }

    @Override public void printColumnsString(String[] colsText, int[] colsWidth, int[] colsAlign, InnerResultCallback callback) {
        String row = colsText == null ? "" : String.join("\t", colsText) + "\n";
        record("printColumnsString " + Arrays.toString(colsText), row);
    }

    @Override public void printQRCode(String data, int moduleSize, int errorLevel, InnerResultCallback callback) {
        record("printQRCode " + data, "[QR:" + data + "]\n");
    }

    @Override public void sendRAWData(byte[] data, InnerResultCallback callback) { record("sendRAWData " + Arrays.toString(data), null); }

    @Override public void lineWrap(int lines, InnerResultCallback callback) {
        StringBuilder feed = new StringBuilder();
        for (int i = 0; i < lines; i++) feed.append('\n');
        record("lineWrap " + lines, feed.toString());
    }

    @Override public void feedPaper(InnerResultCallback callback) { record("feedPaper", null); }
}
