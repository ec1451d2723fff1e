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

    public String getRole() {
        return role;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getZone() {
        return zone;
    }
}
