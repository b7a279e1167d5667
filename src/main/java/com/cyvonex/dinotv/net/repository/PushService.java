/*
 * Retrofit interface for binding and unbinding a device's push token. Both calls POST a JSON body
 * with JSON headers and emit a BaseModel wrapping PushBindResult as an RxJava Observable. The
 * paths start with a slash, so they resolve against the host root of the Retrofit base URL.
 */
package com.cyvonex.dinotv.net.repository;

import com.cyvonex.appengine.network.base.BaseModel;
import com.cyvonex.dinotv.net.module.PushBindInfo;
import com.cyvonex.dinotv.net.module.PushBindResult;
import com.cyvonex.dinotv.net.module.PushUnbindInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PushService {
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gw/dinotv-app/api/push/bind_deivce")
    Observable<BaseModel<PushBindResult>> bindPush(@Body PushBindInfo pushBindInfo);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gw/dinotv-app/api/push/unbind_deivce")
    Observable<BaseModel<PushBindResult>> unbindPush(@Body PushUnbindInfo pushUnbindInfo);
}
