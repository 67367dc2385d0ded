/*
 * Guide overlay with two steps. showGuide stores a rectangle and a circle in this view's
 * coordinates and shows the first hint image just below the rectangle. onDraw dims everything
 * except a hole cut around the current target, which mStep selects. Taps on the overlay move from
 * the rectangle step to the circle step, then record the guide as shown and hide the view. Both
 * hint images are right-aligned children, and only one is visible at a time.
 */
package com.zenvelix.product.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.product.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DensityUtil;
import unnamed.LogUtil;
import unnamed.ProductGuideState;

public class GuideHintView extends FrameLayout {

    //矩形艺框圆角
    private int mRectangleRoundRadius = DensityUtil.dp2px(8f);

    private ImageView ivStep1ContentView;
    private ImageView ivStep2ContentView;

    //矩形镂空区域的位置
    private RectF rectangleHolderHoleRect = null;

    //圆形镂空区域的位置
    private RectF circleHolderHoleRect = null;

    /**
     * 0 is the rectangle step, 1 the circle step and 2 done; only the click handler advances it,
     * and showGuide resets it to 0.
     */
    private int mStep = 0;

    /**
     * 显示指引
     *
     * @param rectangleHolderHoleRect 矩形镂空区域的位置
     * @param circleHolderHoleRect    圆形镂空区域的位置
     */
    public void showGuide(RectF rectangleHolderHoleRect, RectF circleHolderHoleRect) {
        // Both rectangles are kept by reference; showStep1Hint needs the rectangle to be non-null,
        // while the circle is read only when step 1 begins.
        this.rectangleHolderHoleRect = rectangleHolderHoleRect;
        this.circleHolderHoleRect = circleHolderHoleRect;
        mStep = 0;
        showStep1Hint();
    }

    public GuideHintView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public GuideHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GuideHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public GuideHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // A FrameLayout is a ViewGroup, which skips onDraw by default; without this the dimming in
        // onDraw would never appear.
        setWillNotDraw(false);
        //步骤1的指引
        ivStep1ContentView = new ImageView(getContext());
        ivStep1ContentView.setImageResource(R.mipmap.product_main_step1_hint);
        android.widget.FrameLayout.LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.RIGHT;
        // The horizontal position is fixed here; the vertical offset is set later from the hole's
        // bottom edge.
        layoutParams1.rightMargin = DensityUtil.dp2px(10f);
        ivStep1ContentView.setLayoutParams(layoutParams1);
        addView(ivStep1ContentView, layoutParams1);
        ivStep1ContentView.setVisibility(VISIBLE);

        //步骤2的指引
        ivStep2ContentView = new ImageView(getContext());
        ivStep2ContentView.setImageResource(R.mipmap.product_main_step2_hint);
        android.widget.FrameLayout.LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.RIGHT;
        layoutParams2.rightMargin = DensityUtil.dp2px(10f);
        ivStep1ContentView.setLayoutParams(layoutParams2);
        addView(ivStep2ContentView, layoutParams2);
        ivStep2ContentView.setVisibility(GONE);
        // Taps anywhere on the overlay drive the steps: at step 0 a tap shows the circle hint, at
        // step 1 it finishes, and at step 2 it changes nothing.
        setOnClickListener(v -> {
            if (mStep == 1) {
                mStep = 2;
                dismissHint();
            } else if (mStep == 0) {
                mStep = 1;
                showStep2Hint();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setVisibility(GONE);
    }

    //显示步骤1
    private void showStep1Hint() {
        setVisibility(VISIBLE);
        LayoutParams layoutParams1 = (LayoutParams) ivStep1ContentView.getLayoutParams();
        // Places the image just under the hole: if the rectangle's bottom is 300px and 5dp
        // converts to 10px, topMargin becomes 310.
        layoutParams1.topMargin = (int) (rectangleHolderHoleRect.bottom + DensityUtil.dp2px(5f));
        ivStep1ContentView.setVisibility(VISIBLE);
        ivStep2ContentView.setVisibility(GONE);
    }

    //显示步骤2
    private void showStep2Hint() {
        setVisibility(VISIBLE);
        LayoutParams layoutParams2 = (LayoutParams) ivStep2ContentView.getLayoutParams();
        layoutParams2.topMargin = (int) (circleHolderHoleRect.bottom + DensityUtil.dp2px(5f));
        ivStep1ContentView.setVisibility(GONE);
        ivStep2ContentView.setVisibility(VISIBLE);
    }

    //所有的都显示完毕后 隐藏该指引布局
    private void dismissHint() {
        //全部显示完毕记录
        ProductGuideState.markGuideShown();
        // Only visibility changes here; the rectangles and the step stay as they are until
        // showGuide is called again.
        this.setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.debug(new Object[]{"mStep-------" + mStep});
        // Each branch saves the canvas, clips out the hole, fills the rest and restores, so the
        // clip does not carry into child drawing; at step 2, or when the needed rectangle is null,
        // nothing is dimmed.
        if (mStep == 0 && rectangleHolderHoleRect != null) {
            //裁剪一个矩形
            //开启画布状态记录
            canvas.save();
            Path path = new Path();
            // The radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the two left corners are rounded and the right ones stay square.
            path.addRoundRect(rectangleHolderHoleRect.left, rectangleHolderHoleRect.top, rectangleHolderHoleRect.right, rectangleHolderHoleRect.bottom, new float[]{
                    mRectangleRoundRadius,
                    mRectangleRoundRadius,
                    0,
                    0,
                    0,
                    0,
                    mRectangleRoundRadius,
                    mRectangleRoundRadius,
            }, Path.Direction.CW);
            //DIFFERENCE去掉两者共同的圈，留下不公共的,开始画阴影
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            // With DIFFERENCE, drawColor covers the whole view except the path, so the target
            // stays visible through the hole.
            canvas.drawColor(Color.parseColor("#C8020D0B"));
            //恢复画布之前记录的状态...
            canvas.restore();
        } else if (mStep == 1 && circleHolderHoleRect != null) {
            //裁剪一个圆形
            //开启画布状态记录
            canvas.save();
            Path path = new Path();
            // The radius is half the height and the centre is the rectangle's centre: top 100,
            // bottom 180, left 20 and right 100 give centre (60, 140) and radius 40; the width
            // does not affect the radius.
            float radius = (circleHolderHoleRect.bottom - circleHolderHoleRect.top) / 2f;
            path.addCircle(circleHolderHoleRect.left + (circleHolderHoleRect.right - circleHolderHoleRect.left) / 2f,
                    circleHolderHoleRect.top + (circleHolderHoleRect.bottom - circleHolderHoleRect.top) / 2f,
                    radius, Path.Direction.CW);
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawColor(Color.parseColor("#C8020D0B"));
            //恢复画布之前记录的状态...
            canvas.restore();
        }
    }

}
