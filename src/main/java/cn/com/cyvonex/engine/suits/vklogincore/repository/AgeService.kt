/*
 * Declares the Retrofit endpoints AgeRepository calls, each returning an RxJava Observable of
 * BaseModel. LoginData is the payload that login and registration share.
 */
package cn.com.cyvonex.engine.suits.vklogincore.repository

import app.login.listeners.model.RegionInfo
import com.cyvonex.appengine.network.base.BaseModel
import com.cyvonex.dinotv.net.module.ExtraUserInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** What a login or registration returns. */
class LoginData {
    /**
     * Both fields stay null when the response lacks them, and AgeRepository passes them on as they
     * are.
     */
    var token: String? = null
    var userInfo: ExtraUserInfo? = null
}

/**
 * The backend's login API.
 */
interface AgeService {
    /** type: "sms" or "voice". */
    @POST("login/code/{type}")
    fun requestCode(@Path("type") type: String, @Body body: Map<String, String?>): Observable<BaseModel<Any>>

    /** way: "phone", "password", "token", "wechat", "cyvonex", "bind". */
    @POST("login/{way}")
    fun login(@Path("way") way: String, @Body body: Map<String, String?>): Observable<BaseModel<LoginData>>

    /** way: "phone", "token", "third". */
    @POST("login/register/{way}")
    fun register(@Path("way") way: String, @Body body: Map<String, String?>): Observable<BaseModel<LoginData>>

    /**
     * Shares requestCode's BaseModel<Any> shape because AgeRepository reads only code and msg from
     * it.
     */
    @POST("login/password/reset")
    fun resetPassword(@Body body: Map<String, String?>): Observable<BaseModel<Any>>

    /**
     * The only GET and the only call without a body; AgeRepository turns its result into a list or
     * null.
     */
    @GET("login/regions")
    fun getRegions(): Observable<BaseModel<List<RegionInfo>>>
}
