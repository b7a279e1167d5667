package app.net;

import com.cyvonex.app.identy.IdentityManager;

import java.io.IOException;
import java.util.Map;

import n.G;
import n.L;
import n.z;

import okhttp3.Interceptor;

/**
 * Copies the identity values from IdentityManager onto each outgoing request.
 */
public class IdentityHeaderInterceptor implements Interceptor {

    public Map<String, String> headers = null;

    public IdentityHeaderInterceptor() {
        // The map is taken once, at construction, and reused for every request.
        headers = IdentityManager.getInstance().getIdentityParams();
    }

    @Override
    public L intercept(Interceptor.Chain chain) throws IOException {
        G.a_2 requestBuilder = chain.request().f();
        // The identity entries are added to a copy of the request's own headers, which is then set
        // back on the builder.
        z.a_2 headBuidler = chain.request().h().j();
        for (Map.Entry<String, String> kv : headers.entrySet()) {
            headBuidler.a(kv.getKey(), kv.getValue());
        }
        requestBuilder.a(headBuidler.a());
        L response = chain.proceed(requestBuilder.a());
        return response;
    }
}
