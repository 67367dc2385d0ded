/*
 * Shows a modal loading indicator whose layout is built entirely in code in onCreate instead of
 * being inflated from a resource. The constructor fixes the message and the window behaviour
 * before the dialog is shown. onCreate then stacks a spinner above the text on a rounded panel and
 * clears the window background, so only that panel is visible. Every size goes through dp, so the
 * panel scales with screen density.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal loading dialog: a spinner over a message on a dark rounded panel, built in code.
 */
public class LoadingDialog extends Dialog {

    private static final String DEFAULT_MESSAGE = "加载中...";

    private final String message;

    /**
     * @param message the text under the spinner; null or empty shows "加载中..."
     */
    public LoadingDialog(Context context, String message) {
        super(context);
        // The title feature must be requested before any content is set, and content is set later
        // in onCreate; requesting it after setContentView throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The message is settled once here; the field is final and only onCreate reads it, so it
        // cannot change after construction.
        this.message = TextUtils.isEmpty(message) ? DEFAULT_MESSAGE : message;
        // A touch outside the panel does not dismiss it, but the back key still cancels because
        // setCancelable keeps its default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int padding = dp(20);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        panel.setMinimumWidth(dp(120));
        GradientDrawable background = new GradientDrawable();
        // Semi-transparent black (alpha CC in ARGB hex), so whatever is behind the panel shows
        // through slightly.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(8));
        panel.setBackground(background);

        ProgressBar progressBar = new ProgressBar(getContext());
        panel.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(12);
        panel.addView(messageView, textParams);

        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            // Without this, the dialog theme's own window background would frame the panel and
            // hide its rounded corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dp(float value) {
        // Converts dp to pixels, rounded to the nearest pixel: dp(20) at density 2.625 is 52.5,
        // which rounds to 53.
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
