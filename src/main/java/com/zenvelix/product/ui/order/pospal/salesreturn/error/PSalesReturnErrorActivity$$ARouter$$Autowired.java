/*
 * Fills the error activity's order number from the launching intent's "orderNo" extra each time
 * the activity is injected.
 */
package com.zenvelix.product.ui.order.pospal.salesreturn.error;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PSalesReturnErrorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PSalesReturnErrorActivity substitute = (PSalesReturnErrorActivity)target;
    // With no extras bundle, or no "orderNo" key in it, the field keeps whatever value it already
    // held.
    substitute.mOrderNo = substitute.getIntent().getExtras() == null ? substitute.mOrderNo : substitute.getIntent().getExtras().getString("orderNo", substitute.mOrderNo);
  }
}
