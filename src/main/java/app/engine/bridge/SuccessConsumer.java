package app.engine.bridge;

import io.reactivex.functions.Consumer;

/**
 * Success handler for sticker downloads; each event is ignored here.
 */
public class SuccessConsumer implements Consumer<t.a.c.b_2> {

    public final ArEngineService service;

    public SuccessConsumer(ArEngineService service) {
        this.service = service;
    }

    @Override
    public void accept(t.a.c.b_2 event) throws Exception {

    }
}
