/*
 * Shares one loading dialog across network requests and connects it to asyncCall. The context
 * overloads show the dialog when given a FragmentActivity and bind its cancel listener to the
 * call, then delegate to the call-only variants. Those variants bind the listener again and start
 * the request. On complete they can close the dialog, then forward onComplete and onSuccess to the
 * ResultCallBack. The "NeedError" variants also forward error messages to onError. Because the
 * dialog and its listener are shared, a user cancel aborts whichever call bound the listener last.
 */
package com.ellelix.zcgamesdk.plugin.api.repository

import android.content.Context
import android.support.v4.app.FragmentActivity

import com.ellelix.zcgamesdk.plugin.api.asyncCall
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.plugin.widget.DialogLoading

import retrofit2.Call

/**
 * Description:   用户登录
 */
object LoginRepository {
    /**
     * Single instance reused by every request; showDialog and closeDialog both act on it.
     */
    var dialogLoading: DialogLoading = DialogLoading()

    fun <T> anyCallback(call: Call<T>, callback: ResultCallBack<T>?) {
        // The two-argument overloads set needCloseDialog to true.
        anyCallback(call, true, callback)
    }

    fun <T> anyCallbackNeedError(call: Call<T>, callback: ResultCallBack<T>?) {
        anyCallbackNeedError(call, true, callback)
    }

    fun <T> anyCallback(context: Context?, call: Call<T>, callback: ResultCallBack<T>) {
        showDialog(context, call)
        anyCallback(call, callback)
    }

    fun <T> anyCallbackNeedError(context: Context, call: Call<T>, callback: ResultCallBack<T>) {
        showDialog(context, call)
        anyCallbackNeedError(call, callback)
    }

    fun <T> anyCallback(context: Context, call: Call<T>, needCloseDialog: Boolean, callback: ResultCallBack<T>) {
        showDialog(context, call)
        anyCallback(call, needCloseDialog, callback)
    }

    fun <T> anyCallbackNeedError(context: Context, call: Call<T>, needCloseDialog: Boolean, callback: ResultCallBack<T>) {
        showDialog(context, call)
        anyCallbackNeedError(call, needCloseDialog, callback)
    }

    /**
     * No error lambda is passed, so asyncCall's default, which toasts the message, handles
     * failures, and ResultCallBack.onError is never called.
     */
    fun <T> anyCallback(call: Call<T>, needCloseDialog: Boolean, callback: ResultCallBack<T>?) {
        if (dialogLoading != null) {
            dialogLoading.onCancelListener = object : DialogLoading.OnCancelListener {
                override fun onCancel() {
                    call.cancel()
                }
            }
        }
        // With needCloseDialog false, the dialog stays up after complete until a later call or
        // closeDialog dismisses it.
        call.asyncCall(complete = {
            if (needCloseDialog) closeDialog()
            callback?.onComplete()
        }, success = { callback?.onSuccess(it) })
    }

    fun <T> anyCallbackNeedError(call: Call<T>, needCloseDialog: Boolean, callback: ResultCallBack<T>?) {
        if (dialogLoading != null) {
            dialogLoading.onCancelListener = object : DialogLoading.OnCancelListener {
                override fun onCancel() {
                    call.cancel()
                }
            }
        }
        call.asyncCall(error = { callback?.onError(it) },
                complete = {
                    if (needCloseDialog) closeDialog()
                    callback?.onComplete()
                },
                success = { callback?.onSuccess(it) })
    }

    fun <T> anyCallbackNoTip(call: Call<T>, callback: ResultCallBack<T>?) {
        if (dialogLoading != null) {
            dialogLoading.onCancelListener = object : DialogLoading.OnCancelListener {
                override fun onCancel() {
                    call.cancel()
                }
            }
        }
        // With needToast false, failures reach onError without a default toast, and the dialog is
        // always closed on complete.
        call.asyncCall(needToast = false, error = { callback?.onError(it) }, complete = {
            closeDialog()
            callback?.onComplete()
        }, success = { callback?.onSuccess(it) })
    }

    fun <T> showDialog(context: Context?, call: Call<T>) {
        if (dialogLoading == null) {
            dialogLoading = DialogLoading()
        }
        dialogLoading.onCancelListener = object : DialogLoading.OnCancelListener {
            override fun onCancel() {
                call.cancel()
            }
        }
        // For other contexts, including null, no dialog is shown, but the cancel listener is still
        // bound to this call.
        if (context is FragmentActivity) {
            // These checks keep the fragment from being added again while it is attached, shown or
            // being removed, so overlapping requests share one dialog.
            if (!dialogLoading.isAdded && !dialogLoading.isVisible && !dialogLoading.isRemoving) {
                dialogLoading.show(context)
            }
        }
    }

    /**
     * Leaves the cancel listener unchanged, so a cancel aborts whichever call bound it last.
     */
    fun showDialog(context: Context?) {
        if (dialogLoading == null) {
            dialogLoading = DialogLoading()
        }
        if (context is FragmentActivity) {
            if (!dialogLoading.isAdded && !dialogLoading.isVisible && !dialogLoading.isRemoving) {
                dialogLoading.show(context)
            }
        }
    }

    fun closeDialog() {
        if (dialogLoading != null) {
            // Dismisses only when visible; a dialog that is added but not yet visible is left in
            // place.
            if (dialogLoading.isVisible) {
                dialogLoading.dismiss()
            }
        }
    }

}
