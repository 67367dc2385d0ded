// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode) written from the app's calls.
package cn.bingoogolapple.qrcode.core;

/** Which barcode formats a scanner view looks for. */
public enum BarcodeType {
    ALL,
    ONE_DIMENSION
}
