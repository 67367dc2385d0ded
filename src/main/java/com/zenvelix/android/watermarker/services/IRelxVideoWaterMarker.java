package com.zenvelix.android.watermarker.services;

import android.content.Context;

/**
 * Lower-level video watermarking that takes the marker properties as separate arguments instead of
 * a RelxVideoWaterMarker.
 */
public interface IRelxVideoWaterMarker {

	/**
	 * 在视频里添加 WaterMarker
	 *
	 * @param context  上下文，必填；
	 * @param filePath 文件路径，本地文件，必填；
	 * @param text     水印文案，必填；
	 * @param callback 回调
	 */
	void addWaterMarkerInVideo(Context context,
							   String filePath,
							   String text,
							   int textColor,
							   float textSize,
							   int marginRight,
							   int marginTop,
							   IRelxVideoWaterMarkerCallback callback);
}
