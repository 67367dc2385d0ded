// Stand-in for the Sunmi inner printer library (com.sunmi.peripheral.printer) written from the app's calls.
package com.sunmi.peripheral.printer;

/** Told when the printer service is connected or lost. */
public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
