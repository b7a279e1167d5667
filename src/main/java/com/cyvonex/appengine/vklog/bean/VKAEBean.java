/*
 * A flat set of optional string fields. Gson writes each field under its own name and leaves out
 * the null ones, so an entry carries only what the caller set. @Keep keeps the field names, which
 * become the JSON keys.
 */
package com.cyvonex.appengine.vklog.bean;

import androidx.annotation.Keep;

/**
 * One log entry: the event and its properties, sent as JSON to the log destinations.
 */
@Keep
public class VKAEBean {
    public String page_type;
    public String event_id;
    public String event_content;
    public String type;
    public String message;
    public String code;
    public String status;
    public String content;
    public String content_title;
    public String content_id;
    public String channel_id;
    public String title;
    public String url;
    public String referrer;
    public String room_id;
    public String course_name;
    public String str1;
    public String str2;
    public String num1;
    public String hwatoType;
    public String hwatoEvent;
}
