/*
 * Shows coupon rows in a RecyclerView, followed by one footer row that drives paged loading. Rows
 * come from the constructor and from add(). The footer state moves from NORMAL to LOADING when the
 * footer scrolls into view or is clicked, and then calls the OnLoadMoreListener. The owner must
 * then call onFinishLoad, onLoadFail or onCompleted, or add a short page, to move the state on. A
 * coupon's button either opens the membership purchase dialog or requests the coupon and marks the
 * row received on success.
 */
package com.ellelix.zcgamesdk.plugin.adapter

import android.graphics.Color
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ellelix.zcgamesdk.model.CouponBean
import com.ellelix.zcgamesdk.plugin.ext.findLastVisiblePosition
import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository
import com.ellelix.zcgamesdk.plugin.util.DateCompat
import com.ellelix.zcgamesdk.plugin.util.Utiltools
import com.ellelix.zcgamesdk.util.DialogBuyVip
import com.ellelix.zcgamesdk.util.Util

import java.text.DecimalFormat

class CouponAdapter(items: List<CouponBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * View types are layout resource ids looked up by name, so onCreateViewHolder inflates the
         * viewType value directly as a layout.
         */
        private var VIEW_TYPE_LOAD =
            Util.getIdByName("layout", "zc_adapter_loadmore_item")
        private var VIEW_TYPE_ITEM =
            Util.getIdByName("layout", "zc_adapter_coupon_item")
        /**
         * Footer load states, kept in mLoadState and read by bindLoad and the scroll listener.
         */
        const val NORMAL = 1
        const val LOADING = 2
        const val FAIL = 3
        const val COMPLETED = 4
    }

    internal val mItems: MutableList<CouponBean> = ArrayList()
    /**
     * Created with the constructing thread's looper, so the adapter has to be built on a looper
     * thread such as the main thread.
     */
    private val mHandler = Handler()
    private var itemActionHandler: ItemActionHandler<in CouponBean>? = null
    /**
     * A batch smaller than this means no further page. For example, constructing with 7 items sets
     * COMPLETED, and the scroll listener then never requests more.
     */
    private val mPageSize = 10
    private var mLoadState = NORMAL
    private var onLoadMoreListener: OnLoadMoreListener? = null

    init {
        mItems.addAll(items)
        if (items.size < mPageSize) {
            mLoadState = COMPLETED
        }
    }

    // One extra row at the end for the load-more footer
    override fun getItemCount(): Int = if (mItems.isEmpty()) 0 else mItems.size + 1

    override fun getItemViewType(position: Int): Int {
        // With 10 items, itemCount is 11, so position 10 is the footer. With no items there is no
        // footer at all.
        return if (mItems.isNotEmpty() && position == itemCount - 1) {
            VIEW_TYPE_LOAD
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_LOAD) {
            val view = inflater.inflate(VIEW_TYPE_LOAD, parent, false)
            return LoadMoreHolder(view)
        } else {
            val view = inflater.inflate(VIEW_TYPE_ITEM, parent, false)
            return CouponHolder(view);
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.getItemViewType()
        if (viewType == VIEW_TYPE_LOAD) {
            bindLoad(holder as LoadMoreHolder)
        } else {
            bindItem(holder as CouponHolder, position)
        }
    }

    private fun bindItem(holder: CouponHolder, position: Int) {
        // This is a var so the click listener below can point it at the updated bean after a
        // successful claim.
        var couponBean = mItems[position]
        if (couponBean.vip_class == 2) {
            holder.vipLabel.visibility = View.VISIBLE
            holder.zc_adapter_coupon_bg_left.setBackgroundResource(Util.getIdByName("drawable", "coupon_exclusive_bg_1"))
            holder.zc_adapter_coupon_bg_right.setBackgroundResource(Util.getIdByName("drawable", "coupon_exclusive_bg_2"))
            holder.zc_adapter_coupon_label.setText("通用券")
        } else {
            holder.vipLabel.visibility = View.GONE
            holder.zc_adapter_coupon_bg_left.setBackgroundResource(Util.getIdByName("drawable", "coupon_bg_1"))
            holder.zc_adapter_coupon_bg_right.setBackgroundResource(Util.getIdByName("drawable", "coupon_bg_2"))
            holder.zc_adapter_coupon_label.setText("代金券")
        }
        // Purchase-prompt rows show fixed membership text and ignore the coupon's value, condition
        // and dates.
        if (couponBean.isBuy == 1) {
            holder.value.text = "6"
            holder.title.text = "悦享卡会员"
            holder.endtime.text = "开通悦享卡会员后，天天专享6元代金券（30天）"
            holder.btn.setBackgroundResource(Util.getIdByName("drawable", "shape_solid_333333_3r"))
            holder.btn.text = "立即购买"
            holder.btn.setTextColor(Color.parseColor("#ffffff"))
        } else {
            // The value is truncated toward zero, so "5.50" shows as 5.
            holder.value.text = "${couponBean.value.toFloat().toInt()}"
            var format = DecimalFormat("0.00")
            var title = "充值满 ${format.format(couponBean.condition.toDouble())} 元可用"
            var spannableBuilder = SpannableStringBuilder.valueOf(title)
            var colorSpan = ForegroundColorSpan(Color.parseColor("#ff6600"))
            // Colours the amount between the 3-character prefix and the 3-character suffix. For
            // condition 50 the title "充值满 50.00 元可用" has length 13, and the span 3..10 covers "
            // 50.00 ".
            spannableBuilder.setSpan(colorSpan, 3, title.length - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            holder.title.text = spannableBuilder
            holder.desc.text = couponBean.des
            holder.btn.isEnabled = couponBean.received != 1
            holder.btn.text = if (couponBean.received != 1) "领取" else "已领取"
            // Exclusive coupons show only the expiry, with time of day. Other coupons show a
            // start-to-end date range.
            if (couponBean.vip_class == 2) {
                holder.endtime.text = DateCompat.getDateString(
                    couponBean.end_time,
                    "yyyy/MM/dd HH:mm:ss"
                )
            } else {
                holder.endtime.text = DateCompat.getDateString(
                    couponBean.start_time,
                    "yyyy.MM.dd-"
                ) + DateCompat.getDateString(couponBean.end_time, "yyyy.MM.dd")
            }
        }

        // The listener is replaced on every bind and captures this bind's position, holder and
        // bean.
        holder.btn.setOnClickListener {
            if (couponBean.isBuy == 1) {
                val instance = DialogBuyVip.getInstance()
                instance.showDialog(Utiltools.getFragmentActivity(it.context))
            } else {
                // Sends the obtainCoupon request for this coupon. onComplete restores
                // clickability, and onSuccess marks the row received.
                LoginRepository.anyCallback(
                    Utiltools.getFragmentActivity(it.context),
                    PluginApi.service().obtainCoupon(couponBean.id),
                    object : ResultCallBack<Any?>() {
                        override fun onComplete() {
                            holder.btn.isClickable = true
                        }

                        override fun onSuccess(result: Any?) {
                            // Relies on position still pointing at the same coupon. Within this
                            // class rows are only appended, so existing indices do not shift.
                            // Rebinding the row disables the button and shows the received text.
                            mItems[position].received = 1
                            couponBean = mItems[position]
                            notifyItemChanged(position)
                        }
                    })
            }
        }
    }

    /**
     * The owner must attach this listener to the RecyclerView. It loads only when the footer is
     * the last visible row and the state is NORMAL. FAIL therefore never retries by scrolling,
     * only by a footer click.
     */
    val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (mLoadState != COMPLETED && onLoadMoreListener != null) {
                val visiblePosition = recyclerView.findLastVisiblePosition()
                if (visiblePosition == itemCount - 1 && mLoadState == NORMAL) {
                    onLoadMore()
                }
            }
        }
    }

    private fun bindLoad(holder: LoadMoreHolder) {
        // The item view is disabled in LOADING and COMPLETED, so a click acts only in NORMAL and
        // FAIL.
        holder.itemView.setOnClickListener {
            if (onLoadMoreListener != null) {
                onLoadMore()
            }
        }
        when (mLoadState) {
            NORMAL -> {
                holder.loadStateText.visibility = View.VISIBLE
                holder.itemView.isEnabled = true
                holder.loadStateText.text = "点击加载更多"
            }
            LOADING -> {
                holder.loadStateText.visibility = View.VISIBLE
                holder.loadStateText.text = "加载中..."
                holder.itemView.isEnabled = false
            }
            FAIL -> {
                holder.loadStateText.visibility = View.VISIBLE
                holder.itemView.isEnabled = true
                holder.loadStateText.text = "加载失败，点击重试"
            }
            // The footer row still counts in itemCount; only its text is hidden.
            COMPLETED -> {
                holder.loadStateText.text = "没有更多了"
                holder.itemView.isEnabled = false
                holder.loadStateText.visibility = View.GONE
            }
        }
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    fun setItemActionHandler(actionHandler: ItemActionHandler<in CouponBean>) {
        itemActionHandler = actionHandler
    }

    /**
     * After each load request exactly one of these three, or a short add(), has to follow.
     * Otherwise the state stays LOADING and no further loads trigger.
     */
    fun onFinishLoad() {
        mLoadState = NORMAL
        notifyItemChanged(itemCount - 1)
    }

    fun onLoadFail() {
        mLoadState = FAIL;
        notifyItemChanged(itemCount - 1)
    }

    fun onCompleted() {
        mLoadState = COMPLETED;
        notifyItemChanged(itemCount - 1)
    }

    /**
     * A page shorter than mPageSize ends paging before the rows are inserted. For example, with 10
     * rows, adding 10 inserts positions 10..19 and the footer moves to 20.
     */
    fun add(items: List<CouponBean>) {
        if (items.size < mPageSize) {
            mLoadState = COMPLETED;
        }
        val insertStart = mItems.size
        mItems.addAll(items)
        // an empty list had no footer row, so it appears together with the new items
        notifyItemRangeInserted(insertStart, if (insertStart == 0) itemCount else items.size)
    }

    /**
     * LOADING is set before the listener runs, so further scroll events cannot start a second
     * load. The footer refresh is posted because RecyclerView rejects change notifications made
     * inside a scroll callback or during layout.
     */
    private fun onLoadMore() {
        mLoadState = LOADING
        if (onLoadMoreListener != null) onLoadMoreListener!!.onLoadMore()
        mHandler.post(object : Runnable {
            override fun run() {
                notifyItemChanged(itemCount - 1)
            }
        })
    }


    class CouponHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These lookups assert non-null. The label and background views below stay platform-typed
         * without the assertion.
         */
        val value = view.findViewById<TextView>(Util.getIdByName("id", "zc_adapter_coupon_value"))!!
        val title = view.findViewById<TextView>(Util.getIdByName("id", "zc_adapter_coupon_title"))!!
        val endtime =
            view.findViewById<TextView>(Util.getIdByName("id", "zc_adapter_coupon_endtime"))!!
        val desc = view.findViewById<TextView>(Util.getIdByName("id", "zc_adapter_coupon_desc"))!!
        val btn = view.findViewById<TextView>(Util.getIdByName("id", "zc_adapter_coupon_btn"))!!
        val zc_adapter_coupon_label =
            view.findViewById<TextView>(Util.getIdByName("id", "zc_adapter_coupon_label"))
        val vipLabel = view.findViewById<View>(Util.getIdByName("id", "zc_adapter_coupon_vip_label"))
        val zc_adapter_coupon_bg_left =
            view.findViewById<View>(Util.getIdByName("id", "zc_adapter_coupon_bg_left"))
        val zc_adapter_coupon_bg_right =
            view.findViewById<View>(Util.getIdByName("id", "zc_adapter_coupon_bg_right"))
    }

    private class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        val loadStateText = view.findViewById<TextView>(Util.getIdByName("id", "load_state_text"))!!
    }

    /**
     * Implemented by the owner to fetch the next page, then report back through add() and one of
     * the state methods.
     */
    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
