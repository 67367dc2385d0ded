// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode) written from the app's calls.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;
import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import com.google.zxing.DecodeHintType;
import java.util.Map;

/** Stand-in for the camera scanner view (a device); results come in through deliverResult(String). */
public class ZXingView extends QRCodeView {
    private BarcodeType barcodeType = BarcodeType.ALL;
    private Map<DecodeHintType, Object> hints;

    public ZXingView(Context context) { super(context); }

    public ZXingView(Context context, AttributeSet attrs) { super(context, attrs); }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /**
     * The library hands these hints to its decoder; this stub only stores them, since nothing is
     * decoded here.
     */
    public void setType(BarcodeType type, Map<DecodeHintType, Object> hintMap) {
        barcodeType = type == null ? BarcodeType.ALL : type;
        hints = hintMap;
    }
}
