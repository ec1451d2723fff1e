/*
 * Lists the accounts held in UserInfo's singleton and lets the user rename one or open
 * ZCAddSubaccountActivity to add one. The list is a two-column grid in landscape and a vertical
 * list in portrait. The adapter keeps no list of its own: it reads UserInfo.getInstance().accounts
 * on every count and bind, and the fragment caches only the list size. onViewCreated binds the
 * views, onActivityCreated builds the recycler and records the size, and onResume compares sizes
 * to decide on a refresh. Each row's rename dialog sends the new name through PluginApi and, on
 * success, redraws that row itself.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.ellelix.zcgamesdk.model.SubAccount
import com.ellelix.zcgamesdk.plugin.ZCAddSubaccountActivity
import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.asyncCall
import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.util.DensityUtil
import com.ellelix.zcgamesdk.plugin.util.SpaceItemDecoration
import com.ellelix.zcgamesdk.plugin.util.Utiltools
import com.ellelix.zcgamesdk.util.ToastView
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util

class ManageSubAccountFrag: BaseCenterFrag() {
    private lateinit var zc_manage_subaccount_recycler: RecyclerView
    private lateinit var zc_manage_subaccount_add: TextView
    /**
     * Account count at the last refresh; onResume compares it with the live count to see whether
     * accounts were added while another activity was in front.
     */
    private var size = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(Util.getIdByName("layout", "zc_manage_subaccount"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        zc_manage_subaccount_add = view.findViewById(Util.getIdByName("id", "zc_manage_subaccount_add"))
        zc_manage_subaccount_recycler = view.findViewById(Util.getIdByName("id", "zc_manage_subaccount_recycler"))
        // Runs before the list is built, so the button's enabled state is right on first display.
        updateBtnState()
        zc_manage_subaccount_add.setOnClickListener {
            // No request code is used; a new account is picked up in onResume by the size
            // comparison, not through onActivityResult.
            startActivity(Intent(activity, ZCAddSubaccountActivity::class.java))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getCenterHost().setCenterTitle("小号管理")
        // Needs zc_manage_subaccount_recycler, which onViewCreated has already assigned.
        setupRecyclerView()
        // Recorded after the adapter is set, so the first onResume sees equal sizes and skips a
        // refresh.
        size = UserInfo.getInstance().accounts.size
    }

    private fun setupRecyclerView() {
        val mConfiguration = resources.configuration
        // Landscape uses two columns with spacing of 10dp and 15dp converted to pixels; portrait
        // uses a single vertical column.
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            var gridLayoutManager = GridLayoutManager(context, 2)
            zc_manage_subaccount_recycler.layoutManager = gridLayoutManager
            zc_manage_subaccount_recycler.addItemDecoration(SpaceItemDecoration(2,
                DensityUtil.dip2px(10f),
                DensityUtil.dip2px(15f), 0, true))
        } else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT ) {
            var linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayout.VERTICAL
            zc_manage_subaccount_recycler.layoutManager = linearLayoutManager
        }

        // Positions index straight into UserInfo's accounts, so any change to that list must be
        // followed by notifyDataSetChanged, as onResume does.
        zc_manage_subaccount_recycler.adapter = object : RecyclerView.Adapter<SubAccountHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubAccountHolder {
                return SubAccountHolder(LayoutInflater.from(context)
                    .inflate(Util.getIdByName("layout", "zc_adapter_manage_subaccount_item"), parent, false))
            }

            override fun onBindViewHolder(holder: SubAccountHolder, position: Int) {
                holder.bind(UserInfo.getInstance()
                    .accounts[position])
            }

            override fun getItemCount(): Int {
                return UserInfo.getInstance().accounts.size
            }

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Only a change in count triggers a refresh. For example, if 3 was recorded and one
        // account was added, the live size is 4, so size becomes 4 and the list and button are
        // redrawn. A rename keeps the count, so the holder updates its own row.
        if (size != UserInfo.getInstance().accounts.size) {
            size = UserInfo.getInstance().accounts.size
            zc_manage_subaccount_recycler.adapter.notifyDataSetChanged()
            updateBtnState()
        }

    }

    fun updateBtnState() {
        // With 9 accounts the button is enabled; with 10 or more it is disabled.
        zc_manage_subaccount_add.isEnabled = UserInfo.getInstance().accounts.size < 10
    }

    companion object  {
        fun newInstance(): ManageSubAccountFrag {
            return ManageSubAccountFrag()
        }
    }

    /**
     * The holder looks up the name view again and sets a new click listener each time bind runs on
     * a reused row.
     */
    class SubAccountHolder(itemView: View?): RecyclerView.ViewHolder(itemView) {
        private lateinit var zc_adapter_manage_subaccout_name: TextView

        fun bind(subAccount: SubAccount) {
            zc_adapter_manage_subaccout_name = itemView.findViewById(Util.getIdByName("id", "zc_adapter_manage_subaccout_name"))
            // The account whose id matches SubAccount.getInstance() gets a tag after its name, and
            // only the tag is colored. For example, with a 4-character name and a 6-character tag,
            // colorString has length 10 and the span covers 4 to 10.
            if (SubAccount.getInstance().id == subAccount.id) {
                val currentTag = "【当前登录】"
                val colorString = subAccount.name + currentTag
                val builder = SpannableStringBuilder(colorString)
                val colorSpan = ForegroundColorSpan(Color.parseColor("#ff5d5d"))
                // SPAN_EXCLUSIVE_EXCLUSIVE stops the color from spreading to text inserted at
                // either end.
                builder.setSpan(colorSpan, colorString.length - currentTag.length, colorString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                zc_adapter_manage_subaccout_name.text = builder
            } else {
                zc_adapter_manage_subaccout_name.text = subAccount.name
            }
           itemView.setOnClickListener {
               val mDialog = AlertDialog.Builder(Utiltools.getFragmentActivity(it.context)).create()
               // show() comes first so that the custom layout set on the window afterward replaces
               // the default alert content.
               mDialog.show()
               mDialog.window.setContentView(Util.getIdByName("layout", "zc_dialog_modify_subaccount"))
               // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the dialog's
               // EditText.
               mDialog.window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
               mDialog.window.findViewById<View>(Util.getIdByName("id", "zc_modify_subaccount_back"))
                   .setOnClickListener { mDialog.dismiss() }
               var nameEdit = mDialog.window.findViewById<EditText>(Util.getIdByName("id", "zc_modify_subaccount_name"))
               var btn = mDialog.window.findViewById<View>(Util.getIdByName("id", "zc_modify_subaccount_btn"))
               // Prefills the field with the current name and puts the cursor at its end.
               if (subAccount != null && !TextUtils.isEmpty(subAccount.name) ) {
                   nameEdit.setText(subAccount.name)
                   nameEdit.setSelection(subAccount.name.length)
               }
               btn.setOnClickListener {
                   var context = it.context
                   val name = nameEdit.text.toString().trim()
                   // The text is trimmed first, so whitespace alone counts as empty and only shows
                   // a toast, with no request.
                   if(name.isEmpty()) {
                       ToastView.makeText(it.context, "名称不能为空")
                   } else {
                       // Blocks repeat submits while the request runs. The error callback
                       // re-enables the button, and the success callback dismisses the dialog
                       // instead.
                       btn.isClickable = false
                       PluginApi.service()
                           .modifySubaccount(subAccount.id, name)
                           .asyncCall(
                               error = {btn.isClickable = true},
                               success = {
                                   subAccount.name = name
                                   ToastView.makeText(context, "修改成功")
                                   if (SubAccount.getInstance().id == subAccount.id) {
                                       // Repeats bind's formatting because a rename does not
                                       // notify the adapter. The new name is set on the object
                                       // bind received, so later binds show it too.
                                       val currentTag = "【当前登录】"
                                       val colorString = subAccount.name + currentTag
                                       val builder = SpannableStringBuilder(colorString)
                                       val colorSpan = ForegroundColorSpan(Color.parseColor("#ff5d5d"))
                                       builder.setSpan(colorSpan, colorString.length - currentTag.length, colorString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                       zc_adapter_manage_subaccout_name.text = builder
                                   } else {
                                       zc_adapter_manage_subaccout_name.text = subAccount.name
                                   }

                                   mDialog.dismiss()
                               })
                   }
               }
           }
        }
    }

}
