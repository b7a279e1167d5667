package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

/**
 * Stand-in for the carrier one-tap number auth SDK (not served): a layout to add to the auth page
 * and the delegate that sets it up. It only holds what it is given.
 */
public class AuthRegisterXmlConfig {

    private final int layoutId;
    private final AbstractPnsViewDelegate delegate;

    private AuthRegisterXmlConfig(Builder builder) {
        this.layoutId = builder.layoutId;
        this.delegate = builder.delegate;
    }

    public static class Builder {
        private int layoutId;
        private AbstractPnsViewDelegate delegate;

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            this.layoutId = layoutId;
            this.delegate = delegate;
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig(this);
        }
    }
}
