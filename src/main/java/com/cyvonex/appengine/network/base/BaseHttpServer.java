/*
 * Creates Retrofit service proxies. One Retrofit is built per base URL and cached in a static map,
 * so later calls with the same URL reuse its OkHttp client. The shorter overloads fall back to
 * NetConfig's domain and to no extra interceptors. A new client gets, in order, the caller's
 * interceptors, one instance of each class registered in NetConfig, a Stetho network interceptor,
 * ComInterceptor, fixed timeouts, Gson conversion and RxJava2 call adapters. Interceptors passed
 * for a URL that is already cached are ignored.
 */
package com.cyvonex.appengine.network.base;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvonex.appengine.network.ComInterceptor;
import com.cyvonex.appengine.network.config.NetConfig;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseHttpServer {
    /**
     * Keyed by the exact base URL string, and entries are never removed. Here it is only touched
     * inside the synchronized method.
     */
    public static HashMap<String, Retrofit> mRetrofits = new HashMap<>();// 同一个base的添加统一缓存
    /**
     * Timeouts are in milliseconds: 6 s for read and write, 8 s for connect.
     */
    public final static Long readTimeNormal = 6 * 1000L;
    public final static Long connectTimeNormal = 8 * 1000L;
    public final static Long writeTimeNormal = readTimeNormal;

    /**
     * 根据baseUrl创建不同的service
     * support multi-baseUrl,we use Map to cache the request
     * same baseUrl serve is the same instance in cache.
     * 使用多BaseUrl的，我们使用Map将其缓存
     * 同一个BaseUrl，用统一实例缓存
     */
    public static <T> T createBaseService(Class<T> service) {
        // The domain is empty until NetConfig.setDomain runs, so it must be set before this
        // overload is used.
        return createBaseService(NetConfig.getDomain(), service);
    }

    /**
     * create base service of current baseUrl.
     * 创建基于当前baseurl的基本服务
     *
     * @param baseUrl      current baseUrl
     * @param type         service class
     * @return network service of the baseUrl
     */
    public static <T> T createBaseService(String baseUrl, Class<T> type) {
        return createBaseService(baseUrl, type, null);
    }

    /**
     * Synchronized on the class, so two threads asking for the same new URL do not each build and
     * store a client.
     */
    public synchronized static <T> T createBaseService(String baseUrl, Class<T> service, List<Interceptor> interceptors) {
        Retrofit retrofit = mRetrofits.get(baseUrl);
        if (retrofit == null) {
            Gson gson = new GsonBuilder().create();

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    clientBuilder.addInterceptor(interceptor);
                }
            }

            List<Class<? extends Interceptor>> interceptorClasses = NetConfig.getInterceptors();
            if (interceptorClasses != null) {
                for (Class<? extends Interceptor> interceptorClass : interceptorClasses) {
                    try {
                        // Each class needs an accessible no-argument constructor. One that fails
                        // to instantiate is printed and skipped, and the client is built without
                        // it.
                        clientBuilder.addInterceptor(interceptorClass.newInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // As a network interceptor, it sees requests as sent over the connection, while the
            // application interceptors run once per call.
            clientBuilder.addNetworkInterceptor(new StethoInterceptor());//两个抓包框架，拦截地方有不同
            // Added after the caller's and the configured interceptors, so it runs after them in
            // the application chain.
            clientBuilder.addInterceptor(new ComInterceptor());


            OkHttpClient okHttpClient = clientBuilder.readTimeout(readTimeNormal, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeNormal, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeNormal, TimeUnit.MILLISECONDS)
                    .build();


            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mRetrofits.put(baseUrl, retrofit);
        }
        // Only the Retrofit is cached; create makes a new proxy for the interface on every call.
        return retrofit.create(service);
    }
}
