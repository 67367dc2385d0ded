/*
 * Full-screen barcode scanner used during payment. The camera is started in onStart, and again
 * once the camera permission is granted, while a scan line image slides and fades over the preview
 * in a loop. Each decoded result triggers a beep and a vibration. A non-empty result is posted as
 * a PayScanEvent through EventManager and the screen closes. The beep player is prepared in
 * onResume only when the ringer is in normal mode, and onStop and onDestroy stop the camera,
 * cancel the animation and release the player.
 */
package com.zenvelix.product.ui.order.pay.scan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.PayScanEvent;

import java.io.IOException;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import unnamed.DensityUtil;
import unnamed.PermissionHelper;
import unnamed.ProductEventNames;
import unnamed.SensorsHelper;
import unnamed.UserManager;

/**
 * 支付扫码界面
 */

public class PayScanActivity extends BusinessMvpActivity<PayScanPresenter> implements QRCodeView.Delegate, PayScanContract.PayScanView {

    @BindView(R2.id.iv_scan)
    ImageView mIvScan;
    @BindView(R2.id.scan_view)
    ZXingView mScanView;
    //动画
    AnimatorSet mAnimSet;
    /**
     * Vertical offset of the scan line before any animation, captured once. NaN means it has not
     * been captured yet, so every restart begins from the layout position and not from wherever
     * the last cycle left the view.
     */
    private float mScanStartY = Float.NaN;
    // 播放声音对象
    private MediaPlayer mMediaPlayer;
    /**
     * Reset on every onResume from the ringer mode, and checked both when the player is prepared
     * and when it plays.
     */
    private boolean mPlayBeep;
    //声音播放系数
    private static final float BEEP_VOLUME = 0.80f;
    /**
     * Rewinds the player once a beep ends, so the next start() in playBeepSoundAndVibrate plays
     * the whole sound again.
     */
    private final OnCompletionListener beepListener = new OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0);
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_pay_scan;
    }

    @Override
    public void initView() {
        // Sends decode results and camera callbacks back to this activity's Delegate methods.
        mScanView.setDelegate(this);
        initPermission();
    }

    @Override
    public void initListener() {

    }

    /**
     * 初始化扫描
     */
    private void initCamera() {
        mScanView.changeToScanBarcodeStyle();
        // Accepts every barcode type, with no custom hint map.
        mScanView.setType(BarcodeType.ALL, null);
        mScanView.startCamera();
        // The scanner's own frame is hidden; the moving mIvScan line is shown over the preview
        // instead.
        mScanView.hiddenScanRect();
        // Decoding of frames begins here, after startCamera has started the preview.
        mScanView.startSpot();
        if (mIvScan != null) {
            mIvScan.setVisibility(View.VISIBLE);
            startScanAnimator();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate modes leave mPlayBeep false, so no player is created and no sound
        // plays, though vibration still happens.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            mPlayBeep = false;
        }
        // Creates the player only on the first qualifying resume and reuses it afterwards.
        initBeepSound();
    }

    @Override
    public void onStart() {
        super.onStart();
        initCamera();
    }

    @Override
    public void onStop() {
        // The camera is stopped here and started again by initCamera in the next onStart, so
        // returning to the screen resumes scanning.
        mScanView.stopCamera();
        mIvScan.setVisibility(View.INVISIBLE);
        if (mAnimSet != null) {
            mAnimSet.cancel();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mScanView.onDestroy();
        mIvScan.setVisibility(View.INVISIBLE);
        if (mAnimSet != null) {
            mAnimSet.cancel();
            mAnimSet.end();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * 申请权限
     */
    private void initPermission() {
        // A grant runs initCamera; onDenied does nothing, so the screen is left as it is.
        PermissionHelper.request(new String[]{"CAMERA"})
                .callback(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        initCamera();
                    }

                    @Override
                    public void onDenied() {

                    }
                }).start();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Beep and vibration run for every result, including an empty one.
        playBeepSoundAndVibrate();
        if(TextUtils.isEmpty(result)){
            // An empty result is not passed on; startSpot is called again so decoding continues.
            mScanView.startSpot();
        } else {
            // The decoded text reaches listeners of PayScanEvent, and then the screen closes.
            EventManager.getInstance().postPayScanEvent(new PayScanEvent(result));
            finish();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.common_transparent)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
    }

    @OnClick(R2.id.layout_back)
    public void onMLayoutBackClicked() {
        // Records the return event with the member id before closing.
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                .track2(ProductEventNames.homepageScanReturnEvent);
        finish();
    }

    /**
     * 开启扫码动画
     */
    private void startScanAnimator() {
        if (mAnimSet != null) {
            mAnimSet.cancel();
        }
        // For example, if the layout puts the line at translationY 0, every cycle runs from 0 to
        // 320dp in pixels, which is 960px at density 3.0.
        if (Float.isNaN(mScanStartY)) {
            mScanStartY = mIvScan.getTranslationY();
        }
        float y = mScanStartY;
        ObjectAnimator oa = ObjectAnimator.ofFloat(mIvScan, "translationY", y, DensityUtil.dp2px(320.0f));
        oa.setDuration(4000);
        oa.setRepeatCount(ValueAnimator.INFINITE);
        oa.setInterpolator(new AccelerateDecelerateInterpolator());
        oa.setRepeatMode(ValueAnimator.RESTART);

        // Ten alpha keyframes are spread over each cycle. The line fades in over the first two of
        // nine steps, holds full opacity, and fades out over the last two, so it is invisible at
        // both ends of its travel.
        ObjectAnimator oaAlpha = ObjectAnimator.ofFloat(mIvScan, "alpha", 0.0f, 0.3f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.3f, 0.0f);
        oaAlpha.setDuration(4000);
        oaAlpha.setRepeatCount(ValueAnimator.INFINITE);
        oaAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
        oaAlpha.setRepeatMode(ValueAnimator.RESTART);

        mAnimSet = new AnimatorSet();
        mAnimSet.play(oa).with(oaAlpha);
        // The set duration overrides the children's durations. Both are already 4000ms, so they
        // stay in step, and RESTART makes the line jump back to the top on every cycle.
        mAnimSet.setDuration(4000);
        mAnimSet.start();
    }


    /**
     * 初始化扫码声音
     */
    private void initBeepSound() {

        // The null check makes preparation run once per activity, even though onResume runs many
        // times.
        if (mPlayBeep && mMediaPlayer == null) {
            // While this screen is shown, the hardware volume keys adjust the music stream, which
            // is the stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed once the player has its data source.
                file.close();
                mMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mMediaPlayer.prepare();
            } catch (IOException e) {
                // Dropping the player on failure makes playBeepSoundAndVibrate skip the sound.
                mMediaPlayer = null;
            }
        }
    }

    /**
     * 播放声音和震动
     */
    private void playBeepSoundAndVibrate() {
        if (mPlayBeep && mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 200ms whatever the value of mPlayBeep.
        vibrator.vibrate(200);
    }
}
