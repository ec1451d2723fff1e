package cn.mibetia.supersdk.util;

/**
 * 即游戏壳的ToastUtil
 */
public class ToastUtil extends com.fennonex.ewan.utils.ToastUtil {
}
