/*
 * Popup listing the given certificate types; tapping a row passes its position to the listener and
 * closes the popup. The popup is shifted 100 dp right and 50 dp up.
 */
package com.zenvelix.customer.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.common.data.entity.ConfigKey;
import com.zenvelix.customer.R;
import com.zenvelix.customer.R2;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

public class NoPhoneCertificateTypeDialog extends BusinessPopDialog implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;

    private OnTypeSelectedListener listener;
    private List<ConfigKey> types = new ArrayList<>();
    private NoPhoneCertificateTypeAdapter adapter;


    public NoPhoneCertificateTypeDialog(Context context, List<ConfigKey> types, OnTypeSelectedListener listener) {
        super(context);
        this.listener = listener;
        // The elements are copied into this dialog's own list, which backs the adapter, so later
        // changes to the caller's list do not change the rows. A null list throws
        // NullPointerException.
        this.types.addAll(types);

        adapter = new NoPhoneCertificateTypeAdapter(this.types);
        adapter.setOnItemClickListener(this);
        // mRecyclerView must already be bound when the constructor reaches this line.
        mRecyclerView.setAdapter(adapter);

        setOffsetX(DensityUtil.dp2px(100));
        setOffsetY(DensityUtil.dp2px(-50));
    }


    @Override
    public int getLayoutId() {
        return R.layout.customer_dialog_no_phone_certificate_type;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the list in the order it was given. Without a listener, a tap does
        // nothing and the popup stays open.
        if (listener != null) {
            listener.onTypeSelected(position);
            dismiss();
        }
    }

    public interface OnTypeSelectedListener {

        void onTypeSelected(int index);
    }

}
