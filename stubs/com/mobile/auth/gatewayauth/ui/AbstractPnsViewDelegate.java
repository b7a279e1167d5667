package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/**
 * Stand-in for the carrier one-tap number auth SDK (not served): the base of a delegate that sets
 * up a custom layout on the auth page. The stand-in shows no auth page, so no layout is attached
 * and findViewById finds nothing.
 */
public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return null;
    }
}
