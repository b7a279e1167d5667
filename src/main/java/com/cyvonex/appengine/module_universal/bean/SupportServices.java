/*
 * Holder of the room's supported services for the page.
 */
package com.cyvonex.appengine.module_universal.bean;

import com.cyvonex.appengine.videoservice.bean.ServicesBean;

/** The services the room supports, as the page reads them. */
public class SupportServices {
    public ServicesBean services;

    @Override
    public String toString() {
        // Prints services through its own toString.
        return "SupportServices{services=" + services + "}";
    }
}
