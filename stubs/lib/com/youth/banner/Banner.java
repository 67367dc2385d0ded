// Stand-in for Banner 1.x (com.youth.banner) written from the app's calls.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import java.util.ArrayList;
import java.util.List;

/** A FrameLayout showing one image of a list at a time, advancing every delay when auto-play is on. */
public class Banner extends FrameLayout {
    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean autoPlay = true;
    /**
     * This is stored but never read: this stub has no swipeable pager as Banner has, so pages
     * change only by auto-play.
     */
    private boolean scrollable = true;
    private int delayTime = 2000;
    /**
     * This is stored but never read: this stub draws no page indicator, unlike Banner, which
     * places its indicator by this gravity.
     */
    private int indicatorGravity;
    private int current;
    private final Runnable advance = new Runnable() {
        @Override public void run() {
            if (pages.size() > 1) {
                // Pages switch by visibility alone, without Banner's sliding animation.
                show((current + 1) % pages.size());
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) { super(context); }

    public Banner(Context context, AttributeSet attrs) { super(context, attrs); }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public Banner setImageLoader(ImageLoader loader) { imageLoader = loader; return this; }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) { autoPlay = isAutoPlay; return this; }

    public Banner setDelayTime(int delayMillis) { delayTime = delayMillis; return this; }

    public Banner setViewPagerIsScroll(boolean isScroll) { scrollable = isScroll; return this; }

    public Banner setIndicatorGravity(int gravity) { indicatorGravity = gravity; return this; }

    public Banner setOnBannerListener(OnBannerListener bannerListener) { listener = bannerListener; return this; }

    /** Builds one ImageView per image, shows the first and starts auto-play if enabled. */
    public Banner start() {
        removeCallbacks(advance);
        removeAllViews();
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            ImageView page = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (page == null) page = new ImageView(getContext());
            if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(i), page);
            final int position = i;
            page.setOnClickListener(v -> { if (listener != null) listener.OnBannerClick(position); });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
        show(0);
        if (autoPlay) postDelayed(advance, delayTime);
        return this;
    }

    public void stopAutoPlay() { removeCallbacks(advance); }

    private void show(int index) {
        current = index;
        for (int i = 0; i < pages.size(); i++) pages.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
