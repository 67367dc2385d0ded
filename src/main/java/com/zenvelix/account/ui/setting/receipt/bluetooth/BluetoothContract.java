/*
 * Declares the presenter and view roles for the Bluetooth screen; the view exposes two hooks that
 * the presenter calls after it changes the device list.
 */
package com.zenvelix.account.ui.setting.receipt.bluetooth;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface BluetoothContract {
    interface IPresenter extends IBusinessPresenter{

    }
    interface BluetoothView extends BaseView {
        void notifyDeviceAdapter();

        void notifyDeviceAdapterByPosition(int position);
    }
}
