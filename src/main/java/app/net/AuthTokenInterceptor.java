package app.net;

import android.text.TextUtils;

import f.b.a.b.Ia;

import java.io.IOException;

import n.G;
import n.L;

import okhttp3.Interceptor;

import account.session.AccountStateHolder;

/**
 * @Description accountToken缓存
 */
public class AuthTokenInterceptor implements Interceptor {

    @Override
    public L intercept(Interceptor.Chain chain) throws IOException {
        String accountToken = Ia.c().g("accountToken");
        G.a_2 requestBuilder = chain.request().f();
        // Prefer the current session token; otherwise use the cached accountToken once and clear it
        if (AccountStateHolder.INSTANCE.getToken() != null) {
            // The session token is sent as the raw header value, with no scheme prefix added.
            requestBuilder.a("Authorization", AccountStateHolder.INSTANCE.getToken());
        } else {
            if (!TextUtils.isEmpty(accountToken)) {
                requestBuilder.a("Authorization", accountToken);
                // After this, requests without a session token carry no Authorization header.
                Ia.c().b("accountToken", "");
            }
        }
        L response = chain.proceed(requestBuilder.a());
        return response;
    }
}
