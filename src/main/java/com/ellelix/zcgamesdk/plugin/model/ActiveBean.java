/*
 * Holds one activity entry with its title, start time, link, read flag and a nested ActiveInfo
 * describing its type, plus the button and page-style fields inherited from SchemeBean. Every
 * string field starts as an empty string and is_read as 0, so getters return "" rather than null
 * until set. type_info alone starts null and stays so until setType_info is called.
 */
package com.ellelix.zcgamesdk.plugin.model;

/**
 * 活动信息
 */
public class ActiveBean extends SchemeBean {

    private String addtime = "";

    private String game_ids = "";

    private String id = "";

    private String start_time = "";

    private String title = "";

    private String type = "";

    private ActiveInfo type_info;

    private String url = "";
    /**
     * Read flag; 0 until setIs_read stores another value.
     */
    private int is_read = 0;

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getGame_ids() {
        return game_ids;
    }

    public String getId() {
        return id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public ActiveInfo getType_info() {
        return type_info;
    }

    public String getUrl() {
        return url;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setGame_ids(String game_ids) {
        this.game_ids = game_ids;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_info(ActiveInfo type_info) {
        this.type_info = type_info;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
