/*
 * Binds the fragment's RecyclerView from its root layout and nulls it on unbind. A second unbind
 * throws.
 */
package com.zenvelix.account.ui.dashboard.single.amount.child;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

public class AmountChildFragment_ViewBinding implements Unbinder {
  private AmountChildFragment target;

  public AmountChildFragment_ViewBinding(AmountChildFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AmountChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
