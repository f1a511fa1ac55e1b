/*
 * Single-field fastjson bean; uuid stays null until the setter runs.
 */
package com.velvoto.onion.model;

/**
 * The user a connect request goes to.
 */
public class ConnectingTarget {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
