/*
 * Maps a deployment environment to base URLs for two hosts, and builds the two agreement page URLs
 * from the mobile host. Both lookups treat null, and any value not matched by a case, as ONLINE.
 */
package com.cyvonex.dinotv.net;

public class EnvConfig {

    public enum Env {
        STAGE, PRE, ONLINE
    }

    public static final String onlineParentAppUrl = "https://parent-app.example";
    public static final String preParentAppUrl = "https://pre-parent-app.example";
    public static final String stageParentAppUrl = "http://stage-parent-app.qa.example";


    public static final String onlineMobileUrl = "https://mobile.example";
    public static final String preMobileUrl = "https://pre-mobile.example";
    public static final String stageMobileUrl = "http://stage-mobile.qa.example";

    /**
     * This is read once, during class initialization, to build the two agreement URLs below, so
     * assigning it later does not change those constants. It must stay declared above them: a null
     * at that point would give the online host.
     */
    public static Env currentEnv = Env.ONLINE;

    public static String getMobileBaseUrl(Env env) {
        if (env == null) {
            return onlineMobileUrl;
        }

        switch (env) {
            case PRE:
                return preMobileUrl;
            case STAGE:
                return stageMobileUrl;
            case ONLINE:
            default:
                return onlineMobileUrl;
        }
    }

    public static String getParentAppBaseUrl(Env env) {
        if (env == null) {
            return onlineParentAppUrl;
        }

        switch (env) {
            case PRE:
                return preParentAppUrl;
            case STAGE:
                return stageParentAppUrl;
            case ONLINE:
            default:
                return onlineParentAppUrl;
        }
    }

    public static final String URL_USER_PROTOCOL =
            getMobileBaseUrl(currentEnv) + "/parentsdinotv/agreement/signupagreement?aenb=1&aeloading=1";


    public static final String URL_PRIVACY_PROTOCOL =
            getMobileBaseUrl(currentEnv) + "/parentsdinotv/agreement/privacyagreement?aenb=1&aeloading=1";
}
