/*
 * Copies the "orderNo" intent extra into a SalesReturnErrorActivity's mOrderNo when ARouter
 * injects that activity.
 */
package com.zenvelix.product.ui.order.salesreturn.error;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SalesReturnErrorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SalesReturnErrorActivity substitute = (SalesReturnErrorActivity)target;
    // With no extras bundle or no "orderNo" key, mOrderNo keeps the value it already had, which is
    // null unless something set it earlier.
    substitute.mOrderNo = substitute.getIntent().getExtras() == null ? substitute.mOrderNo : substitute.getIntent().getExtras().getString("orderNo", substitute.mOrderNo);
  }
}
