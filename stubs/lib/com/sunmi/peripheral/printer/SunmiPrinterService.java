// Stand-in for the Sunmi inner printer library (com.sunmi.peripheral.printer) written from the app's calls.
package com.sunmi.peripheral.printer;

import android.os.RemoteException;

/** Commands of the built-in receipt printer. */
public interface SunmiPrinterService {
    void printerInit(InnerResultCallback callback) throws RemoteException;

    /** 1 = 58 mm paper, 2 = 80 mm paper. */
    int getPrinterPaper() throws RemoteException;

    /** 0 left, 1 center, 2 right. */
    void setAlignment(int alignment, InnerResultCallback callback) throws RemoteException;

    void setFontSize(float fontSize, InnerResultCallback callback) throws RemoteException;

    void setPrinterStyle(int key, int value) throws RemoteException;

    void printText(String text, InnerResultCallback callback) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontSize, InnerResultCallback callback) throws RemoteException;

    void printColumnsString(String[] colsText, int[] colsWidth, int[] colsAlign, InnerResultCallback callback) throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel, InnerResultCallback callback) throws RemoteException;

    void sendRAWData(byte[] data, InnerResultCallback callback) throws RemoteException;

    void lineWrap(int lines, InnerResultCallback callback) throws RemoteException;

    void feedPaper(InnerResultCallback callback) throws RemoteException;
}
