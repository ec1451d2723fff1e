/*
 * Message entry with title, url, add time, numeric type and a read flag, plus SchemeBean's button
 * and style fields. It is Serializable through SchemeBean. String fields start null and both ints
 * start at 0 until their setters run.
 */
package com.ellelix.zcgamesdk.plugin.model;

public class MessageBean extends SchemeBean {

    private String addtime;

    private int is_read;

    private String title;

    private int type;

    private String url;

    public String getAddtime() {
        return addtime;
    }

    public int getIs_read() {
        return is_read;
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

    public void setIs_read(int is_read) {
        this.is_read = is_read;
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
