/*
 * A mutable message made of a module name, a method name and a JSON object of parameters, built
 * through create() and the setters. Parameters start as an empty JSONObject; after
 * setParams(null), every later putParam call does nothing.
 */
package web.bridge

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

class BridgeMessage {

    companion object BridgeMessageCreator {

        fun create() : BridgeMessage {
            return BridgeMessage()
        }
    }

    private var module : String? = null
    private var method : String? = null
    private var params : JSONObject? = JSONObject()

    constructor() {
        this.params = JSONObject()
    }

    fun getModule(): String? {
        return module
    }
    
    fun getMethod(): String? {
        return method
    }
    
    fun getParams(): JSONObject? {
        return params
    }

    fun setModule(module: String?) {
        this.module = module
    }

    fun setMethod(method: String?) {
        this.method = method
    }

    fun setParams(params: JSONObject?) {
        this.params = params
    }

    fun putParam(key: String?, value: Any?) {
        // Null or empty keys and null values are dropped silently; a JSONException, such as one
        // raised by a NaN double, is only printed, and params stays as it was.
        if (null != params && !TextUtils.isEmpty(key) && null != value) {
            try {
                params!!.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
