/*
 * Holds an on/off flag, an action string and a list of strings as a plain mutable object; no code
 * here checks or uses them.
 */
package com.cyvonex.appengine.reportservice.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class H5ContentBean {

    public boolean enable;
    public String action;
    public List<String> items;

    public String getAction() {
        return action;
    }

    public List<String> getItems() {
        return items;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through here.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }
}
