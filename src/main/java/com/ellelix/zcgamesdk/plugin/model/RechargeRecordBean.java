/*
 * Holds one record row: time, amount and remarks as strings that default to empty, plus
 * income_type as an int that defaults to 0.
 */
package com.ellelix.zcgamesdk.plugin.model;

/**
 * 充值、消费记录
 */
public class RechargeRecordBean {

    private String addtime = "";

    private String amount = "";

    /** 大于0 为收入 */
    private int income_type;

    private String remarks = "";

    public String getAddtime() {
        return addtime;
    }

    public String getAmount() {
        return amount;
    }

    public int getIncome_type() {
        return income_type;
    }

    public String getRemarks() {
        return remarks;
    }
}
