/*
 * Supplied as the error handler of the sticker download subscription in ArEngineService; accept
 * ignores the throwable.
 */
package app.engine.bridge;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {

    public final ArEngineService service;

    public ErrorConsumer(ArEngineService service) {
        this.service = service;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
