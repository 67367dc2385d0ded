/*
 * Collects discovered devices into an ordered list for the adapter and an address map for
 * de-duplication. It skips nameless devices, one fixed name and the saved bonded device, which the
 * activity shows in its own row. A device seen again only has its RSSI updated and its row
 * refreshed. setDevice stores the chosen device's address and name in print preferences.
 */
package com.zenvelix.account.ui.setting.receipt.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BluetoothDeviceInfo;
import unnamed.BluetoothManager;
import unnamed.PrintPreferences;

public class BluetoothPresenter extends BusinessPresenter<BluetoothContract.BluetoothView> implements BluetoothContract.IPresenter {
    /**
     * Keyed by address and pointing at the same info objects as the list, so an RSSI update
     * through the map shows in the list.
     */
    private HashMap<String, BluetoothDeviceInfo> devicesByAddress = new HashMap<>();
    private List<BluetoothDeviceInfo> devices = new ArrayList<>();
    private BluetoothDevice device;


    public void setDevice(BluetoothDevice device){
        this.device = device;
        PrintPreferences.setBluetoothAddress(device.getAddress());
        PrintPreferences.setBluetoothName(device.getName());
    }


    /**
     * Returns the live list, which the activity indexes by row position and removes rows from.
     */
    public List<BluetoothDeviceInfo> getDevices(){
        return devices;
    }

    public void onDeviceFound(BluetoothDevice device, short rssi) {
        if (device== null){
            return;
        }

        // Found devices are dropped while no view is attached, because the refresh calls below
        // need one.
        if (view==null){
            return;
        }

        // The device needs both an address and a name; without either, it is ignored.
        if (!TextUtils.isEmpty(device.getAddress()) && !TextUtils.isEmpty(device.getName())) {
            if ("RELX BT".equals(device.getName())) {
                return;
            }
            // The already bonded device is shown separately, not in the list
            if (BluetoothManager.getInstance().getSavedBondedDevice()!=null && device.getAddress().equals(BluetoothManager.getInstance().getSavedBondedDevice().getAddress())){
                return;
            }
            // A known address updates the stored RSSI in place, and the loop finds its index to
            // refresh only that row; a new address is appended and the whole list is refreshed.
            if (devicesByAddress.containsKey(device.getAddress())) {
                devicesByAddress.get(device.getAddress()).rssi = rssi;
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i).device.getAddress().equals(device.getAddress())) {
                        view.notifyDeviceAdapterByPosition(i);
                    }
                }
            } else {
                BluetoothDeviceInfo info = new BluetoothDeviceInfo();
                info.device = device;
                info.rssi = rssi;
                devices.add(info);
                devicesByAddress.put(device.getAddress(), info);
                view.notifyDeviceAdapter();
            }
        }
    }


    /**
     * Clears the map and the list together so the two lookups stay in step.
     */
    public void clearDevices(){
        devicesByAddress.clear();
        devices.clear();
    }

    @Override
    public void init(Bundle bundle) {

    }
}
