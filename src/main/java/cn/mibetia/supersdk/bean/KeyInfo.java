/*
 * Holds one key string set in the constructor. DataManager passes null when no key is stored.
 */
package cn.mibetia.supersdk.bean;

/**
 * 请求加密用的密钥
 */
public class KeyInfo {

    private String key;

    public KeyInfo(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
