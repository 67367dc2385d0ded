/*
 * Renders each discovered device as a row with its name, a signal icon picked from its RSSI, and a
 * progress animation that replaces the icon while the item's bonded flag is set. The activity sets
 * that flag during pairing and then calls notify, so convert runs again and starts or stops the
 * animation.
 */
package com.zenvelix.account.ui.setting.receipt.bluetooth;

import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.account.R;

import java.util.List;

import unnamed.BluetoothDeviceInfo;

public class BluetoothDeviceAdapter extends BaseQuickAdapter<BluetoothDeviceInfo, BaseViewHolder> {
    /**
     * The list is used untyped; its items must be BluetoothDeviceInfo, because convert reads them
     * as that type.
     */
    public BluetoothDeviceAdapter(List list) {
        super(R.layout.account_item_bluetooth_device, list);
    }

    @Override
    public void convert(BaseViewHolder holder, BluetoothDeviceInfo item) {
        bindDevice(holder, item);
    }

    protected void bindDevice(BaseViewHolder helper, BluetoothDeviceInfo item) {
        // A null or empty device name falls back to a fixed label.
        helper.setText(R.id.tv_device_name, TextUtils.isEmpty(item.device.getName()) ? "未知设备" : item.device.getName());
        // Signal icon chosen by RSSI (dBm)
        if (item.rssi <= 0) {
            if (item.rssi >= -50) {
                helper.setImageResource(R.id.iv_wifi_status, R.mipmap.account_icon_signal_5);
            } else if (item.rssi >= -65 && item.rssi < -50) {
                helper.setImageResource(R.id.iv_wifi_status, R.mipmap.account_icon_signal_4);
            } else if (item.rssi >= -85 && item.rssi < -65) {
                helper.setImageResource(R.id.iv_wifi_status, R.mipmap.account_icon_signal_3);
            } else if (item.rssi >= -100 && item.rssi < -85) {
                helper.setImageResource(R.id.iv_wifi_status, R.mipmap.account_icon_signal_2);
            } else {
                helper.setImageResource(R.id.iv_wifi_status, R.mipmap.account_icon_signal_1);
            }
        } else {
            helper.setImageResource(R.id.iv_wifi_status, R.mipmap.account_icon_signal_1);
        }
        // setGone with false hides the icon, so a row shows either the animation or the icon,
        // never both.
        if (item.bonded) {
            helper.setVisible(R.id.lottie_progress, true);
            helper.setGone(R.id.iv_wifi_status, false);
            ((LottieAnimationView) helper.getView(R.id.lottie_progress)).playAnimation();
        } else {
            helper.setVisible(R.id.lottie_progress, false);
            helper.setGone(R.id.iv_wifi_status, true);
            ((LottieAnimationView) helper.getView(R.id.lottie_progress)).cancelAnimation();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
