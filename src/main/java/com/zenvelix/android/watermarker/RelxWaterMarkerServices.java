/*
 * Gives one shared IRelxWaterMarkerManager through a static holder class. The holder's field is
 * public and non-final, so it can be reassigned.
 */
package com.zenvelix.android.watermarker;

import unnamed.WaterMarkerManager;

public class RelxWaterMarkerServices {

	public static IRelxWaterMarkerManager getRelxWaterMarkerManager() {
		return ManagerHolder.manager;
	}

	/**
	 * The manager is built when this nested class is first initialised, which normally happens on
	 * the first getRelxWaterMarkerManager call.
	 */
	public static class ManagerHolder {
		public static IRelxWaterMarkerManager manager = new WaterMarkerManager();

	}

	private RelxWaterMarkerServices() {
	}

}
