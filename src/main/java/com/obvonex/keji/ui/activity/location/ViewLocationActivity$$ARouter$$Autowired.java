/*
 * Fills the activity's listBean field from the intent that started it. inject gets the router's
 * SerializationService, reads the "listBean" string extra and parses it into a
 * QueryFriendRes.PageInfoBean.ListBean. When no such service is registered, the field is not
 * assigned and only an error is logged.
 */
package com.obvonex.keji.ui.activity.location;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvonex.keji.net.res.QueryFriendRes;

public class ViewLocationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ViewLocationActivity substitute = (ViewLocationActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the nested generic type, so the service parses
      // into the ListBean class rather than a plain map.
      substitute.listBean = serializationService.parseObject(substitute.getIntent().getStringExtra("listBean"), new TypeWrapper<QueryFriendRes.PageInfoBean.ListBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'listBean' in class 'ViewLocationActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
