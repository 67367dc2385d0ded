/*
 * Copies the "store_id" and "store_name" intent extras into DashboardSingleStoreActivity's fields
 * when ARouter injects it. If the intent has no extras bundle, or a key is absent, that field
 * keeps whatever value it already held.
 */
package com.zenvelix.account.ui.dashboard.single;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class DashboardSingleStoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DashboardSingleStoreActivity substitute = (DashboardSingleStoreActivity)target;
    // getString with a default gives back the field's own value when the key is missing, so a
    // missing key never overwrites the field.
    substitute.mStoreID = substitute.getIntent().getExtras() == null ? substitute.mStoreID : substitute.getIntent().getExtras().getString("store_id", substitute.mStoreID);
    substitute.mStoreName = substitute.getIntent().getExtras() == null ? substitute.mStoreName : substitute.getIntent().getExtras().getString("store_name", substitute.mStoreName);
  }
}
