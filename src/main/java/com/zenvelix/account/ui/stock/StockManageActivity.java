/*
 * Shows the stock management menu and turns each row tap into either a direct page jump through
 * UserManager or a presenter call that asks the server first and then calls back into one of the
 * open...Page methods. Every branch first consults ClickDebounce. Every onClick call reports the
 * view to SensorsDataAutoTrackHelper exactly once: either on the rapid-click return or at the end
 * of the method. The presenter can reveal the product-transfer row through showTransferView.
 */
package com.zenvelix.account.ui.stock;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ClickDebounce;
import unnamed.RouteNavigator;
import unnamed.SensorsHelper;
import unnamed.TrackEvents;
import unnamed.UserManager;

public class StockManageActivity extends BusinessMvpActivity<StockManagePresenter> implements StockManageContract.View {
    /**
     * The divider is shown or hidden together with the stock-transfer row by showStockPurchase.
     */
    @BindView(R2.id.view_divider)
    View mViewDivider;
    @BindView(R2.id.layout_stock_transfer)
    LinearLayout mLayoutStockTransfer;
    /**
     * Product-transfer row; showTransferView only ever sets it visible and nothing here hides it,
     * so its starting visibility comes from the layout.
     */
    @BindView(R2.id.layout_product_transfer)
    LinearLayout mLayoutProductTransfer;
    @Override
    public int getContentViewId() {
        return R.layout.account_activity_stock_manage;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Dispatches on the view id; an id that matches no branch still reaches the tracking call at
     * the end.
     */
    @OnClick({R2.id.layout_stock_manage, R2.id.layout_stock_setting, R2.id.layout_stock_check, R2.id.layout_loss_report_manage,
            R2.id.layout_product_transfer, R2.id.layout_stock_transfer, R2.id.layout_stock_transfer_history,
            R2.id.layout_stock_removal, R2.id.layout_stock_removal_history, R2.id.layout_stock_poster})
    public void onClick(View view) {
        if (view.getId() == R.id.layout_stock_manage) {
            // A rapid click is still reported to Sensors before returning, because the early
            // return skips the shared tracking call at the end of the method.
            if(ClickDebounce.isRapidClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The event goes out before navigation; the stock check and loss rows reuse the same
            // event name with page set to stock_check or stock_loss.
            SensorsHelper.event().put("page","stock_inquiry").track2("pos_setup_stockmanagement_choose");
            //点击库存管理
            UserManager.getInstance().toStockQuery(this);
        }else if (view.getId() == R.id.layout_stock_setting) {
            if(ClickDebounce.isRapidClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            //库存设置
            mPresenter.openTakeStockManager();
        } else if (view.getId() == R.id.layout_stock_check) {
            if(ClickDebounce.isRapidClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            SensorsHelper.event().put("page","stock_check").track2("pos_setup_stockmanagement_choose");
            // Does not navigate directly; the presenter opens the page through
            // openStockCheckManagePage only after its request succeeds.
            mPresenter.openStockCheck();
        } else if (view.getId() == R.id.layout_loss_report_manage) {
            if(ClickDebounce.isRapidClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The argument 1 passed below makes the presenter call openDamagedPage on success; 2
            // would choose openDamagedHistoryPage instead.
            SensorsHelper.event().put("page","stock_loss").track2("pos_setup_stockmanagement_choose");
            //报损报溢管理
            mPresenter.openDamagedPage(1);
        }else if(view.getId() == R.id.layout_product_transfer){
            if(ClickDebounce.isRapidClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            //商品调拨
            UserManager.getInstance().toProductTransfer(this);
            // Unlike the other tracked rows, tracking here happens after the navigation call.
            SensorsHelper.event().track2(TrackEvents.PRODUCT_TRANSFER);
        } else if(view.getId() == R.id.layout_stock_transfer) {
            if(ClickDebounce.isRapidClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The stock_transfer row tracks a purchase click and starts the presenter's purchase
            // permission check, which ends in openPurchasePage on success.
            SensorsHelper.event().track2("pos_app_stock_purchase_click");
            //订货单
            mPresenter.openPurchase();
        } else if(view.getId() == R.id.layout_stock_transfer_history){
            if(ClickDebounce.isRapidClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            SensorsHelper.event().track2(TrackEvents.STOCK_TRANSFER_HISTORY);
            // The boolean selects the history list: true for this row, false for the removal
            // history row below.
            UserManager.getInstance().toStockOrderHistory(this,true);
        } else if(view.getId() == R.id.layout_stock_removal){
            if(ClickDebounce.isRapidClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Uses the same toStockOrder target as openPurchasePage, which passes true; removal
            // passes false and has no server check first.
            UserManager.getInstance().toStockOrder(this,false);
        } else if(view.getId() == R.id.layout_stock_removal_history){
            if(ClickDebounce.isRapidClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            UserManager.getInstance().toStockOrderHistory(this,false);
        } else if(view.getId() == R.id.layout_stock_poster) {
            if(ClickDebounce.isRapidClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            //商品海报
            UserManager.getInstance().toStockPoster(this);
        }
        // Reached by every tap not rejected as rapid, including ids that no branch matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Called by the presenter after the damaged-stock request succeeds with type 1.
     */
    @Override
    public void openDamagedPage() {
        UserManager.getInstance().toDamaged(this);
    }

    @Override
    public void openDamagedHistoryPage() {

    }

    /**
     * Reached only through the presenter's openTakeStockManager on success; routes through
     * RouteNavigator rather than UserManager.
     */
    @Override
    public void openTakeStockManagerPage() {
        RouteNavigator.toTakeStockManager(this);
    }

    @Override
    public void openStockCheckManagePage() {
        UserManager.getInstance().toStockCheckManage(this);
    }

    /**
     * One flag drives both views: true shows the divider and the stock-transfer row, false removes
     * both from the layout with GONE.
     */
    public void showStockPurchase(boolean showStockPurchase) {
        mViewDivider.setVisibility(showStockPurchase ? View.VISIBLE : View.GONE);
        mLayoutStockTransfer.setVisibility(showStockPurchase ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openPurchasePage() {
        UserManager.getInstance().toStockOrder(this,true);
    }

    /**
     * Called by the presenter when the transfer-permission request succeeds with a true body.
     */
    @Override
    public void showTransferView() {
        mLayoutProductTransfer.setVisibility(View.VISIBLE);
    }
}
