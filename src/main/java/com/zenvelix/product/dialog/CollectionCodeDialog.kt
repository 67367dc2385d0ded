/*
 * Shows a payment QR code in a centred popup and polls the server until the order is paid,
 * cancelled or failed, or polling times out. The QR bitmap is encoded on an IO thread and shown on
 * the main thread. Only after it is shown is the first poll scheduled. Each poll result either
 * ends the loop through PayResultListener, a tip dialog or the pay-error screen, or schedules the
 * next poll. queryCount and timerDisposable carry the loop state between calls, and at most one
 * timer is pending. The return button cancels the payment on the server and reports the outcome to
 * the listener.
 */
package com.zenvelix.product.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenvelix.common.base.BusinessPopDialog
import com.zenvelix.common.dialog.CustomTipDialog
import com.zenvelix.product.R
import com.zenvelix.product.data.entity.AddOrderEntity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.concurrent.TimeUnit
import unnamed.CancelPayRequest
import io.reactivex.functions.Consumer
import unnamed.DensityUtil
import io.reactivex.disposables.Disposable
import unnamed.ErrorReporter
import unnamed.JsonUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.PayStateRequest
import unnamed.ProductRouter
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import unnamed.RequestSchedulers
import unnamed.ToastHelper

/**
 * <p>收款码弹窗<p>
 *
 */
class CollectionCodeDialog(context: Context, qr_url: String, addOrderEntity: AddOrderEntity, payOrderEntity: AddOrderEntity, listener: PayResultListener) :
    BusinessPopDialog(context) {

    /**
     * 关闭/取消订单
     */
    private lateinit var tvReturn: TextView

    /**
     *二维码
     */
    private lateinit var ivQrCode: ImageView

    /**
     * Used for tip dialogs, strings and the pay-error route. That route casts it to Activity, so
     * the dialog must be built with an Activity context or those branches throw
     * ClassCastException.
     */
    private val dialogContext: Context = context

    private val qr_url: String = qr_url

    /**
     * Order used to cancel the payment and to open the pay-error screen.
     */
    private val addOrderEntity: AddOrderEntity = addOrderEntity

    /**
     * Order whose order_no and pay_order_no are polled for status. Its JSON goes into every error
     * report.
     */
    private val payOrderEntity: AddOrderEntity = payOrderEntity

    private val listener: PayResultListener = listener

    /**
     * Pending delay before the next status query. It is replaced on each schedule and disposed on
     * destroy.
     */
    private var timerDisposable: Disposable? = null

    /**
     * 轮训计数
     */
    private var queryCount: Int = 0

    /**
     * Outside taps are disabled so the popup stays up while polling runs.
     */
    init {
        popupGravity = Gravity.CENTER
        isOutSideDismiss = false
        createQrCode(this.qr_url)
        // tvReturn is lateinit and set in onViewCreated, so that callback must already have run
        // when this line executes, or the access throws.
        tvReturn.setOnClickListener(
            View.OnClickListener { v ->
                cancelPay()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.product_dialog_collection_code
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        ivQrCode = findViewById(R.id.iv_qr_code)
        tvReturn = findViewById(R.id.tv_return)
    }

    /**
     * Codes passed by this dialog are 1 with the updated order after a paid status, 2 with null
     * when the order is cancelled, and 3 with null after cancelPay succeeds.
     */
    interface PayResultListener {
        /**
         * 支付回调
         *
         * @param payState 支付状态 1-成功 2-订单取消
         */
        fun onPayResult(payState: Int, payOrder: AddOrderEntity?)
    }

    /**
     * An empty URL only shows a toast, so no bitmap is shown and polling never starts. Encoding
     * failures go to the error consumer, which also leaves polling unstarted.
     */
    private fun createQrCode(qr_url: String) {
        if (TextUtils.isEmpty(qr_url)) {
            ToastHelper.showErrorToast("二维码生成失败")
            return
        }
        Observable.create(ObservableOnSubscribe<Bitmap> { emitter: ObservableEmitter<Bitmap> ->
            emitter.onNext(encodeQr(qr_url))
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { bitmap: Bitmap? ->
                if (bitmap != null) {
                    showQrBitmap(bitmap)
                    // Polling starts only once the code is visible, and this first call makes
                    // queryCount 1.
                    scheduleNextPoll()
                } else {
                    ToastHelper.showErrorToast("二维码生成失败")
                }
            }, Consumer { throwable ->
                throwable.printStackTrace()
                ToastHelper.showErrorToast("二维码生成失败")
            })
    }

    private fun showQrBitmap(bitmap: Bitmap) {
        ivQrCode.setImageBitmap(bitmap)
    }

    /**
     * When the encoder returns null this throws, so the caller receives an error instead of a
     * bitmap.
     */
    private fun encodeQr(data: String): Bitmap {
        // Encodes at 150dp converted to pixels, with black modules on a light #f9f9fb background
        // and no logo.
        return QRCodeEncoder.syncEncodeQRCode(
            data,
            DensityUtil.dp2px(
                150f
            ),
            Color.parseColor("#000000"),
            Color.parseColor("#f9f9fb"),
            null
        ) ?: throw IllegalStateException("QR code encoding returned null")
    }

    /**
     * 查询订单支付状态
     */
    private fun queryOrderPayState() {
        // Status is queried with the pay order's numbers, not with addOrderEntity.
        val orderStateRequest = PayStateRequest(payOrderEntity.order_no, payOrderEntity.pay_order_no)
        RequestSchedulers.applySchedulers(orderStateRequest.build())
            .subscribe(Consumer { orderInfo ->
                if (orderInfo.isSuccess) {
                    val addOrderEntityObjectResponse = orderInfo.body
                    if (addOrderEntityObjectResponse != null) {
                        // Order state is checked before pay state, so a paid or cancelled order
                        // wins even if pay_state is 3 or 8. Each matched branch returns and so
                        // ends the polling loop. Any other body, a null body or a failed response
                        // falls through to scheduleNextPoll.
                        if (addOrderEntityObjectResponse.order_state == 1) {
                            hideLoading()
                            listener.onPayResult(1, addOrderEntityObjectResponse)
                            dismiss()
                            return@Consumer
                        } else if (addOrderEntityObjectResponse.order_state == 2) {
                            hideLoading()
                            listener.onPayResult(2, null)
                            ToastHelper.showNormalToast(R.string.product_order_cancel)
                            return@Consumer
                        } else if (addOrderEntityObjectResponse.pay_state == 3) {
                            hideLoading()
                            CustomTipDialog(
                                dialogContext,
                                addOrderEntityObjectResponse.pay_error_msg,
                                dialogContext.getString(R.string.product_dialog_tip_know),
                                null
                            ).showPopupWindow()
                            return@Consumer
                        } else if (addOrderEntityObjectResponse.pay_state == 8) {
                            hideLoading()
                            // pay_state 8 routes to the pay-error screen with the original order
                            // and reports both the response and the pay order.
                            ProductRouter.openPayError(dialogContext as Activity, addOrderEntity)
                            ErrorReporter.reportBusinessError("CollectionCodeDialog", JsonUtils.toJson(addOrderEntityObjectResponse), JsonUtils.toJson(payOrderEntity), "", "app_error_pay_result")
                            return@Consumer
                        }
                    }
                } else {
                    ErrorReporter.reportBusinessError("CollectionCodeDialog", orderInfo.code.toString() + "---" + orderInfo.message, JsonUtils.toJson(payOrderEntity), "", "app_error_get_order_pay_state")
                }
                scheduleNextPoll()
            }, Consumer { throwable ->
                throwable.printStackTrace()
                // Request errors keep polling, so a run of failures ends only when the count limit
                // is reached.
                scheduleNextPoll()
                ErrorReporter.reportBusinessError("CollectionCodeDialog", throwable.message, JsonUtils.toJson(payOrderEntity), "", "app_error_get_order_pay_state")
            })
    }

    /**
     * Backoff depends on the poll count: counts 1–10 wait 1s, 11–20 wait 2s and 21–210 wait 3s.
     * The loop therefore waits about 10 + 20 + 570 = 600 seconds, plus request time, before count
     * 211 reaches the timeout branch.
     */
    private fun scheduleNextPoll() {
        queryCount++
        val delaySeconds: Long
        if (queryCount > 210) {
            hideLoading()
            // Timeout is handled like pay_state 8, with the pay-error screen and a report but no
            // listener call.
            ProductRouter.openPayError(dialogContext as Activity, addOrderEntity)
            ErrorReporter.reportBusinessError("CollectionCodeDialog", "轮训超时", JsonUtils.toJson(payOrderEntity), "", "app_error_pay_result")
            return
        } else if (queryCount <= 10) {
            delaySeconds = 1
        } else if (queryCount <= 20) {
            delaySeconds = 2
        } else
            delaySeconds = 3
        // Disposing first keeps at most one timer pending even if this method is reached twice.
        timerDisposable?.dispose()
        // No new timer is started once the dialog is hidden, which ends the loop after dismiss.
        // The timer's error path also queries, so a timer failure does not stop polling.
        if (isShowing) timerDisposable = Observable.timer(delaySeconds, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { obj -> queryOrderPayState() },
                Consumer { obj -> queryOrderPayState() })
    }

    private fun cancelPay() {
        showLoading()
        // Cancel uses addOrderEntity's order_no and local_pay_seq_no, unlike the status query.
        val cancelPayRequest = CancelPayRequest(addOrderEntity.order_no, addOrderEntity.local_pay_seq_no)
        RequestSchedulers.applySchedulers(cancelPayRequest.build())
            .subscribe(Consumer { cancelPayResult ->
                hideLoading()
                // Both the response and its body must report success before 3 is sent and the
                // dialog is dismissed; dismissing also stops further polls through the isShowing
                // check. Every failure path keeps the dialog open and shows a toast.
                if (cancelPayResult.isSuccess) {
                    val cancelPayResultObjectResponse = cancelPayResult.body
                    if (cancelPayResultObjectResponse != null) {
                        if (cancelPayResultObjectResponse.isSuccess) {
                            listener.onPayResult(3, null)
                            dismiss()
                        } else {
                            ToastHelper.showErrorToast(cancelPayResult.message)
                        }
                    } else {
                        ToastHelper.showErrorToast(R.string.product_request_error)
                    }
                } else {
                    ToastHelper.showErrorToast(cancelPayResult.message)

                }
            }, Consumer { throwable ->
                hideLoading()
                val message = throwable.message
                // Falls back to the generic request-error string when the throwable has no
                // message.
                if (message != null && !TextUtils.isEmpty(message))
                    ToastHelper.showErrorToast(message)
                else
                    ToastHelper.showErrorToast(R.string.product_request_error)
            })
    }

    override fun onDestroy() {
        // Disposes the pending timer so that no new query starts after the dialog is torn down.
        timerDisposable?.dispose()
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    companion object

}
