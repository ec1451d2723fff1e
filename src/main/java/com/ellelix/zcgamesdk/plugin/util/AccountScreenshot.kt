/*
 * Fills an off-screen layout with a temporary account's username and password, the service contact
 * details and a dated game notice. It draws that layout into a bitmap as wide as the screen. The
 * bitmap is saved as a JPEG in the public Pictures directory. createAccountScreenshot builds and
 * draws the view, then passes the bitmap to saveBitmapToLocal, which calls scannerImage only after
 * a successful write.
 */
package com.ellelix.zcgamesdk.plugin.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.ellelix.zcgamesdk.model.ConfigBean
import com.ellelix.zcgamesdk.plugin.ext.hasPermissions
import com.ellelix.zcgamesdk.util.Util
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object AccountScreenshot {

    /**
     * The first %s takes the date as yyyy.MM.dd and the second takes the app name; the 《 and 》
     * around it are what the colouring step looks for.
     */
    private const val GAME_TEMPLATE = "此图为你%s在游戏《%s》中创建的临时账号和密码，请妥善保管。"
    private const val TAG = "AccountScreenshot"


    @SuppressLint("InflateParams")
    fun createAccountScreenshot(context: Context, username: String, password: String) {
        // Returns before anything is inflated, so the log line is the only sign that no image was
        // made.
        if (!context.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.e(TAG, "createAccountScreenshot: 没有储存权限，跳过创建账号截图")
            return
        }
        val view = LayoutInflater.from(context).inflate(Util.getIdByName("layout","zc_screenshot"), null, false)
        val usernameTv = view.findViewById<TextView>(Util.getIdByName("id","zc_screenshot_username"))
        usernameTv.text = username

        val pwdTv = view.findViewById<TextView>(Util.getIdByName("id","zc_screenshot_pwd"))
        pwdTv.text = password

        val qqTv = view.findViewById<TextView>(Util.getIdByName("id","zc_screenshot_qq"))
        qqTv.text = "QQ：${ConfigBean.getInstance().service_qq}"

        val telTv = view.findViewById<TextView>(Util.getIdByName("id","zc_screenshot_tel"))
        telTv.text = "客服电话：${ConfigBean.getInstance().service_tel}"

        val formatGameName = String.format(GAME_TEMPLATE, DateCompat.getCurrentDateString("yyyy.MM.dd"), Util.getAppName())
        //话术描述中的《游戏名》为绿色
        val gtIndex = formatGameName.indexOf("《")
        val glIndex = formatGameName.indexOf("》")
        val descriptionTv = view.findViewById<TextView>(Util.getIdByName("id", "zc_screenshot_des"))
        val stringBuilder = SpannableStringBuilder.valueOf(formatGameName)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#18C780"))
        // The end index is glIndex + 1 so that 》 is coloured too; with 《 at 10 and 》 at 14,
        // characters 10 to 14 turn green. The template always supplies both brackets, so neither
        // index is -1.
        stringBuilder.setSpan(colorSpan, gtIndex, glIndex + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        descriptionTv.text = stringBuilder


        // 生成Bitmap
        val widthSpec = View.MeasureSpec.makeMeasureSpec(context.resources.displayMetrics.widthPixels,
            View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Measuring has to come first, because createBitmap takes its size from measuredWidth and
        // measuredHeight, which stay 0 until measure runs; the UNSPECIFIED height gives the
        // content's full height.
        view.measure(widthSpec, heightSpec)
        val bitmap = Bitmap.createBitmap(view.measuredWidth,
            view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // layout places the children inside the measured bounds so that draw renders them in
        // position.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)

        // 保存
        saveBitmapToLocal(context, bitmap, "$username.jpg")
    }



    /**
     * 保存图片到本地
     */
    private fun saveBitmapToLocal(context: Context, bitmap: Bitmap, filename: String) {
        // Set only after the write and the flush both finish, so any exception skips the toast and
        // the media scan.
        var success = false
        var file: File? = null
        var fos: FileOutputStream? = null
        try {
            file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), filename)
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos) // 将Bitmap压缩为JPEG格式
            // An existing file is truncated, so calling again with the same username replaces the
            // earlier image.
            fos = FileOutputStream(file)
            fos.write(baos.toByteArray())
            fos.flush()
            success = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (success && file != null) {
            Toast.makeText(context, "您的账号已经保存，请到您的相册查看", Toast.LENGTH_LONG).show()
            // 保存成功后刷新相册
            scannerImage(context, file)
        }
    }

    /**
     * 保存之后 刷新相册
     */
    private fun scannerImage(context: Context, file: File) {
        // With null MIME types and a null callback, the scanner infers the type itself and reports
        // no completion.
        MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
    }
}
