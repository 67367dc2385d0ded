/*
 * Collects a feedback report made of a scene choice, a description, an optional contact and up to
 * three images, and hands it to the presenter for submission. The presenter holds the scene list
 * and the chosen index, and the activity reads and writes both directly. Picked images live in
 * mLocalMedia, and refreshData mirrors them into mPicList, which backs the horizontal thumbnail
 * adapter, with an add tile at the end while fewer than three are chosen. The submit button is
 * enabled only by refreshFinishBtn, which runs after each description edit and each scene pick. A
 * tap outside the focused EditText hides the keyboard.
 */
package com.zenvelix.account.ui.setting.feedback

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.zenvelix.account.R
import com.zenvelix.account.data.entity.FeedbackPicEntity
import com.zenvelix.account.dialog.FeedbackTypeDialog
import com.zenvelix.common.base.BusinessMvpActivity
import com.zenvelix.common.data.entity.ConfigKey
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.ClickDebounce
import unnamed.CollectionUtils
import unnamed.GlideImageEngine
import com.blankj.utilcode.util.KeyboardUtils
import unnamed.LogUtil
import unnamed.ToastHelper
import unnamed.UserManager

/**
 * @Description 意见建议
 */
class FeedbackActivity : BusinessMvpActivity<FeedbackPresenter>(), FeedbackContract.View {

    companion object {
        private const val TAG = "FeedbackActivity"
    }

    /**
     * Built at construction with the activity as context; initView sets it to horizontal before
     * attaching it to the RecyclerView.
     */
    private val layoutManager = LinearLayoutManager(this)

    private lateinit var mTvScene: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTvSubmit: TextView
    private lateinit var mLayoutScene: LinearLayout
    private lateinit var mEtDescribe: EditText
    private lateinit var mEtPhone: EditText
    private lateinit var mTvDescribeCount: TextView
    private lateinit var mTvPicCount: TextView
    private lateinit var mAdapter: FeedbackPicAdapter

    /**
     * Current picker selection, in the same order as the thumbnail entries that come first in
     * mPicList.
     */
    private val mLocalMedia: MutableList<LocalMedia> = ArrayList()
    /**
     * Adapter rows: one entry per image, then an add tile with isPic false when there are fewer
     * than three images.
     */
    private val mPicList: MutableList<FeedbackPicEntity> = ArrayList()

    override fun getContentViewId(): Int {
        return R.layout.account_activity_feedback
    }

    override fun initView() {
        mTvScene = findViewById(R.id.tv_scene)!!
        mRecyclerView = findViewById(R.id.recyclerView)!!
        mTvSubmit = findViewById(R.id.tv_submit)!!
        mLayoutScene = findViewById(R.id.layout_scene)!!
        mEtDescribe = findViewById(R.id.et_describe)!!
        mEtPhone = findViewById(R.id.et_phone)!!
        mTvDescribeCount = findViewById(R.id.tv_describe_count)!!
        mTvPicCount = findViewById(R.id.tv_pic_count)!!
        // Seeds the add tile so an empty form still shows a tile that opens the picker.
        mPicList.add(FeedbackPicEntity("", false))
        mAdapter = FeedbackPicAdapter(mPicList)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapter
    }

    /**
     * Enabled only when a scene is chosen (index not -1) and the trimmed description is non-blank,
     * so a description of only spaces keeps the button off.
     */
    private fun refreshFinishBtn() {
        var isEnable = false
        if (mPresenter.selectedIndex != -1 && !TextUtils.isEmpty(
                mEtDescribe!!.text.toString().trim())
        ) {
            isEnable = true
        }
        mTvSubmit!!.isEnabled = isEnable
    }

    override fun initListener() {
        mLayoutScene.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(view: View) {
                //场景列表非空时才弹出选择框
                if (CollectionUtils.isNotEmpty(mPresenter.questionTypes)) {
                    showSceneDialog()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        mEtDescribe.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                LogUtil.debug(TAG, s, start, before, count)
                //判断如果首字母是空格，则去除空格
                if (start == 0 && count == 1 && s.toString().subSequence(0, 1) == " ") {
                    mEtDescribe.setText(s.toString().subSequence(1, s.toString().length))
                }
            }

            override
            fun afterTextChanged(editable: Editable) {
                // The counter shows the raw length including spaces, while the enable check works
                // on the trimmed text.
                mTvDescribeCount.text = editable.length.toString()
                refreshFinishBtn()
            }
        })
        mAdapter.onItemChildClickListener =
            object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>, view: View, position: Int,
                ) {
                    if (view.id == R.id.view_bg || view.id == R.id.iv_default) {
                        selectPic()
                    } else if (view.id == R.id.iv_close) {
                        // Image rows come first in mPicList in the same order as mLocalMedia, so
                        // the same position removes the matching image from both lists;
                        // refreshData then rebuilds the rows and brings back the add tile if
                        // needed.
                        mLocalMedia.removeAt(position)
                        mPicList.removeAt(position)
                        mTvPicCount.text = mLocalMedia.size.toString()
                        refreshData()
                    } else if (view.id == R.id.iv_pic) {
                        // The preview gets every selected path, and position is also that image's
                        // index in mLocalMedia, so it opens on the tapped image.
                        val picList: MutableList<String> = ArrayList()
                        for (index in mLocalMedia.indices) {
                            picList.add(mLocalMedia[index].path)
                        }
                        UserManager
                            .getInstance().previewImages(this@FeedbackActivity, position, picList as ArrayList<String>)
                    }
                }
            }
        mTvSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A rapid repeat tap only records the click and returns, so no second submission
                // starts.
                if (ClickDebounce.isRapidClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // The button can only be tapped while enabled, but the scene is checked again here
                // before submitting.
                if (mPresenter.selectedIndex == -1) {
                    ToastHelper.showErrorToast("请选择问题场景")
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // With images, the presenter uploads them first; without, the feedback goes out at
                // once with an empty URL list and true for the loading flag.
                if (CollectionUtils.isNotEmpty(mLocalMedia)) {
                    mPresenter.uploadAndSubmit(
                        mEtPhone!!.text.toString().trim(),
                        mEtDescribe!!.text.toString().trim(),
                        mLocalMedia
                    )
                } else {
                    mPresenter.submitFeedback(
                        mEtPhone!!.text.toString().trim(),
                        mEtDescribe!!.text.toString().trim(),
                        ArrayList(),
                        true
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    /**
     * Passes the current images with non-empty paths as preselected, so the picker returns the
     * whole new selection, capped at three, rather than only additions.
     */
    private fun selectPic() {
        val list: MutableList<LocalMedia> = ArrayList()
        for (entity in mLocalMedia) {
            if (!TextUtils.isEmpty(entity.path)) {
                list.add(entity)
            }
        }
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_default_style)
            .loadImageEngine(GlideImageEngine.getInstance())
            .maxSelectNum(3) // 最大图片选择数量 int
            .minSelectNum(1) // 最小选择数量 int
            .imageSpanCount(4) // 每行显示个数 int
            .selectionMode(PictureConfig.MULTIPLE) // 多选
            .previewImage(true) // 是否可预览图片 true or false
            .selectionMedia(list) //传入已选图片
            .previewVideo(true) // 是否可预览视频 true or false
            .enablePreviewAudio(false) // 是否可播放音频 true or false
            .isCamera(true) // 是否显示拍照按钮 true or false
            .isZoomAnim(true) // 图片列表点击 缩放效果
            .sizeMultiplier(0.5f) // 裁剪压缩等 glide 加载loading图时的缩略图大小比例
            .enableCrop(false) // 是否裁剪 true or false
            .compress(true) // 是否压缩 true or false
            .isGif(true) // 是否显示Gif true or false
            .minimumCompressSize(100) // 小于多少kb的图片不压缩
            .synOrAsy(true) //同步或异步压缩
            .videoMaxSecond(100000) // 视频最大可选时长
            .isDragFrame(false) // 是否可拖动裁剪框(固定)
            .forResult(PictureConfig.CHOOSE_REQUEST) // 获取选择的数据
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // The result replaces the selection entirely, since the picker started with
                    // the earlier picks already selected.
                    mLocalMedia.clear()
                    mLocalMedia.addAll(PictureSelector.obtainMultipleResult(data))
                    refreshData()
                }
                else -> {}
            }
        }
    }

    /**
     * Rebuilds the rows from mLocalMedia: two images give three rows (two thumbnails and the add
     * tile), while three images give three thumbnails and no add tile, in line with the picker's
     * maximum of three.
     */
    private fun refreshData() {
        mPicList.clear()
        for (i in mLocalMedia.indices) {
            val path = mLocalMedia[i].path
            val entity = FeedbackPicEntity(path, true)
            mPicList.add(entity)
        }
        if (mPicList.size < 3) {
            val entity = FeedbackPicEntity("", false)
            mPicList.add(entity)
        }
        mTvPicCount.text = mLocalMedia.size.toString()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Opens the dialog at the current index; a pick stores the new index in the presenter, shows
     * that scene's desc and rechecks the submit button.
     */
    fun showSceneDialog() {
        FeedbackTypeDialog(
            this, mPresenter.selectedIndex,
            mPresenter.questionTypes,
            object : FeedbackTypeDialog.ItemSelectListener {
                override fun onItemSelected(position: Int) {
                    mPresenter.selectedIndex = position
                    mTvScene.text = (mPresenter.questionTypes[position] as ConfigKey).desc
                    refreshFinishBtn()
                }
            }).showPopupWindow()
    }

    /**
     * Called once the feedback has been submitted; shows a success toast and closes the screen.
     */
    override fun submitFinish() {
        ToastHelper.showSuccessToast("提交成功")
        finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Checked only on ACTION_DOWN; the event is always passed on, so the touched view still
        // handles it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyboard(currentFocus, ev)) {
                KeyboardUtils.hideSoftInput(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     * 因为当用户点击EditText时则不能隐藏
     */
    private fun isShouldHideKeyboard(v: View?, ev: MotionEvent): Boolean {
        // Screen coordinates from getLocationOnScreen are compared with raw touch coordinates. An
        // EditText at (100, 400) that is 200 wide and 50 high covers x 100 to 300 and y 400 to
        // 450. A touch at (150, 420) is inside, so the keyboard stays. Because the comparisons are
        // strict, a touch exactly on an edge counts as outside.
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(ev.rawX > left && ev.rawX < right
                    && ev.rawY > top && ev.rawY < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }
}
