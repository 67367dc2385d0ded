/*
 * Wraps the default Bluetooth adapter in a lazily created singleton so the app can start and stop
 * discovery, register one receiver for discovery and bonding broadcasts, and pair a device through
 * reflective calls. initAdapter must run before any other adapter method. Without it, the
 * discovery and enable methods throw a NullPointerException with a message, and isPaired and
 * getSavedBondedDevice use the adapter without a check. The saved printer address comes from
 * PrintPreferences, so isReady combines adapter state with that stored choice. pendingDevice
 * remembers the device whose pairing bindDevice started, so a later bind or cancelPairing can
 * abort it.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.Set;

public class BluetoothManager {
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice pendingDevice;

    public static BluetoothManager getInstance() {
        return BluetoothManagerHolder.instance;
    }

    private BluetoothManager() {
    }

    public void initAdapter() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isAdapterEnabled() {
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    public void startDiscovery() {
        if (bluetoothAdapter == null) {
            throw new NullPointerException("请先初始化BluetoothManager");
        }
        LogUtil.debug("BluetoothManager", "开始搜索");
        bluetoothAdapter.startDiscovery();
    }

    public void cancelDiscovery() {
        if (bluetoothAdapter == null) {
            throw new NullPointerException("请先初始化BluetoothManager");
        }
        LogUtil.debug("BluetoothManager", "取消搜索");
        bluetoothAdapter.cancelDiscovery();
    }

    /**
     * Registers the receiver for discovery start and finish, adapter state, device found, bond
     * state and pairing request broadcasts. A null receiver or activity makes this a no-op. The
     * maximum priority only affects delivery order for ordered broadcasts.
     */
    public void registerDiscoveryReceiver(BroadcastReceiver receiver, Activity activity) {
        if (receiver != null && activity != null) {
            IntentFilter filterFound = new IntentFilter();
            filterFound.setPriority(2147483647);
            filterFound.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
            filterFound.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
            filterFound.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            filterFound.addAction("android.bluetooth.device.action.FOUND");
            filterFound.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
            filterFound.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
            activity.registerReceiver(receiver, filterFound);
        }
    }

    public void unregisterDiscoveryReceiver(BroadcastReceiver receiver, Activity activity) {
        if (receiver != null && activity != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    /**
     * Short-circuit order matters here: getSavedBondedDevice runs only after isAdapterEnabled has
     * confirmed the adapter is non-null and enabled, so it cannot reach a null adapter from this
     * call.
     */
    public boolean isReady() {
        return isAdapterEnabled() && getSavedBondedDevice() != null;
    }

    /**
     * Scans the bonded devices linearly and compares addresses with exact, case-sensitive equals.
     * A null or empty address returns false before the adapter is touched.
     */
    public boolean isPaired(String address) {
        LogUtil.debug("BluetoothManager", address);
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if (bondedDevices != null && !bondedDevices.isEmpty()) {
            for (BluetoothDevice device : bondedDevices) {
                if (device.getAddress().equals(address)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the address stored in PrintPreferences among the currently bonded devices. Returns
     * null when nothing is saved or when the saved device is no longer bonded.
     */
    public BluetoothDevice getSavedBondedDevice() {
        String address = PrintPreferences.getBluetoothAddress();
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if (bondedDevices != null && !bondedDevices.isEmpty()) {
            for (BluetoothDevice device : bondedDevices) {
                if (device.getAddress().equals(address)) {
                    return device;
                }
            }
        }
        return null;
    }

    public void enableBluetooth() {
        if (bluetoothAdapter == null) {
            throw new NullPointerException("请先初始化BluetoothManager");
        }
        LogUtil.debug("BluetoothManager", "打开蓝牙");
        bluetoothAdapter.enable();
    }

    /**
     * Any pairing still in progress is aborted first, so only one device is pending at a time.
     * createBond is reached by reflection. Failures, including a missing method, are only logged
     * and leave pendingDevice set to the new device.
     */
    public void bindDevice(BluetoothDevice device) {
        cancelPairing();
        pendingDevice = device;
        try {
            Boolean invoke = (Boolean) BluetoothDevice.class.getMethod("createBond").invoke(device);
            LogUtil.debug("BluetoothManager", "createBond --- " + invoke.booleanValue());
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
    }

    public void cancelPairing() {
        if (pendingDevice != null) {
            try {
                Boolean invoke = (Boolean) BluetoothDevice.class.getMethod("cancelBondProcess").invoke(pendingDevice);
                LogUtil.debug("BluetoothManager", "cancelBond --- " + invoke.booleanValue());
                // Cleared only after the reflective call succeeds. If it throws, pendingDevice
                // stays set and the next cancelPairing tries again.
                clearPendingDevice();
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
            }
        }
    }

    public void clearPendingDevice() {
        pendingDevice = null;
    }

    /**
     * Holder idiom: the JVM creates instance once, when getInstance first touches this class.
     */
    static class BluetoothManagerHolder {
        private static final BluetoothManager instance = new BluetoothManager();
    }
}
