/*
 * Adds an Authorization header to each OkHttp request, taking the logged-in session token when
 * there is one and otherwise a token cached in preferences.
 */
package app.net;

import android.text.TextUtils;

import common.util.prefs.PreferenceStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;

/**
 * @Description accountToken缓存
 */
public class AuthTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String accountToken = PreferenceStore.getInstance().getString("accountToken");
        Request.Builder requestBuilder = chain.request().newBuilder();
        // Prefer the current session token; otherwise use the cached accountToken once and clear it
        if (AccountStateHolder.INSTANCE.getToken() != null) {
            // header() replaces any Authorization value the request already had.
            requestBuilder.header("Authorization", AccountStateHolder.INSTANCE.getToken());
        } else {
            if (!TextUtils.isEmpty(accountToken)) {
                requestBuilder.header("Authorization", accountToken);
                // Storing an empty string makes TextUtils.isEmpty true on later calls, so later
                // requests skip this branch until a token is stored again.
                PreferenceStore.getInstance().put("accountToken", "");
            }
        }
        return chain.proceed(requestBuilder.build());
    }
}
