/*
 * Announcement entry with id, title, add time, numeric type and url, extending SchemeBean for its
 * button and style fields. Unlike ActiveBean, its string fields start as null and type as 0, so
 * callers must handle null for any field never set.
 */
package com.ellelix.zcgamesdk.plugin.model;

import java.io.Serializable;

/**
 * 公告信息
 */
public class AnnounceBean extends SchemeBean implements Serializable {

    private String addtime;

    private String id;

    private String title;

    private int type;

    private String url;


    public String getAddtime() {
        return addtime;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
