// Stand-in for the Sunmi inner printer library (com.sunmi.peripheral.printer) written from the app's calls.
package com.sunmi.peripheral.printer;

import android.content.Context;

/** Binds the printer service; the stand-in connects at once to one in-memory printer. */
public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();
    private final InMemoryPrinterService service = new InMemoryPrinterService();

    public static InnerPrinterManager getInstance() { return INSTANCE; }

    /** Connects and calls callback.onConnected with the printer; returns true. */
    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) throw new InnerPrinterException("context and callback are required");
        // Connects at once here; Sunmi's binds asynchronously and calls back later.
        callback.onConnected(service);
        return true;
    }

    public boolean hasPrinter(SunmiPrinterService printerService) throws InnerPrinterException {
        if (printerService == null) throw new InnerPrinterException("printer service is not connected");
        return true;
    }

    /** Stand-in accessor: the in-memory printer, to read what was printed. */
    public InMemoryPrinterService getInMemoryService() { return service; }
}
