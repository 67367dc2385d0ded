// Stand-in for the Sunmi inner printer library (com.sunmi.peripheral.printer) written from the app's calls.
package com.sunmi.peripheral.printer;

/** Thrown when the printer service cannot be bound or queried. */
public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) { super(message); }
}
