/*
 * Null-tolerant string helpers: an emptiness test and whitespace stripping.
 */
package com.fennonex.ewan.utils;

public class StringUtil
{
    public static boolean isEmpty(String str)
    {
        return str == null || str.length() == 0;
    }

    /**
     * 去掉空格, 制表符, 回车, 换行
     */
    public static String replaceBlank(String str)
    {
        // Null becomes an empty string rather than propagating.
        return str == null ? "" : str.replaceAll("\\s*|\t|\r|\n", "");
    }
}
