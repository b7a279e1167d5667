/*
 * Setup hook the app implements, with a single init step.
 */
package com.cyvonex.appengine.product;

/** Set up by the app before the room product activity starts. */
public interface IAERoomProductWrapper {

    void init();
}
