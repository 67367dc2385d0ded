/*
 * Shows a bottom sheet listing stores and reports which one the user picks. The constructor sets
 * bottom gravity and a height cap, then hands the caller's list to a StoreAdapter shown in the
 * recycler. Tapping a row marks that store alone as selected in the shared list, passes its
 * position to the listener and dismisses. Show and dismiss slide the content vertically by the
 * screen height, and the dismiss slide calls dismissStartListener as it starts.
 */
package com.zenvelix.account.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.account.data.entity.StoreEntity;
import com.zenvelix.account.ui.store.StoreAdapter;
import com.zenvelix.common.base.BusinessPopDialog;

import java.util.List;

import unnamed.ScreenUtil;

public class StoreSelectDialog extends BusinessPopDialog implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R2.id.recycler_store)
    RecyclerView mRecyclerStore;
    private StoreAdapter adapter;
    private List<StoreEntity> stores;
    private OnStoreSelectedListener selectListener;
    private OnDismissStartListener dismissStartListener;

    public StoreSelectDialog(Context context, List<StoreEntity> stores, OnStoreSelectedListener listener, OnDismissStartListener onDismissListener) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        // Caps the sheet at 80% of the screen height; on a 2000 px tall screen that is 1600 px.
        setMaxHeight((int) (ScreenUtil.getScreenHeight() * 0.8f));
        this.dismissStartListener = onDismissListener;
        // The list is kept by reference and shared with the adapter, so the isSelect flags changed
        // in onItemClick are the ones the adapter draws.
        this.stores = stores;
        selectListener = listener;
        adapter = new StoreAdapter(this.stores);
        adapter.setOnItemClickListener(this);
        mRecyclerStore.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_dialog_store_select;
    }

    @OnClick(R2.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clearing every flag before setting one keeps at most one store selected.
        for (int i = 0; i < stores.size(); i++) {
            stores.get(i).isSelect = false;
        }
        stores.get(position).isSelect = true;
        this.adapter.notifyDataSetChanged();
        // With no listener the store is still marked and the dialog still dismisses.
        if (selectListener != null) {
            selectListener.onSelect(position);
        }
        dismiss();
    }

    @Override
    public Animator onCreateShowAnimator(int w, int h) {
        return createTranslateAnimator(true);
    }

    @Override
    public Animator onCreateDismissAnimator(int w, int h) {
        return createTranslateAnimator(false);
    }

    private Animator createTranslateAnimator(boolean show) {
        // On show translationY runs from the screen height to 0, sliding up from below; on dismiss
        // from 0 to the screen height. With a 2000 px screen, show goes 2000 to 0 over 300 ms at
        // constant speed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getDisplayAnimateView(),
          View.TRANSLATION_Y, show ? ScreenUtil.getScreenHeight() : 0f, !show ? ScreenUtil.getScreenHeight() : 0f);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Only the dismiss animation signals the listener, and at its start rather than
                // its end, so the callback runs while the sheet is still sliding away.
                if (!show) {
                    dismissStartListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * onSelect receives the index into the stores list passed to the constructor.
     */
    public interface OnStoreSelectedListener {
        /**
         * 门店选中回调
         */
        void onSelect(int position);

    }

    public interface OnDismissStartListener {

        void onStart();
    }
}
