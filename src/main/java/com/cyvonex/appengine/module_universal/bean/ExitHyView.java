/*
 * Exit event; any instance finishes the room activity, whatever its type.
 */
package com.cyvonex.appengine.module_universal.bean;

/** Posted on EventBus when the page asks to leave the room. */
public class ExitHyView {
    public final int type;

    public ExitHyView(int type) {
        this.type = type;
    }
}
