/*
 * Holds a web view and a controller, each set on its own, and relays calls between them.
 * callRoomKit hands a page's call to the controller. When the controller answers, it echoes the
 * answer to the page and then passes it to the caller's callback. sendToPage posts any page call
 * onto the web view. The controller must be set before addServiceByName or callRoomKit are used.
 * sendToPage does nothing until a web view is set.
 */
package hybrid.app.engine.webkit.manager;

import com.cyvonex.appengine.module_controller.bridge.AECommonCallback;
import com.cyvonex.appengine.module_controller.bridge.AENativeCallback;
import com.cyvonex.appengine.module_controller.controller.AEController;
import com.cyvonex.appengine.vkwebkit.webview.AESuperWebviewPact;

import java.util.Map;

/**
 * Joins a web view and its AEController: the page's room kit calls go to the controller, whose
 * answers and events go back to the page.
 */
public class BridgeManager {

    private AESuperWebviewPact webView;
    private AEController controller;

    public void setWebView(AESuperWebviewPact webView) {
        this.webView = webView;
    }

    public void setController(AEController controller) {
        this.controller = controller;
    }

    public AEController getController() {
        return controller;
    }

    public void addServiceByName(String serviceName) {
        controller.addServiceByName(serviceName);
    }

    /** A room kit call from the page; a service's answer goes to the page as "AERoomKit/<method>Callback", then to the callback. */
    public void callRoomKit(String methodName, Map<String, String> params, AECommonCallback callback) {
        // Inside the answer lambda the page is told first and the callback runs second. For
        // example, methodName "join" reaches the page as "joinCallback".
        controller.invokeServiceWithMethod(methodName, params, data -> {
            sendToPage("AERoomKit", methodName + "Callback", data, null);
            callback.executeCallback(data);
        });
    }

    public void sendToPage(String module, String method, Object params, AENativeCallback callback) {
        if (webView != null) {
            // A method reference on a null callback would throw at once, so the ternary passes
            // null to invokeJsMethod instead.
            webView.post(() -> webView.invokeJsMethod(module, method, params,
                    callback == null ? null : callback::executeCallback));
        }
    }
}
