package com.ellelix.zcgamesdk.plugin.module.center.panel

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.model.CenterFunc
import com.ellelix.zcgamesdk.plugin.util.MyConstant
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util

class PanelItemAdapter : RecyclerView.Adapter<PanelItemAdapter.ItemHolder> {

    private var itemActionHandler: ItemActionHandler<in CenterFunc>? = null
    private val items: List<CenterFunc>

    constructor(items: List<CenterFunc>) {
        this.items = items
    }

    fun setItemActionHandler(itemActionHandler: ItemActionHandler<in CenterFunc>?) {
        this.itemActionHandler = itemActionHandler
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(Util.getIdByName("layout","zc_item_center_func"), parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val func = items[position]
        holder.itemView.setOnClickListener { v ->

            if(func.str == Util.getIdByName("string","zc_func_gift")){
                MyConstant.isFirstShowGiftRed = false
                holder.badge.visibility = if(MyConstant.isFirstShowGiftRed)View.VISIBLE else View.GONE
            }else if(func.str == Util.getIdByName("string","zc_func_coupon")){
                MyConstant.isFirstShowCouponRed = false
                holder.badge.visibility = if(MyConstant.isFirstShowCouponRed)View.VISIBLE else View.GONE
            }else if(func.str == Util.getIdByName("string","zc_func_active")){
                MyConstant.isFirstShowActiveRed = false
                holder.badge.visibility = if(MyConstant.isFirstShowActiveRed)View.VISIBLE else View.GONE
            }else if(func.str == Util.getIdByName("string","zc_func_lottery")){
                MyConstant.isFirstShowLotteryRed = false
                holder.badge.visibility = if(MyConstant.isFirstShowLotteryRed)View.VISIBLE else View.GONE
            }

            if (itemActionHandler != null) {
                itemActionHandler!!.onItemClick(func, position)
            }
        }

        if (func.icon > 0) {
            holder.icon.setImageResource(func.icon)
        } else {
            holder.itemView.isEnabled = false
            holder.icon.setImageDrawable(null)
        }
        if (func.str > 0) {
            holder.label.setText(func.str)
        } else {
            holder.label.text = ""
        }


        if (func.str == Util.getIdByName("string","zc_func_message")) {
            val userInfo = UserInfo.getInstance()
            if (userInfo.unread_msg > 0) {
                holder.badge.visibility = View.VISIBLE
            } else {
                holder.badge.visibility = View.GONE
            }
        }else if(func.str == Util.getIdByName("string","zc_func_gift")){
            holder.badge.visibility = if(MyConstant.isFirstShowGiftRed)View.VISIBLE else View.GONE
        }else if(func.str == Util.getIdByName("string","zc_func_coupon")){
            holder.badge.visibility = if(MyConstant.isFirstShowCouponRed)View.VISIBLE else View.GONE
        }else if(func.str == Util.getIdByName("string","zc_func_active")){
            holder.badge.visibility = if(MyConstant.isFirstShowActiveRed)View.VISIBLE else View.GONE
        }else if(func.str == Util.getIdByName("string","zc_func_lottery")){
            holder.badge.visibility = if(MyConstant.isFirstShowLotteryRed)View.VISIBLE else View.GONE
        } else {
            holder.badge.visibility = View.GONE
        }
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView           = view.findViewById<ImageView>(Util.getIdByName("id","icon"))!!
        val label: TextView           = view.findViewById<TextView>(Util.getIdByName("id","label"))!!
        val badge: View               = view.findViewById<View>(Util.getIdByName("id","badge"))!!
    }
}
