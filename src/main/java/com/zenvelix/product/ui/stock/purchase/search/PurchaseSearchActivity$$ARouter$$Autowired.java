/*
 * Fills the search screen's route parameter. inject reads the integer extra "type" from the
 * activity's launching intent into the type field. When the extra is absent, the field keeps its
 * current value, which is 0 by default.
 */
package com.zenvelix.product.ui.stock.purchase.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PurchaseSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PurchaseSearchActivity substitute = (PurchaseSearchActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
