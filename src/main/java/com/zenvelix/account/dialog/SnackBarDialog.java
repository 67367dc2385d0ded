/*
 * Shows a short message in a pop dialog that dismisses itself after two seconds. The constructor
 * writes the message and starts an RxJava timer. When the timer fires, or if it errors, the dialog
 * dismisses, and onDestroy disposes the timer so a destroyed dialog is not dismissed later.
 */
package com.zenvelix.account.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.common.base.BusinessPopDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class SnackBarDialog extends BusinessPopDialog {

    @BindView(R2.id.tv_message)
    TextView mTvMessage;
    private Disposable dismissTimer;

    public SnackBarDialog(Context context, String message) {
        super(context);
        // Expects mTvMessage to be bound by the time super(context) returns, since it is read
        // right after.
        mTvMessage.setText(message);
        scheduleAutoDismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_dialog_snackbar;
    }

    private void scheduleAutoDismiss() {
        // timer emits a single value after two seconds and then completes.
        dismissTimer = Observable.timer(2, TimeUnit.SECONDS)
          .subscribe((Consumer<Long>) this::onTimeout, this::onError);
    }

    /**
     * A timer error ends the same way as a timeout, by dismissing.
     */
    private void onError(Throwable throwable) throws Exception {
        dismiss();
    }

    private void onTimeout(Long aLong) throws Exception {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dismissTimer != null) {
            dismissTimer.dispose();
        }
    }
}
