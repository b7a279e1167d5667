/*
 * Plain pair of a downloaded file's URL and its local path, built on success.
 */
package com.cyvonex.appengine.module_universal.bean;

/** A downloaded file: its URL and where it is on the device. */
public class DownloadbeanSuccess {
    public String url;
    public String nativePath;

    public DownloadbeanSuccess(String url, String nativePath) {
        this.url = url;
        this.nativePath = nativePath;
    }
}
