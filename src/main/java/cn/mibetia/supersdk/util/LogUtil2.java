package cn.mibetia.supersdk.util;

import com.fennonex.ewan.utils.LogUtils;

/**
 * SDK内部日志: 即LogUtils
 */
public class LogUtil2 extends LogUtils {
}
