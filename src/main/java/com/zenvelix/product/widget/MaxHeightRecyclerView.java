/*
 * RecyclerView whose height can be capped by the product_maxHeight layout attribute. The value is
 * read once when the view is inflated, and when it is positive onMeasure measures the list with it
 * as an AT_MOST bound.
 */
package com.zenvelix.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.product.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }


    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }


    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.product_MaxHeightRecyclerView);
        // Falls back to the current 0, meaning no cap, when the attribute is absent; the
        // single-argument constructor skips this method, so instances created in code are never
        // capped.
        mMaxHeight = typedArray.getLayoutDimension(R.styleable.product_MaxHeightRecyclerView_product_maxHeight, mMaxHeight);
        typedArray.recycle();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with a max of 300px, content 500px tall is measured at 300px and scrolls, while
        // content 120px tall measures 120px.
        heightMeasureSpec = mMaxHeight > 0 ?
                MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
