/*
 * Holds device, OS, app and network values used as common request parameters, each as a string
 * that defaults to empty. Both constructors fill every field except app and aid, which stay empty
 * until their setters are called. The no-argument form reads the context from ApplicationHelper
 * and leaves every field empty when that context is null; the other form uses the context it is
 * given. @Keep keeps the class and its member names through code shrinking, so the field names
 * stay as written.
 */
package com.cyvonex.appengine.network.base;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.cyvonex.appengine.utils.AppInfoUtils;
import com.cyvonex.appengine.utils.ApplicationHelper;
import com.cyvonex.appengine.utils.DensityUtils;
import com.cyvonex.appengine.utils.DeviceUtils;
import com.cyvonex.appengine.utils.NetUtils;
import com.cyvonex.appengine.utils.ScreenUtils;

@Keep()
public class BaseCommonParams {
    public String uid="";//用户ID /设备ID
    public String app = "";//product标识
    public String vn = "";//app 版本名
    public String vc = "";//app 版本号
    public String os = "";//操作系统
    public String ovn = "";//os 版本名
    public String ovc = "";//os 版本号
    public String mod = "";//设备 型号
    public String man = "";//设备 制造商
    public String dis = "";//屏幕分辨率 高_宽
    public String den = "";//密度
    public String net = "";//网络类型
    public String apn = "";//运营商
    public String aid = "";//app id


    /**
     * NetConfig uses this form to build its fallback map. It returns early with all fields empty,
     * including os, if ApplicationHelper has no context yet.
     */
    public BaseCommonParams() {
        if (ApplicationHelper.getAppContext() == null) return;
        this.uid = DeviceUtils.getAndroidId(ApplicationHelper.getAppContext());
        this.vn = AppInfoUtils.getVersionName(ApplicationHelper.getAppContext());
        this.vc = AppInfoUtils.getVersionCode(ApplicationHelper.getAppContext()) + "";
        // os is a fixed one-letter marker, set the same way in both constructors.
        this.os = "a";
        this.ovn = "Android " + DeviceUtils.getSystemVersion();
        // ovc is the numeric SDK level as text, for example 30 becomes "30", while ovn prefixes
        // the release string with "Android ".
        this.ovc = Build.VERSION.SDK_INT + "";
        this.mod = DeviceUtils.getSystemModel();
        this.man = DeviceUtils.getDeviceBrand();
        // For a screen reporting height 2340 and width 1080, this yields "2340_1080".
        this.dis = ScreenUtils.getScreenHeight(ApplicationHelper.getAppContext()) + "_" + ScreenUtils.getScreenWidth(ApplicationHelper.getAppContext());
        this.den = DensityUtils.getRealDensity(ApplicationHelper.getAppContext()) + "";
        this.net = NetUtils.getNetworkState(ApplicationHelper.getAppContext());
        this.apn = NetUtils.getOperatorName(ApplicationHelper.getAppContext());
    }

    /**
     * This fills the same fields in the same order as the no-argument constructor, but it has no
     * null check on the passed context. AENetWorkMedusa calls this form with the Application.
     */
    public BaseCommonParams(Context app) {
        this.uid = DeviceUtils.getAndroidId(app);
        this.vn = AppInfoUtils.getVersionName(app);
        this.vc = AppInfoUtils.getVersionCode(app) + "";
        this.os = "a";
        this.ovn = "Android " + DeviceUtils.getSystemVersion();
        this.ovc = Build.VERSION.SDK_INT + "";
        this.mod = DeviceUtils.getSystemModel();
        this.man = DeviceUtils.getDeviceBrand();
        this.dis = ScreenUtils.getScreenHeight(app) + "_" + ScreenUtils.getScreenWidth(app);
        this.den = DensityUtils.getRealDensity(app) + "";
        this.net = NetUtils.getNetworkState(app);
        this.apn = NetUtils.getOperatorName(app);
    }

    public String getUid() {
        return uid;
    }

    public String getApp() {
        return app;
    }

    public String getVn() {
        return vn;
    }

    public String getVc() {
        return vc;
    }

    public String getOs() {
        return os;
    }

    public String getOvn() {
        return ovn;
    }

    public String getOvc() {
        return ovc;
    }

    public String getMod() {
        return mod;
    }

    public String getMan() {
        return man;
    }

    public String getDis() {
        return dis;
    }

    public String getDen() {
        return den;
    }

    public String getNet() {
        return net;
    }

    public String getApn() {
        return apn;
    }

    public String getAid() {
        return aid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * app and aid are the only fields neither constructor fills; AENetWorkMedusa sets them from
     * AppConfig.
     */
    public void setApp(String app) {
        this.app = app;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOvn(String ovn) {
        this.ovn = ovn;
    }

    public void setOvc(String ovc) {
        this.ovc = ovc;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setDen(String den) {
        this.den = den;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
