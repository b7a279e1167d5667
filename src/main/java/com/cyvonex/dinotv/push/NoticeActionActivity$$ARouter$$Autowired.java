/*
 * Injector that fills NoticeActionActivity's action and pushId from the intent extras
 * activity_action and activity_push_id whenever ARouter injection is run on that activity. The
 * cast assumes the target is a NoticeActionActivity.
 */
package com.cyvonex.dinotv.push;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoticeActionActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoticeActionActivity substitute = (NoticeActionActivity)target;
    substitute.action = substitute.getIntent().getStringExtra("activity_action");
    substitute.pushId = substitute.getIntent().getStringExtra("activity_push_id");
  }
}
