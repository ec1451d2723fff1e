/*
 * Extension helpers for activities: one swaps a fragment into a container through the support
 * fragment manager, the other tints the status bar on Lollipop and newer, doing nothing below it.
 */
package com.ellelix.zcgamesdk.plugin.ext

import android.app.Activity
import android.os.Build
import android.support.annotation.ColorRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.view.WindowManager

fun FragmentActivity.replaceFrag(containerId: Int, fragment: Fragment, addToBackStack: Boolean = false) {
    supportFragmentManager.beginTransaction().apply {
        replace(containerId, fragment, fragment.javaClass.simpleName)
        if (addToBackStack) {
            addToBackStack(fragment.javaClass.simpleName)
        }
        // Commits even after the activity has saved its state, so this change may be lost on
        // restore instead of throwing.
        commitAllowingStateLoss()
    }
}

/**
 * 设置状态栏颜色
 */
fun Activity.setStatusBarColor(@ColorRes colorRes: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // The window only paints statusBarColor when it draws its own system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.apply {
            statusBarColor = ContextCompat.getColor(this@setStatusBarColor, colorRes)
        }
    }
}
