/*
 * Extends the common response with a nullable, typed data payload.
 */
package com.cyvonex.appengine.network.base

class BaseModel<T> : BaseModelNoInfo() {

    var data: T? = null

}
