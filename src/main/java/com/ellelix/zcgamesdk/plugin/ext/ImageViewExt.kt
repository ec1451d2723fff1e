/*
 * Glide loading helpers for image views, plus the lifecycle check they share. Each loader first
 * asks assertActivityNotDestroy whether the view's context can still host a request, and starts
 * nothing, with no callback, when it cannot. downloadImage fetches the file instead of displaying
 * it and reports through the success or failure lambda.
 */
package com.ellelix.zcgamesdk.plugin.ext

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * Image 加载
 */
fun ImageView.loadImage(url: String?) {
    // A null or empty URL leaves the view untouched.
    url?.let {
        if (TextUtils.isEmpty(it)) {
            return
        }

        context.apply {

            if (assertActivityNotDestroy(this)) {
                // The listener only logs errors; returning false in both callbacks leaves Glide's
                // normal error and display handling in place.
                Glide.with(this).load(it).listener(object : RequestListener<String, GlideDrawable> {
                    override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                        e?.printStackTrace()
                        return false
                    }

                    override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                        return false
                    }
                }).into(this@loadImage)
            }

        }
    }
}

fun ImageView.loadImage(uri: Uri?) {
    context.apply {

        if (assertActivityNotDestroy(this)) {
            Glide.with(this).load(uri).into(this@loadImage)
        }

    }
}

fun ImageView.downloadImage(url: String, failed: () -> Unit, success: (File) -> Unit) {
    context.apply {

        if (assertActivityNotDestroy(this)) {
            // downloadOnly hands back the downloaded File rather than decoding it into the view.
            Glide.with(this@apply).load(url).downloadOnly(object : SimpleTarget<File>() {
                override fun onResourceReady(resource: File, glideAnimation: GlideAnimation<in File>?) {
                    success(resource)
                }

                override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                    e?.printStackTrace()
                    failed()
                }
            })
        }

    }
}

/**
 * Glide
 */
fun assertActivityNotDestroy(ctx: Context?): Boolean {
    // A null context returns false; an Application returns true. Below JELLY_BEAN_MR1 isDestroyed
    // is unavailable, so any activity counts as alive, and any other context type also returns
    // true. Example: a destroyed activity on API 21 returns false.
    ctx?.apply {
        if (this is Application) {
            return true
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            when (this) {
                is FragmentActivity -> !this.isDestroyed
                is Activity -> !this.isDestroyed
                else -> true
            }
        else true
    }
    return false
}
