/*
 * Bottom sheet, at most 90% of the screen tall, that lists the cart's products and lets the user
 * change quantities, clear the cart, open a product's details or check out. The product list is
 * loaded from ShopCartManager into a list shared with the adapter. Every change goes through
 * ShopCartManager first, after which the row or list is refreshed, the count and price summary
 * recomputed and the listener told the cart changed. Stock events from EventManager update
 * matching rows while the sheet is open, until onBeforeDismiss clears the subscription. Dismissing
 * plays an exit animation on the content and only then closes the popup, and an empty list also
 * closes it.
 */
package com.zenvelix.product.dialog;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.common.dialog.CustomDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.StockNumEvent;
import com.zenvelix.product.ui.product.main.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseView;
import unnamed.ProductEventNames;
import unnamed.ScreenUtil;
import unnamed.SensorsHelper;
import unnamed.ShopCartManager;
import unnamed.UserManager;
import io.reactivex.disposables.CompositeDisposable;

public class ShopCartDialog extends BusinessPopDialog {

    @BindView(R2.id.tv_clear)
    TextView mTvClear;
    @BindView(R2.id.recycler_product)
    RecyclerView mRecyclerProduct;
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.tv_select_title)
    TextView mTvSelectTitle;
    @BindView(R2.id.tv_cart_num)
    TextView mTvCartNum;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;


    private OnShopCartListener listener;
    private ProductAdapter adapter;
    /**
     * The same list instance is handed to ProductAdapter, so every change to it must be followed
     * by an adapter notify call.
     */
    private List<ProductEntity> products = new ArrayList<>();
    /**
     * Holds the stock event subscription, which is cleared in onBeforeDismiss.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private String shopId;
    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * Not read by this dialog itself; it is passed through to ProductDetailDialog.
     */
    private final BaseView cart;

    public ShopCartDialog(Context context, String shopId, BaseView cart, OnShopCartListener listener) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setMaxHeight((int) (ScreenUtil.getScreenHeight() * 0.9f));
        this.listener = listener;
        this.shopId = shopId;
        this.cart = cart;

        subscribeStockEvents();
        initProductList();

        // The enter animation is attached to the content layout and started directly, and the
        // matching exit animation is run by dismiss(boolean).
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.product_view_anim_enter);
        mLlContent.setAnimation(enterAnimation);
        enterAnimation.start();
        mLlContent.setVisibility(View.VISIBLE);
    }

    private void subscribeStockEvents() {
        EventManager
                .getInstance()
                .subscribeStockNumEvent(new Consumer<StockNumEvent>() {
                    @Override
                    public void accept(StockNumEvent event) throws Exception {
                        if (products != null) {
                            for (int i = 0; i < products.size(); i++) {
                                // Every row with the matching product_id is updated, not just the
                                // first, and each changed row is redrawn on its own.
                                if (products.get(i).product_id.equals(event.product_id)) {
                                    products.get(i).stock = event.stock;
                                    products.get(i).single_stock_num = event.single_stock;
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                })
                .addTo(disposables);
    }

    @Override
    public void dismiss(boolean immediate) {
        // A fresh exit animation is loaded on every call, and the current animation is cleared
        // first so a still-running enter animation does not carry on under it.
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.product_view_anim_exit);
        mLlContent.clearAnimation();
        mLlContent.setAnimation(exitAnimation);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The popup is actually closed only when the exit animation finishes, so closing
                // is delayed by that animation's length.
                dismissDirectly(immediate);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        exitAnimation.start();
    }

    private void dismissDirectly(boolean immediate) {
        // Goes to the base class dismiss and bypasses the override above; calling
        // dismiss(immediate) here would start the exit animation again instead of closing.
        super.dismiss(immediate);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Cancels both animations and clears the content view so nothing keeps animating after the
        // popup is gone; the null checks cover an exitAnimation that was never created because
        // closing did not pass through dismiss(boolean).
        if (exitAnimation != null) {
            exitAnimation.cancel();
        }
        if (enterAnimation != null) {
            enterAnimation.cancel();
        }
        if (mLlContent != null) {
            mLlContent.clearAnimation();
        }
    }

    private void initProductList() {
        products.clear();
        products.addAll(ShopCartManager.getInstance().moveToFront(null).values());

        adapter = new ProductAdapter(products);
        // Change animations are turned off on the next line, so quantity taps that redraw a row
        // with notifyItemChanged update it in place without a cross-fade.
        mRecyclerProduct.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerProduct.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // iv_subtract and iv_add change the count with isHe true, and the iv_ke_ pair with
                // isHe false; tapping the icon or the row content opens the detail dialog instead.
                if (id == R.id.iv_subtract) {
                    changeQuantity(true, position, false);
                } else if (id == R.id.iv_add) {
                    changeQuantity(true, position, true);
                } else if (id == R.id.iv_ke_subtract) {
                    changeQuantity(false, position, false);
                } else if (id == R.id.iv_ke_add) {
                    changeQuantity(false, position, true);
                } else if (id == R.id.iv_icon || id == R.id.ll_content) {
                    showProductDetail(products.get(position));
                }

            }
        });
        updateSummary();
    }

    private void showProductDetail(ProductEntity info) {
        // When the detail dialog reports a stock change, the summary and the whole list are
        // reloaded from ShopCartManager, and refreshProducts closes the sheet if the cart is now
        // empty.
        new ProductDetailDialog(getContext(), info, cart, new ProductDetailDialog.Callback() {
            @Override
            public void onStockChanged() {
                updateSummary();
                refreshProducts();
                if (listener != null) {
                    listener.onCartChanged();
                }
            }
        }).showPopupWindow();
    }

    private void updateSummary() {
        // With 3 selected items the title gets 3 and the badge shows "3"; with 0 the badge is
        // hidden while the title still shows 0.
        int count = ShopCartManager.getInstance().getSelectedTotalCount();

        mTvSelectTitle.setText(getContext().getString(R.string.product_select_product_num, count));

        if (count > 0) {
            mTvCartNum.setVisibility(View.VISIBLE);
            mTvCartNum.setText("" + count);
        } else {
            mTvCartNum.setVisibility(View.GONE);
        }
        String priceStr = ShopCartManager.getInstance().getTotalPrice();
        mTvPrice.setText(getContext().getString(R.string.product_price, priceStr));
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_cart;
    }

    private void changeQuantity(boolean isHe, int position, boolean isAdd) {
        ProductEntity entity = products.get(position);
        // The row changes only when the manager accepts the change; when both selectHeNum and
        // selectKeNum reach 0 the product leaves the list and the whole adapter is refreshed,
        // because later positions shift. For example, a product with selectHeNum 1 and selectKeNum
        // 0 tapped on iv_subtract drops out, and if it was the only product the sheet closes
        // below.
        if (ShopCartManager.getInstance().changeSelectedNum(isHe, entity, isAdd)) {
            if (entity.selectHeNum > 0 || entity.selectKeNum > 0) {
                adapter.notifyItemChanged(position);
            } else {
                products.remove(position);
                adapter.notifyDataSetChanged();
            }

        }
        // The listener and the summary are updated even when the manager rejected the change.
        listener.onCartChanged();
        updateSummary();

        if (products.isEmpty()) {
            dismiss();
        }
    }

    @OnClick(R2.id.tv_clear)
    public void onMTvClearClicked() {

        // Clearing asks for confirmation first: only onConfirm empties ShopCartManager and the
        // local list and closes the sheet, while onCancel just records a tracking event.
        new CustomDialog(getContext(), getContext().getString(R.string.product_clear_cart), null, null, new CustomDialog.CustomDialogListener() {

            @Override
            public void onConfirm() {
                ShopCartManager.getInstance().clearAll();
                products.clear();
                if (listener != null) {
                    listener.onCartChanged();
                }
                SensorsHelper
                        .event()
                        .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                        .track2(ProductEventNames.homepageShoppingCartEmptyConfirmEvent);
                dismiss();
            }

            @Override
            public void onCancel() {
                SensorsHelper
                        .event()
                        .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                        .track2(ProductEventNames.homepageShoppingCartEmptyReturnEvent);
            }
        }).showPopupWindow();
        // Tracks the clear tap itself right after the confirmation dialog is shown, whatever the
        // user answers.
        SensorsHelper
                .event()
                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                .track2(ProductEventNames.homepageShoppingCartEmptyEvent);

    }


    @OnClick(R2.id.iv_close)
    public void onMIvCloseClicked() {
        SensorsHelper
                .event()
                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                .track2(ProductEventNames.homepageShoppingCartCancelEvent);
        dismiss();
    }

    @OnClick({R2.id.ll_price, 4404})
    public void onMLLPriceClicked() {
        dismiss();
    }

    @OnClick(R2.id.tv_checkout)
    public void onMTvCheckoutClicked() {
        // Checkout proceeds only when checkStock returns true, otherwise the sheet stays open; the
        // sheet is dismissed before the listener is checked, so without a listener checkout just
        // closes it and sends no tracking event.
        if (ShopCartManager.getInstance().checkStock()) {
            dismiss();
            if (listener != null) {
                SensorsHelper
                        .event()
                        .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                        .put(ProductEventNames.sourceKey, shopId)
                        .track2(ProductEventNames.homepageScanSettlementEvent);
                listener.onCheckout();
            }
        }

    }

    public interface OnShopCartListener {
        void onCheckout();

        void onCartChanged();
    }


    /**
     * Public reload of the list from ShopCartManager, also used by the detail callback; an empty
     * cart closes the sheet.
     */
    public void refreshProducts() {
        products.clear();
        products.addAll(ShopCartManager.getInstance().moveToFront(null).values());
        adapter.notifyDataSetChanged();
        if (products.size() <= 0) {
            dismiss();
        }
    }

    @Override
    public boolean onBeforeDismiss() {
        // Clearing disposes the stock subscription, so events stop reaching this dialog once it
        // starts closing.
        disposables.clear();
        return super.onBeforeDismiss();
    }
}
