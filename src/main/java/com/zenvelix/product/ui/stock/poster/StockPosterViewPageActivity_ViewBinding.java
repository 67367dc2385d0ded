/*
 * Binds the activity's view fields to views found by id in the source layout and clears them again
 * on unbind. The constructor looks up each id with a required lookup, and unbind nulls the same
 * nine fields.
 */
package com.zenvelix.product.ui.stock.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class StockPosterViewPageActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null from construction until the first unbind, and a null value marks the
     * bindings as cleared.
     */
    private StockPosterViewPageActivity activity;

    public StockPosterViewPageActivity_ViewBinding(StockPosterViewPageActivity activity, View source) {
        this.activity = activity;
        // Each lookup fails when the id is missing from source or the view has a different type.
        // The quoted field name is used in that failure message.
        activity.tvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'tvBack'",
                ImageView.class);
        activity.tvSavePoster = Utils.findRequiredViewAsType(source, R.id.tv_save_poster,
                "field 'tvSavePoster'", TextView.class);
        activity.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'",
                TextView.class);
        activity.tvUploadWechatHint = Utils.findRequiredViewAsType(source, R.id.tv_upload_wechat_img_hint,
                "field 'tvUploadWechatHint'", TextView.class);
        activity.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivImg'",
                ImageView.class);
        activity.rvPosterView = Utils.findRequiredViewAsType(source, R.id.rv_poster_view_content,
                "field 'rvPosterView'", RecyclerView.class);
        activity.clPosterContainer = Utils.findRequiredViewAsType(source, R.id.cl_view_container,
                "field 'clPosterContainer'", ConstraintLayout.class);
        // topbarBg is a plain View, so only its presence is checked, not its type.
        activity.topbarBg = Utils.findRequiredView(source, R.id.view_topbar_bg, "field 'topbarBg'");
        activity.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        StockPosterViewPageActivity target = activity;
        if (target == null) {
            // A second unbind throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so the binding no longer holds the activity
        // after unbind.
        activity = null;

        target.tvBack = null;
        target.tvSavePoster = null;
        target.tvStoreName = null;
        target.tvUploadWechatHint = null;
        target.ivImg = null;
        target.rvPosterView = null;
        target.clPosterContainer = null;
        target.topbarBg = null;
        target.scrollView = null;

    }
}
