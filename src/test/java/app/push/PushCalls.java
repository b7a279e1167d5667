/*
 * Records every call made on a VKAEPushInterface as one "name[args]" string, so push tests can
 * compare a callback's name and arguments in one check. The proxy returns null for every method.
 */
package app.push;

import com.cyvonex.appengine.vkpush.VKAEPushInterface;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A push interface that records each call as "method[arg, ...]". */
final class PushCalls {

    final List<String> calls = new ArrayList<>();

    final VKAEPushInterface listener = (VKAEPushInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{VKAEPushInterface.class}, (proxy, method, args) -> {
                // Arrays.toString gives "null" when the proxy gets no argument array, as with a
                // method that takes no arguments.
                calls.add(method.getName() + Arrays.toString(args));
                return null;
            });

    String last() {
        // Returns null when nothing has been recorded yet.
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }
}
