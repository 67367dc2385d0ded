/*
 * Scan-to-buy screen for the selection page that plays a product's arrival into the cart as a
 * chain of animations. When the presenter reports a scanned product, a card drops in and settles,
 * pauses, shrinks with a circular reveal, and then a small badge flies along a curve to the tips
 * view while the cart popup opens or refreshes. Each stage is started from the previous stage's
 * end callback, in the order showProductView, showProductAnim, delayShowProductToCart,
 * showProductToCartAnim, showProductAddCartAnim and showShopCart. The views, mPresenter and
 * mIsEnableScan are inherited from the base activity, and mShopCartDialog is reused across scans
 * and closed in onDestroy.
 */
package com.zenvelix.product.ui.product.scan;

import io.reactivex.functions.Consumer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.zenvelix.popwindow.basepopup.BasePopupWindow;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.ShopCartScanDialog;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;

import java.util.concurrent.TimeUnit;

import unnamed.DensityUtil;
import unnamed.ImageLoader;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.SensorsHelper;
import unnamed.ShopCartManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 描述：选购页-扫码购
 *
 */
public class HomeScanActivity extends BaseProductScanActivity<HomeScanPresenter> implements HomeScanContract.View {

    /**
     * Collects the 300 ms delay subscriptions that delayShowProductToCart starts.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Cart popup, kept so that a later scan refreshes the open popup instead of building a second
     * one.
     */
    private ShopCartScanDialog mShopCartDialog;

    /**
     * Reusable x/y buffer that PathMeasure.getPosTan fills on every frame of the badge flight, so
     * no array is allocated per frame.
     */
    private float[] mCurrentPosition = new float[2];

    @Override
    public void initView() {
        super.initView();
        // Opens the cart at start when the map returned by ShopCartManager's moveToFront(null)
        // already has entries. A null entity is fine here because building a new popup does not
        // use it.
        if (ShopCartManager.getInstance().moveToFront(null).values().size() > 0) {
            showShopCart(null);
        }
    }

    /**
     * 显示购物车
     */
    @Override
    public void showShopCart(ProductEntity entity) {
        // An open popup only gets its products refreshed with the entity. Otherwise a new popup is
        // built and shown, and the entity is not used. Either way, the presenter then pushes the
        // current selected total through refreshCartNum.
        if (mShopCartDialog != null && mShopCartDialog.isShowing()) {
            mShopCartDialog.refreshProducts(entity);
        } else {
            mShopCartDialog = new ShopCartScanDialog(this, "scanPage", new ShopCartScanDialog.CartChangeListener() {
                @Override
                public void onCartChanged() {

                }

                @Override
                public void onCheckout() {
                    ProductRouter.openCheckout(HomeScanActivity.this);
                }
            });
            mShopCartDialog.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Sets mIsEnableScan back to true when the popup closes, matching the value
                    // set just before showing it.
                    mIsEnableScan = true;
                }
            });
            mIsEnableScan = true;
            SensorsHelper.event().track(ProductEventNames.homepageScanCartEvent);
            mShopCartDialog.showPopupWindow();
        }
        if (mPresenter != null) {
            mPresenter.refreshCart();
        }
    }

    @Override
    public void showProductView(ProductEntity entity) {
        // Fills the card before it animates. Stock is turned into text by string concatenation,
        // and the sold-out mark is visible only when isSellOut() is true.
        ImageLoader.with(mIvIcon).load(entity.image, R.mipmap.common_icon_placeholder);
        mTvName.setText(entity.product_name);
        mTvStock.setText(entity.stock + "");
        mTvPrice.setText(getString(R.string.product_price, entity.price));
        mIvSellOut.setVisibility(entity.isSellOut() ? View.VISIBLE : View.GONE);
        showProductAnim(entity);
    }

    private void showProductAnim(ProductEntity entity) {
        // Resets the card to transparent with a zero top margin, so all vertical motion comes from
        // translationY and every scan starts from the same spot.
        mClProduct.setAlpha(0);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mClProduct.getLayoutParams();
        params.topMargin = 0;
        mClProduct.setLayoutParams(params);
        mClProduct.setVisibility(View.VISIBLE);
        int hideY = DensityUtil.dp2px(100);
        int endY = DensityUtil.dp2px(80);
        // Uses keyframes 0, 100 dp and 80 dp over 500 ms, so the card overshoots and then settles
        // 20 dp back.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, hideY, endY);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Skips the frame if mClProduct has been cleared.
                if (mClProduct == null) return;
                float value = (float) animation.getAnimatedValue();
                mClProduct.setTranslationY(value);
                // Alpha is distance divided by endY: half opaque at 40 dp, fully opaque at 80 dp,
                // and the ratio reaches 1.25 at the 100 dp overshoot.
                mClProduct.setAlpha((float) value / endY);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                // The next stage starts only once the drop has finished.
                delayShowProductToCart(entity);
            }
        });
        animator.start();
    }

    private void delayShowProductToCart(final ProductEntity entity) {
        // Waits 300 ms with the settled card in view, then continues on the main thread where
        // views may be changed. The error consumer continues the same way, so a failed timer does
        // not halt the chain.
        mCompositeDisposable.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onDelayed((Long) o);
                    }

                    public void onDelayed(Long aLong) throws Exception {
                        showProductToCartAnim(entity);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onDelayError((Throwable) o);
                    }

                    public void onDelayError(Throwable throwable) throws Exception {
                        showProductToCartAnim(entity);
                    }
                }));
    }

    private void showProductToCartAnim(final ProductEntity entity) {
        if (mClProduct == null) return;
        int width = mClProduct.getWidth();
        int height = mClProduct.getHeight();
        // The start radius is half the diagonal plus 1 px, so the circle covers the card corner to
        // corner. For example, a 300×200 px card gives 360.55 / 2 + 1 = 181 px, which then shrinks
        // to 10 dp around the centre.
        int radius = (int) (Math.hypot(width, height) / 2 + 1);
        int cx = width / 2;
        int cy = height / 2;
        Animator animator = ViewAnimationUtils.createCircularReveal(mClProduct, cx, cy, radius, DensityUtil.dp2px(10));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mClProduct == null) return;
                // The badge stage reads the card's left, width and height, so it runs before the
                // card is hidden. The cart popup then opens or refreshes with the scanned entity.
                showProductAddCartAnim();
                showShopCart(entity);
                mClProduct.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(200);
        animator.start();
    }

    private void showProductAddCartAnim() {
        if (mClProduct == null) return;
        // Places the badge over the card's centre: left edge plus half the width, and 80 dp (where
        // showProductAnim leaves the card) plus half the height, each minus half the 19 dp badge.
        // For example, left 40, width 300 and a 57 px badge give leftMargin 40 + 150 − 28 = 162.
        int startX = mClProduct.getLeft();
        int startY = DensityUtil.dp2px(80);
        int width = mClProduct.getWidth();
        int height = mClProduct.getHeight();
        // A fresh badge view is added to the root on each call and removed when its flight ends.
        final ImageView cartNumView = new ImageView(this);
        cartNumView.setBackgroundResource(R.drawable.product_shape_cart_num_bg);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DensityUtil.dp2px(19),
                DensityUtil.dp2px(19));
        params.leftToLeft = ConstraintSet.PARENT_ID;
        params.topToTop = ConstraintSet.PARENT_ID;
        params.leftMargin = startX + width / 2 - params.width / 2;
        params.topMargin = startY + height / 2 - params.height / 2;
        mClRoot.addView(cartNumView, params);

        float startViewX = params.leftMargin;
        float startViewY = params.topMargin;
        // Both positions are window coordinates, so subtracting the root's position gives the tips
        // view's offset inside the root, the same space the badge margins use.
        int[] containerPos = new int[2];
        mClRoot.getLocationInWindow(containerPos);
        int[] shopViewPos = new int[2];
        mTvTips.getLocationInWindow(shopViewPos);
        float endViewX = shopViewPos[0] - containerPos[0];
        float endViewY = shopViewPos[1] - containerPos[1];
        Path path = new Path();
        path.moveTo(startViewX, startViewY);
        // The quadratic control point sits at x 0 on the start row, so the badge swings toward the
        // left edge before arcing to the tips view.
        path.quadTo(0, startViewY, endViewX, endViewY);
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        // Animates distance along the curve from 0 to its full length, and each frame turns that
        // distance back into a point.
        final ValueAnimator cartNumAnimate = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        cartNumAnimate.setDuration(400);
        cartNumAnimate.setInterpolator(new AccelerateDecelerateInterpolator());
        cartNumAnimate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (cartNumView == null) return;
                float value = (float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cartNumView.getLayoutParams();
                // Position is set as margins because the badge is pinned to the parent's top-left
                // by its constraints; the float point is cut to whole pixels.
                params.leftMargin = (int) (mCurrentPosition[0]);
                params.topMargin = (int) (mCurrentPosition[1]);
                cartNumView.setLayoutParams(params);
                cartNumView.invalidate();
            }
        });
        cartNumAnimate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator, boolean isReverse) {
                // Removes the badge at the end, but only while both mClRoot and mPresenter are
                // non-null.
                if (mClRoot != null && mPresenter != null) {
                    mClRoot.removeView(cartNumView);
                }
            }
        });
        cartNumAnimate.start();
    }

    @Override
    public void onDestroy() {
        // Closes a visible cart popup and drops the reference before the base class tears the
        // activity down.
        if (mShopCartDialog != null && mShopCartDialog.isShowing()) {
            mShopCartDialog.dismiss();
            mShopCartDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing, so the counts the presenter pushes are ignored on this screen.
     */
    @Override
    public void refreshCartNum(int num) {

    }
}
