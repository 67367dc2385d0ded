package com.zenvelix.android.watermarker;

/**
 * <p>Description: 水印过滤器接口</p>
 */
public interface IRelxWaterMarkerFilter {

	/**
	 * 是否忽略
	 *
	 * @param obj Activity / Fragment / View
	 * @return 是否忽略
	 */
	boolean ignore(Object obj);

}
