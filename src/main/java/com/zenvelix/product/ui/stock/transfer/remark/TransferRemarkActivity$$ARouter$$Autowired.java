/*
 * Copies the "transferRemark" string extra of the launching intent into
 * TransferRemarkActivity.mRemark. If the intent has no extras or no such key, the field keeps the
 * value it already had.
 */
package com.zenvelix.product.ui.stock.transfer.remark;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class TransferRemarkActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TransferRemarkActivity substitute = (TransferRemarkActivity) target;
    substitute.mRemark = substitute.getIntent().getExtras() == null ? substitute.mRemark : substitute.getIntent().getExtras().getString("transferRemark", substitute.mRemark);
  }
}
