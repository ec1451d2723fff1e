/*
 * Holds server opening info; unlike start_time, name has no default and may be null.
 */
package com.ellelix.zcgamesdk.plugin.model;

/**
 * 开服信息
 */
public class ServerBean {

    private String name;

    private String start_time = "";

    public String getName() {
        return name;
    }

    public String getStart_time() {
        return start_time;
    }
}
