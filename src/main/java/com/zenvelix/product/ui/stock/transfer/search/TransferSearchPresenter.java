/*
 * Loaded search results take the counts already chosen in TransferManager. A count chosen on a row
 * is written back to the manager, to that row and, through an event, to other screens.
 */
package com.zenvelix.product.ui.stock.transfer.search;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.TransferEvent;
import com.zenvelix.product.ui.search.BaseProductSearchPresenter;

import java.util.List;

import unnamed.TransferManager;

/**
 * 调拨搜索页面: found products show the counts already chosen in TransferManager.
 */
public class TransferSearchPresenter extends BaseProductSearchPresenter<TransferSearchContract.TransferSearchView> implements TransferSearchContract.IPresenter {

    @Override
    public void onProductsLoaded(List<ProductEntity> products) {
        TransferManager.getInstance().applySelectedCounts(products);
    }

    public void updateSelectHeNum(int position, int selectHeNum) {
        // An out-of-range position, such as a tap on a list that has reloaded in the meantime, is
        // ignored.
        if (position < 0 || position >= products.size()) {
            return;
        }
        ProductEntity product = products.get(position);
        TransferManager.getInstance().updateSelectCount(product, selectHeNum);
        product.selectHeNum = selectHeNum;
        TransferManager.getInstance().addToCategory(product);
        // Only the changed row is redrawn, and the TransferEvent then tells other screens about
        // the change.
        view.notifyProductAdapterByPosition(position);
        EventManager.getInstance().postTransferEvent(new TransferEvent());
    }
}
