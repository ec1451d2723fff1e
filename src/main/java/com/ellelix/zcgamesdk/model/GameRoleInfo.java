/*
 * Keeps game role details in one shared, mutable object. getInstance always returns the same final
 * instance, and the setters update it in place. Every field starts as an empty string, so the
 * getters return null only if a setter was given null.
 */
package com.ellelix.zcgamesdk.model;

/**
 * 游戏角色信息
 */
public class GameRoleInfo {

    private static final GameRoleInfo instance = new GameRoleInfo();

    private String game_name = "";

    private String role = "";

    private String role_id = "";

    private String zone = "";

    public static GameRoleInfo getInstance() {
        return instance;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
