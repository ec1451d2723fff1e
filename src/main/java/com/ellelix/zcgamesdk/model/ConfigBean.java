/*
 * Holds the SDK configuration as one process-wide object that callers read through getInstance and
 * replace wholesale with setInstance. The initial instance has every URL and contact field empty
 * and verify_realname_model at 0, so anything read before setInstance gets blanks rather than
 * nulls.
 */
package com.ellelix.zcgamesdk.model;

/**
 * SDK配置（auth/config）
 */
public class ConfigBean {

    private static ConfigBean instance = new ConfigBean();

    private String agreement_url = "";

    private String anti_addiction_url = "";

    private String download_url = "";

    private String lottery_url = "";

    private String service_qq = "";

    private String service_tel = "";

    private String service_wechat = "";

    /** 1 不需实名 2 可稍后认证 3 必须实名 */
    private int verify_realname_model;

    public static ConfigBean getInstance() {
        return instance;
    }

    /**
     * The shared object is replaced outright, and passing null makes every later getInstance call
     * return null.
     */
    public static void setInstance(ConfigBean configBean) {
        instance = configBean;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public String getAnti_addiction_url() {
        return anti_addiction_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getLottery_url() {
        return lottery_url;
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

    public int getVerify_realname_model() {
        return verify_realname_model;
    }
}
