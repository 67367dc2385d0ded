/*
 * Centered confirm/cancel pop dialog with a title, content and two button labels that callers set
 * after construction. CommonDialog_ViewBinding fills the four TextViews and sends taps on the two
 * buttons to the click methods here. Each click first notifies the optional listener and then
 * dismisses, so the listener runs while the dialog is still showing.
 */
package com.zenvelix.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.R;
import com.zenvelix.common.R2;
import com.zenvelix.common.base.BusinessPopDialog;

public class CommonDialog extends BusinessPopDialog {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;

    private CommonDialogListener listener;
    private String logTag = "CommonDialog";

    private boolean cancelable = true;

    private boolean canceledOnTouchOutside = true;
    private boolean focusable = true;

    public CommonDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog;
    }

    /**
     * The setters dereference the bound views, so they work only while the bindings are in place;
     * after unbind these fields are null.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String info) {
        mTvContent.setText(info);
    }

    public void setCancelText(String info) {
        mTvCancel.setText(info);
    }

    public void setConfirmText(String info) {
        mTvConfirm.setText(info);
    }

    /**
     * Passing true hides the cancel button and frees its space, so only confirm remains.
     */
    public void setCancelGone(boolean gone) {
        if (gone) {
            mTvCancel.setVisibility(View.GONE);
        } else {
            mTvCancel.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    public interface CommonDialogListener {
        void onCancel();
        void onConfirm();
    }


    @OnClick(R2.id.tv_cancel)
    public void onMTvCancelClicked() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    @OnClick(R2.id.tv_confirm)
    public void onMTvConfirmClicked() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }
}
