/*
 * Singleton outbox for raw printer bytes. enqueue appends chunks and tries to send them.
 * sendPending either starts a connection to the printer address saved in PrintPreferences or
 * writes every queued chunk in order through BtService. Data stays queued across a connection
 * attempt until a later enqueue or sendPending call finds the service connected. release stops the
 * service but keeps the queue, and the next send builds a new BtService.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.melnovan.boothprint.bt.BtService;

import java.util.ArrayList;

/**
 * 缓存待发送的打印数据，未连接时先连接已保存的蓝牙设备
 */
public class PrintQueue {

    private BtService printService;

    private BluetoothAdapter bluetoothAdapter;

    private static Context appContext;

    private static PrintQueue instance;

    private ArrayList<byte[]> pendingData;

    private PrintQueue() {

    }

    // 单例
    public static PrintQueue getInstance(Context context) {
        // Not synchronized. appContext is set only while it is still null, so contexts passed by
        // later callers are ignored.
        if (instance == null) {
            instance = new PrintQueue();
        }

        if (appContext == null) {
            appContext = context;
        }

        return instance;
    }

    public synchronized void enqueue(ArrayList<byte[]> data) {
        if (pendingData == null) {
            pendingData = new ArrayList<byte[]>();
        }
        if (data != null) {
            pendingData.addAll(data);
        }
        sendPending();
    }

    public synchronized void sendPending() {
        try {
            if (pendingData == null || pendingData.size() <= 0) {
                return;
            }

            if (bluetoothAdapter == null) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }

            if (printService == null) {
                printService = new BtService(appContext);
            }

            // 3 表示已连接
            if (printService.getState() != 3 && !TextUtils.isEmpty(PrintPreferences.getBluetoothAddress())) {
                // With a saved address and no connection, this only starts connecting and leaves
                // the data queued. getRemoteDevice rejects a malformed address with an exception,
                // which the catch below swallows.
                BluetoothDevice printDevice = bluetoothAdapter.getRemoteDevice(PrintPreferences.getBluetoothAddress());
                printService.connect(printDevice);
            } else {
                // Reached when connected, and also when no address is saved, so writes can happen
                // even though the state is not 3.
                while (pendingData.size() > 0) {
                    printService.write(pendingData.get(0));
                    // Removal comes after the write, so a chunk whose write throws stays at the
                    // head of the queue for the next attempt.
                    pendingData.remove(0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            if (printService != null) {
                printService.stop();
                printService = null;
            }

            if (bluetoothAdapter != null) {
                bluetoothAdapter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
