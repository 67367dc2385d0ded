/*
 * Lets the user choose between a full stock check and a partial stock check. On setup it fills two
 * lists of description lines from string arrays. A click on either choice first clears
 * TakeStockManager and then checks whether an unfinished check exists. If none does, a full check
 * goes to the naming screen and a partial check goes to category selection. If one does, a dialog
 * asks whether to continue it or discard it. The presenter holds no logic here.
 */
package com.zenvelix.product.ui.stock.check.manage.model;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessMvpFragment;
import com.zenvelix.common.dialog.CustomDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

import unnamed.ProductRouter;
import unnamed.TakeStockCache;
import unnamed.TakeStockManager;
import unnamed.UserManager;

public class StockCheckModelSelectFragment extends BusinessMvpFragment<StockCheckModelSelectPresenter> implements StockCheckModelSelectContract.IView{

    @BindView(R2.id.rcy_all_desc)
    RecyclerView mRcyAllDesc;
    @BindView(R2.id.rcy_part_desc)
    RecyclerView mRcyPartDesc;
    @BindView(R2.id.cl_all)
    ConstraintLayout mClAll;
    @BindView(R2.id.cl_part)
    ConstraintLayout mClPart;

    private StockCheckModelSelectAdapter allAdapter;
    private StockCheckModelSelectAdapter partAdapter;

    public static StockCheckModelSelectFragment newInstance() {
        return new StockCheckModelSelectFragment ();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_stock_check_select_model;
    }

    @Override
    public void initView() {
        // Each string array becomes the rows of its own adapter, so the full and partial
        // descriptions can differ in length.
        List<String> all = Arrays.asList(getResources().getStringArray(R.array.product_take_stock_model_all));
        List<String> part = Arrays.asList(getResources().getStringArray(R.array.product_take_stock_model_part));
        allAdapter = new StockCheckModelSelectAdapter(all);
        partAdapter = new StockCheckModelSelectAdapter(part);
        mRcyAllDesc.setAdapter(allAdapter);
        mRcyPartDesc.setAdapter(partAdapter);
    }

    @Override
    public void initListener() {
    }

    @OnClick({R2.id.cl_all, R2.id.cl_part})
    public void onClick(View view) {
        // Both choices are routed to this method by their view id, and only those two ids are
        // handled.
        int id = view.getId();
        if (id == R.id.cl_all){
            // The manager is cleared on both paths before the unfinished-check test, so it is
            // empty whether the user goes on to a new check or resumes an old one.
            TakeStockManager.getInstance().clear();
            if (UserManager.getPrimaryProvider().hasUnfinishedTakeStock()){
                showUnfinishedDialog(true);
            }else {
                // A full check skips category selection and goes straight to naming with mode 1
                // and no category map.
                ProductRouter.openTakeStockName(getActivity(), 1, null);
            }
        } else if (id == R.id.cl_part){
            TakeStockManager.getInstance().clear();
            if (UserManager.getPrimaryProvider().hasUnfinishedTakeStock()){
                showUnfinishedDialog(false);
            }else {
                ProductRouter.openSelectCategory(getActivity());
            }
        }
        // This tracking call runs after every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // An unfinished stock check exists: continue it, or discard it and start a new one
    private void showUnfinishedDialog(boolean isAll){
        // The two buttons act as continue (onConfirm) and new (onCancel), in the order of the
        // three strings that follow the message.
        new CustomDialog(getActivity(), getString(R.string.product_take_stock_un_finish_tips), getString(R.string.product_take_stock_continue), getString(R.string.product_take_stock_new), new CustomDialog.CustomDialogListener() {
            @Override
            public void onConfirm() {
                UserManager.getPrimaryProvider().openTakeStock(getActivity());
            }
            @Override
            public void onCancel() {
                // Starting over clears the saved check state first, then takes the same route the
                // chosen mode takes when no check is pending.
                TakeStockCache.clearSavedState();
                if (isAll){
                    ProductRouter.openTakeStockName(getActivity(), 1, null);
                }else {
                    ProductRouter.openSelectCategory(getActivity());
                }
            }
        }).showPopupWindow();
    }
}
