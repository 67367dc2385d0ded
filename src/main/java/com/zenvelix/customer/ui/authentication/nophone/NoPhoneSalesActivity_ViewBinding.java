/*
 * Binds the three annotated views of NoPhoneSalesActivity and routes the close and next clicks to
 * its handlers; unbind undoes both. The click listeners are ButterKnife's debouncing listeners,
 * and the stored view references exist only so unbind can detach them.
 */
package com.zenvelix.customer.ui.authentication.nophone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.customer.R;

public class NoPhoneSalesActivity_ViewBinding implements Unbinder {
  private NoPhoneSalesActivity target;

  private View viewLayoutClose;

  private View viewTvNext;

  public NoPhoneSalesActivity_ViewBinding(final NoPhoneSalesActivity target, View source) {
    this.target = target;

    View view;
    // The description strings end up in the error ButterKnife raises when the layout lacks a
    // required view.
    view = Utils.findRequiredView(source, R.id.layout_close, "field 'mLayoutClose' and method 'onMIvCloseClicked'");
    target.mLayoutClose = Utils.castView(view, R.id.layout_close, "field 'mLayoutClose'", LinearLayout.class);
    viewLayoutClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvCloseClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onMTvNextClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NoPhoneSalesActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutClose = null;
    target.mRecyclerView = null;
    target.mTvNext = null;

    // Detaching the listeners stops the anonymous classes from holding the activity after unbind.
    viewLayoutClose.setOnClickListener(null);
    viewLayoutClose = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
