/*
 * Hosts a barcode scanner for linear barcodes. Each decode is passed to the presenter to look up a
 * product, and the screen shows a looping scan-line animation and gives a beep and vibration.
 * Subclasses supply the presenter type and showShopCart, and the presenter calls back through
 * restartScan and finishPage. The camera starts only in the permission callback, and onStop stops
 * it. While mIsEnableScan is false, each decode is dropped and spotting resumes. The lifecycle
 * methods manage the animator and the MediaPlayer: onStart rebuilds the animation, onResume may
 * create the player, and onDestroy cancels and releases both.
 */
package com.zenvelix.product.ui.scan;

import io.reactivex.disposables.CompositeDisposable;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.widget.NiceImageView;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.ProductEntity;

import java.io.IOException;

import unnamed.SensorsHelper;
import unnamed.UserManager;
import unnamed.ProductEventNames;
import cn.bingoogolapple.qrcode.core.BarcodeType;
import unnamed.LogUtil;
import unnamed.PermissionHelper;
import unnamed.DensityUtil;

/**
 * @Classname BaseProductScanActivity
 */
public abstract class BaseProductScanActivity<P extends BaseProductScanPresenter<?>> extends BusinessMvpActivity<P> implements QRCodeView.Delegate, BaseProductScanContract.ScanView {
    private static final String TAG = "BaseProductScanActivity";

    /**
     * Scan scenes carried in the "type" extra; the presenter compares its own copy against these
     * values to pick request flags and error handling.
     */
    public static final int TYPE_HOME = 1;
    public static final int TYPE_PURCHASE = 2;
    public static final int TYPE_TRANSFER = 3;
    public static final int TYPE_CHECK = 4;
    public static final int TYPE_DAMAGED = 5;
    public static final int TYPE_FREE_PRODUCT = 6;
    public static final int TYPE_QUERY_SEARCH = 7;
    public static final int TYPE_PRODUCT_MANAGE = 8;
    public static final int TYPE_PRODUCT_MANAGE_SCAN = 9;
    public static final int TYPE_PURCHASE_OUT = 10;
    /**
     * 当前扫码的场景
     */
    public int mType;
    @BindView(R2.id.scan_view)
    ZXingView mScanView;
    @BindView(R2.id.iv_sell_out)
    protected NiceImageView mIvSellOut;
    @BindView(R2.id.iv_scan)
    ImageView mIvScan;
    @BindView(R2.id.cl_root)
    public ConstraintLayout mClRoot;
    @BindView(R2.id.iv_icon)
    protected NiceImageView mIvIcon;
    @BindView(R2.id.tv_name)
    protected TextView mTvName;
    @BindView(R2.id.tv_stock_tip)
    protected TextView mTvStockTip;
    @BindView(R2.id.tv_stock)
    protected TextView mTvStock;
    @BindView(R2.id.tv_price)
    protected TextView mTvPrice;
    @BindView(R2.id.cl_product)
    public ConstraintLayout mClProduct;
    @BindView(R2.id.tv_tips)
    protected TextView mTvTips;
    /**
     * 是否允许扫码
     */
    public boolean mIsEnableScan = true;

    private AnimatorSet mAnimSet;
    /**
     * NaN means the scan line's resting offset has not been captured yet; startScanAnimator
     * records it once, so later rebuilds start from the layout position rather than wherever a
     * cancelled animation left the view.
     */
    private float mScanStartY = Float.NaN;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * True only when the ringer was in normal mode at the last onResume; vibration does not depend
     * on it.
     */
    private boolean mPlayBeep;

    /**
     * Beep 音量
     */
    private static final float BEEP_VOLUME = 0.8f;


    /**
     * 扫码的提示音播放
     */
    private MediaPlayer mMediaPlayer;


    @Override
    public int getContentViewId() {
        return R.layout.product_activity_scan;
    }

    @Override
    public void initView() {
        // A missing extra yields -2, which matches no TYPE_ constant.
        mType = getIntent().getIntExtra("type", -2);
        LogUtil.debugTag(TAG, mType);
        mScanView.setDelegate(this);
        // Camera start is deferred to the permission callback, so the preview stays off if access
        // is denied, since onDenied only logs.
        initPermission();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so switching the phone to silent or vibrate between visits
        // turns the beep off the next time.
        mPlayBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            mPlayBeep = false;
        }
        initBeepSound();
    }

    @Override
    public void onStart() {
        super.onStart();
        mScanView.changeToScanBarcodeStyle();
        // Limits decoding to linear barcode formats.
        mScanView.setType(BarcodeType.ONE_DIMENSION, null);
        // The library's own frame is hidden; the animated mIvScan line serves as the visible scan
        // indicator.
        mScanView.hiddenScanRect();
        mScanView.startSpot();
        // A new AnimatorSet is built on every start and the previous one is cancelled first;
        // onDestroy cancels the last one.
        if (mIvScan != null) {
            mIvScan.setVisibility(View.VISIBLE);
            if (mAnimSet != null) {
                mAnimSet.cancel();
            }
            startScanAnimator();
        }
    }

    @Override
    public void onStop() {
        // Stops the camera and hides the scan line but leaves the animator running; the next
        // onStart cancels it before building a new one.
        mScanView.stopCamera();
        mIvScan.setVisibility(View.INVISIBLE);
        super.onStop();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean b) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initPermission() {
        String[] permission = new String[]{"CAMERA"};
        PermissionHelper.request(permission)
                .callback(new PermissionHelper.PermissionCallback() {

                    @Override
                    public void onGranted() {
                        LogUtil.debugTag(TAG, "onGranted");
                        mScanView.startCamera();
                    }

                    @Override
                    public void onDenied() {
                        LogUtil.debugTag(TAG, "onDenied");
                    }
                })
                .start();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtil.debugTag(TAG, "result:" + result);
        // While scanning is disabled, the result is dropped with no beep or vibration, and
        // spotting resumes at once.
        if (!mIsEnableScan) {
            mScanView.startSpot();
            return;
        }
        // Feedback fires before the empty check, so an empty decode still beeps and vibrates.
        playBeepSoundAndVibrate();
        if (TextUtils.isEmpty(result)) {
            mScanView.startSpot();
        } else {
            // A non-empty result does not restart spotting here; the presenter calls restartScan
            // two seconds after the response or closes the page, so with a null mPresenter
            // scanning stays paused.
            if (mPresenter != null) {
                mPresenter.loadProduct(result);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtil.errorTag(TAG, "打开相机出错");
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_transparent)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();

    }

    protected abstract void showShopCart(ProductEntity productEntity);


    @OnClick(R2.id.layout_back)
    public void onMLayoutBackClicked() {
        // Records the back action with the current member id before closing.
        SensorsHelper.event().put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId()).track(ProductEventNames.homepageScanReturnEvent);
        finish();
    }

    private void startScanAnimator() {
        // Runs from the first start's offset down to 320dp over 4 seconds and restarts from the top;
        // the alpha keyframes fade in over the first fifth and out over the last fifth of each pass.
        if (Float.isNaN(mScanStartY)) {
            mScanStartY = mIvScan.getTranslationY();
        }
        float translationY = mScanStartY;
        // Starting from mScanStartY rather than the view's current translation keeps a rebuilt
        // animation from beginning partway down.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(
                mIvScan, "translationY", translationY, DensityUtil.dpToPx(320f));
        translationAnimator.setDuration(4000);
        translationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        translationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        translationAnimator.setRepeatMode(ValueAnimator.RESTART);
        // Ten evenly spaced alpha keyframes; the line is fully opaque from the third through the
        // eighth value.
        ObjectAnimator transparentAnimator = ObjectAnimator.ofFloat(
                mIvScan, "alpha", 0f, 0.3f, 1f, 1f, 1f, 1f, 1f, 1f, 0.3f, 0f);
        transparentAnimator.setDuration(4000);
        transparentAnimator.setRepeatCount(ValueAnimator.INFINITE);
        transparentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        transparentAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimSet = new AnimatorSet();
        mAnimSet.play(translationAnimator).with(transparentAnimator);
        // The set duration is applied to both children as well, matching the 4000 ms they already
        // have.
        mAnimSet.setDuration(4000);
        mAnimSet.start();
    }

    @Override
    public void restartScan() {
        //重启开始扫描
        mScanView.startSpot();
    }

    private void initBeepSound() {
        // The player is built at most once per activity and reused on later resumes; nothing is
        // built while mPlayBeep is false.
        if (mPlayBeep && mMediaPlayer == null) {
            // play on the music stream
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // prepare is synchronous, so the sound can start as soon as the first decode
                // arrives.
                mMediaPlayer.prepare();
            } catch (IOException e) {
                // On a read failure the field is nulled, so playBeepSoundAndVibrate skips the
                // sound and a later onResume tries to build the player again.
                mMediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0);
            }
        }
    };

    /**
     * 播放扫码声音和振动
     */
    private void playBeepSoundAndVibrate() {
        // Both checks are needed: the ringer mode may have changed since the player was built, or
        // building it may have failed.
        if (mPlayBeep && mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms on every accepted decode, whatever the ringer mode.
        vibrator.vibrate(200);
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void onDestroy() {
        // The scan view is torn down and the line hidden, and the disposables are cleared before
        // the superclass teardown runs.
        mScanView.onDestroy();
        mIvScan.setVisibility(View.INVISIBLE);
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        super.onDestroy();
        // Cancels the last AnimatorSet from onStart so its infinite repeats stop driving the view.
        if (mAnimSet != null) {
            mAnimSet.cancel();
            mAnimSet = null;
        }
        //释放资源
        if (mMediaPlayer != null) {
            // The player is stopped, reset and released, then nulled so no later call reaches a
            // released player.
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

    }
}
