package com.taobao.weex.bridge;

/** Stand-in for Weex's callback: answers the page that made a call. */
public interface JSCallback {

    /**
     * Weex's JSCallback also has invokeAndKeepAlive, which this stub lacks.
     */
    void invoke(Object data);
}
