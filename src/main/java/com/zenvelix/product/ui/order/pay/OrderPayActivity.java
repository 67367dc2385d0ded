/*
 * Shows an order's payment screen with the amount, a single-choice list of pay types, and confirm
 * and cancel actions, and hands payment, cancellation and restart to the presenter through
 * OrderPayContract. initView builds the adapter over the presenter's pay-type list, and
 * initListener then attaches click handlers to it, so initView has to run first. Confirm either
 * pays at once or opens a scanner whose result comes back as a PayScanEvent and is forwarded to
 * pay. That subscription lives in mCompositeDisposable until onDestroy, and most user actions also
 * record an analytics event with the member id and order number.
 */
package com.zenvelix.product.ui.order.pay;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.dialog.CustomDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.AddOrderEntity;
import com.zenvelix.product.data.entity.PayTypeEntity;
import com.zenvelix.product.dialog.CancelOrRestartOrderDialog;
import com.zenvelix.product.dialog.ServicePhoneDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.PayScanEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AppUtils;
import unnamed.ClickDebounce;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.SensorsHelper;
import unnamed.UserManager;

/**
 * @apiNote 支付画面
 */
public class OrderPayActivity extends BusinessMvpActivity<OrderPayPresenter> implements OrderPayContract.OrderPayView {
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;

    @BindView(R2.id.tv_money)
    TextView mTvMoney;

    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;

    private OrderPayStyleAdapter mAdapter;

    /**
     * Holds the PayScanEvent subscription so that onDestroy can end it; without disposal, scan
     * results could still reach mPresenter after the screen is gone.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    @Override
    public int getContentViewId() {
        return R.layout.product_activity_order_pay;
    }

    @Override
    public void initView() {
        Drawable drawableOnline = ContextCompat.getDrawable(this, R.mipmap.product_pay_title_service);
        // setCompoundDrawables draws with the drawable's own bounds, so without bounds set here
        // the service icon would have zero size and not appear.
        drawableOnline.setBounds(0, 0, drawableOnline.getMinimumWidth(), drawableOnline.getMinimumHeight());
        mTitleBar.getRightTextView().setCompoundDrawables(drawableOnline, null, null, null);
        mTitleBar.getRightTextView().setGravity(Gravity.CENTER);
        //非会员且可重新下单时，取消按钮显示为取消或重新下单
        initIsRestartOrder();
        // mAdapter must exist before initListener calls setOnItemClickListener on it, which is why
        // initView runs first.
        mAdapter = new OrderPayStyleAdapter(mPresenter.getPayTypeList());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initIsRestartOrder() {
        // This is the same test onMTvCancelClicked uses, so the label matches the dialog that
        // button opens: restart is offered only to members when the app allows restarting orders.
        boolean isRestartOrder = AppUtils.canRestartOrder() && !UserManager.getInstance().isNoMember();

        mTvCancel.setText(getString(isRestartOrder ?
            R.string.product_order_pay_cancel_or_restart :
            R.string.product_order_pay_cancel));
    }

    @Override
    public void initListener() {
        mTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back button asks whether to cancel the order instead of closing
                // the screen.
                showCancelOrderDialog();

                SensorsHelper.event()
                    .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                    .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                    .track(ProductEventNames.homepageSettlementConfirmReturnEvent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServicePhoneDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already checked does nothing, which skips a redundant
                // reset and refresh.
                if (mPresenter.getPayTypeList().get(position).isCheck()) {
                    return;
                }
                // Leaves only the tapped row checked and sets the presenter's pay type to that
                // row's code; with three types and position 1 tapped, rows 0 and 2 are unchecked
                // and row 1's code becomes the pay type.
                for (int i = 0; i < mPresenter.getPayTypeList().size(); i++) {
                    if (position == i) {
                        mPresenter.getPayTypeList().get(position).setCheck(true);
                        mPresenter.setPayType(mPresenter.getPayTypeList().get(position).getCode());
                    } else {
                        mPresenter.getPayTypeList().get(i).setCheck(false);
                    }
                }

                // The whole list is redrawn because the previously checked row, wherever it sits,
                // changed too.
                mAdapter.notifyDataSetChanged();
            }
        });

        EventManager.getInstance().subscribePayScanEvent(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The scanner's result is passed unchanged to pay, the same call the non-scan path
                // makes with null.
                PayScanEvent event = (PayScanEvent) o;
                mPresenter.pay(event.result);
            }
        }).addTo(mCompositeDisposable);
    }

    private void showServicePhoneDialog() {
        // Opening this dialog and confirming in it are tracked as two separate events, both tagged
        // with the pay-order source.
        ServicePhoneDialog servicePhoneDialog = new ServicePhoneDialog(this, getString(R.string.product_pay_service_title), AppUtils.getServicePhone(), getString(R.string.common_confirm), null, new ServicePhoneDialog.OnServicePhoneListener() {
            @Override
            public void onConfirm() {
                SensorsHelper.event()
                    .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                    .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                    .put(ProductEventNames.sourceKey, "支付订单")
                    .track(ProductEventNames.homepageConfirmServiceCallEvent);
            }

            @Override
            public void onCancel() {

            }
        });
        servicePhoneDialog.showPopupWindow();
        SensorsHelper.event()
            .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
            .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
            .put(ProductEventNames.sourceKey, "支付订单")
            .track(ProductEventNames.homepageConfirmServiceEvent);
    }

    @OnClick(R2.id.tv_confirm)
    public void onMTvConfirmClicked() {
        // Rapid repeat taps are dropped so that one confirm cannot start two payments or open the
        // scanner twice.
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        // needScanPay chooses the path: a scan pay type goes through the scanner and returns
        // through the PayScanEvent subscription, while others pay immediately with no scan result.
        if (mPresenter.needScanPay()) {
            ProductRouter.openPayScan(this);
        } else {
            mPresenter.pay(null);
        }

        // The login type is "no_member_phone" for non-members, otherwise "scan" for scan logins
        // and "phone" for the rest.
        SensorsHelper.event()
            .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
            .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
            .put(ProductEventNames.payTypeKey, mPresenter.getPayType())
            .put(ProductEventNames.appMemberLoginTypeKey, UserManager.getInstance().isNoMember() ? "no_member_phone" : (AppUtils.isScanLogin() ? "scan" : "phone"))
            .track(ProductEventNames.homepageSettlementConfirmTrueEvent);
    }

    @OnClick(R2.id.tv_cancel)
    public void onMTvCancelClicked() {
        // The restart dialog does its own tracking, so this branch returns before the give-up
        // event below.
        if (AppUtils.canRestartOrder() && !UserManager.getInstance().isNoMember()) {
            showCancelOrRestartDialog();
            return;
        }

        showCancelOrderDialog();

        SensorsHelper.event()
            .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
            .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
            .put(ProductEventNames.appMemberLoginTypeKey, AppUtils.isNoMemberPhone() ? "no_member_phone" : (AppUtils.isScanLogin() ? "scan" : "phone"))
            .track(ProductEventNames.homepageSettlementConfirmGiveupEvent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly; leaving goes
        // through the cancel dialog.
        showCancelOrderDialog();
    }

    private void showCancelOrderDialog() {
        // Only confirming cancels the order; dismissing the dialog just records a return event and
        // keeps the user on the payment screen.
        CustomDialog dialog = new CustomDialog(this, getString(R.string.product_order_pay_cancel_tip), null, null, new CustomDialog.CustomDialogListener() {
            @Override
            public void onConfirm() {
                SensorsHelper.event()
                    .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                    .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                    .put(ProductEventNames.appMemberLoginTypeKey, (UserManager.getInstance().isNoMember() ? "no_member_phone" : (AppUtils.isScanLogin() ? "scan" : "phone")))
                    .track(ProductEventNames.homepageSettlementConfirmGiveupConfirmEvent);
                mPresenter.cancelOrder();
            }

            @Override
            public void onCancel() {
                SensorsHelper.event()
                    .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                    .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                    .put(ProductEventNames.appMemberLoginTypeKey, (UserManager.getInstance().isNoMember() ? "no_member_phone" : (AppUtils.isScanLogin() ? "scan" : "phone")))
                    .track(ProductEventNames.homepageSettlementConfirmGiveupReturnEvent);
            }
        });
        dialog.showPopupWindow();
    }

    @Override
    public void finishAc() {
        finish();
    }

    @Override
    public void showMoneyShow(String moneyText) {
        mTvMoney.setText(moneyText);
    }

    @Override
    public void openPaySuccessAc(AddOrderEntity addOrderEntity) {
        // The order is paid: its products leave the cart.
        UserManager.getPrimaryProvider().clearCart();
        // The success screen is opened first, and then this screen finishes, so going back from
        // success does not return to payment.
        ProductRouter.openPaySuccess(this, addOrderEntity);
        finish();
    }

    @Override
    public void notifyPayStyleAdapter() {
        // Redraws every row from the adapter's data after pay-type entries change outside the
        // item-click handler.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops PayScanEvent delivery once the screen is destroyed.
        if ((this.mCompositeDisposable != null)) {
            this.mCompositeDisposable.dispose();
        }
    }

    private void showCancelOrRestartDialog() {
        // Cancel here goes straight to cancelOrder without a second confirmation, and restart is
        // left entirely to the presenter.
        CancelOrRestartOrderDialog dialog = new CancelOrRestartOrderDialog(this, mPresenter.getOrderNo(), new CancelOrRestartOrderDialog.OrderActionListener() {
            @Override
            public void onCancel() {
                SensorsHelper.event()
                    .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                    .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                    .track(ProductEventNames.homepageSettlementConfirmGiveupConfirmEvent);

                mPresenter.cancelOrder();
            }

            @Override
            public void onRestart() {
                mPresenter.restartOrder();
            }
        });
        dialog.showPopupWindow();

        // Opening this dialog is tracked as an order-again click with the app-prefixed keys, not
        // the keys the other events use.
        SensorsHelper.event()
            .put(ProductEventNames.appOrderNoKey, mPresenter.getOrderNo())
            .put(ProductEventNames.appMemberLoginTypeKey, AppUtils.isNoMemberPhone() ? "no_member_phone" : (AppUtils.isScanLogin() ? "scan" : "phone"))
            .put(ProductEventNames.appMemberIdKey, UserManager.getInstance().getMemberId())
            .track(ProductEventNames.orderAgainClickEvent);
    }
}
