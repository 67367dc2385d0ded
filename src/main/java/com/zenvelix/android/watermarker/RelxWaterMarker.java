/*
 * Watermark settings with chained setters: text, colour, size, rotation and alpha. Equality and
 * hashing depend only on the text, through a name-based UUID. Colour, size, degree and alpha never
 * affect them.
 */
package com.zenvelix.android.watermarker;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.UUID;

import com.blankj.utilcode.util.ObjectUtils;

public class RelxWaterMarker implements Serializable {

	private float mDegree = -25;
	private float mAlpha = 1.0f;
	private int mTextColor = 0x38AEAEAE;
	private float mTextSize = 18;
	private String mText;

	public RelxWaterMarker(String text) {
		mText = text;
	}

	public RelxWaterMarker(String text, int textColor, float textSize, float degree) {
		mText = text;
		mTextColor = textColor;
		mTextSize = textSize;
		mDegree = degree;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public float getDegree() {
		return mDegree;
	}

	public String getText() {
		return mText;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public float getTextSize() {
		return mTextSize;
	}

	public RelxWaterMarker setAlpha(float mAlpha) {
		this.mAlpha = mAlpha;
		return this;
	}

	public RelxWaterMarker setDegree(float mDegree) {
		this.mDegree = mDegree;
		return this;
	}

	public RelxWaterMarker setText(String mText) {
		this.mText = mText;
		return this;
	}

	public RelxWaterMarker setTextColor(int mTextColor) {
		this.mTextColor = mTextColor;
		return this;
	}

	public RelxWaterMarker setTextSize(float mTextSize) {
		this.mTextSize = mTextSize;
		return this;
	}

	/**
	 * Scales alpha to a 0–255 int with truncation. For example, 1.0 gives 255 and 0.5 gives 127.5,
	 * cast to 127.
	 */
	public int getIntAlpha() {
		return (int) (mAlpha * 255);
	}

	/**
	 * Derived from the text alone, so the hash changes when setText is called. Keep the text fixed
	 * while the object sits in a hashed collection.
	 */
	@Override
	public int hashCode() {
		return ObjectUtils.hashCode(getUuid());
	}

	/**
	 * Returns null for null or empty text. Otherwise it builds a name-based UUID from the text's
	 * bytes in the platform default charset, so equal text always gives the same id.
	 */
	public String getUuid() {
		return TextUtils.isEmpty(mText)?null: UUID.nameUUIDFromBytes(mText.getBytes()).toString();
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		// Needs the exact same class, so a RelxVideoWaterMarker never equals a plain
		// RelxWaterMarker with the same text.
		if (other == null || getClass() != other.getClass()) {
			return false;
		}
		RelxWaterMarker that = (RelxWaterMarker) other;
		String uuid = getUuid();
		// A null uuid fails, so two distinct markers with empty text are never equal.
		return uuid != null && ObjectUtils.equals(uuid, that.getUuid());
	}
}
