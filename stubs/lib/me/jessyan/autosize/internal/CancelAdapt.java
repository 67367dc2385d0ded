// Stand-in for AndroidAutoSize (me.jessyan.autosize) written from the app's calls.
package me.jessyan.autosize.internal;

/** Marker: an Activity implementing this opts out of screen adaptation. */
public interface CancelAdapt {
}
