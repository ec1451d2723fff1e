/*
 * Holds the app id, sign key and packet id passed to SuperPlatform.init and SdkModule.init. Values
 * are stored as given, and no getters are declared.
 */
package cn.mibetia.supersdk.open;

/**
 * 初始化参数
 */
public class InitInfo {

    private String appId;
    private String signKey;
    private String packetId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }
}
