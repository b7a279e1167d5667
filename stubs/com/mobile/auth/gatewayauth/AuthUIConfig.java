/*
 * The builder collects each setter's value in insertion order, boxing ints and booleans, and
 * create() copies that map into an unmodifiable one, so setters called on the builder afterwards
 * do not change a config already created. A second create() gives a new config with whatever
 * values the builder holds by then.
 */
package com.mobile.auth.gatewayauth;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the carrier one-tap number auth SDK (not served): the look of the auth page. The
 * stand-in shows no auth page, so the builder only records each value it is given, keyed by the
 * setter's name without "set" (two-argument setters as an Object[]).
 */
public class AuthUIConfig {

    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        /**
         * Calling the same setter twice replaces the earlier value, but the key keeps the position
         * it was first inserted at, because a LinkedHashMap keeps that order when a key is
         * reinserted.
         */
        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return put("authPageActIn", new Object[] {enterAnim, exitAnim});
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return put("authPageActOut", new Object[] {enterAnim, exitAnim});
        }

        public Builder setScreenOrientation(int orientation) {
            return put("screenOrientation", orientation);
        }

        public Builder setStatusBarColor(int color) {
            return put("statusBarColor", color);
        }

        public Builder setLightColor(boolean lightColor) {
            return put("lightColor", lightColor);
        }

        public Builder setLogoHidden(boolean hidden) {
            return put("logoHidden", hidden);
        }

        public Builder setNumberColor(int color) {
            return put("numberColor", color);
        }

        public Builder setNumberSize(int size) {
            return put("numberSize", size);
        }

        public Builder setNumFieldOffsetY_B(int offsetY) {
            return put("numFieldOffsetY_B", offsetY);
        }

        public Builder setLogBtnText(String text) {
            return put("logBtnText", text);
        }

        public Builder setLogBtnTextColor(int color) {
            return put("logBtnTextColor", color);
        }

        public Builder setLogBtnTextSize(int size) {
            return put("logBtnTextSize", size);
        }

        public Builder setLogBtnWidth(int width) {
            return put("logBtnWidth", width);
        }

        public Builder setLogBtnHeight(int height) {
            return put("logBtnHeight", height);
        }

        public Builder setLogBtnBackgroundPath(String path) {
            return put("logBtnBackgroundPath", path);
        }

        public Builder setLogBtnOffsetY_B(int offsetY) {
            return put("logBtnOffsetY_B", offsetY);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("appPrivacyOne", new Object[] {name, url});
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("appPrivacyTwo", new Object[] {name, url});
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            return put("appPrivacyColor", new Object[] {baseColor, protocolColor});
        }

        public Builder setPrivacyOffsetY_B(int offsetY) {
            return put("privacyOffsetY_B", offsetY);
        }

        public Builder setProtocolGravity(int gravity) {
            return put("protocolGravity", gravity);
        }

        public Builder setPrivacyTextSize(int size) {
            return put("privacyTextSize", size);
        }

        public Builder setPrivacyBefore(String text) {
            return put("privacyBefore", text);
        }

        public Builder setCheckedImgPath(String path) {
            return put("checkedImgPath", path);
        }

        public Builder setUncheckedImgPath(String path) {
            return put("uncheckedImgPath", path);
        }

        public Builder setCheckboxHidden(boolean hidden) {
            return put("checkboxHidden", hidden);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("privacyState", checked);
        }

        public Builder setProtocolLayoutGravity(int gravity) {
            return put("protocolLayoutGravity", gravity);
        }

        public Builder setPrivacyMargin(int margin) {
            return put("privacyMargin", margin);
        }

        public Builder setWebNavTextColor(int color) {
            return put("webNavTextColor", color);
        }

        public Builder setWebNavTextSize(int size) {
            return put("webNavTextSize", size);
        }

        public Builder setWebNavReturnImgPath(String path) {
            return put("webNavReturnImgPath", path);
        }

        public Builder setWebNavColor(int color) {
            return put("webNavColor", color);
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            return put("switchAccHidden", hidden);
        }

        public Builder setSwitchAccText(String text) {
            return put("switchAccText", text);
        }

        public Builder setSwitchAccTextColor(int color) {
            return put("switchAccTextColor", color);
        }

        public Builder setSwitchAccTextSize(int size) {
            return put("switchAccTextSize", size);
        }

        public Builder setSwitchOffsetY_B(int offsetY) {
            return put("switchOffsetY_B", offsetY);
        }

        public Builder setNavHidden(boolean hidden) {
            return put("navHidden", hidden);
        }

        public Builder setNavText(String text) {
            return put("navText", text);
        }

        public Builder setNavReturnImgPath(String path) {
            return put("navReturnImgPath", path);
        }

        public Builder setNavReturnImgWidth(int width) {
            return put("navReturnImgWidth", width);
        }

        public Builder setNavReturnImgHeight(int height) {
            return put("navReturnImgHeight", height);
        }

        public Builder setNavColor(int color) {
            return put("navColor", color);
        }

        public Builder setSloganText(String text) {
            return put("sloganText", text);
        }

        public Builder setSloganTextColor(int color) {
            return put("sloganTextColor", color);
        }

        public Builder setSloganTextSize(int size) {
            return put("sloganTextSize", size);
        }

        public Builder setSloganHidden(boolean hidden) {
            return put("sloganHidden", hidden);
        }

        public Builder setSloganOffsetY_B(int offsetY) {
            return put("sloganOffsetY_B", offsetY);
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(values);
        }
    }
}
