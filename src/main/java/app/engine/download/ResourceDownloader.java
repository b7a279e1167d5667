/*
 * Downloads files over HTTP into the app's cache or a given path. targetFile chooses the location.
 * download fetches into it lazily on RxJava's io scheduler. getDownloadedFile checks the same
 * default location, so a URL maps to one cached file and a repeat download overwrites it. One
 * OkHttpClient is shared by every call.
 */
package app.engine.download;

import com.cyvonex.appengine.utils.ApplicationHelper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a resource over HTTP into the app's cache (one file a URL) on the io scheduler, and
 * emits the downloaded file.
 */
public class ResourceDownloader {

    /**
     * Shared so every download reuses one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** The file a URL is downloaded to, or given path when there is one. */
    public static File targetFile(String url, String path) {
        if (path != null && !path.isEmpty()) {
            return new File(path);
        }
        // The default location is the cache folder "downloads".
        File folder = new File(ApplicationHelper.getAppContext().getCacheDir(), "downloads");
        // Keeps the last path segment and turns every other character into '_'. For example,
        // ".../my file.png" gives "my_file.png", and a URL ending in '/' gives an empty name.
        String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        // The hex hashCode prefix keeps URLs that share a last segment, such as two different
        // "/icon.png" files, in separate files.
        return new File(folder, Integer.toHexString(url.hashCode()) + "_" + name);
    }

    public static Observable<File> download(String url, String path) {
        // fromCallable is lazy: nothing is fetched until subscription, and each subscription
        // downloads again.
        return Observable.fromCallable(() -> {
            File file = targetFile(url, path);
            // Creates the folder on first use; the result is ignored because it is false when the
            // folder already exists.
            file.getParentFile().mkdirs();
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes an onError on the observable, and no file is
                    // returned.
                    throw new IllegalStateException("HTTP " + response.code() + " for " + url);
                }
                try (InputStream in = response.body().byteStream()) {
                    // REPLACE_EXISTING lets a repeat download overwrite the earlier file instead
                    // of failing.
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return file;
        }).subscribeOn(Schedulers.io());
    }

    /** The downloaded file of a URL, or null before it is downloaded. */
    public static File getDownloadedFile(String url) {
        // Only the default cache location is checked; a file downloaded to a custom path is not
        // found here.
        File file = targetFile(url, null);
        return file.exists() ? file : null;
    }
}
