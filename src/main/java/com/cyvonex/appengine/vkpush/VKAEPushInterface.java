package com.cyvonex.appengine.vkpush;

import androidx.annotation.Keep;

/**
 * Receives the results of VKAEPush calls. Most operations have a success and fail pair, and
 * failures report their code and message as strings.
 */
@Keep
public interface VKAEPushInterface {

    /**
     * 初始化回调
     * @param deviceId 返回的deviceId
     */
    void initSuccess(String deviceId);

    /**
     * Called when device registration in init fails.
     */
    void initFail(String errorCode, String errorMessage);

    /**
     * open设备推送回调
     * @param response response
     */
    void openPushSuccess(String response);

    /**
     * @param errorCode 错误码
     * @param errorMessage 错误描述
     */
    void openPushFail(String errorCode, String errorMessage);

    /**
     * close设备推送回调
     * @param response  String
     */
    void closePushSuccess(String response);

    /**
     * 关闭推送失败
     * @param errorCode 错误码
     * @param errorMessage 错误描述
     */
    void closePushFail(String errorCode, String errorMessage);

    /**
     * 通道的检查状态
     * @param isOpen boolean
     */
    void pushStateResponse(boolean isOpen);

    /**
     *  onSysNoticeOpened回调，返回JSON格式的extraMap
     * @param title 通道消息title
     * @param summary 通道消息summary
     * @param extraMap 附加信息
     */
    void onSysNoticeOpened(String title, String summary, String extraMap);

    /**
     * 绑定账号成功
     * @param response String
     */
    void bindAccountSuccess(String response);

    /**
     * Failures of the other operations follow the same errorCode and errorMessage form.
     */
    void bindAccountFail(String errorCode, String errorMessage);

    /**
     * 绑定标签成功
     * @param response String
     */
    void bindTagSuccess(String response);

    void bindTagFail(String errorCode, String errorMessage);

    /**
     * 获取标签
     * @param response String
     */
    void getTags(String response);

    /**
     * 绑定手机号成功
     * @param response String
     */
    void bindPhoneSuccess(String response);

    void bindPhoneFail(String errorCode, String errorMessage);

    /**
     * 移除绑定手机号成功
     * @param response String
     */
    void unBindPhoneSuccess(String response);

    void unBindPhoneFail(String errorCode, String errorMessage);

    /**
     * 移除绑定账号成功
     * @param response String
     */
    void unBindAccountSuccess(String response);

    void unBindAccountFail(String errorCode, String errorMessage);

    /**
     * 移除绑定标签成功
     * @param response String
     */
    void unBindTagSuccess(String response);

    void unBindTagFail(String errorCode, String errorMessage);

    /**
     * 添加别名成功
     * @param response String
     */
    void addAliasSuccess(String response);

    void addAliasFail(String errorCode, String errorMessage);

    /**
     * 移除别名成功
     * @param response String
     */
    void removeAliasSuccess(String response);

    void removeAliasFail(String errorCode, String errorMessage);

    /**
     * 查询别名列表成功
     * @param response String
     */
    void getAliases(String response);
}
