/*
 * Puts watermarks on Android activities, fragments and views, draws watermark text into bitmaps,
 * and hands video watermarking to a service found through ServiceLocator. The init methods
 * register WaterMarkActivityCallbacks with this manager once, behind FeatureGate and the
 * initialized flag, and the global factory comes from init or setGlobalWaterMarkerCreator. Each
 * show method asks a factory for a RelxWaterMarker and drops it when it is null or has no uuid.
 * Where a marker cache is kept, a marker equal to the one stored under the target's keyOf string
 * is skipped. Drawing then updates a WaterMarkDrawable already in a background (directly or as a
 * LayerDrawable layer), stacks a new one over the existing background, or, for activities, adds a
 * full-size FrameLayout overlay. Factories saved per activity or fragment let refreshWaterMarker
 * redraw without being passed one again.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ObjectUtils;

import com.zenvelix.android.watermarker.IRelxWaterMarkerFactory;
import com.zenvelix.android.watermarker.IRelxWaterMarkerFilter;
import com.zenvelix.android.watermarker.IRelxWaterMarkerManager;
import com.zenvelix.android.watermarker.R;
import com.zenvelix.android.watermarker.RelxVideoWaterMarker;
import com.zenvelix.android.watermarker.RelxWaterMarker;
import com.zenvelix.android.watermarker.services.IRelxVideoWaterMarker;
import com.zenvelix.android.watermarker.services.IRelxVideoWaterMarkerCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The maps and the list are unsynchronized, and the view methods change view backgrounds and
 * hierarchies, which Android allows only on the thread that owns those views.
 */
public class WaterMarkerManager implements IRelxWaterMarkerManager {

    /**
     * Set by the first init call that gets past FeatureGate; any later init returns early, so
     * activity callbacks are registered once and a later factory argument is ignored.
     */
    public boolean initialized = false;

    /**
     * Used by every global show method and by the Context bitmap overload; while it is null those
     * methods return without drawing, and the bitmap overload returns null.
     */
    public IRelxWaterMarkerFactory<Context> globalFactory;

    /**
     * Filled only by showWaterMarker, and only when its marker differs from the cached one;
     * refreshWaterMarker reads it when called with a null factory.
     */
    public Map<Object, IRelxWaterMarkerFactory<Activity>> activityFactories = new HashMap<>();
    /**
     * Last marker applied to each activity, written by both the global and the per-activity paths,
     * so an equal marker from either path is skipped.
     */
    public Map<Object, RelxWaterMarker> activityMarkers = new HashMap<>();

    /**
     * Filled by showWaterMarkerOnFragment only after the tagged view was found and its background
     * set.
     */
    public Map<Object, IRelxWaterMarkerFactory<Fragment>> fragmentFactories = new HashMap<>();
    /**
     * Last marker per fragment, written after drawing; when no tagged view exists nothing is
     * cached, so the next call tries again.
     */
    public Map<Object, RelxWaterMarker> fragmentMarkers = new HashMap<>();
    public Map<Object, FragmentManager.FragmentLifecycleCallbacks> fragmentCallbacks = new HashMap<>();

    /**
     * Checked in insertion order by the global activity and fragment paths; the first filter whose
     * ignore returns true stops the watermark.
     */
    public ArrayList<IRelxWaterMarkerFilter> filters = new ArrayList<>();

    // region init

    @Override
    public void init(Application application) {
        // 存储Application对象
        AppHolder.setApplication(application);
        // The application is stored before the gate check, so AppHolder holds it even when the
        // feature is off.
        if (!FeatureGate.isEnabled()) {
            return;
        }

        // A repeat call changes nothing, not even globalFactory.
        if (initialized) {
            return;
        }

        // The flag is set even when application is null, so a later call with a real application
        // will not register callbacks.
        initialized = true;
        // 重新置空
        globalFactory = null;

        if (application != null) {
            application.registerActivityLifecycleCallbacks(
                    new WaterMarkActivityCallbacks(this));
        }
    }

    /**
     * Same gate and once-only rule as the one-argument init, but the factory is kept only when
     * this call is the one that initializes; after that, use setGlobalWaterMarkerCreator.
     */
    @Override
    public void init(Application application, IRelxWaterMarkerFactory factory) {
        // 存储Application对象
        AppHolder.setApplication(application);
        if (!FeatureGate.isEnabled()) {
            return;
        }

        if (initialized) {
            return;
        }

        initialized = true;
        // 存储
        globalFactory = factory;

        if (application != null) {
            application.registerActivityLifecycleCallbacks(
                    new WaterMarkActivityCallbacks(this));
        }
    }

    /**
     * 设置全局水印创建器
     */
    @Override
    public void setGlobalWaterMarkerCreator(IRelxWaterMarkerFactory factory) {
        // Not gated by FeatureGate or initialized; passing null switches off every global path.
        globalFactory = factory;
    }

    /**
     * 添加水印过滤器
     */
    @Override
    public void addWaterMarkerFilter(IRelxWaterMarkerFilter filter) {
        if (filter == null) {
            return;
        }
        // contains uses equals, so adding an equal filter again is a no-op and each filter is
        // asked at most once.
        if (!filters.contains(filter)) {
            filters.add(filter);
        }
    }

    /**
     * 删除水印过滤器
     */
    @Override
    public void removeWaterMarkerFilter(IRelxWaterMarkerFilter filter) {
        if (filter == null) {
            return;
        }
        // Removes the first equal element; a filter that was never added is ignored.
        filters.remove(filter);
    }

    // endregion init

    // region View

    /**
     * 在indicatedView显示水印
     *
     * @param indicatedView 指示的view, 也就是水印所在的view
     */
    @Override
    public <T> void refreshGlobalWaterMarker(T indicatedView) {
        // Dispatch is by runtime type; null or any other type does nothing.
        if (indicatedView instanceof Activity) {
            showGlobalWaterMarker((Activity) indicatedView);
        } else if (indicatedView instanceof Fragment) {
            showGlobalWaterMarkerOnFragment((Fragment) indicatedView);
        } else if (indicatedView instanceof View) {
            showGlobalWaterMarkerOnView((View) indicatedView);
        }
    }

    /**
     * 在indicatedView显示水印
     *
     * @param indicatedView 指示的view, 也就是水印所在的view
     * @param factory       水印生成器
     */
    @Override
    public <T> void refreshWaterMarker(T indicatedView, IRelxWaterMarkerFactory<T> factory) {
        // With a null factory, activities and fragments fall back to the factory saved under
        // keyOf; if none was saved the show method gets null and returns. Views keep no saved
        // factory, so a null factory does nothing for them. The unchecked casts rely on T matching
        // the target's type.
        if (indicatedView instanceof Activity) {
            if (factory == null) {
                // 使用之前保存的Activity水印生成器
                showWaterMarker((Activity) indicatedView, activityFactories.get(keyOf(indicatedView)));
            } else {
                showWaterMarker((Activity) indicatedView, (IRelxWaterMarkerFactory<Activity>) factory);
            }
        } else if (indicatedView instanceof Fragment) {
            if (factory == null) {
                // 使用之前保存的Fragment水印生成器
                showWaterMarkerOnFragment((Fragment) indicatedView, fragmentFactories.get(keyOf(indicatedView)));
            } else {
                showWaterMarkerOnFragment((Fragment) indicatedView, (IRelxWaterMarkerFactory<Fragment>) factory);
            }
        } else if (indicatedView instanceof View) {
            if (factory != null) {
                showWaterMarkerOnView((View) indicatedView, (IRelxWaterMarkerFactory<View>) factory);
            }
        }
    }

    @Override
    public void showGlobalWaterMarker(Activity activity) {
        if (activity == null) {
            return;
        }

        // Filters run before the factory is called, so an ignored activity never creates a marker.
        for (IRelxWaterMarkerFilter filter : filters) {
            if (filter.ignore(activity)) {
                return;
            }
        }

        if (globalFactory == null) {
            return;
        }

        // The factory receives the application context, not the activity, so the global marker
        // cannot depend on which activity shows it.
        RelxWaterMarker marker = globalFactory.createWaterMarker(activity.getApplicationContext());
        if (marker == null || marker.getUuid() == null) {
            return;
        }

        String key = keyOf(activity);
        RelxWaterMarker oldMarker = activityMarkers.get(key);
        // A null-safe equality test against the cached marker; for example, a refresh that yields
        // an equal marker leaves the screen untouched.
        if (ObjectUtils.equals(oldMarker, marker)) {
            return;
        }
        // The cache is written before any view work, so it reflects this marker even if no view
        // ends up drawing it.
        activityMarkers.put(key, marker);

        View rootView = activity.findViewById(android.R.id.content);
        if (rootView != null) {
            // A view inside the content area tagged with the watermark tag string gets the
            // watermark as its background instead of a new overlay view.
            View mockRootView = rootView.findViewWithTag(activity.getString(R.string.relx_water_marker_tag));
            if (mockRootView != null) {
                if (marker.getUuid() != null) {
                    Drawable background = mockRootView.getBackground();
                    if (background != null) {
                        // Reusing the existing drawable and invalidating it redraws with the new
                        // marker without stacking a second watermark.
                        if (background instanceof WaterMarkDrawable) {
                            // 背景已经是WaterMarkDrawable
                            ((WaterMarkDrawable) background).marker = marker;
                            ((WaterMarkDrawable) background).invalidateSelf();
                            return;
                        } else if (background instanceof LayerDrawable) {
                            // LayerDrawable, 查找WaterMarkDrawable
                            LayerDrawable layerDrawable = (LayerDrawable) background;
                            // Only the first WaterMarkDrawable layer is updated. If none is found,
                            // a new two-layer LayerDrawable puts the watermark above the old
                            // background, since later layers draw on top.
                            int count = layerDrawable.getNumberOfLayers();
                            for (int i = 0; i < count; i++) {
                                Drawable d = layerDrawable.getDrawable(i);
                                if (d instanceof WaterMarkDrawable) {
                                    ((WaterMarkDrawable) d).marker = marker;
                                    ((WaterMarkDrawable) d).invalidateSelf();
                                    return;
                                }
                            }
                        }
                        //LayerDrawable, 添加新的WaterMarkDrawable
                        background = new LayerDrawable(new Drawable[]{background, new WaterMarkDrawable(marker)});
                    } else {
                        // 没有背景
                        background = new WaterMarkDrawable(marker);
                    }
                    mockRootView.setBackground(background);
                }
                // Once a tagged view exists, the overlay fallback below is never used, even when
                // that view had no background.
                return;
            }
        }

        if (marker.getUuid() != null) {
            // 尝试通过id获取
            View targetView = activity.findViewById(R.id.relx_water_marker_id);
            // An overlay added earlier carries the watermark id, so it is found and updated in
            // place; a view with that id but a different background gets a new overlay added
            // beside it.
            if (targetView != null) {
                if (targetView.getBackground() instanceof WaterMarkDrawable) {
                    WaterMarkDrawable drawable = (WaterMarkDrawable) targetView.getBackground();
                    drawable.marker = marker;
                    drawable.invalidateSelf();
                    return;
                }
            }

            // 直接添加一层View
            WaterMarkDrawable drawable = new WaterMarkDrawable(marker);
            // The new MATCH_PARENT FrameLayout is added as the last child of the content view, so
            // it draws over the existing children; its id lets the next call find it.
            ViewGroup decorView = activity.findViewById(android.R.id.content);
            FrameLayout mockDecorView = new FrameLayout(activity);
            mockDecorView.setId(R.id.relx_water_marker_id);
            mockDecorView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            mockDecorView.setBackground(drawable);
            decorView.addView(mockDecorView);
        }
    }

    @Override
    public void showGlobalWaterMarkerOnFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        // Same filter rule as the activity path, applied to the fragment object.
        for (IRelxWaterMarkerFilter filter : filters) {
            if (filter.ignore(fragment)) {
                return;
            }
        }

        if (globalFactory == null) {
            return;
        }

        // The fragment must be attached, and for the tag lookup below it must have a view, since
        // getContext and getView are dereferenced directly.
        RelxWaterMarker marker = globalFactory.createWaterMarker(fragment.getContext().getApplicationContext());
        if (marker == null || marker.getUuid() == null) {
            return;
        }

        String key = keyOf(fragment);
        RelxWaterMarker oldMarker = fragmentMarkers.get(key);
        if (ObjectUtils.equals(oldMarker, marker)) {
            return;
        }

        View mockRootView = fragment.getView().findViewWithTag(fragment.getResources().getString(R.string.relx_water_marker_tag));
        // Fragments have no overlay fallback: without a tagged view nothing is drawn and nothing
        // is cached.
        if (mockRootView == null) {
            return;
        }

        if (marker.getUuid() != null) {
            Drawable background = mockRootView.getBackground();
            // Unlike the activity path, each branch sets the background itself and falls through,
            // so the marker is cached afterwards in every case.
            if (background != null) {
                if (background instanceof WaterMarkDrawable) {
                    // 背景已经是WaterMarkDrawable
                    ((WaterMarkDrawable) background).marker = marker;
                    ((WaterMarkDrawable) background).invalidateSelf();
                } else if (background instanceof LayerDrawable) {
                    // LayerDrawable, 查找WaterMarkDrawable
                    boolean added = false;
                    LayerDrawable layerDrawable = (LayerDrawable) background;
                    int count = layerDrawable.getNumberOfLayers();
                    for (int i = 0; i < count; i++) {
                        Drawable d = layerDrawable.getDrawable(i);
                        if (d instanceof WaterMarkDrawable) {
                            ((WaterMarkDrawable) d).marker = marker;
                            ((WaterMarkDrawable) d).invalidateSelf();
                            added = true;
                            break;
                        }
                    }
                    // added records whether an existing layer took the new marker; only when none
                    // did is a new layer stacked.
                    if (!added) {
                        //LayerDrawable, 添加新的WaterMarkDrawable
                        background = new LayerDrawable(new Drawable[]{background, new WaterMarkDrawable(marker)});
                        mockRootView.setBackground(background);
                    }
                } else {
                    //LayerDrawable, 添加新的WaterMarkDrawable
                    background = new LayerDrawable(new Drawable[]{background, new WaterMarkDrawable(marker)});
                    mockRootView.setBackground(background);
                }
            } else {
                // 没有背景
                background = new WaterMarkDrawable(marker);
                mockRootView.setBackground(background);
            }
        }

        // Written only after the background work, so an early return above leaves the previous
        // marker cached.
        fragmentMarkers.put(key, marker);
    }

    @Override
    public void showGlobalWaterMarkerOnView(View view) {
        if (view == null) {
            return;
        }

        // No filters and no cache on this path, so every call makes a new marker and rewrites the
        // view's background.
        if (globalFactory == null) {
            return;
        }

        RelxWaterMarker marker = globalFactory.createWaterMarker(view.getContext().getApplicationContext());
        if (marker == null || marker.getUuid() == null) {
            return;
        }

        // The null uuid case has already returned, so this block always runs.
        if (marker.getUuid() != null) {
            Drawable background = view.getBackground();
            if (background != null) {
                if (background instanceof WaterMarkDrawable) {
                    // 背景已经是WaterMarkDrawable
                    ((WaterMarkDrawable) background).marker = marker;
                    ((WaterMarkDrawable) background).invalidateSelf();
                    return;
                } else if (background instanceof LayerDrawable) {
                    // LayerDrawable, 查找WaterMarkDrawable
                    LayerDrawable layerDrawable = (LayerDrawable) background;
                    int count = layerDrawable.getNumberOfLayers();
                    for (int i = 0; i < count; i++) {
                        Drawable d = layerDrawable.getDrawable(i);
                        if (d instanceof WaterMarkDrawable) {
                            ((WaterMarkDrawable) d).marker = marker;
                            ((WaterMarkDrawable) d).invalidateSelf();
                            return;
                        }
                    }
                }
                //LayerDrawable, 添加新的WaterMarkDrawable
                background = new LayerDrawable(new Drawable[]{background, new WaterMarkDrawable(marker)});
            } else {
                // 没有背景
                background = new WaterMarkDrawable(marker);
            }
            view.setBackground(background);
        }
    }

    @Override
    public void showWaterMarker(Activity activity, IRelxWaterMarkerFactory<Activity> factory) {
        if (activity == null) {
            return;
        }

        if (factory == null) {
            return;
        }

        // This factory receives the activity itself, unlike the global path, which passes the
        // application context.
        RelxWaterMarker marker = factory.createWaterMarker(activity);
        if (marker == null || marker.getUuid() == null) {
            return;
        }

        // The factory and marker are saved only when the marker differs from the cached one, and
        // before any drawing; an equal marker keeps whatever factory was saved earlier.
        String key = keyOf(activity);
        RelxWaterMarker oldMarker = activityMarkers.get(key);
        if (ObjectUtils.equals(oldMarker, marker)) {
            return;
        }

        // 保存
        activityFactories.put(key, factory);
        activityMarkers.put(key, marker);

        // From here, the tagged-view, LayerDrawable and overlay steps are the same as in
        // showGlobalWaterMarker.
        View rootView = activity.findViewById(android.R.id.content);
        if (rootView != null) {
            View mockRootView = rootView.findViewWithTag(activity.getString(R.string.relx_water_marker_tag));
            if (mockRootView != null) {
                if (marker.getUuid() != null) {
                    Drawable background = mockRootView.getBackground();
                    if (background != null) {
                        if (background instanceof WaterMarkDrawable) {
                            // 背景已经是WaterMarkDrawable
                            ((WaterMarkDrawable) background).marker = marker;
                            ((WaterMarkDrawable) background).invalidateSelf();
                            return;
                        } else if (background instanceof LayerDrawable) {
                            // LayerDrawable, 查找WaterMarkDrawable
                            LayerDrawable layerDrawable = (LayerDrawable) background;
                            int count = layerDrawable.getNumberOfLayers();
                            for (int i = 0; i < count; i++) {
                                Drawable d = layerDrawable.getDrawable(i);
                                if (d instanceof WaterMarkDrawable) {
                                    ((WaterMarkDrawable) d).marker = marker;
                                    ((WaterMarkDrawable) d).invalidateSelf();
                                    return;
                                }
                            }
                        }
                        //LayerDrawable, 添加新的WaterMarkDrawable
                        background = new LayerDrawable(new Drawable[]{background, new WaterMarkDrawable(marker)});
                    } else {
                        // 没有背景
                        background = new WaterMarkDrawable(marker);
                    }
                    mockRootView.setBackground(background);
                }
                return;
            }
        }

        // Fallback when no tagged view exists: the overlay with the watermark id is reused if its
        // background is a WaterMarkDrawable, and a new overlay is added otherwise.
        if (marker.getUuid() != null) {
            // 尝试通过id获取
            View targetView = activity.findViewById(R.id.relx_water_marker_id);
            if (targetView != null) {
                if (targetView.getBackground() instanceof WaterMarkDrawable) {
                    WaterMarkDrawable drawable = (WaterMarkDrawable) targetView.getBackground();
                    drawable.marker = marker;
                    drawable.invalidateSelf();
                    return;
                }
            }

            // 直接添加一层View
            WaterMarkDrawable drawable = new WaterMarkDrawable(marker);
            ViewGroup decorView = activity.findViewById(android.R.id.content);
            FrameLayout mockDecorView = new FrameLayout(activity);
            mockDecorView.setId(R.id.relx_water_marker_id);
            mockDecorView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            mockDecorView.setBackground(drawable);
            decorView.addView(mockDecorView);
        }
    }

    @Override
    public void showWaterMarkerOnFragment(Fragment fragment, IRelxWaterMarkerFactory<Fragment> factory) {
        if (fragment == null) {
            return;
        }

        if (factory == null) {
            return;
        }

        // This factory receives the fragment, and the fragment's view must exist for the tag
        // lookup below.
        RelxWaterMarker marker = factory.createWaterMarker(fragment);
        if (marker == null || marker.getUuid() == null) {
            return;
        }

        String key = keyOf(fragment);
        RelxWaterMarker oldMarker = fragmentMarkers.get(key);
        if (ObjectUtils.equals(oldMarker, marker)) {
            return;
        }

        View mockRootView = fragment.getView().findViewWithTag(fragment.getResources().getString(R.string.relx_water_marker_tag));
        // Returning here saves neither factory nor marker, so a later refreshWaterMarker with a
        // null factory still uses any older saved factory.
        if (mockRootView == null) {
            return;
        }

        if (marker.getUuid() != null) {
            Drawable background = mockRootView.getBackground();
            if (background != null) {
                if (background instanceof WaterMarkDrawable) {
                    // 背景已经是WaterMarkDrawable
                    ((WaterMarkDrawable) background).marker = marker;
                    ((WaterMarkDrawable) background).invalidateSelf();
                } else if (background instanceof LayerDrawable) {
                    // LayerDrawable, 查找WaterMarkDrawable
                    boolean added = false;
                    LayerDrawable layerDrawable = (LayerDrawable) background;
                    int count = layerDrawable.getNumberOfLayers();
                    for (int i = 0; i < count; i++) {
                        Drawable d = layerDrawable.getDrawable(i);
                        if (d instanceof WaterMarkDrawable) {
                            ((WaterMarkDrawable) d).marker = marker;
                            ((WaterMarkDrawable) d).invalidateSelf();
                            added = true;
                            break;
                        }
                    }
                    if (!added) {
                        //LayerDrawable, 添加新的WaterMarkDrawable
                        background = new LayerDrawable(new Drawable[]{background, new WaterMarkDrawable(marker)});
                        mockRootView.setBackground(background);
                    }
                } else {
                    //LayerDrawable, 添加新的WaterMarkDrawable
                    background = new LayerDrawable(new Drawable[]{background, new WaterMarkDrawable(marker)});
                    mockRootView.setBackground(background);
                }
            } else {
                // 没有背景
                background = new WaterMarkDrawable(marker);
                mockRootView.setBackground(background);
            }
        }

        // The factory is saved after drawing, so refreshWaterMarker can redraw this fragment with
        // a null factory.
        fragmentFactories.put(key, factory);
        fragmentMarkers.put(key, marker);
    }

    @Override
    public void showWaterMarkerOnView(View view, IRelxWaterMarkerFactory<View> factory) {
        if (view == null) {
            return;
        }

        if (factory == null) {
            return;
        }

        // Views keep no cache and no saved factory, so each call redraws and refreshWaterMarker
        // always needs a factory for a view.
        RelxWaterMarker marker = factory.createWaterMarker(view);
        if (marker == null || marker.getUuid() == null) {
            return;
        }

        if (marker.getUuid() != null) {
            Drawable background = view.getBackground();
            if (background != null) {
                if (background instanceof WaterMarkDrawable) {
                    // 背景已经是WaterMarkDrawable
                    ((WaterMarkDrawable) background).marker = marker;
                    ((WaterMarkDrawable) background).invalidateSelf();
                    return;
                } else if (background instanceof LayerDrawable) {
                    // LayerDrawable, 查找WaterMarkDrawable
                    LayerDrawable layerDrawable = (LayerDrawable) background;
                    int count = layerDrawable.getNumberOfLayers();
                    for (int i = 0; i < count; i++) {
                        Drawable d = layerDrawable.getDrawable(i);
                        if (d instanceof WaterMarkDrawable) {
                            ((WaterMarkDrawable) d).marker = marker;
                            ((WaterMarkDrawable) d).invalidateSelf();
                            return;
                        }
                    }
                }
                //LayerDrawable, 添加新的WaterMarkDrawable
                background = new LayerDrawable(new Drawable[]{background, new WaterMarkDrawable(marker)});
            } else {
                // 没有背景
                background = new WaterMarkDrawable(marker);
            }
            view.setBackground(background);
        }
    }

    // endregion View

    // region Bitmap

    /**
     * 给Bitmap添加一个水印
     *
     * @param bitmap Bitmap
     * @return Bitmap
     */
    @Override
    public Bitmap addWaterMarkerOnBitmap(Context context, Bitmap bitmap) {
        // Returns null before the bitmap is checked when no global factory is set, so callers
        // cannot tell this case from a null or recycled bitmap.
        if (globalFactory == null) {
            return null;
        }

        // The factory is called before the bitmap is validated, so a marker is created even when
        // null is returned next.
        RelxWaterMarker marker = globalFactory.createWaterMarker(context.getApplicationContext());
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        // A missing marker or empty text returns the same bitmap unchanged. Otherwise the bitmap
        // is drawn on in place and returned, so it must be mutable for new Canvas(bitmap).
        if (marker == null || TextUtils.isEmpty(marker.getText())) {
            return bitmap;
        }

        // 画布宽度
        final int width = bitmap.getWidth();
        // 画布高度
        final int height = bitmap.getHeight();
        // 画布对角线长度
        final int degree = (int) Math.sqrt(width * width * 1.0d + height * height * 1.0d);

        //画笔
        Paint paint = new Paint();
        //水印字体颜色
        paint.setColor(marker.getTextColor());

        // 如果颜色完全不透明, 使用水印设置的透明度
        if (Color.alpha(marker.getTextColor()) == 255) {
            paint.setAlpha(marker.getIntAlpha());
        }

        //水印字体大小
        paint.setTextSize(DensityUtil.toPixels(marker.getTextSize()));
        //抗锯齿
        paint.setAntiAlias(true);
        // 水印文字长度
        float textWidth = paint.measureText(marker.getText());

        //画布
        Canvas canvas = new Canvas(bitmap);
        //顺时针旋转画布
        canvas.rotate(marker.getDegree());

        //高对比度支持
        boolean isHighContrastEnabled = HighContrastChecker.isHighTextContrastEnabled();
        // With high text contrast on, each copy is turned into a filled Path instead of drawn as
        // text; the single Path object is refilled for every copy.
        if (isHighContrastEnabled) {
            paint.setStyle(Paint.Style.FILL);
        }
        // 生成路径
        Path path = new Path();

        // i counts rows; its parity picks the horizontal offset of each row.
        int i = 0;
        // The row step is a tenth of the diagonal, and at least 1 px.
        for (int positionY = degree / 10; positionY <= degree; positionY += Math.max(1, degree / 10)) {
            // Even rows start one bitmap width left of the origin and odd rows one text width
            // further right, giving a staggered grid; for width 300 and textWidth 80, row 0 draws
            // at x = -300, -140, 20, 180 and row 1 at -220, -60, 100, 260.
            float positionX = (-width + (i++ % 2) * textWidth);
            while (positionX < width) {
                if (isHighContrastEnabled) {
                    paint.getTextPath(marker.getText(), 0, marker.getText().length(), positionX, positionY, path);
                    canvas.drawPath(path, paint);
                } else {
                    canvas.drawText(marker.getText(), positionX, positionY, paint);
                }
                // Each step skips one text width, so copies are separated by a gap as wide as the
                // text.
                positionX += textWidth * 2;
            }
        }

        //保存绘制
        canvas.save();
        //重置
        canvas.restore();
        return bitmap;
    }

    /**
     * 给Bitmap添加一个水印
     *
     * @param bitmap Bitmap
     * @return Bitmap
     */
    @Override
    public Bitmap addWaterMarkerOnBitmap(Bitmap bitmap, RelxWaterMarker marker) {
        // Unlike the Context overload, this needs no global factory; the caller supplies the
        // marker. The checks, row spacing, alpha rule and high-contrast drawing match that
        // overload, and the same bitmap is changed in place and returned.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        if (marker == null || TextUtils.isEmpty(marker.getText())) {
            return bitmap;
        }

        // 画布宽度
        final int width = bitmap.getWidth();
        // 画布高度
        final int height = bitmap.getHeight();
        // 画布对角线长度
        final int degree = (int) Math.sqrt(width * width * 1.0d + height * height * 1.0d);

        //画笔
        Paint paint = new Paint();
        //水印字体颜色
        paint.setColor(marker.getTextColor());

        // 如果颜色完全不透明, 使用水印设置的透明度
        if (Color.alpha(marker.getTextColor()) == 255) {
            paint.setAlpha(marker.getIntAlpha());
        }

        //水印字体大小
        paint.setTextSize(DensityUtil.toPixels(marker.getTextSize()));
        //抗锯齿
        paint.setAntiAlias(true);
        // 水印文字长度
        float textWidth = paint.measureText(marker.getText());

        //画布
        Canvas canvas = new Canvas(bitmap);
        //顺时针旋转画布
        canvas.rotate(marker.getDegree());

        //高对比度支持
        boolean isHighContrastEnabled = HighContrastChecker.isHighTextContrastEnabled();
        if (isHighContrastEnabled) {
            paint.setStyle(Paint.Style.FILL);
        }
        // 生成路径
        Path path = new Path();

        int i = 0;
        // Same rows as the Context overload: steps of a tenth of the diagonal, at least 1 px, from
        // that tenth down to the full diagonal.
        for (int positionY = degree / 10; positionY <= degree; positionY += Math.max(1, degree / 10)) {
            float positionX = (-width + (i++ % 2) * textWidth);
            while (positionX < width) {
                if (isHighContrastEnabled) {
                    paint.getTextPath(marker.getText(), 0, marker.getText().length(), positionX, positionY, path);
                    canvas.drawPath(path, paint);
                } else {
                    canvas.drawText(marker.getText(), positionX, positionY, paint);
                }
                positionX += textWidth * 2;
            }
        }

        //保存绘制
        canvas.save();
        //重置
        canvas.restore();
        return bitmap;
    }

    // endregion Bitmap

    // region Video

    @Override
    public void addWaterMarkerInVideo(Context context, String localSource, RelxVideoWaterMarker marker, IRelxVideoWaterMarkerCallback callback) {
        // When ServiceLocator has no IRelxVideoWaterMarker, the call does nothing and the callback
        // is never called.
        IRelxVideoWaterMarker videoWaterMarker = ServiceLocator.get(IRelxVideoWaterMarker.class);
        if (videoWaterMarker != null) {
            // Only the text, color, size and right and top margins of the marker reach the
            // service; marker is read only after a service is found.
            videoWaterMarker.addWaterMarkerInVideo(context, localSource, marker.getText(),
                    marker.getTextColor(), marker.getTextSize(),
                    marker.getMarginRight(), marker.getMarginTop(), callback);
        }
    }

    // endregion Video

    // region private

    /**
     * 获取对象生成的Key值
     */
    public final String keyOf(Object o) {
        // Keys are toString values, so two targets with the same string share one cached marker
        // and factory, and null maps to the empty string. Nothing in this class removes entries
        // from the maps.
        if (o == null) return "";
        return o.toString();
    }

    // endregion private
}
