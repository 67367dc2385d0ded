/*
 * Builds the title bar in code from XML attributes: a square back button at the start, a centered
 * title, and at the end a text, an image button and optional custom views. The constructor reads
 * the styled attributes once, then adds each child with its own RelativeLayout rules. It hides the
 * right text and image when their attributes are absent, and recycles the attributes at the end.
 * The back button finds the hosting Activity by unwrapping the context and calls its
 * onBackPressed. Getters hand out the child views so screens can change them after inflation.
 */
package com.melnovan.coreui.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnovan.coreui.R;

/**
 * The screens' title bar: a back button on the left, the title (or a custom view) in the middle,
 * and a text, an image button or a custom view on the right. Attributes: ctb_centerText,
 * ctb_rightText, ctb_rightImage, ctb_centerCustomView, ctb_rightCustomView.
 */
public class CommonTitleBar extends RelativeLayout {
    private final ImageButton leftImageButton;
    private final TextView centerTextView;
    private final TextView rightTextView;
    private final ImageButton rightImageButton;
    private View centerCustomView;
    private View rightCustomView;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        // 48 dp converted to pixels for this display, for example 96 px at density 2.0. It serves
        // as the minimum height and as the side of both image buttons.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);

        leftImageButton = new ImageButton(context);
        leftImageButton.setImageResource(R.drawable.coreui_title_back);
        // Color 0 is fully transparent, so only the icon shows.
        leftImageButton.setBackgroundColor(0);
        leftImageButton.setOnClickListener(v -> {
            // The view's context can be a wrapper around the activity, so activity() unwraps it;
            // when no activity is found, the click does nothing.
            Activity activity = activity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        addView(leftImageButton, params(height, height, ALIGN_PARENT_START, CENTER_VERTICAL));

        centerTextView = new TextView(context);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerTextView.setTextColor(getResources().getColor(R.color.coreui_title_text));
        centerTextView.setText(a.getString(R.styleable.CommonTitleBar_ctb_centerText));
        addView(centerTextView, params(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, CENTER_IN_PARENT));

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(getResources().getColor(R.color.coreui_title_text));
        // A third of the bar height on each side, for example 32 px when the height is 96 px.
        rightTextView.setPadding(height / 3, 0, height / 3, 0);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setText(a.getString(R.styleable.CommonTitleBar_ctb_rightText));
        // Gone when the attribute is missing or empty; a null string leaves getText empty, so
        // length() returns 0 here.
        rightTextView.setVisibility(rightTextView.getText().length() == 0 ? GONE : VISIBLE);
        addView(rightTextView, params(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, ALIGN_PARENT_END, CENTER_VERTICAL));

        rightImageButton = new ImageButton(context);
        rightImageButton.setBackgroundColor(0);
        // Defaults to 0 when the attribute is unset, and the button then stays gone.
        int rightImage = a.getResourceId(R.styleable.CommonTitleBar_ctb_rightImage, 0);
        rightImageButton.setImageResource(rightImage);
        rightImageButton.setVisibility(rightImage == 0 ? GONE : VISIBLE);
        // The right text, the right image button and the right custom view all align to the
        // parent's end, so any two shown at once overlap.
        addView(rightImageButton, params(height, height, ALIGN_PARENT_END, CENTER_VERTICAL));

        int centerLayout = a.getResourceId(R.styleable.CommonTitleBar_ctb_centerCustomView, 0);
        if (centerLayout != 0) {
            // Inflated without attaching, so the params passed to addView decide its size and
            // placement.
            centerCustomView = LayoutInflater.from(context).inflate(centerLayout, this, false);
            // Added after the center title with the same centering, so it is drawn above the
            // title; the title itself is not hidden.
            addView(centerCustomView, params(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, CENTER_IN_PARENT));
        }
        int rightLayout = a.getResourceId(R.styleable.CommonTitleBar_ctb_rightCustomView, 0);
        if (rightLayout != 0) {
            rightCustomView = LayoutInflater.from(context).inflate(rightLayout, this, false);
            addView(rightCustomView, params(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, ALIGN_PARENT_END, CENTER_VERTICAL));
        }
        // Recycled only after the last attribute has been read.
        a.recycle();
    }

    private static LayoutParams params(int width, int height, int... rules) {
        LayoutParams params = new LayoutParams(width, height);
        for (int rule : rules) {
            params.addRule(rule);
        }
        return params;
    }

    /**
     * Walks the wrapper chain through getBaseContext until an Activity appears; a context that is
     * not a ContextWrapper ends the walk with null.
     */
    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    /**
     * Null when ctb_centerCustomView was not set; the same holds for getRightCustomView with
     * ctb_rightCustomView.
     */
    public View getCenterCustomView() {
        return centerCustomView;
    }

    public View getRightCustomView() {
        return rightCustomView;
    }
}
