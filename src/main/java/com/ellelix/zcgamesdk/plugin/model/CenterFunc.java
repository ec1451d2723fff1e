/*
 * Immutable description of one personal-center entry, made of a position plus resource ids for its
 * icon and label, all fixed at construction.
 */
package com.ellelix.zcgamesdk.plugin.model;

/**
 * 个人中心功能入口
 */
public class CenterFunc {

    private final int position;

    /** 图标 drawable id */
    private final int icon;

    /** 名称 string id */
    private final int str;

    public CenterFunc(int position, int icon, int str) {
        this.position = position;
        this.icon = icon;
        this.str = str;
    }

    public int getPosition() {
        return position;
    }

    public int getIcon() {
        return icon;
    }

    public int getStr() {
        return str;
    }
}
