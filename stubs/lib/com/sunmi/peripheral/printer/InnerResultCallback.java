// Stand-in for the Sunmi inner printer library (com.sunmi.peripheral.printer) written from the app's calls.
package com.sunmi.peripheral.printer;

/** Result callback of a printer command (the app always passes null; the stand-in never calls it). */
public abstract class InnerResultCallback {
}
