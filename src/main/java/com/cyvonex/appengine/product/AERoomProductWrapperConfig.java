/*
 * Process-wide holder for an optional wrapper that AERoomProductActivity initializes before its
 * own creation. The activity skips it while it is null.
 */
package com.cyvonex.appengine.product;

import androidx.annotation.Keep;

@Keep
public class AERoomProductWrapperConfig {
    public final static AERoomProductWrapperConfig instance = new AERoomProductWrapperConfig();
    public IAERoomProductWrapper wrapper;

    public static AERoomProductWrapperConfig getInstance() {
        return instance;
    }

    public IAERoomProductWrapper getWrapper() {
        return wrapper;
    }

    public void setWrapper(IAERoomProductWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
