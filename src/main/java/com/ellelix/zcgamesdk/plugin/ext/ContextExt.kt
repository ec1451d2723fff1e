/*
 * Context helpers for checking, opening and installing packages, checking permissions and building
 * file URIs. The runtime permission check and the content URI path are taken only when both the
 * device and this app's target SDK reach the relevant level, as read by getTargetSdkVersion.
 * startInstall depends on getFileUriCompat for its data URI.
 */
package com.ellelix.zcgamesdk.plugin.ext

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v4.content.PermissionChecker
import com.ellelix.zcgamesdk.plugin.api.ctx
import java.io.File

private val FILE_PROVIDER_AUTHORITY by lazy { ctx.packageName + ".FileProvider" }

/**
 * 应用是否安装
 */
fun Context.installed(packageName: String) = try {
    // Throws when the package is absent, which the catch below turns into false.
    packageManager.getApplicationInfo(packageName, 0)
    true
} catch (e: Exception) {
    false
}

/**
 * 打开App
 */
fun Context.openApp(packageName: String) {
    // Does nothing if the package has no launch activity; NEW_TASK lets a non-activity context
    // start it.
    packageManager.getLaunchIntentForPackage(packageName)?.apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(this)
    }
}

/**
 * 安装应用包
 */
fun Context.startInstall(file: File) {
    Intent().apply {
        action = Intent.ACTION_VIEW
        setDataAndType(getFileUriCompat(file), "application/vnd.android.package-archive")
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Lets the installer read a content URI made by the FileProvider.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }.apply {
        startActivity(this)
    }
}

fun Context.getTargetSdkVersion() = packageManager.getApplicationInfo(packageName, 0)?.run {
    targetSdkVersion
} ?: 0

/**
 * 检测权限
 */
fun Context.hasPermissions(vararg perms: String): Boolean {
    // Either branch returns false at the first denied permission, so an empty list yields true.
    return if (getTargetSdkVersion() >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        for (perm in perms) {
            if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_DENIED)
                return false
        }
        true
    } else {
        for (perm in perms) {
            if (PermissionChecker.checkSelfPermission(this, perm) == PackageManager.PERMISSION_DENIED)
                return false
        }
        true
    }

}

/**
 * 获取文件对应的Uri
 */
fun Context.getFileUriCompat(file: File): Uri {
    // On N+ with an N+ target a content URI under the package name plus ".FileProvider" is used;
    // otherwise a plain file URI.
    val uri = if (getTargetSdkVersion() >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file)
    } else {
        Uri.fromFile(file)
    }
    return uri
}
