/*
 * Request body for PushService.unbindPush, naming only the user and the device.
 */
package com.cyvonex.dinotv.net.module;

import androidx.annotation.Keep;

@Keep
public class PushUnbindInfo {
    public String user_id;
    public String device_id;
}
