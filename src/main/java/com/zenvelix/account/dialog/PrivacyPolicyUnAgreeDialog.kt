/*
 * Centered follow-up prompt with only agree and disagree buttons, not closed by outside taps. Each
 * button reports choice 1 or 2 to PolicyListener and then dismisses. Unlike PrivacyPolicyDialog,
 * it builds no policy text.
 */
package com.zenvelix.account.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.zenvelix.account.R
import com.zenvelix.common.base.BusinessPopDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PrivacyPolicyUnAgreeDialog
/**
 * 构造函数
 */(context: Context, listener: PolicyListener) : BusinessPopDialog(context) {
    private lateinit var mTvAgree: TextView
    private lateinit var mTvUnAgree: TextView
    // Assigned from the constructor's listener in init and read only when a button is clicked.
    private var policyListener: PolicyListener? = null
    override fun getLayoutId(): Int {
        return R.layout.account_dialog_privacy_policy_un_agree
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mTvAgree = findViewById(R.id.tv_agree)
        mTvUnAgree = findViewById(R.id.tv_un_agree)
        mTvAgree.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Agree sends 1 and disagree sends 2, each before dismiss is called.
                policyListener?.onChoice(1)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        mTvUnAgree.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                policyListener?.onChoice(2)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    // Back presses get false here, the same as in PrivacyPolicyDialog.
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * 隐私政策选择回调接口
     */
    interface PolicyListener {
        /**
         * @param choice 1：同意，2：不同意
         */
        fun onChoice(choice: Int)
    }

    companion object {}

    /**
     * 构造函数
     */
    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        policyListener = listener
    }
}
