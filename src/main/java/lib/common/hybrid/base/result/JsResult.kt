/*
 * A JSONObject whose three keys are put at construction. A null message or data leaves that key
 * out, because Android's JSONObject.put removes the key on null.
 */
package lib.common.hybrid.base.result

import org.json.JSONObject

/**
 * A bridge call's answer to the page: {"code", "message", "data"}.
 */
class JsResult(code: Int, message: String?, data: JSONObject?) : JSONObject() {

    init {
        put("code", code)
        put("message", message)
        put("data", data)
    }
}
