/*
 * Serializable holder for a type entry nested in ActiveBean, carrying id, name, color and add
 * time. All four start as empty strings, so getters return "" rather than null until a setter
 * runs.
 */
package com.ellelix.zcgamesdk.plugin.model;

import java.io.Serializable;

/**
 * 类型
 */
public class ActiveInfo implements Serializable {

    private String addtime = "";

    private String color = "";

    private String id = "";

    private String name = "";

    public String getAddtime() {
        return addtime;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
