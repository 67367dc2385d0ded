/*
 * Binds the views of a TakeStockNumDialog to its fields and attaches its confirm click handler,
 * and reverses both in unbind. The constructor finds each required id under source and casts it to
 * the field's type. tv_confirm also gets a DebouncingOnClickListener that calls the dialog's
 * no-argument onClick and is kept in viewConfirm for later removal. unbind nulls every field and
 * detaches that listener; a second call throws IllegalStateException.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.common.widget.NiceImageView;
import com.zenvelix.product.R;

public class TakeStockNumDialog_ViewBinding implements Unbinder {
  private TakeStockNumDialog target;

  private View viewConfirm;

  @UiThread
  public TakeStockNumDialog_ViewBinding(TakeStockNumDialog target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong type makes binding fail, and
    // the quoted description names the field in the error.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", NiceImageView.class);
    target.mIvSellOut = Utils.findRequiredViewAsType(source, R.id.iv_sell_out, "field 'mIvSellOut'", NiceImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvStockNum = Utils.findRequiredViewAsType(source, R.id.tv_stock_num, "field 'mTvStockNum'", TextView.class);
    target.mEditNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'mEditNum'", EditText.class);
    target.mLlNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'mLlNum'", LinearLayout.class);
    // tv_confirm is both the mTvConfirm field and the click trigger, so it is found once, cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is not passed on, since the dialog's onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeStockNumDialog target = this.target;
    // target is cleared before the fields are reset, so a repeated unbind fails at this check
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mIvSellOut = null;
    target.mTvName = null;
    target.mTvStockNum = null;
    target.mEditNum = null;
    target.mLlNum = null;
    target.mTvConfirm = null;

    // The listener captures the dialog, so it is removed to stop the confirm view from keeping the
    // dialog reachable after unbind.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
