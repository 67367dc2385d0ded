// Stand-in for the Bluetooth receipt printer (a device): a Robolectric shadow of the paired device.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The Bluetooth receipt printer: each serial-port socket the app opens to a device is read on a
 * thread of its own, and the printer keeps every byte it receives (ESC/POS) for the tests. A
 * device asked to pair accepts at once: it joins the adapter's bonded devices and the system's
 * bond-state broadcast follows.
 */
@Implements(BluetoothDevice.class)
public class BluetoothPrinter extends ShadowBluetoothDevice {
    private static final ByteArrayOutputStream RECEIVED = new ByteArrayOutputStream();
    @RealObject
    private BluetoothDevice device;

    /** Every byte the printer received since the last reset. */
    public static byte[] received() {
        synchronized (RECEIVED) {
            return RECEIVED.toByteArray();
        }
    }

    public static void reset() {
        synchronized (RECEIVED) {
            RECEIVED.reset();
        }
    }

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            while (true) {
                try {
                    int n = sink.read(buffer);
                    if (n < 0) return;
                    synchronized (RECEIVED) {
                        RECEIVED.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // the pipe reports a writer thread that ended; the next write starts it again
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException stop) {
                        return;
                    }
                }
            }
        }, "bt-printer-standin");
        reader.setDaemon(true);
        reader.start();
        return socket;
    }

    @Implementation
    @Override
    protected boolean createBond() {
        // Bonds at once and sends only a BOND_BONDED broadcast, without EXTRA_PREVIOUS_BOND_STATE;
        // on Android, bonding runs asynchronously and passes through BOND_BONDING first, and that
        // broadcast carries the previous state.
        setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        return true;
    }
}
