/*
 * A pull-down refresh header for SmartRefreshLayout, built from an inflated layout with an arrow,
 * a progress image, a finish image and a title. The refresh layout calls onStateChanged to set the
 * title and the arrow and finish visibility. It calls onReleased, which hands off to
 * onStartAnimator to show and spin the progress image, and then onFinish to stop and hide it.
 * onMeasure sets the vertical padding from the height mode and records the tallest child height
 * once. onDetachedFromWindow cancels leftover animations.
 */
package com.zenvelix.common.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.common.R;

import unnamed.DensityUtil;
import unnamed.DeviceTypeUtil;
import unnamed.LogUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 经典下拉头部
 */

public class CustomClassicsHeader extends RelativeLayout implements RefreshHeader {

    /**
     * The padding is fixed per instance at construction: dp2px(28) if the device type is "pos",
     * otherwise dp2px(20). It is used only when the height mode is not EXACTLY.
     */
    protected int mPaddingTop = "pos".equals(DeviceTypeUtil.getType()) ? DensityUtil.dp2px(28.0f) : DensityUtil.dp2px(20.0f);
    protected int mPaddingBottom = "pos".equals(DeviceTypeUtil.getType()) ? DensityUtil.dp2px(28.0f) : DensityUtil.dp2px(20.0f);
    /**
     * This is 0 before the first measure pass. Afterwards it keeps the tallest child's measured
     * height for the life of the view.
     */
    protected int mMinHeightOfContent = 0;
    private static final String TAG = "MyClassicsHeader";

    private ImageView mArrowView;
    private ImageView mProgressView;
    private ImageView mFinishView;
    private TextView mTitleText;


    public CustomClassicsHeader(Context context) {
        this(context, null);
    }

    /**
     * The layout's views are inflated as children of this header, and only then can the four
     * fields be looked up. A missing id leaves its field null.
     */
    public CustomClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, R.layout.common_srl_classics_header, this);
        mTitleText = findViewById(R.id.srl_classics_title);
        mArrowView = findViewById(R.id.srl_classics_arrow);
        mProgressView = findViewById(R.id.srl_classics_progress);
        mFinishView = findViewById(R.id.srl_classics_finish);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        if (specModeH == MeasureSpec.EXACTLY) {
            // 显式指定的高度
            // 高度小于内容高度时用负 padding 使内容居中，否则 padding 为0
            int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
            // Because the stored height starts at 0, negative padding can only appear from the
            // second measure pass onward.
            if (specSizeH < mMinHeightOfContent) {
                // For example, an exact height of 30 with content of 50 gives (30-50)/2 = -10 at
                // the top and bottom, so the content stays centered while spilling over.
                int pdv = (specSizeH - mMinHeightOfContent) / 2;
                setPadding(getPaddingLeft(), pdv, getPaddingRight(), pdv);
            } else {
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            }
        } else {
            // 未指定确切高度，使用默认 padding
            setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        }

        // The children are measured using the padding set above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The tallest child is recorded only once. Content that later grows or shrinks does not
        // update the stored height.
        if (mMinHeightOfContent == 0) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                int measuredHeight = getChildAt(i).getMeasuredHeight();
                if (mMinHeightOfContent < measuredHeight) {
                    mMinHeightOfContent = measuredHeight;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (Build.VERSION.SDK_INT >= 14) {
            ImageView arrowView = mArrowView;
            ImageView progressView = mProgressView;
            // Any running arrow rotation or progress spin is dropped so that it does not keep
            // going after the header leaves the window.
            arrowView.animate().cancel();
            progressView.animate().cancel();
        }

        // Drawable animations run apart from view animators, so they need a separate stop.
        Drawable drawable = mProgressView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
    }


    //Header
    @Override
    public View getView() {
        return this;
    }

    @SuppressWarnings({"SuspiciousNameCombination", "deprecation"})
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide with the content during the pull.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }
    //Header

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        LogUtil.d(TAG, "onReleased.....");
        // Releasing the pull starts the refreshing animation at once.
        onStartAnimator(layout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        LogUtil.d(TAG, "onStartAnimator.....");
        View progressView = mProgressView;
        // Because of the visibility guard, a later call while the spin is showing does nothing, so
        // it is not restarted.
        if (progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
            Drawable drawable = mProgressView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            } else {
                // If the drawable cannot animate itself, the whole image turns 14400 degrees (40
                // turns) over 50000 ms, which is 1250 ms per turn at a steady rate.
                progressView.animate().rotation(14400).setDuration(100 * 500).setInterpolator(new LinearInterpolator());
            }
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        LogUtil.d(TAG, "onFinish.....");
        ImageView progressView = mProgressView;
        Drawable drawable = progressView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        } else {
            // A zero-duration rotation to 0 replaces the long spin and resets the image
            // immediately.
            progressView.animate().rotation(0).setDuration(0);
        }
        progressView.setVisibility(GONE);
        // 1000 ms is returned so that the layout holds the header open while the finish text
        // shows.
        return 1000;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        View arrowView = mArrowView;
        View finishView = mFinishView;
        LogUtil.d(TAG, newState);
        // Any state without a case leaves the views untouched.
        switch (newState) {
            case PullDownToRefresh:
                arrowView.setVisibility(View.VISIBLE);
                arrowView.animate().rotation(0);
                mTitleText.setText(R.string.common_refresh_start);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(R.string.common_refresh_progress);
                arrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(R.string.common_refresh_start);
                // The arrow turns to 180 to signal that letting go will refresh, and
                // PullDownToRefresh turns it back to 0.
                arrowView.animate().rotation(180);
                break;
            case RefreshFinish:
                mTitleText.setText(R.string.common_refresh_finish);
                // The finish image stays visible until the state returns to None.
                finishView.setVisibility(View.VISIBLE);
                break;
            case None:
                arrowView.setVisibility(View.VISIBLE);
                finishView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

}
