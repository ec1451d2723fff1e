/*
 * Looks up a drawable resource id by name within the app's own package.
 */
package com.fennonex.ewan.utils;

import android.content.Context;

public class ResUtils
{
    /**
     * @return drawable资源id, 不存在时为0
     */
    public static int getDrawableID(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
