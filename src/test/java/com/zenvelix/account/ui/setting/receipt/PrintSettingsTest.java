/*
 * Tests the printing settings reached from the settings hub. The first test walks from the System
 * settings tile to the receipt settings (auto print, paper width, copy count) and then the label
 * settings, and reads the saved values straight from PrintPreferences. The Bluetooth tests grant
 * permissions, enable the Robolectric shadow adapter and turn on discovery. They then send
 * ACTION_FOUND and ACTION_BOND_STATE_CHANGED broadcasts to stand for a nearby printer, and check
 * that its address is saved and its name shown, whether the row is tapped or the bond simply
 * completes.
 */
package com.zenvelix.account.ui.setting.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppHost.dialogView;
import static standin.AppHost.row;
import static standin.AppHost.tap;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.account.ui.setting.receipt.bluetooth.BluetoothActivity;
import com.zenvelix.pos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.AppHost;
import unnamed.PrintPreferences;

/**
 * The receipt and label printing settings from the system settings, and pairing a Bluetooth
 * receipt printer found nearby.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintSettingsTest {
    private final AppHost host = new AppHost();

    @Test
    public void theReceiptAndLabelSettingsAreSaved() {
        // Going through the tile checks the real path from the hub to the system settings.
        tap(host.tile(host.openSettingsHub("U001"), "System settings"));
        Activity system = host.await(com.zenvelix.account.ui.setting.system.SystemSettingActivity.class);
        tap(system.findViewById(R.id.ll_print));
        ReceiptSetActivity receipt = host.await(ReceiptSetActivity.class);
        // One tap on the switch must leave auto print on in the saved preferences.
        tap(receipt.findViewById(R.id.sw_auto_print));
        tap(receipt.findViewById(R.id.ll_specs));
        // Choosing the 80 mm option in the dialog is saved as specs value 2.
        tap(dialogView(R.id.layout_specs_80));
        tap(dialogView(R.id.tv_confirm));
        // Preferences are read straight after these taps without waiting, so each tap must save at
        // once; one plus and two minus taps must end at a count of 1.
        tap(receipt.findViewById(R.id.tv_count_plus));
        tap(receipt.findViewById(R.id.tv_count_minus));
        tap(receipt.findViewById(R.id.tv_count_minus));
        assertTrue(PrintPreferences.isAutoPrint());
        assertEquals(2, PrintPreferences.getSpecs());
        assertEquals(1, PrintPreferences.getFrameCount());
        assertEquals("80 mm", ((TextView) receipt.findViewById(R.id.tv_specs)).getText().toString());
        // Finishing the receipt screen must bring back the same system settings instance.
        receipt.finish();

        host.await(system.getClass());
        tap(system.findViewById(R.id.ll_label_print));
        LabelSetActivity label = host.await(LabelSetActivity.class);
        tap(label.findViewById(R.id.sw_auto_print));
        // One plus tap gives a saved label copy count of 2.
        tap(label.findViewById(R.id.tv_count_plus));
        assertTrue(PrintPreferences.isAutoPrintLabel());
        assertEquals(2, PrintPreferences.getLabelFrameCount());
    }

    @Test
    public void aPrinterFoundNearbyIsPairedAndSaved() {
        // Both runtime permissions are granted before any screen asks, so no permission prompt
        // blocks the scan.
        host.grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter starts disabled; enabling it lets the switch start discovery.
        shadowOf(adapter).setEnabled(true);
        // Signs the staff in; the receipt screen is then launched directly instead of through the
        // tiles.
        host.openSettingsHub("U001");
        ReceiptSetActivity receipt = host.launch(ReceiptSetActivity.class);
        tap(receipt.findViewById(R.id.ll_bluetooth));
        BluetoothActivity bluetooth = host.await(BluetoothActivity.class);
        tap(bluetooth.findViewById(R.id.view_switch));
        // The switch must have started a scan on the default adapter.
        assertTrue(adapter.isDiscovering());

        found(adapter, "00:11:22:33:44:55", "Receipt Printer 58");
        RecyclerView list = bluetooth.findViewById(R.id.recyclerView);
        assertTrue(host.runUntil(() -> row(list, 0) != null, 10_000));
        // Tapping the found printer must save its address, which can happen asynchronously.
        tap(row(list, 0));
        assertTrue(host.runUntil(() -> "00:11:22:33:44:55".equals(PrintPreferences.getBluetoothAddress()), 10_000));
        assertEquals("Receipt Printer 58", ((TextView) bluetooth.findViewById(R.id.tv_device_name)).getText().toString());

        bluetooth.finish();
        host.await(ReceiptSetActivity.class);
        // Back on the receipt screen, the saved printer's name must be shown.
        assertEquals("Receipt Printer 58", ((TextView) receipt.findViewById(R.id.tv_bluetooth_name)).getText().toString());
    }

    @Test
    public void aPrinterBondedWithoutATapIsSavedAndTheScreenStays() {
        host.grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        host.openSettingsHub("U001");
        ReceiptSetActivity receipt = host.launch(ReceiptSetActivity.class);
        tap(receipt.findViewById(R.id.ll_bluetooth));
        BluetoothActivity bluetooth = host.await(BluetoothActivity.class);
        tap(bluetooth.findViewById(R.id.view_switch));

        BluetoothDevice device = found(adapter, "00:11:22:33:44:55", "Receipt Printer 58");
        RecyclerView list = bluetooth.findViewById(R.id.recyclerView);
        assertTrue(host.runUntil(() -> row(list, 0) != null, 10_000));
        // The shadow device must report BONDED too, so code that reads the device's bond state
        // agrees with the broadcast.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // No row is tapped; the bond broadcast alone must save the printer.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));

        assertTrue(host.runUntil(() -> "00:11:22:33:44:55".equals(PrintPreferences.getBluetoothAddress()), 10_000));
        // Unlike a row tap, a bond that finishes by itself must not close the screen.
        assertFalse(bluetooth.isFinishing());
        assertEquals("Receipt Printer 58", ((TextView) bluetooth.findViewById(R.id.tv_device_name)).getText().toString());
    }

    private static BluetoothDevice found(BluetoothAdapter adapter, String address, String name) {
        // The adapter gives a device for the MAC address, and the shadow gives it the name shown
        // in the list.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // The broadcast mimics a discovery result, with the RSSI extra as a short just as the
        // platform sends it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        return device;
    }
}
