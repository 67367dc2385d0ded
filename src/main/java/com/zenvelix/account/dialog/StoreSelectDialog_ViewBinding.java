/*
 * Binds StoreSelectDialog's recycler field and routes debounced clicks on the close icon to
 * onViewClicked. unbind clears the target reference first, so a second call throws, then nulls the
 * recycler field and removes the close icon's listener.
 */
package com.zenvelix.account.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

public class StoreSelectDialog_ViewBinding implements Unbinder {
  private StoreSelectDialog target;

  /**
   * Held only so unbind can remove the listener it set on the close icon.
   */
  private View viewClose;

  public StoreSelectDialog_ViewBinding(final StoreSelectDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerStore = Utils.findRequiredViewAsType(source, R.id.recycler_store, "field 'mRecyclerStore'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StoreSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerStore = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
