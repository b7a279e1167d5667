/*
 * Supplied as the success handler of the sticker download subscription; it ignores the file, and
 * the loading is done in DownloadCompleteAction.
 */
package app.engine.bridge;

import java.io.File;

import io.reactivex.functions.Consumer;

public class SuccessConsumer implements Consumer<File> {

    public final ArEngineService service;

    public SuccessConsumer(ArEngineService service) {
        this.service = service;
    }

    @Override
    public void accept(File event) throws Exception {

    }
}
