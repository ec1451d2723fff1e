/*
 * Runs the first step of changing the bound mobile number. It inflates its layout by name, shows
 * the current number with its middle digits masked, and wires the code and next buttons to
 * listeners that receive this fragment and the user info. A countdown held by the fragment keeps
 * the code button disabled for about a minute and relabels it each second. onDestroyView cancels
 * that countdown so no tick touches a destroyed view.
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
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util

/**
 *
 * Description: 换绑手机第一步
 *
 */
class BindMobileStep1Frag : BaseCenterFrag() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Resource ids are looked up by name at runtime through Util.getIdByName, not through a
		// generated R class.
		return inflater.inflate(Util.getIdByName("layout", "zc_fr_bind_step_1"), container, false)
	}


	lateinit var zc_fr_step_1_mobile: TextView
	lateinit var zc_fr_step_1_encrypt_btn: TextView
	lateinit var zc_fr_step_1_btn: TextView
	lateinit var zc_fr_step_1_encrypt: EditText

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		zc_fr_step_1_mobile = view.findViewById(Util.getIdByName("id", "zc_fr_step_1_mobile"))
		zc_fr_step_1_encrypt_btn = view.findViewById(Util.getIdByName("id", "zc_fr_step_1_encrypt_btn"))
		zc_fr_step_1_btn = view.findViewById(Util.getIdByName("id", "zc_fr_step_1_btn"))
		zc_fr_step_1_encrypt = view.findViewById(Util.getIdByName("id", "zc_fr_step_1_encrypt"))

		//手机号
		zc_fr_step_1_mobile.setOnTouchListener(object : View.OnTouchListener {
			// Returning false passes the touch on to the view's own handling, so focus and cursor
			// placement still happen; this only turns the cursor back on.
			override fun onTouch(v: View, event: MotionEvent): Boolean {
				when (event.action) {
					MotionEvent.ACTION_DOWN -> {
						zc_fr_step_1_mobile.isCursorVisible = true
					}
				}
				return false
			}
		})
		//验证码
		zc_fr_step_1_encrypt.setOnTouchListener(object : View.OnTouchListener {
			override fun onTouch(v: View, event: MotionEvent): Boolean {
				when (event.action) {
					MotionEvent.ACTION_DOWN -> {
						zc_fr_step_1_encrypt.isCursorVisible = true
					}
				}
				return false
			}
		})

		val userInfo = UserInfo.getInstance()
		// Both button listeners are attached only when a user exists and the number passes
		// Util.checkMobile; otherwise the buttons ignore clicks.
		if(userInfo != null){
			if(Util.checkMobile(userInfo.mobile)){
				// Indices 3 to 6 are replaced, so "13812345678" becomes "138****5678".
				zc_fr_step_1_mobile.text = "您的手机号：${userInfo.mobile.replaceRange(3,7,"****")}"
				zc_fr_step_1_encrypt_btn.setOnClickListener(EncryptBtnClickListener(this, userInfo))
				zc_fr_step_1_btn.setOnClickListener(NextBtnClickListener(this, userInfo))
			}
		}
	}


	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		centerHost.setCenterTitle("换绑手机第一步")
	}

	private var mResendTimer: CountDownTimer? = null
	private var resendSeconds : Int = 0
	fun startResendTimer() {
		zc_fr_step_1_encrypt_btn.isEnabled = false
		resendSeconds = 60
		// The timer runs for 62 seconds, but resendSeconds drives the label: ticks show 60s down
		// to 1s, and the tick after the counter reaches 0 re-enables the button and cancels the
		// timer, so onFinish is normally never reached.
		mResendTimer = object : CountDownTimer((resendSeconds + 2) * 1000.toLong(), 1000) {
			override fun onTick(millisUntilFinished: Long) {
				if (resendSeconds > 0) {
					zc_fr_step_1_encrypt_btn.setText("重新获取 ${resendSeconds.toString()}s")
					resendSeconds -= 1
				} else {
					zc_fr_step_1_encrypt_btn.isEnabled=true
					zc_fr_step_1_encrypt_btn.setText("重新获取")
					stopResendTimer()
				}
			}

			override fun onFinish() {
			}
		}
		mResendTimer?.start()
	}

	/**
	 * Cancels and clears the timer if one exists, and does nothing when none is running.
	 */
	fun stopResendTimer() {
		if (mResendTimer != null) {
			mResendTimer!!.cancel()
			mResendTimer = null
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		stopResendTimer()
	}


	companion object {
		fun newInstance(): BindMobileStep1Frag {
			return BindMobileStep1Frag()
		}
	}
}
