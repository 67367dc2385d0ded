/*
 * Fills PhotoViewActivity's fields from its launching intent. The "position" extra goes into
 * currentPosition, and the field keeps its current value when the extra is absent. The "urls"
 * extra goes into Urls.
 */
package com.zenvelix.account.ui.photo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;

import com.alibaba.android.arouter.launcher.ARouter;

public class PhotoViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhotoViewActivity substitute = (PhotoViewActivity)target;
    substitute.currentPosition = substitute.getIntent().getIntExtra("position", substitute.currentPosition);
    // If the "urls" extra is absent, Urls becomes null.
    substitute.Urls = (ArrayList<java.lang.String>)substitute.getIntent().getSerializableExtra("urls");
  }
}
