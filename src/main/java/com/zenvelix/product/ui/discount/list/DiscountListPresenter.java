/*
 * Loads the discounts that apply to the current shopping cart and keeps them as one flat list of
 * rows for the view. Usable discounts come first, then a header row with the count of unusable
 * ones, then the unusable discounts. onCreate reads the type and id of the discount chosen before
 * and starts the first load. Each successful response is merged into the shared sections list, and
 * any entry that matches the earlier choice is marked selected. selectItem toggles or moves the
 * selection on that list, and getSelectedDiscount reads it back.
 */
package com.zenvelix.product.ui.discount.list;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.DiscountEntity;
import com.zenvelix.product.data.entity.DiscountRequestEntity;
import com.zenvelix.product.data.entity.DiscountReturnEntity;
import com.zenvelix.product.data.entity.DiscountSection;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiscountListRequest;
import unnamed.ErrorReporter;
import unnamed.CollectionUtils;
import unnamed.JsonUtils;
import unnamed.RequestSchedulers;
import unnamed.ShopCartManager;
import unnamed.ToastHelper;

public class DiscountListPresenter extends BusinessPresenter<DiscountListContract.View> implements DiscountListContract.IPresenter {

    //所有优惠信息（包含同款，组合）
    private List<DiscountSection> sections = new ArrayList<>();
    //原始数据条目id
    private String selectedId = null;
    //原始数据类型 同款、组合
    private int discountType;

    @Override
    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            discountType = bundle.getInt("type", -1);
            selectedId = bundle.getString("id", null);
        }
        //加载优惠
        loadDiscounts(true, true);
    }

    /**
     * 获取优惠数据
     *
     * @return 优惠数据
     */
    public List<DiscountSection> getSections() {
        // Returns the live list, so the caller sees every later clear and add.
        return sections;
    }

    /**
     * 加载优惠数据
     *
     * @param showLoading 是否显示gif加载动画
     * @param refresh     是否下拉刷新
     */
    public void loadDiscounts(boolean showLoading, boolean refresh) {
        // hideLoading runs on both the success and the error path, even when showLoading was
        // false.
        if (showLoading)
            view.showLoading();
        DiscountRequestEntity requestEntity = new DiscountRequestEntity();
        // The request body is built from the cart's products as they are at call time.
        requestEntity.product_list = ShopCartManager.getInstance().toRequestProducts();
        RequestSchedulers.applySchedulersAndSubscribe(
                new DiscountListRequest(requestEntity).build(),
                view.bindUntilDestroy()
        )
                .subscribe(response -> {
                    view.hideLoading();
                    if (response.isSuccess()) {
                        // When refresh is false, new rows are appended after the existing ones, so
                        // a second load can add a second header row.
                        if (refresh) {
                            sections.clear();
                        }
                        // A null body adds nothing, but the adapter is still notified.
                        fillSections(response.getBody());
                        view.notifyAdapter();
                    } else {
                        ToastHelper.showErrorToast(response.getMessage());
                        // The report joins code and message with "---"; for example, code 500 with
                        // message "x" gives "500---x", sent along with the request as JSON.
                        ErrorReporter.reportBusinessError(
                                "DiscountListPresenter",
                                response.getCode() + "---" + response.getMessage(),
                                JsonUtils.toJson(requestEntity),
                                "",
                                "app_error_coupon");
                    }
                }, error -> {
                    view.hideLoading();
                    String message;
                    // A throwable with no message falls back to a string resource for the toast
                    // and a fixed text for the report.
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        ToastHelper.showErrorToast(error.getMessage());
                        message = error.getMessage();
                    } else {
                        ToastHelper.showErrorToast(R.string.product_request_error);
                        message = "请求异常";
                    }
                    ErrorReporter.reportBusinessError(
                            "DiscountListPresenter",
                            message,
                            JsonUtils.toJson(requestEntity),
                            "",
                            "app_error_coupon");
                });
    }

    /**
     * 选择优惠
     *
     * @param position 优惠在列表中的position
     */
    public void selectItem(int position) {
        // Positions past the end of the list are ignored.
        if (sections.size() <= position) {
            return;
        }
        // Header rows and rows without an entity cannot be selected.
        if (!sections.get(position).isHeader && sections.get(position).t != null) {
            // Tapping a row that is already selected flips its flag off and redraws only that row.
            if (sections.get(position).t.isSelect()) {
                sections.get(position).t.select = !sections.get(position).t.select;
                view.notifyAdapterByPosition(position);
                return;
            }
            //遍历处理选项
            for (int i = 0; i < sections.size(); i++) {
                if (i == position) {
                    sections.get(i).t.select = true;
                } else if (sections.get(i).t != null) {
                    sections.get(i).t.select = false;
                }
            }
            view.notifyAdapter();
        }
    }

    /**
     * 获取选中的优惠信息
     *
     * @return 选中的优惠
     */
    public DiscountEntity getSelectedDiscount() {
        // Returns the first selected non-header row in list order, or null; for example, after
        // selectItem(3) on an item row it returns the entity at row 3.
        for (DiscountSection discountEntity : sections) {
            if (!discountEntity.isHeader
                    && discountEntity.t != null
                    && discountEntity.t.isSelect()) {
                return discountEntity.t;
            }
        }
        return null;
    }

    /**
     * 填充优惠列表数据
     *
     * @param returnEntity 优惠数据
     */
    private void fillSections(DiscountReturnEntity returnEntity) {
        if (returnEntity == null) {
            return;
        }
        // 加入可用优惠
        if (!CollectionUtils.isEmpty(returnEntity.available_list)) {
            for (DiscountEntity discountEntity : returnEntity.available_list) {
                //可用优惠
                discountEntity.enable = true;
                //默认选择原始数据, 处理回调数据，设置选中条目
                if (!TextUtils.isEmpty(selectedId)) {
                    //选中同款优惠
                    if (1 == discountType && selectedId.equals(discountEntity.discount_id)) {
                        discountEntity.select = true;
                    }
                    //选中组合优惠
                    if (2 == discountType && selectedId.equals(discountEntity.coupon_num)) {
                        discountEntity.select = true;
                    }
                }
                sections.add(new DiscountSection(discountEntity));
            }
        }
        // 加入不可用优惠
        if (!CollectionUtils.isEmpty(returnEntity.un_available_list)) {
            // The header carries un_available_count as text (3 becomes "3") and is added only when
            // the unusable list is non-empty.
            sections.add(new DiscountSection(true, "" + returnEntity.un_available_count)); //加入标题
            for (DiscountEntity discountEntity : returnEntity.un_available_list) {
                //不可用优惠
                discountEntity.enable = false;
                //默认选择原始数据,更新选中
                if (!TextUtils.isEmpty(selectedId) && selectedId.equals(discountEntity.discount_id)) {
                    discountEntity.select = true;
                }
                sections.add(new DiscountSection(discountEntity));
            }
        }
    }

}
