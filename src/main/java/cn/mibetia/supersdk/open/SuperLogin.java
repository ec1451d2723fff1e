/*
 * Login result exposed only through getters for its twelve private fields. There are no setters or
 * constructor parameters, so nothing in this class fills them. Until something else does, the
 * strings are null and the booleans are false.
 */
package cn.mibetia.supersdk.open;

/**
 * 登录结果
 */
public class SuperLogin {

    private String openId;
    private String areaId;
    private String sign;
    private String token;
    private String username;
    private String timestamp;
    /**
     * Defaults to false when never set, as does authenticated.
     */
    private boolean start;
    private String extendparam;
    private String payExtr;
    private String nick;
    private boolean authenticated;
    /**
     * Kept as a string rather than a date type, so its format is whatever the source supplies.
     */
    private String birthday;

    public String getOpenId() {
        return openId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isStart() {
        return start;
    }

    public String getExtendparam() {
        return extendparam;
    }

    public String getPayExtr() {
        return payExtr;
    }

    public String getNick() {
        return nick;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public String getBirthday() {
        return birthday;
    }
}
