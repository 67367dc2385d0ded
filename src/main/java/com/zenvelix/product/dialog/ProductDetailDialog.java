/*
 * Bottom sheet showing one product's image, name, price and stock, with plus and minus controls
 * for two selected counts, He and Ke. ShopCartManager applies each change. After an accepted
 * change, updateNumbers redraws the view and Callback.onStockChanged is called. A split action
 * sends ProductUnpackRequest with the product id. On success the entity's two stock values are
 * replaced from the reply, a StockNumEvent is posted and a result dialog appears. On failure a
 * rule dialog or a toast appears. The BaseView drives the loading indicator and supplies the
 * context for the follow-up dialogs.
 */
package com.zenvelix.product.dialog;

import io.reactivex.functions.Consumer;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.common.dialog.CommonDialog;
import com.zenvelix.common.widget.NiceImageView;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.SplitNumEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.StockNumEvent;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;
import unnamed.BaseView;
import unnamed.ImageLoader;
import unnamed.ObjectResponse;
import unnamed.ProductRouter;
import unnamed.ProductUnpackRequest;
import unnamed.RequestSchedulers;
import unnamed.ShopCartManager;
import unnamed.ToastHelper;

public class ProductDetailDialog extends BusinessPopDialog {
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(4100)
    NiceImageView mIvIcon;
    @BindView(4584)
    TextView mTvName;
    @BindView(4724)
    TextView mTvStockNum;
    @BindView(4636)
    TextView mTvPrice;
    @BindView(4099)
    ImageView mTvHeSubtract;
    @BindView(4553)
    TextView mTvHeNum;
    @BindView(4098)
    ImageView mTvHeAdd;
    @BindView(4105)
    ImageView mTvKeSubtract;
    @BindView(4563)
    TextView mTvKeNum;
    @BindView(4104)
    ImageView mTvKeAdd;
    @BindView(4725)
    TextView mTvSplitStock;

    /**
     * Shows and hides the loading indicator around the split request and supplies the context for
     * the follow-up dialogs, which need it to be non-null.
     */
    private final BaseView loader;
    private final Callback listener;
    private Context context;
    /**
     * Read by updateNumbers on every redraw; the split reply writes its stock fields in place, so
     * the caller's entity sees the new values.
     */
    private ProductEntity product;

    public ProductDetailDialog(Context context, ProductEntity product, BaseView loader, Callback listener) {
        super(context);
        this.loader = loader;
        this.listener = listener;
        this.context = context;
        this.product = product;

        ImageLoader.with(mIvIcon).load(product.image, R.mipmap.common_icon_placeholder);
        mTvName.setText(product.product_name);
        // The price gets a yen prefix. When price is empty the view is hidden, because it would
        // otherwise show the bare symbol.
        mTvPrice.setText("¥"+product.price);
        if (TextUtils.isEmpty(product.price)){
            mTvPrice.setVisibility(View.GONE);
        }else {
            mTvPrice.setVisibility(View.VISIBLE);
        }
        updateNumbers();
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * Writes the stock line and both counts, then enables each control or greys it out with alpha
     * 0.5. He is bounded by stock and Ke by single_stock_num, both starting from 0. With stock 3
     * and selectHeNum 3, He add is disabled and He subtract is enabled; with selectHeNum 0,
     * subtract is disabled instead. A count above its bound also disables add.
     */
    private void updateNumbers() {
        // The format string takes stock and single_stock_num as its two arguments, in that order.
        mTvStockNum.setText(context.getString(R.string.product_transfer_details_stock, product.stock, product.single_stock_num));
        mTvHeNum.setText("" + product.selectHeNum);
        mTvKeNum.setText("" + product.selectKeNum);

        if (product.selectHeNum <= 0) {
            mTvHeSubtract.setEnabled(false);
            mTvHeSubtract.setAlpha(0.5f);
        } else {
            mTvHeSubtract.setEnabled(true);
            mTvHeSubtract.setAlpha(1f);
        }
        if (product.selectHeNum >= product.stock) {
            mTvHeAdd.setEnabled(false);
            mTvHeAdd.setAlpha(0.5f);
        } else {
            mTvHeAdd.setEnabled(true);
            mTvHeAdd.setAlpha(1f);
        }
        if (product.selectKeNum <= 0) {
            mTvKeSubtract.setEnabled(false);
            mTvKeSubtract.setAlpha(0.5f);
        } else {
            mTvKeSubtract.setEnabled(true);
            mTvKeSubtract.setAlpha(1f);
        }
        if (product.selectKeNum >= product.single_stock_num) {
            mTvKeAdd.setEnabled(false);
            mTvKeAdd.setAlpha(0.5f);
        } else {
            mTvKeAdd.setEnabled(true);
            mTvKeAdd.setAlpha(1f);
        }
    }

    /**
     * The first argument picks the count (true for He, false for Ke) and the third picks the
     * direction (true adds); the four handlers differ only in these. The redraw and callback
     * happen only when changeSelectedNum returns true, so a refused change leaves the view and the
     * caller untouched.
     */
    @OnClick(4099)
    public void onHeSubtract() {
        if (ShopCartManager.getInstance().changeSelectedNum(true, product, false)) {
            updateNumbers();
            if (listener != null) {
                listener.onStockChanged();
            }
        }
    }

    @OnClick(4098)
    public void onHeAdd() {
        if (ShopCartManager.getInstance().changeSelectedNum(true, product, true)) {
            updateNumbers();
            if (listener != null) {
                listener.onStockChanged();
            }
        }
    }

    @OnClick(4105)
    public void onHKeSubtract() {
        if (ShopCartManager.getInstance().changeSelectedNum(false, product, false)) {
            updateNumbers();
            if (listener != null) {
                listener.onStockChanged();
            }
        }
    }

    @OnClick(4104)
    public void onKeAdd() {
        if (ShopCartManager.getInstance().changeSelectedNum(false, product, true)) {
            updateNumbers();
            if (listener != null) {
                listener.onStockChanged();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_product_detail;
    }

    @OnClick(R2.id.iv_close)
    public void onMIvCloseClicked() {
        dismiss();
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorHelper.create().withType(AnimatorType.SLIDE_UP).toShow().setDuration(250);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create().withType(AnimatorType.SLIDE_UP).toDismiss().setDuration(250);
    }

    // 通过箱拆散包
    @OnClick(4725)
    public void requestSplitProduct() {
        if (product == null) {
            return;
        }
        // Compares the displayed He count with stock, so the label must hold an integer. For
        // example, with stock 2 and a He count of 2 the max-stock toast appears and no request is
        // sent.
        if (Integer.parseInt(mTvHeNum.getText().toString()) >= product.stock) {
            ToastHelper.showErrorToast(R.string.product_details_max_stock_hint);
            return;
        }

        // Checked after the count check, so it is reached only when the displayed count is below
        // stock.
        if (product.stock <= 0) {
            ToastHelper.showErrorToast(R.string.product_spilt_stock_not_enough_content);
            return;
        }

        ProductEntity temp = product;

        if (loader != null) {
            // Every path in both consumers below hides this indicator again.
            loader.showLoading();
        }
        // The request carries product_id parsed to an int. The first consumer receives the
        // response and the second receives any error.
        RequestSchedulers.applySchedulers(new ProductUnpackRequest(Integer.parseInt(temp.product_id)).build())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The raw Consumer type makes the cast necessary; the body is read as a
                        // SplitNumEntity.
                        ObjectResponse<SplitNumEntity> response = (ObjectResponse<SplitNumEntity>) o;
                        if (response.isSuccess()) {
                            if (response.getBody() != null) { //成功
                                if (loader != null) {
                                    loader.hideLoading();
                                }
                                SplitNumEntity splitNumEntity = response.getBody();
                                // Main stock replaces stock and son stock replaces
                                // single_stock_num, so the He and Ke bounds used by updateNumbers
                                // move with the split.
                                product.stock = splitNumEntity.main_product_stock;
                                product.single_stock_num = splitNumEntity.son_product_stock;
                                // The event carries the main product id with both new stock values
                                // for subscribers elsewhere; updateNumbers then redraws this
                                // dialog.
                                EventManager.getInstance().postStockNumEvent(new StockNumEvent(splitNumEntity.main_product_id, splitNumEntity.main_product_stock, splitNumEntity.son_product_stock));
                                updateNumbers();
                                showSplitSuccessDialog(splitNumEntity.split_num);
                            } else {
                                // A successful reply without a body only hides the indicator;
                                // stock, view and dialogs stay as they were.
                                if (loader != null) {
                                    loader.hideLoading();
                                }
                            }

                        } else {
                            if (loader != null) {
                                loader.hideLoading();
                            }
                            // The server message becomes the content of a dialog that offers to
                            // open the rule configuration screen.
                            showStockNotEnoughDialog(response.getMessage());
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Throwable throwable = (Throwable) o;
                        if (loader != null) {
                            loader.hideLoading();
                        }

                        // Falls back to a generic request-error string when there is no throwable
                        // or its message is empty.
                        if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        } else {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        }
                    }
                });
    }


    /**
     * Single-button dialog that tapping outside does not close. Confirm opens the manage screen
     * through ProductRouter, which requires the loader's UI context to be an Activity because of
     * the cast.
     */
    private void showStockNotEnoughDialog(String content) {
        CommonDialog commonDialog = new CommonDialog(loader.getUIContext());
        commonDialog.setTitle(loader.getUIContext().getString(R.string.product_spilt_stock_not_enough_title));
        commonDialog.setContent(content);
        commonDialog.setCancelGone(true);
        commonDialog.setConfirmText(loader.getUIContext().getString(R.string.product_spilt_go_to_config_rule));
        commonDialog.setOutSideDismiss(false);
        commonDialog.setListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onConfirm() {
                ProductRouter.openManage((Activity) loader.getUIContext());
            }

            @Override
            public void onCancel() {

            }
        });
        commonDialog.showPopupWindow();
    }

    /**
     * Formats value, the split_num from the reply, into the success tips string. Both listener
     * methods are empty, so confirming triggers no further action here.
     */
    public void showSplitSuccessDialog(int value) {
        CommonDialog commonDialog = new CommonDialog(loader.getUIContext());
        commonDialog.setTitle(loader.getUIContext().getString(R.string.product_spilt_suc_title));
        String tips = loader.getUIContext().getString(R.string.product_spilt_tips_content, value);
        commonDialog.setContent(tips);
        commonDialog.setCancelGone(true);
        commonDialog.setOutSideDismiss(false);
        commonDialog.setConfirmText(loader.getUIContext().getString(R.string.common_confirm_1));
        commonDialog.setListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        commonDialog.showPopupWindow();
    }

    /**
     * Called after each accepted count change but never after a split, which reports through
     * StockNumEvent instead.
     */
    public interface Callback {
        void onStockChanged();
    }

}
