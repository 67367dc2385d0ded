/*
 * Runs a form screen where the user picks a reason from a list, picks a certificate type, enters a
 * certificate number or attaches one picture, and then submits. The reason list, the certificate
 * types and both selected indexes (-1 meaning none) live in mPresenter; the picture lives in
 * mLocalMedia and mUrls here. Every input change ends in refreshBtn, which enables Next only when
 * the form is complete. The add button asks for permissions, opens the gallery with request code
 * 188, and onActivityResult stores the pick and swaps the add controls for a preview. initListener
 * relies on the adapter and the footer views that initView creates.
 */
package com.zenvelix.customer.ui.authentication.nophone;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.customer.R;
import com.zenvelix.customer.R2;
import com.zenvelix.customer.dialog.NoPhoneCertificateTypeDialog;
import com.zenvelix.customer.dialog.NoPhoneSalesReasonAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ClickDebounce;
import unnamed.CollectionUtils;
import unnamed.DensityUtil;
import unnamed.GlideImageEngine;
import unnamed.ImageLoader;
import unnamed.LogUtil;
import unnamed.PermissionHelper;
import unnamed.ToastHelper;
import unnamed.UserManager;

public class NoPhoneSalesActivity extends BusinessMvpActivity<NoPhoneSalesPresenter> implements NoPhoneSalesContract.NoPhoneSalesView {

    private static final String TAG = "NoPhoneSalesActivity";

    @BindView(R2.id.layout_close)
    LinearLayout mLayoutClose;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_next)
    TextView mTvNext;

    /**
     * The header and footer are inflated in initView and attached to the adapter; the footer holds
     * every input field and picture control.
     */
    private View mHeaderView;
    private View mFooterView;
    private TextView mTvContent;

    private TextInputLayout mTextInputLayout;
    private EditText mEtReason;

    private TextView mTvCertificateType;
    private EditText mEtCertificateNum;

    private ImageView mIvAdd;
    private TextView mTvAdd;
    private ImageView mIvPicture;
    private ImageView mIvClear;
    /**
     * mUrls mirrors the paths of mLocalMedia in the same order, and both lists are always cleared
     * and refilled together.
     */
    private List<LocalMedia> mLocalMedia = new ArrayList<>();
    private ArrayList<String> mUrls = new ArrayList<>();
    private NoPhoneSalesReasonAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.customer_activity_no_phone_sales;
    }


    @Override
    public void initView() {

        // The adapter is given the presenter's own reason list, so setCheck calls made on items in
        // that list show up once the matching row is notified.
        mAdapter = new NoPhoneSalesReasonAdapter(mPresenter.getNoPhoneSaleReasons());

        mHeaderView = View.inflate(this, R.layout.customer_layout_no_phone_header, null);
        mTvContent = mHeaderView.findViewById(R.id.tv_content);

        mFooterView = View.inflate(this, R.layout.customer_layout_no_phone_footer, null);
        mTextInputLayout = mFooterView.findViewById(R.id.layout_edit);
        mEtReason = mFooterView.findViewById(R.id.et_phone);

        mTvCertificateType = mFooterView.findViewById(R.id.tv_certificate_type);
        mEtCertificateNum = mFooterView.findViewById(R.id.et_certificate_num);

        mIvAdd = mFooterView.findViewById(R.id.iv_add);
        mTvAdd = mFooterView.findViewById(R.id.tv_add);
        mIvPicture = mFooterView.findViewById(R.id.iv_picture);
        mIvClear = mFooterView.findViewById(R.id.iv_clear);

        mTvCertificateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid repeat click is still reported to tracking but opens nothing.
                if (ClickDebounce.isRapidClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showCertificateTypeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickDebounce.isRapidClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                requestPermission();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickDebounce.isRapidClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Dropping the picture means Next then needs a certificate number, so refreshBtn
                // runs before the add controls come back.
                mLocalMedia.clear();
                mUrls.clear();
                refreshBtn();
                showPictureInfo(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The header takes the first adapter position, so reason rows sit after it; onItemClick
        // adds getHeaderLayoutCount for this offset.
        mAdapter.addHeaderView(mHeaderView);

        mAdapter.addFooterView(mFooterView);

        mRecyclerView.setAdapter(mAdapter);

    }


    @Override
    public void initListener() {
        mEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                LogUtil.debug(TAG, new Object[]{s, start, before, count});
                // Removes a single space typed at the start. setText re-enters this watcher:
                // typing " " into an empty field gives start 0 and count 1, the text becomes "",
                // and that second call (count 0) reaches refreshBtn.
                if (start == 0 && count == 1 && s.toString().subSequence(0, 1).equals(" ")) {
                    mEtReason.setText(s.toString().subSequence(1, s.toString().length()));
                } else {
                    refreshBtn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtCertificateNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same leading-space rule as the reason field.
                if (start == 0 && count == 1 && s.toString().subSequence(0, 1).equals(" ")) {
                    mEtCertificateNum.setText(s.toString().subSequence(1, s.toString().length()));
                } else {
                    refreshBtn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                LogUtil.debug(TAG, new Object[]{position});
                // Tapping the row that is already selected changes nothing.
                if (mPresenter.getSelectedReasonIndex() == position) return;
                // Unchecks the previous choice when there is one. Data index and adapter position
                // differ by the header count; with one header, reason index 2 is redrawn at
                // position 3.
                if (mPresenter.getSelectedReasonIndex() != -1) {
                    mPresenter.getNoPhoneSaleReasons().get(mPresenter.getSelectedReasonIndex()).setCheck(false);
                    mAdapter.notifyItemChanged(mPresenter.getSelectedReasonIndex() + adapter.getHeaderLayoutCount());
                }

                mPresenter.getNoPhoneSaleReasons().get(position).setCheck(true);
                mPresenter.setSelectedReasonIndex(position);
                mAdapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                // The extra reason input is shown only for the reason whose code is 10000, and
                // refreshBtn then requires text in it.
                showOtherReason(mPresenter.getNoPhoneSaleReasons().get(position).getCode() != 10000 ? false : true);

                refreshBtn();
            }
        });

        mIvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the preview at index 0 of mUrls, which holds at most the one chosen
                // picture.
                UserManager.getCommonProvider().preview(NoPhoneSalesActivity.this, 0, mUrls);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showCertificateTypeDialog() {

        // The dialog lists the presenter's certificate types; the chosen index goes to the
        // presenter and its description is shown in place of the prompt.
        NoPhoneCertificateTypeDialog dialog = new NoPhoneCertificateTypeDialog(this,
                mPresenter.getCertificateTypes(), new NoPhoneCertificateTypeDialog.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int index) {
                mPresenter.setSelectedCertificateIndex(index);
                mTvCertificateType.setText(mPresenter.getCertificateTypes().get(index).getDesc());
                mTvCertificateType.setTextColor(ContextCompat.getColor(NoPhoneSalesActivity.this, R.color
                        .common_color_2B3332));
                refreshBtn();
            }
        });

        dialog.showPopupWindow(mTvCertificateType);

    }

    @Override
    public void jumpMain() {

        // finish() removes this screen from the back stack after the main screen is opened.
        UserManager.getPrimaryProvider().jumpToMain(this);
        finish();
    }

    private void selectPic() {

        // Only entries with a non-empty path are handed to the gallery as already selected, so the
        // current picture shows as picked.
        List<LocalMedia> remoteLocalMedias = new ArrayList<>();
        for (LocalMedia localMedia : mLocalMedia) {
            if (!TextUtils.isEmpty(localMedia.getPath())) {
                remoteLocalMedias.add(localMedia);
            }
        }

        // 进入相册
        PictureSelector.create(NoPhoneSalesActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式配置
                .loadImageEngine(GlideImageEngine.getInstance())// 外部传入图片加载引擎
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .selectionMedia(remoteLocalMedias)// 是否传入已选图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .isGif(true)// 是否显示gif图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .videoMaxSecond(100000)
                .isDragFrame(false)
                .forResult(188);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled gallery leaves the earlier picture in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    mLocalMedia.clear();
                    mUrls.clear();
                    // The new result replaces any earlier picture, and mUrls is rebuilt from its
                    // paths.
                    mLocalMedia.addAll(PictureSelector.obtainMultipleResult(data));
                    for (int i = 0; i < mLocalMedia.size(); i++) {
                        mUrls.add(mLocalMedia.get(i).getPath());
                    }
                    // Shows the preview only when the gallery actually returned something.
                    showPictureInfo(!CollectionUtils.isEmpty((mLocalMedia)));
                    refreshBtn();
                    break;
            }
        }
    }

    /**
     * Toggles between the add controls and the preview with its clear button. With isShow true it
     * reads mLocalMedia.get(0), so callers pass true only when the list is non-empty.
     */
    private void showPictureInfo(boolean isShow) {
        mIvAdd.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mTvAdd.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mIvPicture.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mIvClear.setVisibility(isShow ? View.VISIBLE : View.GONE);

        ImageLoader.forView(mIvPicture).loadUrl(isShow ? mLocalMedia.get(0).getPath() : "", 0);

    }


    @Override
    public void showNoPhoneInfo() {

        // Builds the header text from two 15dp spans in different colors: the provider's text,
        // then the device phone number, or a string resource when AppUtils returns an empty
        // number.
        SpanUtils
                .with(mTvContent).append(UserManager.getCommonProvider().getNoPhoneText())
                .setForegroundColor(ContextCompat.getColor(this, R.color.common_color_00AF98))
                .setFontSize(DensityUtil.dp2px(15f))
                .append(TextUtils.isEmpty(AppUtils.getPhoneNumber()) ? getString(R.string.customer_no_phone_default_text) : AppUtils.getPhoneNumber())
                .setForegroundColor(ContextCompat.getColor(this, R.color.common_color_71807E))
                .setFontSize(DensityUtil.dp2px(15f))
                .create();
        // The header lives inside the adapter, so a full refresh redraws it with the new text.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_transparent)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false).init();
    }


    @OnClick(R2.id.layout_close)
    public void onMIvCloseClicked() {
        finish();
    }

    @OnClick(R2.id.tv_next)
    public void onMTvNextClicked() {

        // When a picture is attached, the presenter uploads it along with the trimmed reason and
        // certificate number; otherwise it submits directly with null and true as the last two
        // arguments.
        if (CollectionUtils.isNotEmpty(mLocalMedia)) {
            mPresenter.uploadImages(mEtReason.getText().toString().trim(), mEtCertificateNum.getText().toString()
                    .trim(), mLocalMedia);
        } else {
            mPresenter.submitLogin(mEtReason.getText().toString().trim(), mEtCertificateNum.getText().toString()
                    .trim(), null, true);
        }

    }


    /**
     * Enables Next only if a reason and a certificate type are chosen, reason code 10000 has
     * non-blank reason text, and there is either a certificate number or a picture. Example:
     * certificate chosen, reason with another code, empty number, one picture → enabled.
     */
    private void refreshBtn() {

        if (mPresenter.getSelectedReasonIndex() == -1 || mPresenter.getSelectedCertificateIndex() == -1) {
            mTvNext.setEnabled(false);
            return;
        }
        if (mPresenter.getNoPhoneSaleReasons().get(mPresenter.getSelectedReasonIndex()).getCode() == 10000 && (mPresenter.getNoPhoneSaleReasons().get(mPresenter.getSelectedReasonIndex()).getCode() == 10000 && TextUtils.isEmpty(mEtReason.getText().toString().trim())))

        {
            mTvNext.setEnabled(false);
            return;
        }

        // Either a certificate number or a picture is enough; Next stays disabled only when both
        // are missing.
        if (TextUtils.isEmpty(mEtCertificateNum.getText().toString().trim()) && !CollectionUtils.isNotEmpty(mLocalMedia)) {
            mTvNext.setEnabled(false);
            return;
        }

        mTvNext.setEnabled(true);
    }

    private void showOtherReason(boolean isShow) {

        mTextInputLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * 请求权限
     */
    private void requestPermission() {
        // Asks for camera and storage together; the gallery opens only once both are granted, and
        // a denial shows a toast.
        PermissionHelper.request(
                "CAMERA",
                "STORAGE"
        ).callback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                selectPic();
            }

            @Override
            public void onDenied() {
                ToastHelper.showNormalToast("\u8bf7\u5f00\u542f\u76f8\u673a\u548c\u5b58\u50a8\u6743\u9650\uff0c\u5426\u5219\u8ba4\u8bc1\u529f\u80fd\u5c06\u65e0\u6cd5\u4f7f\u7528");
            }
        }).start();
    }
}
