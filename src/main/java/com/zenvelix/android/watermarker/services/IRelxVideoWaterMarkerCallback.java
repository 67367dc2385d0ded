package com.zenvelix.android.watermarker.services;

/**
 * Progress callbacks for video watermarking; an error or success call reports how a run finished.
 */
public interface IRelxVideoWaterMarkerCallback {
	/**
	 * on process start<br>
	 */
	public void onProcessStarted();

	/**
	 * on process error<br>
	 */
	public void onProcessError(String message);

	/**
	 * on process successfully<br>
	 */
	public void onProcessSuccessfully(String output);

	/**
	 * on process<br>
	 */
	public void onProcess(String process);
}
