/*
 * Runs when a sticker download completes. It looks up the file saved for the url and has the
 * service's engine load it by absolute path; a null file leaves the sticker as it was.
 */
package app.engine.bridge;

import io.reactivex.functions.Action;

import java.io.File;

import app.engine.download.ResourceDownloader;

/**
 * ar工具贴纸下载完成回调
 */
public class DownloadCompleteAction implements Action {

    public final ArEngineService service;
    public final String url;

    public DownloadCompleteAction(ArEngineService service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public void run() throws Exception {
        File file = ResourceDownloader.getDownloadedFile(url);
        if (file != null) {
            ArEngineService.getEngine(service).loadSticker(file.getAbsolutePath());
        }
    }
}
