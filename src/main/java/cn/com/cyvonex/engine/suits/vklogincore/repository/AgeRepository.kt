/*
 * Wraps the AgeService API. Each public method builds a string body map and runs the request on
 * the IO scheduler, then reports on the main thread into a new LiveData that its handlers set
 * once. Logins and registrations go through login, which saves the returned token and user info
 * through CachedSession before the result is posted. Code requests and password reset go through
 * call with no side effect, and regions use subscribe directly to deliver a list instead of a
 * NetResult.
 */
package cn.com.cyvonex.engine.suits.vklogincore.repository

import account.session.CachedSession
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.login.listeners.model.RegionInfo
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResult
import com.cyvonex.appengine.network.base.BaseHttpServer
import com.cyvonex.appengine.network.base.BaseModel
import com.cyvonex.appengine.network.base.BaseModelNoInfo
import com.cyvonex.appengine.network.base.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException

/**
 * The login module's calls to the backend. Each call answers once through the returned LiveData;
 * a successful login or registration keeps the session (token and user info) and sets LOGIN.
 */
class AgeRepository private constructor() {

    /**
     * A getter, not a stored value: every access calls BaseHttpServer.createBaseService again.
     */
    private val service: AgeService
        get() = BaseHttpServer.createBaseService(AgeService::class.java)

    /**
     * SMS and voice codes differ only by the path segment; a null regionCode is sent as a null
     * entry in the body.
     */
    fun requestSmsCode(phone: String, regionCode: String?): LiveData<NetResult> =
        call(service.requestCode("sms", mapOf("phone" to phone, "region" to regionCode)))

    fun requestCallCode(phone: String, regionCode: String?): LiveData<NetResult> =
        call(service.requestCode("voice", mapOf("phone" to phone, "region" to regionCode)))

    /**
     * Phone and SMS code go to login/phone, and success saves the session through login.
     */
    fun loginWithPhone(phone: String, code: String, loginChannel: String, regionCode: String?): LiveData<NetResult> =
        login(service.login("phone", mapOf("phone" to phone, "code" to code, "channel" to loginChannel, "region" to regionCode)))

    /** Binds the phone to a third-party account (WeChat) and logs in. */
    fun loginWithPhone(thirdPartyCode: String, phone: String, clientId: String, code: String, regionCode: String?): LiveData<NetResult> =
        login(service.login("bind", mapOf("thirdPartyCode" to thirdPartyCode, "phone" to phone, "clientId" to clientId,
            "code" to code, "region" to regionCode)))

    /**
     * tokenRequested is sent as "true" or "false" because the body map holds only strings.
     */
    fun loginWithPassword(phone: String, password: String, clientId: String, regionCode: String?, tokenRequested: Boolean): LiveData<NetResult> =
        login(service.login("password", mapOf("phone" to phone, "password" to password, "clientId" to clientId,
            "region" to regionCode, "tokenRequested" to tokenRequested.toString())))

    /** The one-tap login token from the carrier. */
    fun verifyToken(token: String?): LiveData<NetResult> = login(service.login("token", mapOf("token" to token)))

    fun loginByWechatCode(code: String): LiveData<NetResult> = login(service.login("wechat", mapOf("code" to code)))

    fun loginByCyvonexCode(code: String): LiveData<NetResult> = login(service.login("cyvonex", mapOf("code" to code)))

    /**
     * Registration endpoints also return LoginData, so a successful registration saves the session
     * just like a login.
     */
    fun registerWithPhone(phone: String, code: String, age: String, source: String): LiveData<NetResult> =
        login(service.register("phone", mapOf("phone" to phone, "code" to code, "age" to age, "source" to source)))

    fun registerWithToken(token: String, age: String): LiveData<NetResult> =
        login(service.register("token", mapOf("token" to token, "age" to age)))

    fun registerWithThirdParty(thirdPartyCode: String, phone: String, code: String, age: String, source: String): LiveData<NetResult> =
        login(service.register("third", mapOf("thirdPartyCode" to thirdPartyCode, "phone" to phone, "code" to code,
            "age" to age, "source" to source)))

    fun resetPassword(phone: String, password: String, code: String, regionCode: String?): LiveData<NetResult> =
        call(service.resetPassword(mapOf("phone" to phone, "password" to password, "code" to code, "region" to regionCode)))

    /** The regions, or null when they could not be loaded. */
    fun getRegions(): LiveData<List<RegionInfo>?> {
        val result = MutableLiveData<List<RegionInfo>?>()
        // OK with null data gives an empty list, and any other code or any error gives null. So
        // null means failure and an empty list means no regions.
        subscribe(service.getRegions(), { result.value = if (it.code == OK) it.data ?: emptyList() else null }, { _, _ -> result.value = null })
        return result
    }

    private fun login(request: Observable<BaseModel<LoginData>>): LiveData<NetResult> = call(request) {
        // On OK with null data, a null token and null user info are passed to CachedSession.save.
        CachedSession.save(it.data?.token, it.data?.userInfo)
    }

    private fun <T : BaseModelNoInfo> call(request: Observable<T>, onOk: (T) -> Unit = {}): LiveData<NetResult> {
        val result = MutableLiveData<NetResult>()
        subscribe(request, {
            // The code is compared as a string, so only exactly "0" counts as success.
            if (it.code == OK) {
                // onOk runs before the LiveData is set, so an observer of a login result finds the
                // session already saved.
                onOk(it)
                result.value = NetResult(true, 0, it.msg)
            } else {
                // The server code becomes the failure code: "1003" gives 1003, while null or
                // non-numeric such as "E1" gives -1.
                result.value = NetResult(false, it.code?.toIntOrNull() ?: -1, it.msg)
            }
        }, { e, noNet ->
            val code = if (noNet || e is IOException) NetResult.NO_NETWORK else -1
            // An error flagged as no network, or any IOException such as a timeout, reports
            // NO_NETWORK (-101); other errors report -1, and msg is null on this path.
            result.value = NetResult(false, code, null)
        })
        return result
    }

    private fun <T> subscribe(request: Observable<T>, onOk: (T) -> Unit, onError: (Throwable, Boolean) -> Unit) {
        // The request runs on the IO scheduler and results arrive on the main thread, which the
        // LiveData value assignments in the handlers require.
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<T>() {
                override fun onSuccess(baseModule: T) = onOk(baseModule)
                override fun onFailure(e: Throwable, isNoNet: Boolean) = onError(e, isNoNet)
            })
    }

    companion object {
        /** The server's code for success. */
        const val OK = "0"

        /**
         * Created with the companion, so every caller shares one repository.
         */
        private val instance = AgeRepository()

        /**
         * JvmStatic lets Java call AgeRepository.getInstance(context) directly; the same instance
         * returns for every context.
         */
        @JvmStatic
        fun getInstance(context: Context): AgeRepository = instance
    }
}
