/*
 * Collects classroom performance data and answers requests for it through two service interfaces.
 * Stream statistics arrive through the inner service reportData and are buffered in networkReports
 * only while stream info is enabled. H5 messages through callNative switch that flag and fetch
 * reports. Each fetch builds JSON from a fresh device snapshot, the buffered stream entries or
 * both, hands it to the caller's callback, and clears the buffer when stream data was included.
 * profile_data instead sends a device-only report as a performance event through the bound
 * controller, so bindController must have run first.
 */
package monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.cyvonex.apm.eventenum.EventType;
import com.cyvonex.appengine.module_controller.bridge.AECommonCallback;
import com.cyvonex.appengine.module_controller.bridge.AEInnerCallback;
import com.cyvonex.appengine.module_controller.bridge.AENativeCallback;
import com.cyvonex.appengine.module_controller.controller.AEControllerInterface;
import com.cyvonex.appengine.module_controller.service.AECommonService;
import com.cyvonex.appengine.module_controller.service.AEInnerService;
import com.cyvonex.appengine.module_controller.utils.Vklogger;
import com.cyvonex.appengine.reportservice.ReportUtil;
import com.cyvonex.appengine.reportservice.entity.H5ContentBean;
import com.cyvonex.appengine.reportservice.entity.ReportDataBean;
import com.cyvonex.appengine.reportservice.entity.VMPushVideoInfoBean;
import com.cyvonex.appengine.reportservice.entity.VideoDataBean;

import common.json.util.GsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PerformanceReporter implements AECommonService, AEInnerService {
    /**
     * These are the report keys buildReport accepts: all carries device and stream data, device
     * carries only the device snapshot, and stream carries only the buffered entries.
     */
    public final String allKey = "all";
    public final String deviceKey = "device";
    public final String streamKey = "stream";
    public final String onlineClassId;
    public final String userId;

    public final GsonHelper jsonHelper = new GsonHelper();
    /**
     * Holds stream samples appended by addVideoData. It is emptied only after a fetch that reports
     * stream data.
     */
    public final List<VideoDataBean> networkReports = new ArrayList<>();
    /**
     * Stays off until an H5 enableStreamInfo message turns it on. While it is off, reportData
     * samples are dropped.
     */
    public boolean streamInfoEnabled = false;
    public AEControllerInterface controller;
    public Context context;

    public PerformanceReporter(String onlineClassId, String userId, Context context) {
        this.onlineClassId = onlineClassId;
        this.userId = userId;
        this.context = context;
    }

    /**
     * Always captures the device snapshot, but attaches it only for all or device. Stream entries
     * are attached for all or stream. Any other key yields a report carrying just the class and
     * user ids. The bean is serialized before returning, so clearing networkReports afterwards
     * does not change the JSON.
     */
    private Map<String, String> buildReport(String streamType) {
        Vklogger.e("测试课：上报数据类型=" + streamType);
        ReportDataBean reportDataBean = new ReportDataBean();
        reportDataBean.setOnlineClassId(onlineClassId);
        reportDataBean.setUserId(userId);
        ReportDataBean.DeviceBean deviceBean = new ReportDataBean.DeviceBean();
        deviceBean.setModel(Build.BRAND + "," + Build.MODEL);
        deviceBean.setOsversion(Build.VERSION.RELEASE);
        // 当前设备内存信息
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        int pid = android.os.Process.myPid();
        ReportDataBean.DeviceBean.MemoryBean memoryBean = new ReportDataBean.DeviceBean.MemoryBean();
        memoryBean.setFree(outInfo.availMem);
        memoryBean.setTotal(outInfo.totalMem);
        // getTotalPss gives kilobytes, so multiplying by 1024 gives bytes like the other memory
        // fields, e.g. 51200 becomes 52428800.
        memoryBean.setUsed(am.getProcessMemoryInfo(new int[]{pid})[0].getTotalPss() * 1024);
        memoryBean.setJavaMax(Runtime.getRuntime().maxMemory());
        memoryBean.setJavaTotal(Runtime.getRuntime().totalMemory());
        memoryBean.setJavaFree(Runtime.getRuntime().freeMemory());
        // Walks up to the root thread group so that activeCount covers threads in the whole
        // process and not only the current group.
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        deviceBean.setThreadNum(root.activeCount());
        deviceBean.setMemory(memoryBean);
        if (streamType.equals(allKey)) {
            reportDataBean.setNetworkReportDTOList(networkReports);
            reportDataBean.setDevice(deviceBean);
        }
        if (streamType.equals(deviceKey)) {
            reportDataBean.setDevice(deviceBean);
        }
        if (streamType.equals(streamKey)) {
            reportDataBean.setNetworkReportDTOList(networkReports);
        }
        // The wrapper always says code 200 and SUCCESS. profile_data may overwrite message
        // afterwards.
        Map<String, String> reportData = new HashMap<>();
        reportData.put("code", "200");
        reportData.put("message", "SUCCESS");
        reportData.put("data", jsonHelper.toJson(reportDataBean));
        Vklogger.e("测试课：上报流数据=" + jsonHelper.toJson(reportDataBean));
        return reportData;
    }

    /**
     * Parses the params string as JSON push statistics and passes each value through ReportUtil
     * with its unit label. Parsing exceptions are not caught here and reach innerServiceCallback's
     * caller.
     */
    private void addVideoData(Map<String, Object> info) {
        String params = (String) info.get("params");
        Vklogger.e("测试课：reportService 收到的数据=" + params);
        VMPushVideoInfoBean vmPushVideoInfoBean = jsonHelper.fromJson(params, VMPushVideoInfoBean.class);
        VideoDataBean videoDataBean = new VideoDataBean();
        // The timestamp is taken when the sample arrives, not from the pushed data.
        videoDataBean.setTs(System.currentTimeMillis());
        videoDataBean.setUid(vmPushVideoInfoBean.getUid());
        videoDataBean.setAsKbps(ReportUtil.getRealValue(vmPushVideoInfoBean.getAudioSendBitKbps(), "Kbps"));
        videoDataBean.setArKbps(ReportUtil.getRealValue(vmPushVideoInfoBean.getAudioReciBitKbps(), "Kbps"));
        videoDataBean.setVsKbps(ReportUtil.getRealValue(vmPushVideoInfoBean.getVideoSendBitKbps(), "Kbps"));
        videoDataBean.setVrKbps(ReportUtil.getRealValue(vmPushVideoInfoBean.getVideoReciBitKbps(), "Kbps"));
        videoDataBean.setVeKbps(ReportUtil.getRealValue(vmPushVideoInfoBean.getVideoEncodeBitKbps(), "Kbps"));
        videoDataBean.setVdKbps(ReportUtil.getRealValue(vmPushVideoInfoBean.getVideoDecodeBitKbps(), "Kbps"));
        videoDataBean.setVeFps(ReportUtil.getRealValue(vmPushVideoInfoBean.getVideoEncodeFps(), "fps"));
        videoDataBean.setVdFps(ReportUtil.getRealValue(vmPushVideoInfoBean.getVideoDecodeFps(), "fps"));
        videoDataBean.setVcFps(ReportUtil.getRealValue(vmPushVideoInfoBean.getVideoCaptureFps(), "fps"));
        videoDataBean.setVrFps(ReportUtil.getRealValue(vmPushVideoInfoBean.getVideoRenderFps(), "fps"));
        videoDataBean.setCabrtt(ReportUtil.getRealValue(vmPushVideoInfoBean.getClientABRTT(), "ms"));
        videoDataBean.setRtt(ReportUtil.getRealValue(vmPushVideoInfoBean.getRtt(), "ms"));
        // The loss rate goes through percentToDouble instead of a unit conversion.
        videoDataBean.setVrLostRate(ReportUtil.percentToDouble(vmPushVideoInfoBean.getVideoReciLostRate()));
        videoDataBean.setEpcprtt(ReportUtil.getRealValue(vmPushVideoInfoBean.getEPCPRTT(), "ms"));
        videoDataBean.setCeprtt(ReportUtil.getRealValue(vmPushVideoInfoBean.getClientEPRTT(), "ms"));
        networkReports.add(videoDataBean);
    }

    @Override
    public void bindController(AEControllerInterface controller) {
        this.controller = controller;
    }

    @Override
    public void release() {
    }

    @Override
    public void innerServiceCallback(String serviceName, Map<String, Object> parameters, AEInnerCallback callback) {
        // The callback argument is not used in either branch.
        if (serviceName.equals("reportData")) {
            if (streamInfoEnabled) {
                addVideoData(parameters);
            }
        } else if (serviceName.equals("profile_data")) {
            // When parameters are given, their message replaces SUCCESS before the device-only
            // report is tracked as a performance event.
            Map<String, String> memoryInfo = buildReport(deviceKey);
            if (parameters != null) {
                memoryInfo.put("message", parameters.get("message").toString());
            }

            controller.trackEvent(EventType.performance, "VKAE_Room_Page_Memory_Android", "ENGINE_CLASSROOM_TAG:", "VKAE_Room_Page_Memory", memoryInfo);
        }

    }

    @Override
    public Set<String> innerServiceNames() {
        // These are the two names that innerServiceCallback branches on.
        Set<String> serviceNames = new HashSet<>();
        serviceNames.add("reportData");
        serviceNames.add("profile_data");
        return serviceNames;
    }


    /**
     * Requests through this entry point and serviceCallback are ignored.
     */
    @Override
    public void innerInvokeServiceWithMethod(String serviceName, Map<String, Object> parameters, AEInnerCallback callback) {
    }

    @Override
    public void serviceCallback(String serviceName, String method, Object parameters, AENativeCallback callback) {
    }

    @Override
    public void invokeServiceWithMethod(String serviceName, Map<String, String> parameters, AECommonCallback callback) {
        switch (serviceName) {
            case "callNative":
                String type = parameters.get("type");
                // Only messages of type information are parsed. Other types, and service names
                // other than callNative, do nothing and never invoke the callback.
                if (type != null && type.equals("information")) {
                    String content = parameters.get("content");
                    Vklogger.e("测试课：H5的content=" + content);
                    // Any exception while parsing or handling the content is logged and swallowed,
                    // including one from a missing action or items.
                    try {
                        H5ContentBean contentBean = jsonHelper.fromJson(content, H5ContentBean.class);
                        String action = contentBean.getAction();
                        // Turning the flag off stops buffering but keeps the entries already
                        // buffered.
                        if (action.equals("enableStreamInfo")) {
                            streamInfoEnabled = contentBean.isEnable();
                        }
                        if (action.equals("fetch")) {
                            List<String> items = contentBean.getItems();
                            // Two items mean a full report without checking their values, e.g.
                            // [device, stream] or any other pair gives an all report. One item
                            // picks device or stream, and any other count or value sends nothing.
                            if (items.size() == 2) {//上报流、设备信息，然后清空 network buffer 数组
                                callback.executeCallback(buildReport(allKey));
                                // Cleared after the reply so the next stream report holds only
                                // newer samples.
                                networkReports.clear();
                            } else if (items.size() == 1) {
                                String submitData = items.get(0);
                                if (submitData.equals("device")) {//上报设备信息
                                    // A device-only fetch leaves the stream buffer untouched.
                                    callback.executeCallback(buildReport(deviceKey));
                                } else if (submitData.equals("stream")) {//上报流信息，然后清空network buffer数组
                                    callback.executeCallback(buildReport(streamKey));
                                    networkReports.clear();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Vklogger.e("测试课：H5-->Native数据转换时异常了");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Set<String> serviceNames() {
        Set<String> serviceNames = new HashSet<>();
        serviceNames.add("callNative");
        return serviceNames;
    }
}
