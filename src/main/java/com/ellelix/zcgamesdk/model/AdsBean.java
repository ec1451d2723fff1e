package com.ellelix.zcgamesdk.model;

/**
 * 退出游戏广告
 */
public class AdsBean {
}
