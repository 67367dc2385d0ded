/*
 * Shows the products selected in ShopCartManager in a bottom panel that slides in and out with
 * view animations. The products list is a snapshot of the manager's selected map, rebuilt by
 * initProducts and refreshProducts, and it drives ProductAdapter by position. A quantity tap first
 * asks ShopCartManager to change the count, then patches the list and adapter, notifies the
 * listener and re-reads the title and price from the manager. Dismissal loads an exit animation
 * and calls the base dismiss only when that animation ends. onDismiss and onDestroy cancel both
 * animations, and onDestroy also drops the references.
 */
package com.zenvelix.product.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.zenvelix.product.ui.product.main.ProductAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ProductEventNames;
import unnamed.ScreenUtil;
import unnamed.SensorsHelper;
import unnamed.ShopCartManager;
import unnamed.UserManager;

/**
 * Bottom pop-up listing the products selected in ShopCartManager. It offers per-item add and
 * subtract, clear and checkout, and reports changes through CartChangeListener.
 */
public class ShopCartScanDialog extends BusinessPopDialog {

    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R2.id.tv_select_title)
    TextView mTvSelectTitle;
    @BindView(R2.id.tv_clear)
    TextView mTvClear;
    @BindView(R2.id.recycler_product)
    RecyclerView mRecyclerProduct;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;

    /**
     * Receives onCartChanged after every quantity tap and after a confirmed clear, and onCheckout
     * after the stock check passes.
     */
    private CartChangeListener listener;

    /**
     * Indexed by adapter position in updateCartItem, so its order must match what the adapter
     * shows; the same list object is refilled in place and never replaced.
     */
    private List<ProductEntity> products = new ArrayList<>();

    private ProductAdapter productAdapter;
    /**
     * Sent as the source property of the checkout tracking event.
     */
    private String sourcePage;
    private Animation exitAnimation;
    private Animation enterAnimation;

    public ShopCartScanDialog(Context context, String sourcePage, CartChangeListener listener) {
        super(context);

        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(Color.TRANSPARENT);
        setOutSideTouchable(true);
        setOutSideDismiss(false);
        // Caps the pop-up height at 45 percent of the screen; on a 2000 px tall screen that is 900
        // px.
        setMaxHeight((int)(ScreenUtil.getScreenHeight() * 0.45f));

        this.listener = listener;
        this.sourcePage = sourcePage;

        // Runs right after super(context) and uses the bound views, so they must already be bound
        // at that point.
        initProducts();

        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.product_view_anim_enter);
        // The enter animation is attached and started before the panel is made visible, so the
        // panel appears already animating.
        mLlContent.setAnimation(enterAnimation);
        enterAnimation.start();
        mLlContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss(final boolean tryNative) {
        // A fresh exit animation is loaded on every call; clearAnimation drops the enter animation
        // so the two do not overlap on the panel.
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.product_view_anim_exit);
        mLlContent.clearAnimation();
        mLlContent.setAnimation(exitAnimation);

        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real close is deferred to the end of the exit animation, so the panel slides
                // out before the pop-up goes away.
                superDismiss(tryNative);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        exitAnimation.start();
    }

    /**
     * Lets the anonymous animation listener reach the base class dismiss, since super inside that
     * listener would refer to the listener's own superclass.
     */
    private void superDismiss(boolean tryNative) {
        super.dismiss(tryNative);
    }

    /**
     * 对话框关闭时，强制取消所有动画
     */
    @Override
    public void onDismiss() {
        super.onDismiss();

        if(exitAnimation != null) {
            exitAnimation.cancel();
        }
        if(enterAnimation != null) {
            enterAnimation.cancel();
        }
        // mLlContent is nulled by onDestroy, hence the check.
        if(mLlContent != null) {
            mLlContent.clearAnimation();
        }

    }

    private void initProducts() {
        products.clear();
        // The map returned for a null argument supplies the selected products, and its iteration
        // order becomes the display order.
        Map<?, ProductEntity> selectedProducts = ShopCartManager.getInstance().moveToFront(null);
        products.addAll(selectedProducts.values());

        productAdapter = new ProductAdapter(products);
        mRecyclerProduct.setAdapter(productAdapter);
        //去除item刷新动画
        ((SimpleItemAnimator) mRecyclerProduct.getItemAnimator()).setSupportsChangeAnimations(false);

        // The iv_subtract and iv_add buttons pass isMain true, the iv_ke_ buttons pass false;
        // isAdd picks increment or decrement. A tap on iv_icon does nothing.
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.iv_subtract) {
                    updateCartItem(true, position, false);

                } else if (viewId == R.id.iv_add) {
                    updateCartItem(true, position, true);

                } else if (viewId == R.id.iv_ke_subtract) {
                    updateCartItem(false, position, false);

                } else if (viewId == R.id.iv_ke_add) {
                    updateCartItem(false, position, true);

                } else if (viewId == R.id.iv_icon) {

                }
            }
        });

        refreshSummary();
    }

    private void refreshSummary() {
        // Totals come from ShopCartManager, not from the local list, so the title and price follow
        // the manager's state.
        int selectedNum = ShopCartManager.getInstance().getSelectedTotalCount();
        mTvSelectTitle.setText(getContext().getString(R.string.product_select_product_num, selectedNum));
        mTvPrice.setText(getContext().getString(R.string.product_price, ShopCartManager.getInstance().getTotalPrice()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_cart_scan;
    }

    @OnClick(R2.id.ll_price)
    public void onMLLPriceClicked() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * changeSelectedNum reports whether the manager changed anything. If it did and selectHeNum is
     * still above zero, only that row is redrawn; otherwise the product is removed and the whole
     * list is rebound so later rows get fresh positions. For example, with two products, taking
     * the second down to zero leaves one row and the dialog stays open; doing the same to the only
     * product empties the list and dismisses the dialog. The listener and summary update run even
     * when nothing changed.
     */
    private void updateCartItem(boolean isMain, int position, boolean isAdd) {
        ProductEntity product = products.get(position);
        boolean hasChanged = ShopCartManager.getInstance().changeSelectedNum(isMain, product, isAdd);
        if (hasChanged) {
            if (product.selectHeNum > 0) {
                productAdapter.notifyItemChanged(position);
            } else {
                products.remove(position);
                productAdapter.notifyDataSetChanged();
            }
        }

        listener.onCartChanged();
        refreshSummary();
        if (products.isEmpty()) {
            dismiss();
        }

    }

    @OnClick(R2.id.tv_clear)
    public void onMTvClearClicked() {
        // The cart is cleared only on confirm; cancel just records a tracking event and leaves the
        // cart and this dialog as they are.
        CustomDialog deleteDialog = new CustomDialog(getContext(), getContext().getString(R.string.product_clear_cart), null, null, new CustomDialog.CustomDialogListener() {
            @Override
            public void onConfirm() {
                // The manager and the local list are both emptied before the listener runs, so the
                // listener sees an empty cart.
                ShopCartManager.getInstance().clearAll();
                products.clear();
                if (listener != null) {
                    listener.onCartChanged();
                }

                SensorsHelper.event()
                        .putProperty(ProductEventNames.memberIdKey, UserManager.getTertiaryProvider().getUserId())
                        .track2(ProductEventNames.homepageShoppingCartEmptyConfirmEvent);
                dismiss();
            }

            @Override
            public void onCancel() {
                SensorsHelper.event()
                        .putProperty(ProductEventNames.memberIdKey, UserManager.getTertiaryProvider().getUserId())
                        .track2(ProductEventNames.homepageShoppingCartEmptyReturnEvent);
            }

        });
        deleteDialog.showPopupWindow();

        // This event is recorded as soon as the confirmation appears, before the user answers.
        SensorsHelper.event()
                .putProperty(ProductEventNames.memberIdKey, UserManager.getTertiaryProvider().getUserId())
                .track2(ProductEventNames.homepageShoppingCartEmptyEvent);
    }

    @OnClick(R2.id.tv_checkout)
    public void onMTvCheckoutClicked() {
        // When the stock check fails, checkout stops here with no event and no callback, and the
        // dialog stays open.
        if (!ShopCartManager.getInstance().checkStock()) {
            return;
        }
        if (listener != null) {
            SensorsHelper.event()
                    .putProperty(ProductEventNames.memberIdKey, UserManager.getTertiaryProvider().getUserId())
                    .putProperty(ProductEventNames.sourceKey, sourcePage)
                    .track2(ProductEventNames.homepageScanSettlementEvent);
            // The dialog does not close itself on checkout; closing is left to the listener.
            listener.onCheckout();
        }
    }

    /**
     * Needs productAdapter, which the constructor sets through initProducts. newPro is passed to
     * moveToFront, the list is refilled from the returned map, and the adapter and summary are
     * refreshed.
     */
    public void refreshProducts(ProductEntity newPro) {
        products.clear();
        Map<?, ProductEntity> selectedProducts = ShopCartManager.getInstance().moveToFront(newPro);
        products.addAll(selectedProducts.values());
        productAdapter.notifyDataSetChanged();
        refreshSummary();
    }

    /**
     * Callbacks from the cart dialog to its owner.
     */
    public interface CartChangeListener {
        void onCartChanged();

        void onCheckout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消所有动画并释放引用。
        if(exitAnimation != null) {
            exitAnimation.cancel();
            exitAnimation = null;
        }
        if(enterAnimation != null) {
            enterAnimation.cancel();
            enterAnimation = null;
        }
        // After this mLlContent is null, which the null check in onDismiss tolerates.
        if(mLlContent != null) {
            mLlContent.clearAnimation();
            mLlContent = null;
        }
    }
}
