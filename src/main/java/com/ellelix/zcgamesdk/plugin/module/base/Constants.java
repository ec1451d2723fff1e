package com.ellelix.zcgamesdk.plugin.module.base;

/**
 * 网页页面的标记接口
 */
public interface Constants {
}
