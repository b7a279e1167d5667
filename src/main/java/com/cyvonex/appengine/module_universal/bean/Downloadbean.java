/*
 * Plain pair of a failed download's URL and its error message.
 */
package com.cyvonex.appengine.module_universal.bean;

/** A file that failed to download, with the reason. */
public class Downloadbean {
    public String url;
    public String msg;

    public Downloadbean(String url, String msg) {
        this.url = url;
        this.msg = msg;
    }
}
