package com.melnovan.boothprint.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.base.BusinessPresenter;

import unnamed.BluetoothManager;

/**
 * A business screen that follows the Bluetooth adapter while it is open: discovery started, a
 * device found, discovery finished, a bond or pairing change and the adapter switched on or off
 * each reach one of the bt* methods, which do nothing unless a subclass overrides them.
 */
public abstract class BusinessMvpBtActivity<P extends BusinessPresenter> extends BusinessMvpActivity<P> {

    /**
     * One receiver serves all six actions; any other action is ignored.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                btStartDiscovery(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                btFoundDevice(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                btFinishDiscovery(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                btBondStatusChange(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                btPairingRequest(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                btStatusChanged(intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered in onCreate and removed in onDestroy, so the hooks also fire
        // while the screen is stopped in the background.
        BluetoothManager.getInstance().registerDiscoveryReceiver(bluetoothReceiver, this);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy, so no broadcast reaches the hooks
        // of a destroyed screen.
        BluetoothManager.getInstance().unregisterDiscoveryReceiver(bluetoothReceiver, this);
        super.onDestroy();
    }

    /**
     * Each hook gets the raw broadcast intent. Subclasses read extras such as
     * BluetoothDevice.EXTRA_DEVICE themselves.
     */
    public void btStartDiscovery(Intent intent) {
    }

    public void btFoundDevice(Intent intent) {
    }

    public void btFinishDiscovery(Intent intent) {
    }

    public void btBondStatusChange(Intent intent) {
    }

    public void btPairingRequest(Intent intent) {
    }

    /**
     * ACTION_STATE_CHANGED means the adapter was turned on or off; the new state is in
     * BluetoothAdapter.EXTRA_STATE.
     */
    public void btStatusChanged(Intent intent) {
    }
}
