/*
 * Adds no members; it re-exposes StringUtil under this package's name.
 */
package cn.mibetia.superh5sdk.utils;

import com.fennonex.ewan.utils.StringUtil;

public class StringUtils extends StringUtil {
}
