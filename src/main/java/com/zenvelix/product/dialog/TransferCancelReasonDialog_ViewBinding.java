/*
 * Connects TransferCancelReasonDialog to its inflated layout. The constructor finds each view by
 * id under the given root and stores it in the dialog's fields. It routes clicks on the close
 * button, the three reason views and the confirm button to the dialog's handler methods. The
 * clickable views are also kept here so that unbind can detach their listeners. Unbind may run
 * once, and afterwards the dialog's view fields are null.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class TransferCancelReasonDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private TransferCancelReasonDialog target;

  /**
   * This and the four view references below exist only so unbind can remove the click listeners
   * they received.
   */
  private View closeView;

  private View reason1View;

  private View reason2View;

  private View reason3View;

  private View confirmView;

  public TransferCancelReasonDialog_ViewBinding(final TransferCancelReasonDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, using the
    // quoted text to name the field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Lookup and cast are separate steps so the same view can be stored in the field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onMIvCloseClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // Each listener ignores clicks that come too soon after the previous one, in addition to the
    // ClickDebounce check made inside the dialog's own handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason1, "field 'mTvReason1' and method 'onMTvReason1Clicked'");
    target.mTvReason1 = Utils.castView(view, R.id.tv_reason1, "field 'mTvReason1'", TextView.class);
    reason1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvReason1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason2, "field 'mTvReason2' and method 'onMTvReason2Clicked'");
    target.mTvReason2 = Utils.castView(view, R.id.tv_reason2, "field 'mTvReason2'", TextView.class);
    reason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvReason2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason3, "field 'mTvReason3' and method 'onMTvReason3Clicked'");
    target.mTvReason3 = Utils.castView(view, R.id.tv_reason3, "field 'mTvReason3'", TextView.class);
    reason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvReason3Clicked();
      }
    });
    // The text box and the counter have no click handlers, so they are not kept for unbind.
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onMTvCancelClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TransferCancelReasonDialog target = this.target;
    // A second unbind throws IllegalStateException instead of working on references that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvClose = null;
    target.mTvReason1 = null;
    target.mTvReason2 = null;
    target.mTvReason3 = null;
    target.mEtRemark = null;
    target.mTvCount = null;
    target.mTvConfirm = null;

    // Removing the listeners drops their references to the dialog, which each anonymous listener
    // holds through target.
    closeView.setOnClickListener(null);
    closeView = null;
    reason1View.setOnClickListener(null);
    reason1View = null;
    reason2View.setOnClickListener(null);
    reason2View = null;
    reason3View.setOnClickListener(null);
    reason3View = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
