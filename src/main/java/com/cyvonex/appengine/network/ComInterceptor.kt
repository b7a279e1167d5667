/*
 * Rewrites every outgoing OkHttp request, merging the shared parameters from
 * NetConfig.getCommonParams() into it and setting User-Agent, Content-Type and Accept-Language
 * headers. intercept passes the request to rebuildRequest, which chooses a rebuild by HTTP method:
 * GET puts the parameters in the URL query, and POST adds them to a form or JSON body. The
 * parameter map is read on each access, so each request sees its current contents.
 */
package com.cyvonex.appengine.network

import com.cyvonex.appengine.network.config.NetConfig
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import java.io.IOException
import java.net.URLEncoder

//-----------------------------------------------
// 文件注释: 网络请求拦截器
//-----------------------------------------------

class ComInterceptor : Interceptor {
    //-----------------------------------------------
    // 功能描述: 获取请求参数内容
    // @param body: RequestBody
    // @return string
    //-----------------------------------------------
    private fun getParamContent(body: RequestBody?): String {
        // A null body writes nothing into the buffer, so the result is an empty string.
        val buffer = Buffer()
        body?.writeTo(buffer)
        return buffer.readUtf8()
    }

    //-----------------------------------------------
    // 功能描述: 处理GET请求
    // @param request: Request
    // @return Request
    //-----------------------------------------------
    private fun rebuildGetRequest(request: Request): Request {
        val url = request.url().toString()
        val index = url.indexOf("?")
        val stringBuilder = StringBuilder(url)
        if (NetConfig.getCommonParams().isNotEmpty() && NetConfig.getCommonParams().size > 0) {
            // A query is started only when the URL has none; each parameter is then written with a
            // leading "&" and its value URL-encoded as UTF-8.
            if (index == -1) {
                stringBuilder.append("?")
            }
            for (key in NetConfig.getCommonParams().keys) {
                stringBuilder.append("&").append(key).append("=").append(URLEncoder.encode(NetConfig.getCommonParams()[key].toString(), "UTF-8"))
            }
        }
        // If the "app" parameter is absent, the string concatenation makes the User-Agent
        // "Android/null".
        return request.newBuilder().url(stringBuilder.toString())
            .addHeader("User-Agent", "Android/" + NetConfig.getCommonParams()["app"])
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addHeader("Accept-Language", "zh-Hans-CN;q=1")
            .build()
    }

    //-----------------------------------------------
    // 功能描述: 处理POST请求
    // @param request: Request
    // @return Request
    //-----------------------------------------------
    private fun rebuildPostRequest(request: Request): Request {
        var body = request.body()
        // A form is rebuilt from its decoded names and values so the common parameters can be
        // appended after them; parameters whose value is null are skipped.
        if (body is FormBody) {
            val formBody = body
            //重新构造表单
            val formBuilder: FormBody.Builder = FormBody.Builder()
            val size = formBody.size()
            for (i in 0 until size) {
                formBuilder.add(formBody.name(i), formBody.value(i))
            }
            val commonParams = NetConfig.getCommonParams()
            if (commonParams.isNotEmpty()) {
                for (key in NetConfig.getCommonParams().keys) {
                    val value = NetConfig.getCommonParams()[key]
                    value?.let {
                        formBuilder.add(key, value)
                    }
                }
            }
            body = formBuilder.build()
        } else {
            try {
                // A body of known zero length starts from an empty object; otherwise its text is
                // parsed. A null body reads as an empty string, which JSONObject rejects, so the
                // catch keeps the body null.
                val json = if (body != null && body.contentLength() == 0L) JSONObject()
                else JSONObject(getParamContent(body))
                val commonParams = NetConfig.getCommonParams()
                if (commonParams.isNotEmpty()) {
                    for (key in NetConfig.getCommonParams().keys) {
                        json.put(key, NetConfig.getCommonParams()[key])
                    }
                }
                // The rebuilt body keeps the original media type; on any failure the catch prints
                // the stack trace and the original body is sent unchanged.
                body = RequestBody.create(body?.contentType(), json.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // header() replaces any existing value of each header, and method() reattaches the
        // possibly rebuilt body under the original method.
        return request.newBuilder()
            .header("User-Agent", "Android/" + NetConfig.getCommonParams()["app"])
            .header("Content-Type", "application/json;charset=UTF-8")
            .header("Accept-Language", "zh-Hans-CN;q=1")
            .method(request.method(), body)
            .build()
    }

    //-----------------------------------------------
    // 功能描述: 处理请求
    // @param request: Request
    // @return Request
    //-----------------------------------------------
    private fun rebuildRequest(request: Request): Request {
        var newRequest = request
        // Only POST and GET are rewritten; a request with any other method is sent exactly as
        // received.
        if ("POST" == newRequest.method()) newRequest = rebuildPostRequest(newRequest)
        else if ("GET" == newRequest.method()) newRequest = rebuildGetRequest(newRequest)
        return newRequest
    }

    //-----------------------------------------------
    // 功能描述: 拦截
    // @param chain: Interceptor.Chain
    // @return Response
    //-----------------------------------------------
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(rebuildRequest(request))
    }
}
