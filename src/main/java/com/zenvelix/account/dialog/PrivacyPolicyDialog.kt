/*
 * Centered privacy-policy prompt that outside taps don't close. onViewCreated finds the text view
 * and the two buttons, builds the styled policy text with two tappable links, and wires the
 * buttons. Each button reports choice 1 (agree) or 2 (disagree) to PolicyListener before
 * dismissing. The listener is stored in init but read only at click time, so that assignment order
 * is enough.
 */
package com.zenvelix.account.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.zenvelix.account.R
import com.zenvelix.common.base.BusinessPopDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.SensorsHelper
import unnamed.ServerConfig
import unnamed.UserManager

class PrivacyPolicyDialog(context: Context, listener: PolicyListener) : BusinessPopDialog(context) {
    /**
     * Nullable, but init assigns the constructor's listener; the ?. calls would just skip the
     * callback if it were null.
     */
    private var policyListener: PolicyListener? = null
    private lateinit var mTvContent: TextView
    private lateinit var mTvAgree: TextView
    private lateinit var mTvUnAgree: TextView
    override fun getLayoutId(): Int {
        return R.layout.account_dialog_privacy_policy
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mTvContent = findViewById(R.id.tv_content1)
        mTvAgree = findViewById(R.id.tv_agree)
        mTvUnAgree = findViewById(R.id.tv_un_agree)
        buildPrivacyText()
        mTvAgree.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The listener runs before dismiss is called, so the choice is reported before the
                // dialog closes.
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

    /**
     * 隐私政策文本
     */
    private fun buildPrivacyText() {
        // Builds five segments in this order: content1 grey, content2 as a green link, content4
        // grey, content3 as a green link, content5 grey. Each color or click setter applies to the
        // segment appended just before it, and create() puts the result on mTvContent.
        SpanUtils.with(mTvContent).append(context.getString(R.string.account_privacy_content1))
                .setForegroundColor(ContextCompat.getColor(context, R.color.account_color_71807E))
                .append(context.getString(R.string.account_privacy_content2))
                .setClickSpan(ContextCompat.getColor(context, R.color.common_color_00AF98), false, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Tracks the agreement event, then opens the agreement page, whose address
                        // is the server base URL plus a fixed path.
                        SensorsHelper.event().track("pos_app_signin_first_agreenment_click")
                        UserManager.getInstance().openUrl(context, ServerConfig.getBaseUrl() + "/pos-h5/privacy/agree", "", "")
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                })
                .append(context.getString(R.string.account_privacy_content4)).setForegroundColor(ContextCompat.getColor(context, R.color.account_color_71807E))
                .append(context.getString(R.string.account_privacy_content3))
                .setClickSpan(ContextCompat.getColor(context, R.color.common_color_00AF98), false, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Works like the first link, but tracks the privacy event and opens the
                        // user policy path.
                        SensorsHelper.event().track("pos_app_signin_first_privacy_click")
                        UserManager.getInstance().openUrl(context, ServerConfig.getBaseUrl() + "/pos-h5/privacy/user", "", "")
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                })
                .append(context.getString(R.string.account_privacy_content5)).setForegroundColor(ContextCompat.getColor(context, R.color.account_color_71807E))
                .create()
    }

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
