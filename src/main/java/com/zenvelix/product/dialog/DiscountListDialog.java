/*
 * Centered popup listing the available discounts. The constructor wires a DiscountListAdapter to
 * the shared discounts list, disables pull-to-refresh and load-more, and starts the first request;
 * the popup is shown only when a successful response reaches showDiscounts. loadDiscounts sets the
 * page, subscribes to the request on the common schedulers and collects the subscription in
 * disposables, which onDismiss disposes. showDiscounts merges results into discounts, refreshes
 * the adapter and toggles the bottom empty area by item count.
 */
package com.zenvelix.product.dialog;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.DiscountEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DiscountListAllRequest;
import unnamed.ErrorHandler;
import unnamed.ListResponse;
import unnamed.AnimatorHelper;
import unnamed.AnimatorType;
import unnamed.ProductEventNames;
import unnamed.RequestSchedulers;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;
import unnamed.UserManager;

public class DiscountListDialog extends BusinessPopDialog {
    @BindView(R2.id.rcy_product)
    RecyclerView mRcyProduct;
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.ll_bottom_empty)
    LinearLayout mLlBottomEmpty;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * True until the first successful response, which is what shows the popup. If the first
     * request fails or reports an error, the popup never appears.
     */
    private boolean firstLoad = true;
    /**
     * One-based page counter; a value of 1 means the list is replaced rather than appended.
     */
    private int page = 1;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Owned by the dialog and shared with the adapter by reference, so it is cleared and filled in
     * place, never reassigned.
     */
    private List<DiscountEntity> discounts = new ArrayList<>();
    private DiscountListAdapter adapter;

    public DiscountListDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        adapter = new DiscountListAdapter(discounts);
        mRcyProduct.setLayoutManager(new LinearLayoutManager(context));
        mRcyProduct.setAdapter(adapter);
        // With both gestures disabled, the listener below runs only if one of them is enabled
        // again; the call at the end of the constructor does the initial load.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadDiscounts(false, true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadDiscounts(false, false);
            }
        });
        // Shows the loading indicator and treats the load as a refresh, so page starts at 1.
        loadDiscounts(true, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_discount_list;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.DIALOG)
                .toShow().setDuration(200);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.DIALOG)
                .toDismiss().setDuration(200);
    }

    /**
     * Disposing cancels a request still in flight, so its callbacks do not touch the dismissed
     * popup's views.
     */
    @Override
    public void onDismiss() {
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDismiss();
    }

    @OnClick(R2.id.iv_close)
    public void onClick() {
        SensorsHelper.event()
                .setProperty(ProductEventNames.memberIdKey, UserManager.getTertiaryProvider().getMemberId())
                .track2(ProductEventNames.homepageCouponCloseEvent);
        dismiss();
    }

    /**
     * showLoading is captured by the success callback, which hides the indicator only if this call
     * showed it; the error callback always hides it. Example: at page 3, a load-more call moves to
     * 4, while a refresh from any page resets to 1.
     */
    private void loadDiscounts(boolean showLoading, boolean refresh) {
        if (showLoading) {
            showLoading();
        }
        // a refresh starts again from the first page
        page = !refresh ? (page + 1) : 1;
        disposables.add(RequestSchedulers.applySchedulers(new DiscountListAllRequest().build())
                .subscribe(new Consumer<ListResponse<DiscountEntity>>() {
                    @Override
                    public void accept(ListResponse<DiscountEntity> response) throws Exception {
                        if (showLoading) {
                            hideLoading();
                        }
                        // Both finish calls run regardless of which gesture started the load. The
                        // null check covers the case where unbind has already cleared the field.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                        // A non-success response shows its message as an error toast and leaves
                        // the list unchanged.
                        if (response.isSuccess()) {
                            showDiscounts(response.getData());
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                        // Failures raised by the request stream go to ErrorHandler rather than to
                        // a toast here.
                        ErrorHandler.handle(throwable);
                    }
                }));
    }

    /**
     * Depends on loadDiscounts having set page before the request: page 1 clears first, later
     * pages append. A null or empty list adds nothing but still refreshes the view.
     */
    private void showDiscounts(List<DiscountEntity> list) {
        if (page == 1) {
            discounts.clear();
        }
        if (!CollectionUtils.isEmpty(list)) {
            discounts.addAll(list);
        }

        if (firstLoad) {
            firstLoad = false;
            // The popup therefore appears only after a successful response, even if that response
            // is empty.
            showPopupWindow();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // More than two items hide the bottom empty area: with 2 items it stays visible, with 3 it
        // is gone.
        if (discounts.size() > 2) {
            mLlBottomEmpty.setVisibility(View.GONE);
        } else {
            mLlBottomEmpty.setVisibility(View.VISIBLE);
        }
    }
}
