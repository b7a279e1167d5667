/*
 * Response record that both PushService calls return, wrapped in BaseModel. It repeats the
 * request's device fields, but with numeric types for platform and user_id, and adds server-side
 * fields such as id, status, channel and the two timestamps. Every field is public and also has a
 * getter and a setter.
 */
package com.cyvonex.dinotv.net.module;

import androidx.annotation.Keep;

@Keep
public class PushBindResult {

    public String app_version;
    public int channel;
    public long created_at;
    public String customer;
    public String device_id;
    public int id;
    /**
     * This is an int, while the bind request sends platform as a String; platformName is kept
     * beside it as a separate field.
     */
    public int platform;
    public String platformName;
    public String push_token;
    public int status;
    public long updated_at;
    /**
     * This is a long, whereas both request types carry user_id as a String.
     */
    public long user_id;

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPush_token() {
        return push_token;
    }

    public void setPush_token(String push_token) {
        this.push_token = push_token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
