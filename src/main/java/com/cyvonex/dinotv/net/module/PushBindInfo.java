/*
 * Request body for PushService.bindPush, sent as JSON, with all five fields as strings.
 */
package com.cyvonex.dinotv.net.module;

import androidx.annotation.Keep;

@Keep
public class PushBindInfo {
    public String app_version;
    public String device_id;
    public String platform;
    public String push_token;
    public String user_id;
}
