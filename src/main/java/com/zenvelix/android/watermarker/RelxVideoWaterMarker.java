/*
 * Watermark settings for video. They add right and top margins to the text, colour and size
 * inherited from RelxWaterMarker.
 */
package com.zenvelix.android.watermarker;

import java.io.Serializable;

/**
 * <p>Description: 视频水印</p>
 */
public class RelxVideoWaterMarker extends RelxWaterMarker implements Serializable {

	private int mMarginRight;

	private int mMarginTop;

	/**
	 * Passes a degree of 0 to the base class, so this text is not rotated. The margins are stored
	 * without any range check.
	 */
	public RelxVideoWaterMarker(String text, int textColor, float textSize, int marginRight, int marginTop) {
		super(text, textColor, textSize, 0);
		mMarginRight = marginRight;
		mMarginTop = marginTop;
	}


	/**
	 * Keeps the base defaults, including the -25 degree rotation and size 18.
	 */
	public RelxVideoWaterMarker(String text, int marginRight, int marginTop) {
		super(text);
		mMarginRight = marginRight;
		mMarginTop = marginTop;
	}

	public int getMarginRight() {
		return mMarginRight;
	}

	public int getMarginTop() {
		return mMarginTop;
	}

	public void setMarginRight(int mMarginRight) {
		this.mMarginRight = mMarginRight;
	}

	public void setMarginTop(int mMarginTop) {
		this.mMarginTop = mMarginTop;
	}
}
