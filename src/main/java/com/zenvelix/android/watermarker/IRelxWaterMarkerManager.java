package com.zenvelix.android.watermarker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenvelix.android.watermarker.services.IRelxVideoWaterMarkerCallback;

/**
 * Entry point for watermarking pages, views, bitmaps and videos; reach it through
 * RelxWaterMarkerServices.getRelxWaterMarkerManager().
 */
public interface IRelxWaterMarkerManager {

	void init(Application app);

	/**
	 * Same as init(Application) but also supplies the factory used by the global watermark
	 * methods.
	 */
	void init(Application app, IRelxWaterMarkerFactory<Context> _globalWaterMarkerCreator);

	/**
	 * Replaces the factory that the show/refresh global watermark methods use to build their
	 * marker.
	 */
	void setGlobalWaterMarkerCreator(IRelxWaterMarkerFactory<Context> _globalWaterMarkerCreator);

	/**
	 * 设置水印过滤器 示例: 不需要显示水印的页面，都打上一个注解，通过 IRelxWaterMarkerFilter 接口实现过滤；
	 * 比如存在一个 Splash 页，即启动页，无需打上水印，可以借助过滤器来解决
	 *
	 * @param waterMarkerFilter 水印过滤器
	 */
	void addWaterMarkerFilter(IRelxWaterMarkerFilter waterMarkerFilter);


	/**
	 * 移除过滤器
	 *
	 * @param waterMarkerFilter 水印过滤器
	 */
	void removeWaterMarkerFilter(IRelxWaterMarkerFilter waterMarkerFilter);


	/**
	 * 在视频里添加 WaterMarker
	 *
	 * @param context  上下文，必填；
	 * @param filePath 文件路径，本地文件，必填；
	 * @param marker   水印文案，必填；
	 */
	void addWaterMarkerInVideo(Context context, String filePath, RelxVideoWaterMarker marker, IRelxVideoWaterMarkerCallback callback);


	/**
	 * 在Bitmap 上添加水印
	 *
	 * @param m 原始位图
	 * @param marker 水印
	 * @return 目标位图
	 */
	Bitmap addWaterMarkerOnBitmap(Bitmap m, RelxWaterMarker marker);

	/**
	 * 在Bitmap 上添加水印
	 *
	 * @param context 上下文
	 * @param m 原始位图
	 * @return 目标位图
	 */

	Bitmap addWaterMarkerOnBitmap(Context context, Bitmap m);

	/**
	 * 显示全局的水印
	 *
	 * @param activity 页面
	 */
	void showGlobalWaterMarker(Activity activity);


	/**
	 * 显示全局的水印
	 *
	 * @param fragment 页面
	 */
	void showGlobalWaterMarkerOnFragment(Fragment fragment);


	/**
	 * 在 View 上显示全局的水印
	 *
	 * @param view 视图
	 */
	void showGlobalWaterMarkerOnView(View view);


	/**
	 * 重置水印参数
	 *
	 * @param p     原始数据
	 * @param creator 水印属性
	 */
	<T> void refreshWaterMarker(T p, IRelxWaterMarkerFactory<T> creator);


	/**
	 * 显示在 Activity / Fragment / View
	 *
	 * @param activity 页面
	 * @param creator  水印属性
	 */
	void showWaterMarker(Activity activity, IRelxWaterMarkerFactory<Activity> creator);

	/**
	 * 显示在 Activity / Fragment / View
	 *
	 * @param fragment 页面
	 * @param creator  水印属性
	 */
	void showWaterMarkerOnFragment(Fragment fragment, IRelxWaterMarkerFactory<Fragment> creator);


	/**
	 * 在 View 上显示水印
	 *
	 * @param view    视图
	 * @param creator 水印属性
	 */
	void showWaterMarkerOnView(View view, IRelxWaterMarkerFactory<View> creator);


	/**
	 * 重置全局的水印参数
	 *
	 * @param p 原始数据
	 */
	<T> void refreshGlobalWaterMarker(T p);

}
