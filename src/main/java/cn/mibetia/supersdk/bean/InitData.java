/*
 * Holds the decoded secret bytes produced by DataManager.getInitData. The bytes are null when no
 * secret is saved.
 */
package cn.mibetia.supersdk.bean;

/**
 * 初始化得到的数据
 */
public class InitData {

    private byte[] secret;

    public InitData(byte[] secret) {
        this.secret = secret;
    }

    public byte[] getSecret() {
        return secret;
    }
}
