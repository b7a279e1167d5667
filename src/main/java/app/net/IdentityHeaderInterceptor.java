/*
 * Merges a map of name-value pairs, fetched once when the interceptor is built, into the headers
 * of every request passing through the chain.
 */
package app.net;

import com.cyvonex.app.identy.IdentityManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Copies the identity values from IdentityManager onto each outgoing request.
 */
public class IdentityHeaderInterceptor implements Interceptor {

    /**
     * The constructor stores the returned map, and every request reads that same map object.
     */
    public Map<String, String> headers = null;

    public IdentityHeaderInterceptor() {
        headers = IdentityManager.getInstance().getIdentityParams();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        Headers.Builder headersBuilder = chain.request().headers().newBuilder();
        for (Map.Entry<String, String> kv : headers.entrySet()) {
            // set replaces an existing header of the same name instead of adding a second one.
            headersBuilder.set(kv.getKey(), kv.getValue());
        }
        requestBuilder.headers(headersBuilder.build());
        return chain.proceed(requestBuilder.build());
    }
}
