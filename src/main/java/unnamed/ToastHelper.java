/*
 * Shows centred custom toasts through ToastUtils: a plain text toast, and a status toast whose
 * icon marks success or error. The int overloads resolve the string resource first. Null or empty
 * text shows nothing, and every call inflates a new view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.zenvelix.common.R;

public class ToastHelper {
    public static void show(String text) {
        showNormalToast(text);
    }

    public static void show(int resId) {
        showNormalToast(resId);
    }

    /**
     * A resource that resolves to an empty string is then dropped by the String overload.
     */
    public static void showNormalToast(int resId) {
        showNormalToast(StringResUtils.getString(resId));
    }

    public static void showNormalToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        View view = normalToastView();
        TextView titleTv = view.findViewById(R.id.tv_msg);
        titleTv.setText(text);
        // CENTER gravity with zero offsets puts the toast in the middle of the screen.
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(view);
    }

    public static void showSuccessToast(int resId) {
        showSuccessToast(StringResUtils.getString(resId));
    }

    public static void showSuccessToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Success and error toasts share one layout; the only difference is the icon set on
        // iv_status.
        View view = statusToastView();
        TextView titleTv = view.findViewById(R.id.tv_msg);
        ImageView statusIv = view.findViewById(R.id.iv_status);
        titleTv.setText(text);
        statusIv.setImageResource(R.mipmap.common_toast_success);
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(view);
    }

    public static void showErrorToast(int resId) {
        showErrorToast(StringResUtils.getString(resId));
    }

    public static void showErrorToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        View view = statusToastView();
        TextView titleTv = view.findViewById(R.id.tv_msg);
        ImageView statusIv = view.findViewById(R.id.iv_status);
        titleTv.setText(text);
        statusIv.setImageResource(R.mipmap.common_toast_error);
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(view);
    }


    private static View normalToastView() {
        return ViewInflater.inflate(R.layout.common_layout_toast_normal);
    }

    private static View statusToastView() {
        return ViewInflater.inflate(R.layout.common_layout_toast_status);
    }
}
