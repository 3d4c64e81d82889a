/*
 * Copies launch extras into a WebActivity: inject casts the target, then reads the "type" int and
 * "isShowComfirm" boolean from its Intent, keeping each field's current value as the default when
 * the extra is absent.
 */
package com.obvonex.keji.ui.activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebActivity substitute = (WebActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.isShowComfirm = substitute.getIntent().getBooleanExtra("isShowComfirm", substitute.isShowComfirm);
  }
}
