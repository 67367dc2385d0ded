/*
 * Plain holder pairing a Bluetooth device with its signal strength and bond flag.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

/**
 * 记录蓝牙设备的信息
 */
public class BluetoothDeviceInfo {
    public short rssi;
    public boolean bonded;
    public BluetoothDevice device;
}
