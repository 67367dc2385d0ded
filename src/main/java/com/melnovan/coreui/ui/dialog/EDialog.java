/*
 * Builds a dialog whose layout depends on its style and whose content comes from a Builder. The
 * constructor copies the builder's values, inflates the style's layout, fills whatever title,
 * message, button and custom containers that layout has, and wires the buttons. applyBuilder must
 * run before initViews, because the layout id is read from style. initViews sets the inflater that
 * bindData later uses for custom content. Each button click passes the tag to its listener,
 * dismisses the dialog and reports the click through SensorsDataAutoTrackHelper.
 */
package com.melnovan.coreui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovan.coreui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DensityUtil;

public class EDialog extends Dialog {


    /**
     * Each value maps to its own layout resource in getLayoutId.
     */
    public enum DialogStyle {
        LOADING, STANDARD, CUSTOM, IOS_DIALOG_STYLE, IOS_DIALOG_STYLE_SINGLE
    }
    public interface ClickListener {
        /**
         * Receives the tag copied from the builder, which is null by default.
         */
        void onClick(Object tag);
    }

    /**
     * Setters resolve string resources through the context at once. applyBuilder nulls
     * builder.context during build(), so after that a resource setter such as setTitle throws
     * NullPointerException, and each Builder serves a single build().
     */
    public static class Builder {
        private Context context;
        private DialogStyle style = DialogStyle.STANDARD;
        private int gravity = -1;
        private String title = "";
        private String message = "";
        private CharSequence messageText;
        private String positiveText = "";
        private String negativeText = "";
        /**
         * A value of 0 means no color override; bindData calls setTextColor only for non-zero
         * values.
         */
        private int positiveTextColor = 0;
        private int negativeTextColor = 0;
        private ClickListener positiveListener;
        private ClickListener negativeListener;
        private View customView;
        private int customLayoutRes;
        private int customBgLayoutRes;
        private boolean showButtons = true;
        private Object tag;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setMessageRes(int message) {
            // Plain-text path: the resource string goes to messageText without HTML parsing.
            return setHtmlMessage(message, false);
        }

        public Builder setMessage(CharSequence message) {
            // Every message setter ends here, so whichever one is called last decides the text.
            this.messageText = message;
            return this;
        }

        public Builder setHtmlMessage(int message, boolean isHtml) {
            CharSequence textStr = context.getString(message);
            if (isHtml) {
                // Newlines become br tags first because HTML parsing treats a newline as plain
                // whitespace. Two lines joined by a newline therefore still render on two lines.
                textStr = Html.fromHtml(textStr.toString().replace("\n", "<br/>"));
            }
            return setMessage(textStr);
        }

        public Builder setPositiveText(int positiveText) {
            this.positiveText = context.getString(positiveText);
            return this;
        }


        public Builder setNegativeText(int negativeText) {
            this.negativeText = context.getString(negativeText);
            return this;
        }



        public Builder setPositiveListener(ClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(ClickListener listener) {
            this.negativeListener = listener;
            return this;
        }



        public Builder setStyle(DialogStyle style) {
            this.style = style;
            return this;
        }

        public EDialog build() {
            return new EDialog(context, this);
        }
    }

    private ViewGroup rootView;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveView;
    private TextView negativeView;
    private ViewGroup customLayout;
    private ViewGroup customBgLayout;
    private ViewGroup buttonLayout;

    private DialogStyle style;
    private int gravity;
    private String title;
    private String message;
    private CharSequence messageText;
    private String positiveText;
    private String negativeText;
    private int positiveTextColor;
    private int negativeTextColor;
    private ClickListener positiveListener;
    private ClickListener negativeListener;
    private View customView;
    private View customBgView;
    private int customLayoutRes;
    private int customBgLayoutRes;
    private boolean showButtons;
    private Object tag;
    private LayoutInflater inflater;

    public EDialog(Context context, Builder builder) {
        this(context, R.style.coreui_DialogCommonStyle, builder);
    }

    public EDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        gravity = -1;
        positiveTextColor = 0;
        negativeTextColor = 0;
        applyBuilder(builder);
        initViews();
        bindData();
        setClickListeners();
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        // Inflating with a null parent means the root's XML layout params are not applied;
        // setContentView then installs the view as the dialog content.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), null);
        // Each lookup yields null when the chosen layout has no view with that id.
        titleView = rootView.findViewById(R.id.tv_title);
        messageView = rootView.findViewById(R.id.tv_content);
        positiveView = rootView.findViewById(R.id.tv_positive);
        negativeView = rootView.findViewById(R.id.tv_negative);
        customLayout = rootView.findViewById(R.id.custom_layout);
        customBgLayout = rootView.findViewById(R.id.custom_bg_layout);
        buttonLayout =  rootView.findViewById(R.id.layout_btn);
        setContentView(rootView);
    }

    private void bindData() {
        if (titleView != null) {
            // The title shows only when it is non-empty; an empty title hides the view.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        // A non-empty message string is shown; otherwise the view is hidden. A non-empty
        // messageText then replaces the text and shows the view again. With only setMessageRes
        // used, message stays empty, so the view is first hidden and then shown with messageText.
        if (!TextUtils.isEmpty(message) && messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(messageText) && messageView != null) {
            messageView.setText(messageText);
            messageView.setVisibility(View.VISIBLE);
        }
        if (buttonLayout != null) {
            // showButtons defaults to true, so the button row is visible unless the flag is false.
            if (showButtons) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        }
        if (positiveView != null) {
            // A button with empty text is hidden, but its text is set either way.
            if (!TextUtils.isEmpty(positiveText)) {
                positiveView.setVisibility(View.VISIBLE);
            } else {
                positiveView.setVisibility(View.GONE);
            }
            positiveView.setText(positiveText);
            if (positiveTextColor != 0) {
                positiveView.setTextColor(positiveTextColor);
            }
        }
        if (negativeView != null) {
            if (!TextUtils.isEmpty(negativeText)) {
                negativeView.setVisibility(View.VISIBLE);
            } else {
                negativeView.setVisibility(View.GONE);
            }
            negativeView.setText(negativeText);
            if (negativeTextColor != 0) {
                negativeView.setTextColor(negativeTextColor);
            }
        }
        // Runs once button visibility is settled; it reads only the two button texts.
        adjustButtonWidth();
        if (customLayout != null) {
            // A non-zero layout resource is inflated against rootView for its layout params but
            // not attached. It replaces any customView from the builder before being added to the
            // container.
            if (customLayoutRes != 0) {
                customView = inflater.inflate(customLayoutRes, rootView, false);
            }
            if (customView != null) {
                customLayout.addView(customView);
            }
        }
        if (customBgLayout != null) {
            // The background container follows the same pattern, driven by customBgLayoutRes.
            if (customBgLayoutRes != 0) {
                customBgView = inflater.inflate(customBgLayoutRes, rootView, false);
            }
            if (customBgView != null) {
                customBgLayout.addView(customBgView);
            }
        }
    }

    private void adjustButtonWidth() {
        boolean onlyOneButton;
        // onlyOneButton is false only when both texts are non-empty. Example: a positive text with
        // an empty negative text gives true, so both button views, including the hidden one, get
        // the DensityUtil.dp2px(200.0F) width. With two texts the layout widths are left as they
        // are.
        onlyOneButton = (!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)) ? false : true;
        if (!onlyOneButton) {
            return;
        }
        if (positiveView != null) {
            // The cast requires each button to sit in a LinearLayout; any other parent type throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positiveView.getLayoutParams();
            params.width = DensityUtil.dp2px(200.0F);
            positiveView.setLayoutParams(params);
        }
        if (negativeView != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) negativeView.getLayoutParams();
            params.width = DensityUtil.dp2px(200.0F);
            negativeView.setLayoutParams(params);
        }
    }

    private int getLayoutId() {
        switch (style) {
            case LOADING:
                return R.layout.coreui_loading_dialog;

            case STANDARD:
                return R.layout.coreui_standard_dialog;

            case CUSTOM:
                return R.layout.coreui_custom_dialog;

            case IOS_DIALOG_STYLE:
                return R.layout.coreui_ios_style_dialog;

            case IOS_DIALOG_STYLE_SINGLE:
                return R.layout.coreui_ios_style_single_dialog;

            default:
                return R.layout.coreui_standard_dialog;
        }
    }

    private void setClickListeners() {
        if (positiveView != null) {
            positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs with the tag while the dialog is still showing and dismiss
                    // follows; a null listener still dismisses.
                    if (positiveListener != null) {
                        positiveListener.onClick(tag);
                    }
                    dismiss();
                    // Reports the click after the dialog has been dismissed.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (negativeView != null) {
            negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        // Same order as the positive button: listener, then dismiss, then
                        // tracking.
                        negativeListener.onClick(tag);
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void applyBuilder(Builder builder) {
        style = builder.style;
        gravity = builder.gravity;
        title = builder.title;
        message = builder.message;
        messageText = builder.messageText;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        positiveTextColor = builder.positiveTextColor;
        negativeTextColor = builder.negativeTextColor;
        positiveListener = builder.positiveListener;
        negativeListener = builder.negativeListener;
        customView = builder.customView;
        customLayoutRes = builder.customLayoutRes;
        customBgLayoutRes = builder.customBgLayoutRes;
        showButtons = builder.showButtons;
        tag = builder.tag;
        // Drops the builder's hold on the Context; see Builder for the effect on reuse.
        builder.context = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
