/*
 * Pages through a list of image URLs, building one PhotoView per page, loading its image through
 * ImageLoader, and closing the host activity when any page is tapped. Pages are built on demand in
 * instantiateItem and detached in destroyItem. Because getItemPosition answers POSITION_NONE,
 * every page is rebuilt after a data-change notification.
 */
package com.zenvelix.account.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.photoview.PhotoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.ImageLoader;

public class MyImageAdapter extends PagerAdapter {

    public static final String TAG = MyImageAdapter.class.getSimpleName();
    private List<String> imageUrls;
    private Activity activity;

    public MyImageAdapter(List<String> imageUrls, Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager asks for no items.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = imageUrls.get(position);
        PhotoView view = new PhotoView(activity);
        ImageLoader.forView(view).loadUrl(url, 0);

        // The view is attached to the container before it is returned, because the pager shows
        // only what the adapter adds.
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap closes the activity first, then reports the click to the analytics helper.
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
