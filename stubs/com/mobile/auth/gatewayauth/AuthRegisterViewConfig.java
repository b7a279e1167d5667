package com.mobile.auth.gatewayauth;

import android.view.View;

/**
 * Stand-in for the carrier one-tap number auth SDK (not served): a custom view to add to the auth
 * page, and the part of the page it goes into. It only holds what it is given.
 */
public class AuthRegisterViewConfig {

    /** The parts of the auth page a custom view can be added to. */
    public static final class RootViewId {
        public static final int ROOT_VIEW_ID_BODY = 0;

        private RootViewId() {
        }
    }

    private final View view;
    private final int rootViewId;

    private AuthRegisterViewConfig(Builder builder) {
        this.view = builder.view;
        this.rootViewId = builder.rootViewId;
    }

    public static class Builder {
        private View view;
        private int rootViewId = RootViewId.ROOT_VIEW_ID_BODY;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            this.rootViewId = rootViewId;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(this);
        }
    }
}
