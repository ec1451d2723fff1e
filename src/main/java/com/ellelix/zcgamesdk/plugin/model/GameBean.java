/*
 * Carries one game's listing data, including nested categories, tags and the day's server entry.
 * Strings and lists start non-null and empty. today_server has no initializer, so getToday_server
 * may return null and callers must check it. The list getters hand out the lists the bean holds,
 * so changes made through them alter the bean itself.
 */
package com.ellelix.zcgamesdk.plugin.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏信息
 */
public class GameBean {

    private List<Cate> cates = new ArrayList<>();

    private int game_type;

    private String icon = "";

    private String id = "";

    private String name = "";

    /** 2 返利游戏 */
    private int rebate_type;

    private List<String> tags = new ArrayList<>();

    private String title = "";

    private ServerBean today_server;

    public List<Cate> getCates() {
        return cates;
    }

    public int getGame_type() {
        return game_type;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRebate_type() {
        return rebate_type;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public ServerBean getToday_server() {
        return today_server;
    }

    /**
     * 游戏分类
     */
    public static class Cate {

        private String name = "";

        public String getName() {
            return name;
        }
    }
}
