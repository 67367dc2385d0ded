/*
 * Loads search results page by page into the products list that the activity's adapter shows, and
 * tells the view when to stop indicators and redraw. init reads the screen type and must run
 * before the activity builds its adapter. afterInit starts a search at once if a keyword is passed
 * in. Each loadProducts call sets pageNum and sends a 20-item request built from the keyword,
 * filter, sellType and a category status derived from the type. On success it replaces or extends
 * the list, calling onProductsLoaded before the new items are added.
 */
package com.zenvelix.product.ui.search;

import com.blankj.utilcode.util.MapUtils;
import io.reactivex.functions.Consumer;
import unnamed.CollectionUtils;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ErrorHandler;
import unnamed.FilterStore;
import unnamed.ListResponse;
import unnamed.LogUtil;
import unnamed.ProductSearchRequest;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

public abstract class BaseProductSearchPresenter<V extends BaseProductSearchContract.ProductSearchView>
    extends BusinessPresenter<V> implements BaseProductSearchContract.IPresenter {
    /**
     * Shared with the adapter; it is cleared only when a page-1 reply arrives, so old results stay
     * on screen while a refresh is in flight.
     */
    public List<ProductEntity> products = new ArrayList<>();
    /**
     * Pages start at 1; a failed load-more steps back by one, so the next attempt asks for the
     * same page again.
     */
    public int pageNum = 1;

    private int type;
    private String keyword;
    /**
     * 筛选值, 以逗号拼接
     */
    private String filter;

    /**
     * 盘点和报损时为 "1"
     */
    private String sellType;

    public int getType() {
        return type;
    }

    @Override
    public void init(Bundle arguments) {
        super.init(arguments);
        // arguments must not be null here; a missing key gives type 0, which matches none of the
        // type checks.
        type = arguments.getInt("type");
    }

    @Override
    public void afterInit(Bundle intent) {
        if (intent != null) {
            keyword = intent.getString("keyword");
            if (!TextUtils.isEmpty(keyword)) {
                view.showKeyword(keyword);//显示搜索框内容
                loadProducts(true, true);//加载商品
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void loadProducts(boolean showLoading, boolean isRefresh) {
        // 显示loading
        if (showLoading) {
            view.showLoading();
        }
        // For example, after pages 1 and 2 have loaded, load-more asks for page 3 and a refresh
        // asks for page 1.
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        // 盘点时拼接筛选参数
        if (4 == type && FilterStore.getFilterState() == 2) {// 筛选
            HashMap<String, List<String>> filterMap = FilterStore.getSelectedFilters();
            if (MapUtils.isNotEmpty(filterMap)) {
                // 根据map 转换成 filter
                filter = joinFilters(filterMap);
            }
        }
        if (4 == type || 5 == type) {
            sellType = "1";
        }
        // Types 1 and 6 send category status 0; every other type sends 1.
        int categoryStatus = 1;
        if (1 == type || 6 == type) {
            categoryStatus = 0;
        }


        RequestSchedulers
            .applySchedulersAndSubscribe(new ProductSearchRequest(keyword, pageNum, 20, filter, sellType, categoryStatus).build(),
                view.bindUntilDestroy())
            .subscribe(new Consumer<ListResponse<ProductEntity>>() {
                @Override
                public void accept(ListResponse<ProductEntity> response) throws Exception {
                    view.hideLoading();
                    view.finishLoad();
                    if (response.isSuccess()) {
                        // A page-1 reply replaces the list and later pages append; an empty first
                        // page leaves the list empty, so the adapter's empty view shows.
                        if (pageNum == 1) {
                            products.clear();
                        }
                        if (!CollectionUtils.isEmpty(response.getData())) {
                            // This subclass hook sees the new items before they join the shared
                            // list.
                            onProductsLoaded(response.getData());
                            products.addAll(response.getData());
                        }
                        view.notifyAdapter();
                    } else {
                        // On a failed reply the list is left unchanged and a load-more gives its
                        // page back.
                        if (!isRefresh) {
                            pageNum--;
                        }
                        ToastHelper.showErrorToast(response.getMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    view.hideLoading();
                    view.finishLoad();
                    if (!isRefresh) {
                        pageNum--;
                    }
                    ErrorHandler.handle(throwable);//处理异常
                }
            });

    }

    /**
     * 数据加载完成-回调
     */
    public abstract void onProductsLoaded(List<ProductEntity> data);

    public List<ProductEntity> getProducts() {
        return products;
    }

    /**
     * 拼接筛选字段
     */
    public static String joinFilters(HashMap<String, List<String>> filterMap) {
        // Flattens all value lists into one comma-separated string in HashMap iteration order; for
        // example, {a:[x,y]} gives "x,y". The final comma is deleted, so the map needs at least
        // one value.
        StringBuilder sb = new StringBuilder();
        // 拼接 filter
        Iterator<Map.Entry<String, List<String>>> it = filterMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = it.next();
            for (int i = 0; i < entry.getValue().size(); i++) {
                sb.append(entry.getValue().get(i) + ",");
            }
        }
        // 去除逗号
        sb.deleteCharAt(sb.length() - 1);
        LogUtil.debug("TAG", sb.toString());
        return sb.toString();
    }
}
