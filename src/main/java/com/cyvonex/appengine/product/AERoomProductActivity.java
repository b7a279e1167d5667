/*
 * Routed activity that fills EngineRoomKitActivity's launch settings from route arguments before
 * the base class runs its business logic. onCreate first lets an optional wrapper from
 * AERoomProductWrapperConfig initialize, then hands off to the superclass. business injects the
 * @Autowired fields, copies them into the inherited fields, and falls back to plain intent extras
 * for url and roomFromType when they are still null. It then calls super.business().
 */
package com.cyvonex.appengine.product;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.appengine.entrace.EngineRoomKitActivity;

import app.engine.log.util.LogUtils;
import app.router.ArouterRouter;

import org.jetbrains.annotations.Nullable;

@Route(path = "/appengine/roomkit")
public class AERoomProductActivity extends EngineRoomKitActivity {
    /**
     * These initial values act as defaults unless injection overwrites them; the fields without
     * one start as null.
     */
    @Autowired(name = "autoHideLoadingHud")
    public String mautoHideLoadingHud = "1";
    @Autowired(name = "addBackButtonForWebView")
    public String maddBackButtonForWebView = "0";
    @Autowired(name = "supportNativeVideo")
    public String msupportNativeVideo = "0";
    @Autowired(name = "supportHearBeat")
    public String msupportHearBeat = "1";

    @Autowired(name = "url")
    public String murl;
    @Autowired(name = "apptype")
    public String mapptype;
    @Autowired(name = "sensorsEvent")
    public String msensorsEvent;
    @Autowired(name = "supportEvaluator")
    public String msupportEvaluator;
    @Autowired(name = "isFromLogin")
    public String misFromLogin;
    @Autowired(name = "recodeCourse")
    public String mrecodeCourse;
    @Autowired(name = "roomFromType")
    public String mroomFromType = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // init runs before super.onCreate, so the wrapper is set up before the base activity's own
        // creation.
        if (AERoomProductWrapperConfig.getInstance().getWrapper() != null) {
            AERoomProductWrapperConfig.getInstance().getWrapper().init();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void business() {

        version = "1.1.1.0";

        // Injection must come before the copies below, or they would read only the defaults.
        ArouterRouter.getInstance().inject(this);
        LogUtils.log("跳转新容器SUCCESS" + murl);


        url = murl;
        autoHideLoadingHud = mautoHideLoadingHud;
        addBackButtonForWebView = maddBackButtonForWebView;
        supportNativeVideo = msupportNativeVideo;
        supportEvaluator = msupportEvaluator;
        sensorsEvent = msensorsEvent;
        supportHearBeat = msupportHearBeat;
        isFromLogin = misFromLogin;
        recodeCourse = mrecodeCourse;
        apptype = mapptype;
        roomFromType = mroomFromType;
        // roomFromType starts as an empty string, so this fallback only applies if injection set
        // it to null.
        if (roomFromType == null) {
            roomFromType = getIntent().getStringExtra("roomFromType");
            LogUtils.log("通过intent获取参数roomFromType:" + getIntent().getStringExtra("roomFromType"));
        }
        // murl has no default, so a null here means injection did not supply it and the plain url
        // extra is used instead.
        if (url == null) {
            url = getIntent().getStringExtra("url");
            LogUtils.log("通过intent获取参数url:" + getIntent().getStringExtra("url"));
        }
        // Called last so the base logic sees the final values.
        super.business();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
