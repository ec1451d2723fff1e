package com.ellelix.zcgamesdk.plugin.model;

/**
 * 消费记录
 */
public class ConsumeBean {
}
