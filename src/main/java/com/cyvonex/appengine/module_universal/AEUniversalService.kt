/*
 * Handles the commands a course page sends to the engine and passes them on to the controller set
 * in bindController. invokeServiceWithMethod handles these page commands: background setup, exit,
 * heartbeat, routing, file download and the available-service query. innerServiceCallback handles
 * the engine's "preloadfile" request with a second download manager. Both download paths report
 * each file through serviceCallback and send failures to sensorData. getGrayconfig builds the
 * ability JSON, and abilityServices caches it between the license callback and availability
 * queries. bindController must run first, because every outgoing call goes through control.
 */
package com.cyvonex.appengine.module_universal

import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.cyvonex.appengine.module_controller.bridge.AECommonCallback
import com.cyvonex.appengine.module_controller.bridge.AEInnerCallback
import com.cyvonex.appengine.module_controller.bridge.AENativeCallback
import com.cyvonex.appengine.module_controller.controller.AEControllerInterface
import com.cyvonex.appengine.module_controller.service.AECommonService
import com.cyvonex.appengine.module_controller.service.AEInnerService
import com.cyvonex.appengine.module_controller.utils.KitDecodeUtil
import com.cyvonex.appengine.module_controller.utils.SensorHelperUtil
import com.cyvonex.appengine.module_controller.utils.Vklogger
import com.cyvonex.appengine.videoservice.bean.ArServices
import com.cyvonex.appengine.module_universal.bean.Background
import com.cyvonex.appengine.module_universal.bean.Downloadbean
import com.cyvonex.appengine.module_universal.bean.DownloadbeanSuccess
import com.cyvonex.appengine.module_universal.bean.ExitHyView
import com.cyvonex.appengine.videoservice.bean.ServicesBean
import com.cyvonex.appengine.module_universal.bean.SupportServices
import com.cyvonex.appengine.module_universal.utils.KitDownLoadManager
import com.cyvonex.appengine.utils.ActivityHelper
import com.cyvonex.appengine.utils.ApplicationHelper

import e.a.a.e.b.i_2

import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * A presenter bound to a RelativeLayout that also implements both the common and the inner service
 * interfaces, so one object receives both page calls and engine-internal calls.
 */
class AEUniversalService(views: RelativeLayout)
    : AiCourseBasePresenter(views), AECommonService, AEInnerService {
    /**
     * Set only by bindController; while it is null, innerInvokeServiceWithMethod, serviceCallback
     * and trackEvent calls do nothing.
     */
    private var control: AEControllerInterface? = null
    /**
     * Download manager for "preloadfile" requests; a new instance replaces it on each request that
     * carries files.
     */
    private var mBDownLoadManager: KitDownLoadManager? = null
    /**
     * Download manager for page "downloadFile" requests; it is kept apart from mBDownLoadManager,
     * so a page download does not replace the preload manager.
     */
    private var mDownLoadManager: KitDownLoadManager? = null
    /**
     * Counter shared by both download paths and passed to down() as the task id; each request
     * increments it first, so consecutive requests get ids 1, 2, 3.
     */
    var mid = 0
    /**
     * getGrayconfig rebuilds this from scratch on every call, so flags from an earlier call never
     * carry over.
     */
    var servicesBean: SupportServices? = null
    /**
     * Cached ability JSON returned to the available-service query; it stays null until a
     * getGrayconfig result is stored here.
     */
    var abilityServices: JSONObject? = null
    /**
     * Holds the entries of the last "arEngineCtrl" object that getGrayconfig parsed; the local
     * data3 inside that method shadows it.
     */
    var data3: Map<String, Any>? = null
    /**
     * True only when the license callback reports the exact string "true"; any other value, or a
     * missing key, leaves it false.
     */
    var stlicense=false
    /**
     * 引擎绑定controller对象
     * @param controllerInterface
     */
    override fun bindController(controllerInterface: AEControllerInterface?) {
        // The controller is stored before the license request because the callback's trackEvent
        // calls and getGrayconfig's logging both go through control.
        control = controllerInterface

        /**
         * 商汤证书获取
         */
        innerInvokeServiceWithMethod("stLicense",HashMap(),object :AEInnerCallback(){
            // stlicense is set first because getGrayconfig reads it to choose a branch;
            // {"stlicense":"true"} takes the remote-config branch, while {"stlicense":"1"} does
            // not.
            override fun executeCallback(data: MutableMap<String, String>) {
                super.executeCallback(data)
                var msg = HashMap<String, String>()
                stlicense=data["stlicense"] == "true"
                msg["msg"] = "商汤证书获取回调universion：$stlicense"
                control?.trackEvent("ENGINE_CLASSROOM_TAG:", "超级课堂日志", msg)
                Vklogger.e("商汤证书获取回调universion："+stlicense)



                // Runs on every license callback and replaces abilityServices, including any value
                // cached earlier by the available-service request.
                abilityServices=getGrayconfig()


                Vklogger.e("universion商汤bindController:"+ abilityServices.toString())
                var msg1 = HashMap<String, String>()
                msg1["msg"] = "universion商汤bindController:$abilityServices"
                control?.trackEvent("ENGINE_CLASSROOM_TAG:", "超级课堂日志", msg1)

            }
        })
    }

    /**
     * Serializes a fresh SupportServices, holding an empty ServicesBean and ArServices, into an
     * org.json object through Gson. With the license set, it first reads and decodes a config
     * string and copies the gesture, face and sticker flags into ArServices. Any exception in that
     * branch moves control to the catch block, which serializes the bean in whatever state it
     * reached.
     */
    fun getGrayconfig():JSONObject{
        servicesBean = SupportServices()
        servicesBean?.let { it.services = ServicesBean() }
        servicesBean?.services?.let { it.setArEngineCtrl(ArServices()) }
        val gson= Gson()

        try {
            // Without the license, the JSON is returned as serialized, with no viewPosition action
            // object added, unlike the other two return paths.
            if(!stlicense){
                Vklogger.e("商汤证书是否开放universion："+ stlicense.toString())
                val json = JSONObject(gson.toJson(servicesBean))
                Vklogger.e("universion商汤最终servicesBean2证书无效:"+servicesBean.toString())
                var msg = HashMap<String, String>()
                msg["msg"] = "universion商汤最终servicesBean2证书无效:"+servicesBean.toString()
                control?.trackEvent("ENGINE_CLASSROOM_TAG:", "超级课堂日志", msg)
                return json
            }else{
                Vklogger.e("商汤证书是否开放universion：true")
                i_2.a().c()
                var s = "0"
                i_2.a().a("shangtang_config", "serverList", s)
                i_2.a().a("shangtang_config", "serverList", "false")
                i_2.a().a("shangtang_config", "serverList", "false")
                i_2.a().a("shangtang_config", "serverList", "false")
                // Only the string returned by this last call is used; KitDecodeUtil decodes it and
                // fastjson parses it, and a failure in either step jumps to the catch block.
                s = i_2.a().a("shangtang_config", "serverList", "false")
                Vklogger.e("商汤支持的列表" + s)
                var msg1 = HashMap<String, String>()
                msg1["msg"] = "商汤支持的列表emas数据$s"
                control?.trackEvent("ENGINE_CLASSROOM_TAG:", "超级课堂日志", msg1)
                var s1 = KitDecodeUtil.decode(s)
                val jsonObjectnew = JSON.parseObject(s1)
                Vklogger.e("商汤获取emas-universal：" + jsonObjectnew.toString())
                var data2=HashMap<String,Any>()
                // Copies the top-level entries so the next loop can reparse each value.
                for (item in jsonObjectnew) {
                    data2[item.key] = item.value
                }
                var jsonObjectFinaly: com.alibaba.fastjson.JSONObject? = null
                // Each value is parsed as a JSON object and overwrites the one before, so only the
                // entry visited last survives; with two top-level keys, the HashMap iteration
                // order decides which one is kept.
                for ((key, value) in data2){
                    jsonObjectFinaly=JSON.parseObject(value.toString())
                }
                var data3=HashMap<String,Any>()
                // An empty top-level object leaves jsonObjectFinaly null, and the
                // NullPointerException thrown below sends control to the catch block.
                if (jsonObjectFinaly!=null){
                    for (item in jsonObjectFinaly) {
                        data3[item.key] = item.value
                    }
                }else{
                    throw  NullPointerException()
                }

                for ((key, value) in data3) {
                    // Keys are matched by substring, so any key containing "arEngineCtrl" counts;
                    // when several keys match, the one visited last sets the final flags.
                    if (key.contains("arEngineCtrl")){
                        var jsonObjectf=JSON.parseObject(value.toString())
                        // The field is reset for every matching key, so it ends up holding only
                        // the last matched object's entries.
                        this.data3=HashMap<String,Any>()
                        for (item in jsonObjectf) {
                            (this.data3 as HashMap<String, Any>)[item.key] = item.value
                        }
                        for ((key, value) in this.data3 as HashMap<String, Any>) {
                            // Boolean.parseBoolean returns true only for "true", in any letter
                            // case, so values such as "1" or "yes" set false; substring matching
                            // means a key like "faceDetectV2" also sets faceDetect.
                            if (key != null && key.contains("guestureDetect")) {
                                servicesBean?.services?.getArEngineCtrl()?.guestureDetect =java.lang.Boolean.parseBoolean(value.toString())//手势
                            }
                            if (key != null && key.contains("faceDetect")) {
                                servicesBean?.services?.getArEngineCtrl()?.faceDetect =java.lang.Boolean.parseBoolean(value.toString())//人脸
                            }
                            if (key != null && key.contains("sticker")) {
                                servicesBean?.services?.getArEngineCtrl()?.sticker =java.lang.Boolean.parseBoolean(value.toString())//贴纸
                            }


                        }
                    }
                }


                // Serialization happens after the flags are set, so the JSON carries the updated
                // ArServices values.
                val json = JSONObject(gson.toJson(servicesBean))
                val s2 = json.optJSONObject("services")
                // The serialized bean must contain services.viewPosition; the action object
                // {"1":true,"0":true} is attached under it.
                val s3 = s2.optJSONObject("viewPosition")
                val s5 = JSONObject()
                s5.put("1", true)
                s5.put("0", true)
                s3.put("action", s5)

                Vklogger.e("universion商汤是否支持" + servicesBean?.services?.getArEngineCtrl().toString()+" \n最终:"+json.toString())


                Vklogger.e("universion商汤最终servicesBean2:"+servicesBean.toString())
                var msg2 = HashMap<String, String>()
                msg2["msg"] = "universion商汤最终servicesBean2:"+servicesBean.toString()
                control?.trackEvent("ENGINE_CLASSROOM_TAG:", "超级课堂日志", msg2)
                return json
            }
        }catch (e:Exception){
            // Rebuilds the JSON from servicesBean as the failed branch left it, so any flags set
            // before the exception are kept, and adds the same action object.
            val json = JSONObject(gson.toJson(servicesBean))
            val s5 = JSONObject()
            val s2 = json.optJSONObject("services")
            val s3 = s2.optJSONObject("viewPosition")
            s5.put("1", true)
            s5.put("0", true)
            s3.put("action", s5)

            Vklogger.e("universion商汤是否支持crash" + servicesBean?.services?.getArEngineCtrl().toString()+" \n最终:"+json.toString())
            Vklogger.e("universion商汤最终servicesBean2crash:"+servicesBean.toString())
            var msg1 = HashMap<String, String>()
            msg1["msg"] = "universion商汤最终servicesBean2crash:"+servicesBean.toString()
            control?.trackEvent("ENGINE_CLASSROOM_TAG:", "超级课堂日志", msg1)
           return json
        }


    }

    /**
     * Dispatches a page call by name; a null or unrecognized name does nothing, and results reach
     * the page only through serviceCallback.
     */
    override fun invokeServiceWithMethod(methodName: String?, params: MutableMap<String, String>?, callback: AECommonCallback?) {
        when (methodName) {
            null -> {
            }
            AEUniVersalUtils.AI_COURSE_CONFIG -> {
                params?.let {
                    for(item in it){
                        val key  = item.key
                        val value   = item.value
                        // Only the "background" entry is read; a value that Gson cannot parse is
                        // logged, and setBackground is not called.
                        if (key == "background") {
                            try {
                                val fromJson = Gson().fromJson(value, Background::class.java)
                                Vklogger.e("录音背景设置"+fromJson)
                                setBackground(fromJson)
                            }catch (e :Exception){
                                Vklogger.e(" 背景Config解析报错")
                            }
                        }
                    }
                }
            }
            AEUniVersalUtils.AI_COURSE_HISTORY_BACK -> {
                params?.let {
                    for(item in it){
                        val key  = item.key
                        val value   = item.value
                        if (key == "exit") {
                            // The exit event is posted only when the value parses as true; "false"
                            // or any other text posts nothing.
                            try {
                                //直接退出
                                if(java.lang.Boolean.parseBoolean(value)){
                                    EventBus.getDefault().post(ExitHyView(1))

                                }
                            }catch (e :Exception){
                                Vklogger.e(" 背景Config解析报错")
                            }
                        }
                    }
                }
            }
            AEUniVersalUtils.AI_COURSE_HEART_BEAT -> {
                // Forwards a heartbeat to the controller with an empty map and a callback that
                // overrides nothing.
                innerInvokeServiceWithMethod("heartbeat",HashMap(),object : AEInnerCallback() {})
            }
            AEUniVersalUtils.AI_COURSE_ROUTE_TO,AEUniVersalUtils.IPAD_COMMON_IPAD_ROUTER -> {
             params?.let {
                 for(item in it){
                     val key  = item.key
                     val value   = item.value
                     // An empty route shows a toast instead of navigating; a map without a "route"
                     // key does nothing.
                     if (key == "route") {
                         if(!TextUtils.isEmpty(value)){
                             val params = HashMap<String, Any>()
                             params["route"] = value

                             //  跳转到通用pageModule页
                             innerInvokeServiceWithMethod("routePage", params, object : AEInnerCallback() {})
                         }else{
                             Toast.makeText(ApplicationHelper.getAppContext(), "您访问的页面飞走啦",Toast.LENGTH_LONG).show()
                         }
                     }
                 }
             }
            }

            // Collects "type" and "content" from params, then chooses one action by the prefix of
            // type; keys that are missing leave both as empty strings.
            AEUniVersalUtils.AE_ROOM_KIT_CALL_NATIVE->  {
                var type=""
                var content=""
                params?.let {
                    for(item in it){
                        val key  = item.key
                        val value   = item.value
                        when(key){
                            "type"->{
                                type=value
                            }
                            "content"->{
                                content=value
                            }
                        }
                    }
                }
                /**
                 * 退出房间
                 */
                if (type != null && type!!.startsWith("quitRoom")) {
                    // This is a prefix match, so any type that begins with "quitRoom" leaves the
                    // room.
                    innerInvokeServiceWithMethod("quitroom", HashMap<String, Any>(), object : AEInnerCallback() {})

                } /**
                 * 文件下载
                 */
                else  if (type != null && type!!.startsWith("downloadFile")) {
                  // Empty content returns before parsing; content that is not JSON makes the
                  // JSONObject constructor throw out of this method.
                  if(content==null|| content?.length==0 ) return

                    val sb= JSONObject(content)
                    var urls = ArrayList<String>()
                    var filePath=""
                    // A missing "filePath" leaves it as an empty string.
                    try{
                         filePath = sb.getString("filePath")
                    }catch (e:Exception){

                    }
                    try{
                         // "urls" must be a JSON array of strings; if it is missing or invalid,
                         // the list stays empty.
                         urls =JSON.parseArray(sb.getString("urls"), String::class.java) as ArrayList<String>

                    }catch (e:Exception){

                    }
                    // filePath is a comma-separated list appended after the urls entries;
                    // "a.mp3,b.mp3" together with urls ["c.mp3"] gives c.mp3, a.mp3, b.mp3.
                    if (filePath!=null&&filePath!=""){
                        val strsTemp: List<String> = filePath.split(",")
                        strsTemp.let {
                            for (str in strsTemp){
                                urls.add(str)
                            }
                        }

                    }
                    // Nothing is downloaded when both sources are empty; otherwise a fresh manager
                    // bound to the top activity handles this request.
                    if (urls.size>0){
                        mDownLoadManager = KitDownLoadManager(ActivityHelper.topActivity())
                        mid++
                        mDownLoadManager?.down(mid, urls, object : KitDownLoadManager.DownLoadCallback {
                            // Each failed URL is sent to the page as a one-item list on
                            // "AERoomKit/downloadFileCallback", and also to sensorData.
                            override fun error(url: String, msg: String?) {
                                Vklogger.e(":下载功能：下载error:"+msg)

                                var downloadlist=ArrayList<Downloadbean?>()
                                downloadlist.add(Downloadbean(url,msg))
                                try {
                                    serviceCallback(null, "AERoomKit/downloadFileCallback", JSON.toJSONString(downloadlist), AENativeCallback())

                                }catch (e:Exception){

                                }

                                var data=HashMap<String,String>()
                                data["state_msg"]=" :下载功能：下载error:"+msg+" "+url+"  "

                                sensorData(data)
                            }

                            // Each finished file is reported on its own, on the same name as
                            // errors, as a one-item list of URL and local path, so the page gets
                            // one message per file.
                            override fun success(fileUrl: String, nativePath: String) {
                                Vklogger.e(":下载功能：下载单个完成:"+fileUrl+" - "+nativePath)
                                var downloadlistsuc=ArrayList<DownloadbeanSuccess?>()
                                downloadlistsuc.add(DownloadbeanSuccess(fileUrl,nativePath))

                                try {
                                    serviceCallback(null, "AERoomKit/downloadFileCallback", JSON.toJSONString(downloadlistsuc), AENativeCallback())

                                }catch (e:Exception){
                                    Vklogger.e(e.toString())

                                }


                            }

                            // No separate message marks the end of the batch; the page sees only
                            // the per-file reports.
                            override fun allSuccess(hashMap: HashMap<String, String>) {
                            }
                        })
                    }
                }
                /**
                 * 路由
                 */
                else if(type != null && type!!.startsWith(AEUniVersalUtils.AI_COURSE_ROUTE_TO)){
                    // Content must be JSON, and its "url" field becomes the route passed to
                    // "routePage".
                    if (!TextUtils.isEmpty(content)) {
                        val jsonObject = JSONObject(content)

                        val params2 = HashMap<String, Any>()
                        params2["route"] = jsonObject.opt("url").toString()
                        //  跳转到通用pageModule页
                        innerInvokeServiceWithMethod("routePage", params2, object : AEInnerCallback() {})

                    } else {
                        Toast.makeText(ApplicationHelper.getAppContext(), "您访问的页面飞走啦",Toast.LENGTH_LONG).show()

                    }
                }
                /**
                 * 返回按键
                 */
                else  if(type != null && type!!.startsWith(AEUniVersalUtils.AE_ROOM_KIT_BACK_KEY)){
                    // A type starting with the back-key constant forwards a "backKey" call with an
                    // empty map.
                    innerInvokeServiceWithMethod("backKey", HashMap<String, Any>(), object : AEInnerCallback() {})

                }  else  if(type != null && type==AEUniVersalUtils.AIE_AVAILABLE_SERVICE){
                    // 取一次后存储，之后沿用已有值
                    var map = HashMap<String, String>()
                    // If this runs before the license callback, the result cached here comes from
                    // the no-license branch, until the callback replaces abilityServices.
                    if (abilityServices==null){
                        abilityServices=getGrayconfig()
                    }else{
                        Vklogger.e("universion商汤使用已有变量"+abilityServices.toString())
                    }
                   // abilityServices is passed as a JSONObject, not as a string.
                   serviceCallback("AERoomKit", "availableServiceCallback", abilityServices, AENativeCallback())
                    // The message follows stlicense at reply time, which can differ from the
                    // branch that built a cached abilityServices.
                    map["state_msg"] = if (stlicense) " 开启商汤，加入能力列表" else " 不开启商汤，能力列表"
                    sensorData(map )
          }
            }
        }

    }

    /**
     * Public method names come from AEUniVersalUtils.methods.
     */
    override fun serviceNames(): MutableSet<String>? = AEUniVersalUtils.methods
    /**
     * Handles engine-internal calls; only "preloadfile" does anything, and every other name is
     * ignored.
     */
    override fun innerServiceCallback(methodName: String?, params: MutableMap<String, Any>?, callback: AEInnerCallback?) {
        when (methodName) {
            "preloadfile" -> {
                // The unchecked cast requires "data" to be present and to be a List of URL
                // strings.
                val downLoad=params?.get("data")  as List<String>
                if (downLoad != null) {
                    //开启接口会携带数据进入
                    if (downLoad!!.size>0){
                        // Uses the same counter as page downloads, so ids from the two paths keep
                        // rising together within one instance.
                        mBDownLoadManager = KitDownLoadManager(ActivityHelper.topActivity())
                        mid++
                        mBDownLoadManager?.down(mid, downLoad, object : KitDownLoadManager.DownLoadCallback {
                            // Preload results are wrapped as
                            // {"event":"preloadComplete","data":...} and sent on
                            // "AERoomKit/mediaCtrlCallback"; errors and successes share this event
                            // and differ only in the list item type.
                            override fun error(url: String, msg: String) {
                                Vklogger.e(":下载功能：下载error:"+msg)

                                var downloadlist=ArrayList<Downloadbean?>()
                                downloadlist.add(Downloadbean(url,msg))
                                try {
                                    var invokecallback = JSONObject()
                                    invokecallback.put("event", "preloadComplete")
                                    invokecallback.put("data", JSON.toJSONString(downloadlist))

                                    //回调
                                    serviceCallback(null, "AERoomKit/mediaCtrlCallback", invokecallback, AENativeCallback())

                                }catch (e:Exception){

                                }

                                var data=HashMap<String,String>()
                                data["state_msg"]=" :下载功能：下载error:"+msg+" "+url+"  "

                                sensorData(data)
                            }

                            override fun success(fileUrl: String, nativePath: String) {
                                Vklogger.e(":下载功能：下载单个完成:"+fileUrl+" - "+nativePath)
                                var downloadlistsuc=ArrayList<DownloadbeanSuccess?>()
                                downloadlistsuc.add(DownloadbeanSuccess(fileUrl,nativePath))

                                try {
                                    var invokecallback = JSONObject()
                                    invokecallback.put("event", "preloadComplete")
                                    invokecallback.put("data",JSON.toJSONString(downloadlistsuc))


                                    serviceCallback(null, "AERoomKit/mediaCtrlCallback", invokecallback, AENativeCallback())

                                }catch (e:Exception){
                                    Vklogger.e(e.toString())
                                }


                            }

                            override fun allSuccess(hashMap: HashMap<String, String>) {

                            }
                        })
                    }
                }
            }
            else->{

            }
        }

    }

    /**
     * Nothing is handled locally; the controller decides which inner service answers.
     */
    override fun innerInvokeServiceWithMethod(methodName: String?, params: Map<String, Any>?, callback: AEInnerCallback?) {
        control?.innerInvokeServiceWithMethod(methodName, params, callback)

    }

    /**
     * The !! throws if AEUniVersalUtils.innerMethods is null.
     */
    override fun innerServiceNames(): MutableSet<String> = AEUniVersalUtils.innerMethods!!
    /**
     * Download reports pass a null module with the name "AERoomKit/...", while the availability
     * reply passes "AERoomKit" as a separate module; the controller receives both forms unchanged.
     */
    override fun serviceCallback(module: String?, name: String?, params: Any?, callback: AENativeCallback?) {
        control?.serviceCallback(module, name, params, callback)
    }


    override fun release() {

    }
    /**
     * Sends the data to SensorHelperUtil under the download-state event name; any exception is
     * printed and swallowed, so the download callbacks that call this keep running.
     */
    fun  sensorData(extraData:HashMap<String,String>){
            try {
                SensorHelperUtil.sensorsTrigger("ENGINE_CLASSROOM_TAG:", "超级课堂下载状态", extraData )
            }catch (e:Exception){
                e.printStackTrace()

            }

    }

}
