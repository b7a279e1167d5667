/*
 * Checks what BaseHttpServer adds to the requests of a Retrofit service it creates. A
 * MockWebServer on localhost is started once for the class, and its URL is given to the app
 * through a system property. Each call is answered with an empty JSON object, and the recorded
 * request is taken back from the server's queue. The tests compare the recorded URL, headers and
 * bodies with the common parameters, the session token in AccountStateHolder and the device
 * identity.
 */
package com.cyvonex.appengine.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvonex.app.identy.IdentityManager;
import com.cyvonex.appengine.network.base.BaseCommonParams;
import com.cyvonex.appengine.network.base.BaseHttpServer;
import com.cyvonex.appengine.network.config.NetConfig;
import com.cyvonex.dinotv.App;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import common.util.prefs.PreferenceStore;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** A Retrofit service from BaseHttpServer, on the base URL the app's start set. */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpServerTest {

    /**
     * Four endpoints cover a plain GET, a GET whose path already has a query, a JSON body and a
     * form body, so each way common parameters are merged gets exercised.
     */
    interface Api {
        @GET("plain")
        Call<ResponseBody> plain();

        @GET("query?a=1")
        Call<ResponseBody> query();

        @POST("json")
        Call<ResponseBody> json(@Body RequestBody body);

        @FormUrlEncoded
        @POST("form")
        Call<ResponseBody> form(@Field("a") String a);
    }

    private static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which server.url("/") then reports.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Set before any test runs, so it is already in place when Robolectric creates the
        // application for each test.
        System.setProperty(App.BASE_URL_PROPERTY, server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Cleared so that applications created by later test classes are not pointed at the
        // stopped server.
        System.clearProperty(App.BASE_URL_PROPERTY);
        server.shutdown();
    }

    @Before
    public void logOut() {
        // Ensures any Authorization header comes only from what the test itself sets.
        AccountStateHolder.INSTANCE.setToken(null);
    }

    private static RecordedRequest send(Call<ResponseBody> call) throws Exception {
        // One response is queued per call and taken back right after it, so the queue stays paired
        // and takeRequest always returns this call's request.
        server.enqueue(new MockResponse().setBody("{}"));
        // Closing the body releases the connection before the request is read back.
        call.execute().body().close();
        return server.takeRequest();
    }

    private static Api api() {
        return BaseHttpServer.createBaseService(Api.class);
    }

    @Test
    public void getCarriesCommonParamsTokenAndIdentityHeaders() throws Exception {
        AccountStateHolder.INSTANCE.setToken("session-token");
        RecordedRequest plain = send(api().plain());

        HttpUrl url = plain.getRequestUrl();
        assertEquals("/plain", url.encodedPath());
        assertEquals("dinotv", url.queryParameter("app"));
        assertEquals("10001", url.queryParameter("aid"));
        assertEquals("a", url.queryParameter("os"));
        assertEquals("session-token", plain.getHeader("Authorization"));
        assertEquals(IdentityManager.getInstance().getDeviceId(), plain.getHeader("deviceId"));
        assertEquals("android", plain.getHeader("platform"));

        HttpUrl query = send(api().query()).getRequestUrl();
        // The path's own query parameter a=1 is kept alongside the common ones.
        assertEquals("1", query.queryParameter("a"));
        assertEquals("dinotv", query.queryParameter("app"));

        // A model name containing '&' and '=' must come back whole, which shows the value is
        // encoded in the query.
        ShadowBuild.setModel("Pad 8 & Co=1");
        // A fresh BaseCommonParams is installed after the model changes, so the request carries
        // the new value.
        NetConfig.setCommonParams(new BaseCommonParams());
        assertEquals("Pad 8 & Co=1", send(api().plain()).getRequestUrl().queryParameter("mod"));
    }

    @Test
    public void postAddsCommonParamsToJsonAndFormBodies() throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"a\":\"1\"}");
        // The common "app" parameter is merged into the JSON object beside the body's own field
        // "a".
        JSONObject json = new JSONObject(send(api().json(body)).getBody().readUtf8());
        assertEquals("1", json.getString("a"));
        assertEquals("dinotv", json.getString("app"));

        String form = send(api().form("1")).getBody().readUtf8();
        // The form's own field comes first and the common parameters follow it after '&'.
        assertTrue(form, form.startsWith("a=1&"));
        assertTrue(form, form.contains("app=dinotv"));
    }

    @Test
    public void cachedAccountTokenIsSentOnceWithoutSession() throws Exception {
        // With no session token, a cached token is sent on the first request only; the second
        // request carries no Authorization header.
        PreferenceStore.getInstance().put("accountToken", "cached-token");

        assertEquals("cached-token", send(api().plain()).getHeader("Authorization"));
        assertNull(send(api().plain()).getHeader("Authorization"));
    }
}
