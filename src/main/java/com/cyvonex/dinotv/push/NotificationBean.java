/*
 * Gson model for a push notification payload. Each @SerializedName sets the JSON key, so the
 * camelCase Java names can differ from the payload's snake_case keys. Every field, including id
 * and the expiry time, is held as a string, and each is both public and reachable through a getter
 * and a setter.
 */
package com.cyvonex.dinotv.push;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class NotificationBean {

    @SerializedName("user_id")
    public String userId;
    @SerializedName("notice_title")
    public String noticeTitle;
    @SerializedName("notice_body")
    public String noticeBody;
    @SerializedName("notice")
    public String notice;
    @SerializedName("id")
    public String id;
    @SerializedName("_ALIYUN_NOTIFICATION_ID_")
    public String aliyunNotificationId;
    /**
     * Kept as the raw string; nothing here parses it into a time.
     */
    @SerializedName("notice_expire_time")
    public String noticeExpireTime;
    @SerializedName("notice_action")
    public String noticeAction;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeBody() {
        return noticeBody;
    }

    public void setNoticeBody(String noticeBody) {
        this.noticeBody = noticeBody;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAliyunNotificationId() {
        return aliyunNotificationId;
    }

    public void setAliyunNotificationId(String aliyunNotificationId) {
        this.aliyunNotificationId = aliyunNotificationId;
    }

    public String getNoticeExpireTime() {
        return noticeExpireTime;
    }

    public void setNoticeExpireTime(String noticeExpireTime) {
        this.noticeExpireTime = noticeExpireTime;
    }

    public String getNoticeAction() {
        return noticeAction;
    }

    public void setNoticeAction(String noticeaction) {
        this.noticeAction = noticeaction;
    }
}
