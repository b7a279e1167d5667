/*
 * Fills an AERoomProductActivity's m-prefixed string fields from its launch intent's extras, each
 * under the name without the prefix. inject first looks up the serialization service, then returns
 * untouched when there are no extras.
 */
package com.cyvonex.appengine.product;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Generated injector. It copies string extras into the fields; a missing extra keeps the field's
 * value.
 */
public class AERoomProductActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up through ARouter on each inject.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AERoomProductActivity substitute = (AERoomProductActivity)target;
    Bundle extras = substitute.getIntent().getExtras();
    if (extras == null) {
      return;
    }
    // getString with a default keeps the field's current value when the key is missing, holds null
    // or holds a non-string value. Only a present string overwrites the field, and the same holds
    // for every line below.
    substitute.mautoHideLoadingHud = extras.getString("autoHideLoadingHud", substitute.mautoHideLoadingHud);
    substitute.maddBackButtonForWebView = extras.getString("addBackButtonForWebView", substitute.maddBackButtonForWebView);
    substitute.msupportNativeVideo = extras.getString("supportNativeVideo", substitute.msupportNativeVideo);
    substitute.msupportHearBeat = extras.getString("supportHearBeat", substitute.msupportHearBeat);
    substitute.murl = extras.getString("url", substitute.murl);
    substitute.mapptype = extras.getString("apptype", substitute.mapptype);
    substitute.msensorsEvent = extras.getString("sensorsEvent", substitute.msensorsEvent);
    substitute.msupportEvaluator = extras.getString("supportEvaluator", substitute.msupportEvaluator);
    substitute.misFromLogin = extras.getString("isFromLogin", substitute.misFromLogin);
    substitute.mrecodeCourse = extras.getString("recodeCourse", substitute.mrecodeCourse);
    substitute.mroomFromType = extras.getString("roomFromType", substitute.mroomFromType);
  }
}
