/*
 * Process-wide holder of the current user's profile, refreshed from a server response object
 * through setUserinfo. Static helpers keep the login credentials in ConfigUtil. setUserInfo stores
 * the account, the password encrypted with ApiCrypter, the token and the user id, and getToken
 * reads the token back. A separate string of saved accounts lives under its own key. Profile
 * fields start as empty strings, zeros and empty objects, so before the first update no getter
 * returns null.
 */
package com.ellelix.zcgamesdk.util;

import com.ellelix.zcgamesdk.model.CouponBean;
import com.ellelix.zcgamesdk.model.SubAccount;
import com.ellelix.zcgamesdk.plugin.model.GameBean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户信息（user/info 的返回），登录令牌等保存在 ConfigUtil 中
 */
public class UserInfo {

    private static final String KEY_ACCOUNT = "user_account";
    private static final String KEY_PWD = "user_pwd";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_USERID = "user_id";
    private static final String KEY_ACCOUNT_LIST = "account_list";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final UserInfo instance = new UserInfo();

    /** 本次启动是否还未登录过（用于自动登录） */
    private transient boolean first = true;

    private List<SubAccount> accounts = new ArrayList<>();
    private String avatar = "";
    private String balance = "0";
    private List<CouponBean> couponBeans = new ArrayList<>();
    private GameBean game = new GameBean();
    private String id = "";
    private String idcard = "";
    private String invite_url = "";
    private int is_union;
    private int is_verify_realname;
    private int lottery_chance;
    private String mobile = "";
    private String pan_coin = "";
    private int point;
    private String realname = "";
    private String sdk_icon = "";
    private String service_qq = "";
    private String service_tel = "";
    private String service_wechat = "";
    private int unread_msg;
    private String username = "";
    private VipCard vip_card = new VipCard();
    /** 悦享卡到期时间（秒） */
    private long vip_expir;

    public static UserInfo getInstance() {
        return instance;
    }

    /**
     * The password is encrypted before it is stored; an empty password is stored as an empty
     * string because encryptPwd returns empty for it.
     */
    public static void setUserInfo(ConfigUtil cfg, String account, String pwd, String authToken, String userid) {
        cfg.putString(KEY_ACCOUNT, account);
        cfg.putString(KEY_PWD, ApiCrypter.encryptPwd(pwd));
        setUserInfo(cfg, authToken, userid);
    }

    /**
     * Overload for updates to the token and id alone; the stored account and password stay as they
     * were.
     */
    public static void setUserInfo(ConfigUtil cfg, String authToken, String userid) {
        cfg.putString(KEY_TOKEN, authToken);
        cfg.putString(KEY_USERID, userid);
    }

    /** "token_type token"，未登录时为空串 */
    public static String getToken(ConfigUtil cfg) {
        return cfg.getString(KEY_TOKEN, "");
    }

    /**
     * Reads the saved account-list string, not the single account written by setUserInfo.
     */
    public static String getAccount(ConfigUtil cfg) {
        return cfg.getString(KEY_ACCOUNT_LIST, "");
    }

    public static void setAccount(ConfigUtil cfg, String accounts) {
        cfg.putString(KEY_ACCOUNT_LIST, accounts);
    }

    /** 用服务端返回的信息更新当前用户 */
    public void setUserinfo(UserInfo info) {
        if (info == null) {
            return;
        }
        try {
            // Copies every non-static, non-transient field declared here from info onto this
            // object, so first and the key constants stay untouched. A field added to the class is
            // copied automatically; mark it transient to keep it local. Values are copied by
            // reference: afterwards this object shares its lists, GameBean and VipCard with info,
            // and any null in info replaces the default.
            for (Field field : UserInfo.class.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.set(this, field.get(info));
                }
            }
        } catch (IllegalAccessException e) {
            // Fields copied before the exception keep their new values, and the rest keep their
            // old ones.
            e.printStackTrace();
        }
    }

    /**
     * Starts as true in each new process and is never overwritten by setUserinfo, because the
     * field is transient.
     */
    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public List<SubAccount> getAccounts() {
        return accounts;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBalance() {
        return balance;
    }

    public List<CouponBean> getCouponBeans() {
        return couponBeans;
    }

    public GameBean getGame() {
        return game;
    }

    public String getId() {
        return id;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public int getIs_union() {
        return is_union;
    }

    public int getIs_verify_realname() {
        return is_verify_realname;
    }

    public int getLottery_chance() {
        return lottery_chance;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPan_coin() {
        return pan_coin;
    }

    public int getPoint() {
        return point;
    }

    public String getRealname() {
        return realname;
    }

    public String getSdk_icon() {
        return sdk_icon;
    }

    public String getService_qq() {
        return service_qq;
    }

    public String getService_tel() {
        return service_tel;
    }

    public String getService_wechat() {
        return service_wechat;
    }

    public int getUnread_msg() {
        return unread_msg;
    }

    public String getUsername() {
        return username;
    }

    public VipCard getVip_card() {
        return vip_card;
    }

    public long getVip_expir() {
        return vip_expir;
    }

    /**
     * These setters change single fields locally without a full setUserinfo copy.
     */
    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIs_verify_realname(int is_verify_realname) {
        this.is_verify_realname = is_verify_realname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setUnread_msg(int unread_msg) {
        this.unread_msg = unread_msg;
    }

    /**
     * 悦享卡
     */
    public static class VipCard {

        /**
         * The only field; it stays an empty string until a response object with a card replaces
         * vip_card.
         */
        private String price = "";

        public String getPrice() {
            return price;
        }
    }
}
