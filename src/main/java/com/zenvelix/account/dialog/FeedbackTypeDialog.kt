/*
 * Bottom-anchored, single-choice list of feedback types. The constructor copies the given keys,
 * marks the preselected one and wires the row, confirm and close clicks. A row tap moves the
 * single check mark and redraws the list. Confirm reports the chosen index to ItemSelectListener
 * and then dismisses.
 */
package com.zenvelix.account.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvelix.account.R
import com.zenvelix.common.base.BusinessPopDialog
import com.zenvelix.common.data.entity.ConfigKey
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.LogUtil

class FeedbackTypeDialog(context: Context, private var selectPosition: Int, list: List<ConfigKey>, listener: ItemSelectListener) :
    BusinessPopDialog(context) {
    private var adapter: FeedbackTypeAdapter
    /**
     * Private copy of the caller's keys; isCheck is toggled only on these copies.
     */
    private lateinit var mList: MutableList<ConfigKey>
    private lateinit var mIvClose: ImageView
    private var itemSelectListener: ItemSelectListener
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTvConfirm: TextView
    override fun getLayoutId(): Int {
        return R.layout.account_dialog_feedback_type
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mRecyclerView = findViewById(R.id.recyclerView)
        mTvConfirm = findViewById(R.id.tv_confirm)
        mIvClose = findViewById(R.id.iv_close)
        this.mList = ArrayList()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.log("TAG", "onDestroy")
    }

    /**
     * This block reads mList, mRecyclerView and mTvConfirm, which are lateinit and assigned in
     * onViewCreated. That callback therefore has to run before this block, or the access throws.
     */
    init {
        setPopupGravity(Gravity.BOTTOM)
        this.itemSelectListener = listener
        for (i in list.indices) {
            // Each copy starts unchecked, whatever the source key's isCheck is, so the caller's
            // items are left unchanged.
            val key: ConfigKey = ConfigKey(list.get(i).code, list.get(i).desc, list.get(i).sort, false)
            this.mList.add(key)
        }
        // -1 means nothing is preselected. Any other value must be a valid index into list, or the
        // lookup throws.
        if (selectPosition != -1) {
            this.mList[selectPosition].isCheck = true
            mTvConfirm.setEnabled(true)
        }
        adapter = FeedbackTypeAdapter(this.mList)
        mRecyclerView.setAdapter(adapter)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Tapping the checked row again does nothing. Otherwise the old check is cleared
                // first, so at most one item is checked. For example, with 2 selected, tapping 0
                // unchecks item 2, checks item 0 and sets selectPosition to 0.
                if (selectPosition != -1) {
                    if (selectPosition == position) {
                        return
                    }
                    this@FeedbackTypeDialog.mList.get(selectPosition).isCheck = false
                }
                selectPosition = position
                this@FeedbackTypeDialog.mList.get(selectPosition).isCheck = true
                mTvConfirm.setEnabled(true)
                this@FeedbackTypeDialog.adapter.notifyDataSetChanged()
            }
        })
        mTvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // With no selection the tap is only tracked: the listener is not called and the
                // dialog stays open.
                if (-1 == selectPosition) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // This index also matches the caller's list, since the copies keep its order.
                itemSelectListener.onItemSelected(selectPosition)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        mIvClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    /**
     * 类型选择回调接口
     */
    interface ItemSelectListener {
        fun onItemSelected(position: Int)
    }
}
