/*
 * Looks up the activity's RecyclerView in the inflated layout when binding and sets it back to
 * null on unbind. A second unbind throws because target is already null.
 */
package com.zenvelix.account.ui.dashboard.all;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

/**
 * Binds DashboardAllStoreActivity's store list.
 */
public class DashboardAllStoreActivity_ViewBinding implements Unbinder {
  private DashboardAllStoreActivity target;

  public DashboardAllStoreActivity_ViewBinding(DashboardAllStoreActivity target, View source) {
    this.target = target;

    // Fails the binding if the layout has no RecyclerView with this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DashboardAllStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
