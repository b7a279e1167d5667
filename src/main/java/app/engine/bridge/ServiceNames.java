/*
 * Holds the constants for the callNative bridge: the service id, the action names read from the
 * command JSON, and the status values, where 1 means enable. Both factories return a new mutable
 * set on each call, so callers may change it without affecting other callers.
 */
package app.engine.bridge;

import java.util.HashSet;
import java.util.Set;

public class ServiceNames {

    public static final String Method_CallNative = "callNative";

    public static final String PARAM_ACTION_FACE = "faceDetect";
    public static final String PARAM_ACTION_GUESTURE = "guestureDetect";
    public static final String PARAM_ACTION_STRICKER = "sticker";
    public static final String PARAM_ACTION_BEAUTY = "beautyFace";

    public static final int PARAM_STATUS_OPEN = 1;
    public static final int PARAM_STATUS_CLOSE = 0;

    // 无方法的服务名注册
    public static Set<String> emptyServiceNames() {
        return new HashSet<>();
    }

    public static Set<String> callNativeServiceNames() {
        Set<String> serviceNames = new HashSet<>();
        serviceNames.add(Method_CallNative);
        return serviceNames;
    }

}
