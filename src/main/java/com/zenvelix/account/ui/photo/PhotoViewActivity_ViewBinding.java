/*
 * Binds the view with id titleBar into PhotoViewActivity.mTitleBar and clears that field on
 * unbind. Binding throws if the view is missing from the source layout.
 */
package com.zenvelix.account.ui.photo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    PhotoViewActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}
