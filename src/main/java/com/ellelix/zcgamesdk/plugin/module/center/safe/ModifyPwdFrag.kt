/*
 * Shows the change-password screen. It inflates its layout by name, binds the old, new and repeat
 * password fields and the submit button, and shows the current username. Clicks on the button are
 * handled by ModifyPwdClickListener, which is handed this fragment. Once the activity exists, it
 * sets the host title and shows a notice that a successful change exits the current game.
 */
package com.ellelix.zcgamesdk.plugin.module.center.safe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.widget.ClearEditText
import com.ellelix.zcgamesdk.util.DialogUtil
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util

/**
 *
 * Description: 修改密码
 *
 */
class ModifyPwdFrag : BaseCenterFrag() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(Util.getIdByName("layout", "zc_fr_modify_pwd"), container, false)
	}


	/**
	 * The password fields and the button are public, unlike the username label.
	 */
	lateinit var zc_modify_pwd_old: ClearEditText
	lateinit var zc_modify_pwd_new: ClearEditText
	lateinit var zc_modify_pwd_repwd: ClearEditText
	lateinit var zc_modify_pwd_btn: TextView
	private lateinit var zc_modify_username: TextView

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// 修改密码参数影射
		zc_modify_username = view.findViewById(Util.getIdByName("id", "zc_modify_username"))
		zc_modify_pwd_btn = view.findViewById(Util.getIdByName("id", "zc_modify_pwd_btn"))
		zc_modify_pwd_old = view.findViewById(Util.getIdByName("id", "zc_modify_pwd_old"))
		zc_modify_pwd_new = view.findViewById(Util.getIdByName("id", "zc_modify_pwd_new"))
		zc_modify_pwd_repwd = view.findViewById(Util.getIdByName("id", "zc_modify_pwd_repwd"))

		val userInfo = UserInfo.getInstance()
		zc_modify_username.text = "当前用户名：" + userInfo.username

		zc_modify_pwd_btn.setOnClickListener(ModifyPwdClickListener(this))
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		centerHost.setCenterTitle("修改密码")

		// The notice appears each time onActivityCreated runs, before the user has typed anything.
		DialogUtil.getInstance()
				.setTitle("温馨提示")
				.setDesc("密码修改成功后将会退出当前游戏！")
				.showDialog(activity)
	}

	/**
	 * Only calls the superclass; no listeners or timers are released here.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
	}


	companion object {
		fun newInstance(): ModifyPwdFrag {
			return ModifyPwdFrag()
		}
	}
}
