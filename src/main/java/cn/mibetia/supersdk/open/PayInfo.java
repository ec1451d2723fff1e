/*
 * Carries payment parameters for SuperPlatform.pay and SdkModule.pay. Values are stored as given,
 * with no checks and no getters.
 */
package cn.mibetia.supersdk.open;

/**
 * 支付参数
 */
public class PayInfo {

    /**
     * Stored as a binary float, so a decimal amount such as 0.1 is held only approximately.
     */
    private float price;
    private String productName;
    private int productNumber;
    private String serverId;
    private String order;

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
