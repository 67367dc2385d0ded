// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode) written from the app's calls.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in scanner view: no camera; it keeps the delegate and hands it results given to deliverResult. */
public abstract class QRCodeView extends FrameLayout {

    /** Receives scan results and camera events. */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean scanRectShown = true;
    private boolean barcodeStyle;

    public QRCodeView(Context context) { super(context); }

    public QRCodeView(Context context, AttributeSet attrs) { super(context, attrs); }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setDelegate(Delegate delegate) { mDelegate = delegate; }

    public void changeToScanBarcodeStyle() { barcodeStyle = true; }

    public void hiddenScanRect() { scanRectShown = false; }

    /**
     * Only sets a flag in this stub; the library opens the device camera and reports failures to
     * onScanQRCodeOpenCameraError.
     */
    public void startCamera() { cameraOn = true; }

    public void stopCamera() { spotting = false; cameraOn = false; }

    /** Starts looking for codes (opens the camera if it is not open yet). */
    public void startSpot() { cameraOn = true; spotting = true; }

    public void onDestroy() { stopCamera(); mDelegate = null; }

    /** Stand-in hook: delivers a scanned text as if the camera had read it; one result per startSpot(). */
    public boolean deliverResult(String result) {
        if (!spotting || mDelegate == null) return false;
        spotting = false;
        mDelegate.onScanQRCodeSuccess(result);
        return true;
    }
}
