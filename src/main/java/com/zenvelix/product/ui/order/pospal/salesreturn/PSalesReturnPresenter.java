/*
 * Holds the returnable products of one order and turns user actions into three server requests:
 * load the products, ask for the refund amount of the current selection, and submit the refund.
 * The product list is shared with the activity's adapter, so each change here is followed by a
 * view notify and a recount of the bottom bar. Each request shows loading first, hides it in both
 * the success and the error callback, and is tied to the view's lifetime through bindUntilDestroy.
 * All three requests use orderNo, which only init sets.
 */
package com.zenvelix.product.ui.order.pospal.salesreturn;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.OrderReturnEntity;
import com.zenvelix.product.data.entity.RequestProduct;
import com.zenvelix.product.data.entity.SalesReturnProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.SalesReturnEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.ErrorReporter;
import unnamed.ListResponse;
import unnamed.ObjectResponse;
import unnamed.PospalOrderRefundRequest;
import unnamed.PospalRefundPrepareProductRequest;
import unnamed.PospalRefundPrepareRequest;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

public class PSalesReturnPresenter extends BusinessPresenter<PSalesReturnContract.SalesReturnView> implements PSalesReturnContract.IPresenter {

    /**
     * This is the same list instance the adapter displays. It is only appended to and never
     * replaced, so the adapter's reference stays valid.
     */
    private List<SalesReturnProductEntity> products = new ArrayList<>();
    private Disposable disposable;
    private String orderNo;
    /**
     * Refund order number taken from a successful submit and handed to the view for printing.
     */
    private String refundOrderNo;
    public String getOrderNo(){
        return this.orderNo;
    }

    @Override
    public void init(Bundle bundle) {
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
        }
        // A missing bundle or an empty orderNo closes the screen before any request is made.
        if (TextUtils.isEmpty(orderNo)) {
            view.finishAc();
            return;
        }
        loadProducts();
    }

    public List<SalesReturnProductEntity> getProducts() {
        return products;
    }

    private void loadProducts() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new PospalRefundPrepareProductRequest(orderNo).build(), view.bindUntilDestroy()).subscribe(new Consumer<ListResponse<SalesReturnProductEntity>>() {
            @Override
            public void accept(ListResponse<SalesReturnProductEntity> response) throws Exception {
                view.hideLoading();
                if (response.isSuccess()) {
                    // An empty product list ends here, with no row redraw and no bottom bar
                    // refresh.
                    if (CollectionUtils.isEmpty(response.getData()))
                    {
                        return;
                    }
                    // Every product starts with its whole remaining quantity selected, so the
                    // default is a full return; for example, remaining_quantity 3 gives
                    // selectHeNum 3.
                    for (SalesReturnProductEntity product : response.getData()) {
                        product.selectHeNum = product.remaining_quantity;
                    }
                    products.addAll(response.getData());
                    view.notifyAdapter();
                    updateBottomView();
                } else {
                    ToastHelper.showNormalToast(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable response) throws Exception {
                view.hideLoading();
                if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    ToastHelper.showNormalToast(response.getMessage());
                } else {
                    ToastHelper.showNormalToast(R.string.product_request_error);
                }
            }
        });
    }

    public void fetchRefundAmount() {
        view.showLoading();
        // The prepare request sends only the selected products, built from the current quantities,
        // and the server's amount string goes unchanged into confirmDialog.
        RequestSchedulers.applySchedulersAndSubscribe(new PospalRefundPrepareRequest(orderNo, buildSelectedRequests()).build(), view.bindUntilDestroy()).subscribe(new Consumer<ObjectResponse<PospalRefundPrepareRequest.PospalRefundPrepareResult>>() {
            @Override
            public void accept(ObjectResponse<PospalRefundPrepareRequest.PospalRefundPrepareResult> response) throws Exception {
                view.hideLoading();

                if (response.isSuccess()) {
                    // A successful response without a body shows the generic request error instead
                    // of opening the dialog.
                    if (response.getBody() == null) {
                        ToastHelper.showNormalToast(R.string.product_request_error);
                        return;
                    }
                    view.confirmDialog(response.getBody().amount);
                } else {
                    ToastHelper.showNormalToast(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable response) throws Exception {
                view.hideLoading();
                if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    ToastHelper.showNormalToast(response.getMessage());
                } else {
                    ToastHelper.showNormalToast(R.string.product_request_error);
                }
            }
        });
    }

    public void submitRefund() {
        view.showLoading();

        // Submits the selection rebuilt from the current quantities at confirm time, in the same
        // shape as fetchRefundAmount.
        RequestSchedulers.applySchedulersAndSubscribe(new PospalOrderRefundRequest(orderNo, buildSelectedRequests()).build(), view.bindUntilDestroy()).subscribe(new Consumer<ObjectResponse<OrderReturnEntity>>() {
            @Override
            public void accept(ObjectResponse<OrderReturnEntity> response) throws Exception {
                view.hideLoading();

                // A success flag with a null body falls into the else branch, so it is shown and
                // reported like a failure. A body whose state is not 1 only hides loading and
                // leaves the dialog open.
                if (response.isSuccess() && response.getBody() != null) {
                    // 1成功返回
                    if (1 == response.getBody().state) {
                        // The SalesReturnEvent is posted before the view callback, so listeners
                        // receive it before this screen finishes.
                        EventManager.getInstance().postSalesReturnEvent(new SalesReturnEvent());
                        refundOrderNo = response.getBody().order_no;
                        view.refundSuc(refundOrderNo);
                    }
                } else {
                    ToastHelper.showNormalToast(response.getMessage());

                    // 退货失败
                    ErrorReporter.reportBusinessError("SalesReturnPresenter", response.getMessage(), "订单号----" + orderNo, "", "app_error_order_return");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable response) throws Exception {
                view.hideLoading();
                if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    ToastHelper.showNormalToast(response.getMessage());
                } else {
                    ToastHelper.showNormalToast(R.string.product_request_error);
                }

                // 退货失败
                ErrorReporter.reportBusinessError("SalesReturnPresenter", response.getMessage(), "订单号----" + orderNo, "", "app_error_order_return");
            }
        });
    }

    /**
     * Counts the selected quantity and sums the prices. Each selected product adds its full
     * selectHeNum to num but adds its getPriceShow only once. For example, selected products
     * priced "3.5" with 2 chosen and "2" with 1 chosen give num 3 and priceNum "5.50".
     */
    private void updateBottomView() {
        int num = 0;
        BigDecimal priceNum = new BigDecimal(0).setScale(2);
        for (SalesReturnProductEntity product : products) {
            if (product.isHeSelect()) {
                // setScale(2) without a rounding mode throws ArithmeticException when a price has
                // more than two non-zero decimals, and Double.valueOf throws NumberFormatException
                // on a price string that is not a number.
                priceNum = priceNum.add(BigDecimal.valueOf(Double.valueOf(product.getPriceShow())).setScale(2)).setScale(2);
                num += product.selectHeNum;
            }
        }
        view.refreshBottomView(num, priceNum.toString());
    }

    /**
     * Keeps selectHeNum between 0 and remaining_quantity. Add at the limit shows a toast and
     * stops, and subtract at zero stops silently; for example, with remaining 2 and selected 2,
     * add only shows the toast. Only a real change redraws the row and the totals.
     */
    public void changeQuantity(int position, boolean add) {
        SalesReturnProductEntity entity = products.get(position);
        if (add) {
            if (entity.selectHeNum >= entity.remaining_quantity) {
                ToastHelper.showNormalToast(R.string.product_max_num);
                return;
            }
            entity.selectHeNum = entity.selectHeNum + 1;
        } else {
            if (entity.selectHeNum == 0) {
                return;
            }
            entity.selectHeNum = entity.selectHeNum - 1;
        }

        view.notifyAdapterByPosition(position);
        updateBottomView();
    }

    /**
     * Builds request lines only for products whose isHeSelect() is true, sending id, selectHeNum
     * and selectKeNum; when nothing is selected the list is empty.
     */
    private List<RequestProduct> buildSelectedRequests() {
        List<RequestProduct> requestProducts = new ArrayList<>();
        for (SalesReturnProductEntity product : products) {
            if (product.isHeSelect()) {
                requestProducts.add(new RequestProduct(product.id, product.selectHeNum, product.selectKeNum));
            }
        }
        return requestProducts;
    }

    @Override
    public void detachView() {
        super.detachView();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
