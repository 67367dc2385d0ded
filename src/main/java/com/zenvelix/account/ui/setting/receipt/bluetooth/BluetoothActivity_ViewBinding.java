/*
 * Attaches the activity's view fields to views in the inflated layout and detaches them again. The
 * constructor looks up each id under the source view. A required view that is missing, or one of
 * the wrong type, throws; the quoted field name goes into that error message. unbind works once:
 * it drops the target and sets each field to null, so the activity no longer holds those views.
 */
package com.zenvelix.account.ui.setting.receipt.bluetooth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BluetoothActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target between binding and unbinding; null means the bindings are already cleared.
   */
  private BluetoothActivity target;

  public BluetoothActivity_ViewBinding(BluetoothActivity target, View source) {
    this.target = target;

    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.mViewSwitch = Utils.findRequiredViewAsType(source, R.id.view_switch, "field 'mViewSwitch'", Switch.class);
    // Looked up without a cast, because the field's declared type is View.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutDevicesConnected = Utils.findRequiredViewAsType(source, R.id.layout_devices_connected, "field 'mLayoutDevicesConnected'", LinearLayout.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BluetoothActivity target = this.target;
    // A second unbind call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails even if the steps below throw.
    this.target = null;

    target.mCommonTitleBar = null;
    target.mViewSwitch = null;
    target.mViewDivider = null;
    target.mTvHeader = null;
    target.mRecyclerView = null;
    target.mLayoutDevicesConnected = null;
    target.mTvDeviceName = null;
    target.mSmartRefreshLayout = null;
  }
}
