/*
 * Loads images with Glide into one ImageView held by a weak reference. The convenience loaders all
 * funnel into loadUri or loadPath. Those two return silently when the view has been collected, the
 * call is off the main thread, or (for loadUri) the uri is null. loadPath takes Glide's GIF path
 * when the string ends in .gif in any letter case. loadModel and loadGif record the model and
 * build the request. The static option helpers use one drawable for both placeholder and error.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;

import java.lang.ref.WeakReference;

public class ImageLoader {

    /**
     * Weak, so holding an ImageLoader does not keep the view reachable; getImageView returns null
     * once the view is collected.
     */
    private WeakReference<ImageView> imageViewRef;
    private Object model;
    private Handler handler;

    public static ImageLoader forView(ImageView imageView) {
        return new ImageLoader(imageView);
    }

    public static ImageLoader with(ImageView imageView) {
        return forView(imageView);
    }

    private ImageLoader(ImageView imageView) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Leaves imageViewRef null, which getImageView and getContext handle by returning null.
     */
    private ImageLoader() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public ImageView getImageView() {
        return imageViewRef != null ? imageViewRef.get() : null;
    }

    public Context getContext() {
        return getImageView() != null ? getImageView().getContext() : null;
    }

    public Uri resourceUri(int resId) {
        if (getContext() == null) {
            return null;
        }
        return Uri.parse("android.resource://" + getContext().getPackageName() + "/" + resId);
    }

    public void loadResource(int resId, RequestOptions requestOptions) {
        loadUri(resourceUri(resId), requestOptions);
    }

    public void loadUri(Uri uri, RequestOptions requestOptions) {
        // Glide's into must run on the main thread, so calls from other threads are dropped, not
        // posted.
        if (uri == null || getContext() == null || !Util.isOnMainThread()) {
            return;
        }
        loadModel(uri, requestOptions).into(getImageView());
    }

    public void loadPath(String uriStr, RequestOptions requestOptions) {
        if (getContext() == null) return;
        if (!Util.isOnMainThread()) {
            return;
        }
        // The suffix test ignores case, so "a.Gif" and "A.GIF" both take the GIF path; a null
        // string goes to loadModel.
        if (uriStr != null && uriStr.toUpperCase().endsWith(".GIF")) {
            loadGif(uriStr, requestOptions).into(getImageView());
        } else
            loadModel(uriStr, requestOptions).into(getImageView());
    }


    /**
     * Stores the model in this.model. Callers must make sure getContext is non-null, as the load
     * methods above do.
     */
    public RequestBuilder<Drawable> loadModel(Object model, RequestOptions requestOptions) {
        this.model = model;
        return GlideUtil.getRequestManager(getContext())
                .load(model)
                .apply(requestOptions);
    }

    /**
     * Same contract as loadModel, but asGif makes Glide decode into a GifDrawable.
     */
    public RequestBuilder<GifDrawable> loadGif(Object model, RequestOptions requestOptions) {
        this.model = model;
        return GlideUtil.getRequestManager(getContext())
                .asGif()
                .load(model)
                .apply(requestOptions);
    }

    /**
     * The same drawable serves as both the placeholder and the error image.
     */
    public static RequestOptions placeholderOptions(int placeholderResId) {
        return createOptions(placeholderResId, placeholderResId);
    }

    public static RequestOptions createOptions(int placeHolderId, int errorId) {
        return new RequestOptions().placeholder(placeHolderId).error(errorId);
    }

    public void loadUrl(String url, int placeholderResId) {
        loadPath(url, placeholderOptions(placeholderResId));
    }

    public void display(String url, int placeholderResId) {
        loadUrl(url, placeholderResId);
    }

    public void load(String url, int placeholderResId) {
        loadUrl(url, placeholderResId);
    }

    public void loadResourceWithPlaceholder(int resId, int placeholderResId) {
        loadResource(resId, placeholderOptions(placeholderResId));
    }

    public void loadRes(int resId, int placeholderResId) {
        loadResourceWithPlaceholder(resId, placeholderResId);
    }

    public void loadLocalFile(String filePath, int placeholderResId) {
        loadPath("file://" + filePath, placeholderOptions(placeholderResId));
    }
}
