/*
 * Downloads a list of URLs strictly one at a time: next starts a download, and only its result,
 * delivered on the main thread, starts the next index. Each file is reported through success or
 * error, and local paths gather in a map keyed by URL. allSuccess receives that map once the last
 * index finishes without any failure.
 */
package com.cyvonex.appengine.module_universal.utils;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.engine.download.ResourceDownloader;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Downloads a batch of files one after the other, and reports each on the main thread, then the
 * whole batch when every file is there.
 */
public class KitDownLoadManager {

    public interface DownLoadCallback {
        void error(String url, String msg);

        void success(String fileUrl, String nativePath);

        void allSuccess(HashMap<String, String> files);
    }

    public final Context context;

    public KitDownLoadManager(Context context) {
        this.context = context;
    }

    /** Downloads the urls of batch id; the files are those of ResourceDownloader. */
    public void down(int id, List<String> urls, DownLoadCallback callback) {
        next(urls, 0, new HashMap<>(), callback);
    }

    private void next(List<String> urls, int index, HashMap<String, String> done, DownLoadCallback callback) {
        // With three urls and one failure the map holds two entries, so allSuccess is skipped. An
        // empty list gets allSuccess at once with an empty map.
        if (index == urls.size()) {
            if (done.size() == urls.size()) {
                callback.allSuccess(done);
            }
            return;
        }
        String url = urls.get(index);
        ResourceDownloader.download(url, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((File file) -> {
                    done.put(url, file.getAbsolutePath());
                    callback.success(url, file.getAbsolutePath());
                    next(urls, index + 1, done, callback);
                }, error -> {
                    callback.error(url, error.getMessage());
                    next(urls, index + 1, done, callback);
                });
    }
}
