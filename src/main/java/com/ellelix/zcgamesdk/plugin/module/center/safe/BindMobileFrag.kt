/*
 * Shows a screen that either binds a mobile number to the current account (action 1) or performs
 * the second step of changing it (action 2), based on an integer action passed in the arguments.
 * newInstance stores the action and a token in the arguments. onCreate reads them back and sets
 * sendCodeType from the action. onViewCreated connects the inputs and the submit button, which
 * checks both fields and then sends either changeMobile or bindMobile. startResendTimer and
 * stopResendTimer share mResendTimer and resendSeconds to run a 60-step countdown on the get-code
 * button.
 */
package com.ellelix.zcgamesdk.plugin.module.center.safe

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.widget.ClearEditText
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util
import com.ellelix.zcgamesdk.util.ToastView
import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository

class BindMobileFrag : BaseCenterFrag() {

    private val KEY_ACTION = "ACTION"
    /**
     * Mode flag: 1 means bind and 2 means change. It picks the title, the request sent on submit
     * and sendCodeType; any other value still takes the bind request on submit.
     */
    var mAction: Int = 1
    private val KEY_TOKEN = "TOKEN"
    /**
     * Only used as the third argument to changeMobile when mAction is 2.
     */
    var token = ""
    var sendCodeType = "101"

    private lateinit var zc_fr_bind_encrypt_btn: TextView
    lateinit var zc_fr_bind_mobile: ClearEditText
    lateinit var zc_fr_bind_btn: TextView
    private lateinit var zc_fr_bind_encrypt: EditText
    private lateinit var zc_fr_bind_text: TextView
    private var resendSeconds: Int = 0

    private var mResendTimer: CountDownTimer? = null

    companion object {
        fun newInstance(action: Int, token: String): BindMobileFrag {
            val frag = BindMobileFrag()
            val args = Bundle()
            // These literal keys must stay equal to KEY_ACTION and KEY_TOKEN, or onCreate will not
            // find the values.
            args.putInt("ACTION", action)
            args.putString("TOKEN", token)
            frag.setArguments(args)
            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all, the defaults are 1 and an empty token. If a Bundle exists but
        // has no ACTION key, getInt returns 0, so mAction becomes 0.
        mAction = arguments?.getInt(KEY_ACTION) ?: 1
        token = arguments?.getString(KEY_TOKEN) ?: ""
        sendCodeType = if (mAction == 2) {
            "104"
        } else {
            "101"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(Util.getIdByName("layout", "zc_fr_bind"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        zc_fr_bind_encrypt_btn = view.findViewById(Util.getIdByName("id", "zc_fr_bind_encrypt_btn"))
        zc_fr_bind_mobile = view.findViewById(Util.getIdByName("id", "zc_fr_bind_mobile"))
        zc_fr_bind_btn = view.findViewById(Util.getIdByName("id", "zc_fr_bind_btn"))
        zc_fr_bind_encrypt = view.findViewById(Util.getIdByName("id", "zc_fr_bind_encrypt"))
        zc_fr_bind_text = view.findViewById(Util.getIdByName("id", "zc_fr_bind_text"))

        // Both touch listeners return false, so the field still handles the touch normally; they
        // only make the cursor visible again on press.
        zc_fr_bind_mobile.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    zc_fr_bind_mobile.isCursorVisible = true
                }
                return false
            }

        })
        zc_fr_bind_encrypt.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    zc_fr_bind_encrypt.isCursorVisible = true
                }
                return false
            }

        })
        zc_fr_bind_encrypt_btn.setOnClickListener(EncryptCodeClickListener(this))
        zc_fr_bind_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //手机验证
                val mobile = zc_fr_bind_mobile.text.toString().trim()
                if (!Util.checkMobile(mobile)) {
                    ToastView.makeText(context, "手机号错误")
                } else {
                    val code = zc_fr_bind_encrypt.text.toString().trim()
                    if (code.isEmpty()) {
                        ToastView.makeText(context, "验证码不能为空")
                    } else {
                        // The button is disabled before the request goes out, so repeated taps
                        // cannot send duplicate bind requests.
                        zc_fr_bind_btn.isEnabled = false
                        // Only action 2 sends the token, through changeMobile; every other action
                        // goes through bindMobile.
                        var call = if (mAction == 2) {
                            PluginApi.service().changeMobile(mobile, code, token)
                        } else {
                            PluginApi.service().bindMobile(mobile, code);
                        }
                        manageCall(call)
                        // The callback receives this fragment and the trimmed mobile string that
                        // passed checkMobile.
                        LoginRepository.anyCallback(activity, call, MobileBindCallback(this@BindMobileFrag, mobile))
                    }
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Action 1 shows the current username from UserInfo, and action 2 shows a note about which
        // numbers are accepted. Any other action leaves both the title and the text unchanged.
        if (mAction == 1) {
            getCenterHost().setCenterTitle("绑定手机")
            val instance = UserInfo.getInstance()
            zc_fr_bind_text.text = "当前账号：" + instance.username
        } else if (mAction == 2) {
            getCenterHost().setCenterTitle("换绑手机第二步")
            zc_fr_bind_text.text = "暂时只支持中国大陆手机号"
        }
    }

    fun startResendTimer() {
        zc_fr_bind_encrypt_btn.isEnabled = false
        resendSeconds = 60
        // The timer lasts (60 + 2) * 1000 = 62000 ms and ticks every 1000 ms, but the label is
        // driven by resendSeconds rather than millisUntilFinished. Ticks show 60s down to 1s; on
        // the 61st tick the counter is 0, so the button is re-enabled and the timer is cancelled
        // before the 62 s span ends.
        mResendTimer = object : CountDownTimer((resendSeconds + 2) * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (resendSeconds > 0) {
                    zc_fr_bind_encrypt_btn.text = "重新获取 " + resendSeconds.toString() + "s"
                    resendSeconds--
                } else {
                    zc_fr_bind_encrypt_btn.isEnabled = true
                    zc_fr_bind_encrypt_btn.text = "重新获取"
                    stopResendTimer()
                }
            }

            // Left empty because the 0 branch in onTick has already restored the button and
            // cancelled the timer.
            override fun onFinish() {
            }
        }.start()
    }

    /**
     * Clears the field after cancelling, so a second call finds null and does nothing.
     */
    fun stopResendTimer() {
        if (mResendTimer != null) {
            mResendTimer?.cancel()
            mResendTimer = null
        }
    }

    /**
     * Cancels the countdown so later ticks do not write to zc_fr_bind_encrypt_btn after its view
     * has been destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopResendTimer()
    }
}
