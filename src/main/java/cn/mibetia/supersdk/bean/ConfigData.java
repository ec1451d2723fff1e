/*
 * Wraps the KeyInfo that DataManager.getGlobalData builds from saved preferences. It is set once
 * in the constructor.
 */
package cn.mibetia.supersdk.bean;

/**
 * 激活得到的全局配置
 */
public class ConfigData {

    private KeyInfo keyInfo;

    public ConfigData(KeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }

    public KeyInfo getKeyInfo() {
        return keyInfo;
    }
}
