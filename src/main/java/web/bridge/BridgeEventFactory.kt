/*
 * Builds event messages for the aewebcontainer module: each function creates a fresh
 * BridgeMessage, sets the module and a method name, and adds at most one integer parameter.
 * Because an Int is never null, putParam always stores it, so netStatusEvent(1) gives method
 * netstatus with params {"status":1}. callJsEvent and createBackEvent leave params as an empty
 * JSON object.
 */
package web.bridge

object BridgeEventFactory {


    fun applicationStateEvent(state: Int): BridgeMessage {

        val message = BridgeMessage.create().apply {

            setModule("aewebcontainer")
            setMethod("applicationstate")
        }

        message.putParam("state", state)

        return message
    }


    fun netStatusEvent(status: Int): BridgeMessage {

        val message = BridgeMessage.create().apply {

            setModule("aewebcontainer")
            setMethod("netstatus")
        }

        message.putParam("status", status)

        return message
    }

    fun callJsEvent(): BridgeMessage {

        val message = BridgeMessage.create().apply {

            setModule("aewebcontainer")
            setMethod("callJs")
        }

        return message
    }

    /** The back key, while the page has taken it over. */
    fun createBackEvent(): BridgeMessage {

        val message = BridgeMessage.create().apply {

            setModule("aewebcontainer")
            setMethod("back")
        }

        return message
    }
}
