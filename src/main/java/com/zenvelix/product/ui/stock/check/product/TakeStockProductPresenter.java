/*
 * Loads the pages of products for one stock-take result and keeps them in a list the screen's
 * adapter draws. `init` must run first to read the id, type and total from the bundle. `onCreate`
 * then sets the title and requests page 1, and later pages come from the screen's refresh and
 * load-more. Each response or error ends loading on the view, and a failure puts the page counter
 * back.
 */
package com.zenvelix.product.ui.stock.check.product;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.TakeStockSummaryEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import io.reactivex.functions.Consumer;
import unnamed.ErrorHandler;
import unnamed.InventoryResultDetailRequest;
import unnamed.ListResponse;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

public class TakeStockProductPresenter extends BusinessPresenter<TakeStockProductContract.View>
        implements TakeStockProductContract.IPresenter {

    /**
     * This one list instance is shared with the adapter; it is only cleared and appended, never
     * replaced.
     */
    private List<ProductEntity> products = new ArrayList<>();
    private String stockId;
    private int type;
    /**
     * Used only in the title.
     */
    private int totalNum;

    /**
     * One-based page index; each request asks for 20 items.
     */
    private int pageNum = 1;

    @Override
    public void init(Bundle bundle) {
        // With a null bundle, the id stays null and the type and count stay 0.
        if (bundle != null) {
            stockId = bundle.getString("id");
            type = bundle.getInt("type");
            totalNum = bundle.getInt("num");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // For example, a total of 35 gives the type label followed by "(35)".
        view.setCenterTitleView(TakeStockSummaryEntity.getTypeShow(type) + "(" + totalNum + ")");
        loadProducts(true, true);
    }

    public List<ProductEntity> getProducts() {
        return products;
    }

    public void loadProducts(boolean showLoading, final boolean isReset) {
        if (showLoading) view.showLoading();
        // Incremented before the request; a failed request restores the previous value so the
        // next attempt asks for the same page again.
        final int previousPageNum = pageNum;
        // For example, from page 3 a load-more asks for page 4, while a refresh asks for page 1.
        pageNum = isReset ? 1 : pageNum + 1;
        RequestSchedulers.applySchedulersAndSubscribe(
                new InventoryResultDetailRequest(stockId, type, pageNum, 20)
                        .build(),
                view.bindUntilDestroy()
        ).subscribe(new Consumer<ListResponse<ProductEntity>>() {
            @Override
            public void accept(ListResponse<ProductEntity> productEntityListResponse) throws Exception {
                view.hideLoading();
                view.finishLoad();
                if (productEntityListResponse.isSuccess()) {
                    // A first-page result replaces the list; any later page is appended.
                    if (pageNum == 1) {
                        products.clear();
                    }
                    // An empty or null page adds nothing, but the adapter is still notified.
                    if (!CollectionUtils.isEmpty(productEntityListResponse.getData())) {
                        products.addAll(productEntityListResponse.getData());
                    }
                    view.notifyAdapter();
                } else {
                    pageNum = previousPageNum;
                    ToastHelper.showErrorToast(productEntityListResponse.getMessage());
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                view.finishLoad();
                pageNum = previousPageNum;
                ErrorHandler.handle(throwable);
            }
        });

    }

    public boolean isStockTypeEditable() {
        // Every type except loss counts as editable; the screen uses this to decide whether rows
        // show counted numbers.
        return type != TakeStockSummaryEntity.TYPE_LOSS;
    }
}
