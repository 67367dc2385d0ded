/*
 * Shows the selected products as a poster, lets the user pick one picture for a slot on it, and
 * saves the poster container as a PNG on external storage. The presenter owns the product list.
 * initView builds the adapter over it, and the presenter calls notifyAdapterUIChanged once the
 * list is filled. Picking goes through the picture selector, and its result in onActivityResult
 * loads the picture and sets isSetWechatImg. Saving runs doGeneratePoster, viewSaveToImage,
 * loadBitmapFromView and saveToAlbum in that order, hiding the empty picture slot while the
 * capture is taken.
 */
package com.zenvelix.product.ui.stock.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ClickDebounce;
import unnamed.CollectionUtils;
import unnamed.GlideImageEngine;
import unnamed.ImageLoader;
import unnamed.LogUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import com.blankj.utilcode.util.PathUtils;
import unnamed.StringResUtils;
import unnamed.UserManager;

public class StockPosterViewPageActivity extends BusinessMvpActivity<StockPosterViewPresenter> implements
        StockPosterViewContract.AdapterUiListener {
    private static final String TAG = StockPosterViewPageActivity.class.getSimpleName();
    public static final String DOC_PATH = File.separator + "y-pos" + File.separator + "image";
    /**
     * Resolved once, when the class is initialized, from the external storage root followed by
     * DOC_PATH.
     */
    public static final String DOC_ROOT_PATH = PathUtils.getExternalStoragePath() + DOC_PATH;

    @BindView(R2.id.rv_poster_view_content)
    RecyclerView rvPosterView;

    @BindView(R2.id.cl_view_container)
    ConstraintLayout clPosterContainer;

    @BindView(R2.id.iv_back)
    ImageView tvBack;
    @BindView(R2.id.tv_save_poster)
    TextView tvSavePoster;

    @BindView(R2.id.tv_store_name)
    TextView tvStoreName;

    @BindView(R2.id.tv_upload_wechat_img_hint)
    TextView tvUploadWechatHint;

    @BindView(R2.id.iv_wechat)
    ImageView ivImg;

    @BindView(R2.id.view_topbar_bg)
    View topbarBg;

    @BindView(R2.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Set once a picture has been picked. While it is false, the picture slot and its hint are
     * hidden during capture.
     */
    private boolean isSetWechatImg = false;
    private StockPosterViewAdapter adapter = null;

    /**
     * Holds the last picker result and is passed back to the picker as its preselection.
     */
    private List<LocalMedia> selectedMediaDataList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_stock_poster_view;
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_transparent)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initView() {
        // The adapter is built over the presenter's selectedProducts, which the presenter fills
        // later before signalling through notifyAdapterUIChanged.
        adapter = new StockPosterViewAdapter(mPresenter.selectedProducts, mPresenter);
        rvPosterView.setAdapter(adapter);

        View headerView = LayoutInflater.from(this).inflate(R.layout.product_item_poster_view_content_header, null);
        // The header takes adapter position 0, which shifts the row striping in the adapter by
        // one.
        adapter.addHeaderView(headerView);
        tvStoreName.setText(UserManager.getInstance().getStoreName());

    }

    @Override
    public void initListener() {
        tvBack.setOnClickListener(v -> finish());
        tvSavePoster.setOnClickListener(v -> {
            // Nothing is captured while no products are selected.
            if (CollectionUtils.isEmpty(mPresenter.selectedProducts)) {
                return;
            }
            doGeneratePoster();
        });

        ivImg.setOnClickListener(v -> {
            openGallery();
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtil.info(TAG, "srollY:" + scrollY);
                // Past 500 px of scroll the top bar turns opaque with a black back icon; at or
                // below that it turns transparent with a white icon. For example, scrollY 501 sets
                // alpha 1 and scrollY 500 sets alpha 0.
                if (scrollY > 500) {
                    // Returning when the alpha already matches avoids setting the icon again on
                    // every scroll event.
                    if (topbarBg.getAlpha() == 1) return;
                    topbarBg.setAlpha(1);
                    tvBack.setImageResource(R.mipmap.common_icon_back_black);
                } else {
                    if (topbarBg.getAlpha() == 0) return;
                    topbarBg.setAlpha(0);
                    tvBack.setImageResource(R.mipmap.product_white_ic_back);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker's request code is handled, so cancelling leaves
        // the previous picture and the flag unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectedMediaDataList.clear();
            // The list is replaced rather than appended, so it holds just the latest selection.
            selectedMediaDataList.addAll(PictureSelector.obtainMultipleResult(data));
            if (selectedMediaDataList.size() > 0) {
                // Only the first item is used, and the picker is limited to one selection.
                LocalMedia media = selectedMediaDataList.get(0);

                // Prefers the compressed file and falls back to the real path when the picker
                // produced no compressed path.
                String imgLocalPath = media.getCompressPath();
                if (StringResUtils.isEmpty(imgLocalPath)) {
                    imgLocalPath = media.getRealPath();
                }
                LogUtil.info(TAG, "selected img local path:" + imgLocalPath);
                ImageLoader.with(ivImg).load(imgLocalPath, 0);
                tvUploadWechatHint.setVisibility(View.GONE);
                // From now on, poster generation keeps the picture slot visible.
                isSetWechatImg = true;
            }
        }
    }


    /**
     * 打开图片选择器
     */
    public void openGallery() {
        // Picks a single image with a camera shortcut and compression enabled. The result arrives
        // in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideImageEngine.getInstance())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)

                .previewImage(true)
                .selectionMedia(selectedMediaDataList)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)// 是否显示拍照按钮 true or false

                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)
                .isGif(true)
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .synOrAsy(true)    //同步true或异步false 压缩 默认同步
                .videoMaxSecond(100000)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Hides the empty picture slot, draws the poster on the main thread, then shows the slot
     * again on the main thread in every case.
     */
    private void doGeneratePoster() {
        // Without a chosen picture, the slot and its hint are hidden so the saved poster has no
        // empty placeholder. Both callbacks below restore them under the same condition.
        if (!isSetWechatImg) {
            ivImg.setVisibility(View.GONE);
            tvUploadWechatHint.setVisibility(View.GONE);
        }
        // The string value is never used; it only starts the chain so that loading is shown first
        // and the capture runs on a later main thread pass, since views may only be drawn there.
        Observable.just("")
                .doOnNext(s -> showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s ->
                        viewSaveToImage(clPosterContainer)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (!isSetWechatImg) {
                        ivImg.setVisibility(View.VISIBLE);
                        tvUploadWechatHint.setVisibility(View.VISIBLE);
                    }
                    hideLoading();

                }, e -> {
                    // Reached when the capture throws outside viewSaveToImage's own try, for
                    // example when bitmap creation fails.
                    LogUtil.info(TAG, "generate poster failed:" + e);
                    if (!isSetWechatImg) {
                        ivImg.setVisibility(View.VISIBLE);
                        tvUploadWechatHint.setVisibility(View.VISIBLE);
                    }
                    hideLoading();
                });
    }


    /**
     * 生成图片，并保存本地
     */
    private void viewSaveToImage(View view) {
        // 允许当前窗口保存缓存信息，这样才能执行下面行代码
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(1024 * 1024);
        // 设置背景颜色，保证保存下来的图片是有背景的
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // 将 view 绘制成 bitmap
        Bitmap bitmap = loadBitmapFromView(view);
        // Stays empty when external storage is not mounted. In that case nothing is written and
        // the log shows an empty path.
        String imagePath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = new File(DOC_ROOT_PATH);
            // If the directories cannot be made, opening the stream below throws and the catch
            // logs it, so no file or toast results.
            if (!path.exists()) {
                path.mkdirs();
            }
            // Named by the current time in milliseconds, so each save creates a new file.
            File file = new File(DOC_ROOT_PATH, Calendar.getInstance()
                    .getTimeInMillis() + ".png");
            try (FileOutputStream fos = new FileOutputStream(file);) {
                imagePath = file.getAbsolutePath();
                // PNG is lossless, so the quality value 90 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                // Runs only after the write succeeds, since it is inside the try, so a failed
                // write gives no media scan and no toast.
                saveToAlbum(imagePath);
            } catch (Exception e) {
                LogUtil.error(e);
            }

        }
        LogUtil.debug("imagePath=" + imagePath);
        // 当前不需要保存缓存
        view.destroyDrawingCache();
    }

    /**
     * 把 view 绘制到白底的 bitmap 上
     */
    private Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // Width and height come from the last layout pass. If either is zero, createBitmap throws
        // and the error reaches doGeneratePoster's error callback.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Filling the canvas white first gives any transparent parts of the view a white
        // background in the saved PNG.
        c.drawColor(Color.WHITE);
        // Lays the view out at its current size with its origin at 0,0, so it draws from the
        // bitmap's top-left corner.
        view.layout(0, 0, w, h);
        view.draw(c);
        return bmp;
    }


    private void saveToAlbum(String filePath) {
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        // Asks the media scanner to index the file so the gallery can list it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // The toast is shown only when isRapidClick reports that this call is not a rapid repeat.
        if (!ClickDebounce.isRapidClick())
            ToastUtils.showShort("已保存到相册");
    }

    @Override
    public void notifyAdapterUIChanged() {
        // Redraws every row because the presenter fills selectedProducts in a single pass.
        adapter.notifyDataSetChanged();
    }
}
