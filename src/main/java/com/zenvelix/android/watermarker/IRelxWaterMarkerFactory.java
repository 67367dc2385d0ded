/*
 * A factory that builds a RelxWaterMarker from a source object of type T, such as a Context,
 * Activity, Fragment or View.
 */
package com.zenvelix.android.watermarker;

public interface IRelxWaterMarkerFactory<T> {
	RelxWaterMarker createWaterMarker(T t);
}
