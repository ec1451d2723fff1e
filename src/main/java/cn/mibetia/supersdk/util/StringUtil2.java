package cn.mibetia.supersdk.util;

import com.fennonex.ewan.utils.StringUtil;

/**
 * 即游戏壳的StringUtil
 */
public class StringUtil2 extends StringUtil {
}
