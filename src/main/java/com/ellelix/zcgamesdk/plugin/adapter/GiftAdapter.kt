/*
 * A RecyclerView adapter that shows a list of gifts made of title rows and gift rows, plus one
 * trailing footer row that drives paging. A load starts when the footer scrolls into view or is
 * tapped. onLoadMore marks the state LOADING and calls the host's OnLoadMoreListener. The host
 * then feeds results back through add and one of onFinishLoad, onLoadFail or onCompleted.
 * mLoadState is shared by the scroll trigger and the footer's text and enabled state. A gift row
 * either shows its claimed code with a copy action, or a remaining-stock bar with a claim button
 * that calls the API or opens a scheme link.
 */
package com.ellelix.zcgamesdk.plugin.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository
import com.ellelix.zcgamesdk.plugin.ext.findLastVisiblePosition
import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.plugin.model.GiftBean
import com.ellelix.zcgamesdk.plugin.model.GiftCodeBean
import com.ellelix.zcgamesdk.plugin.util.SchemeUtil
import com.ellelix.zcgamesdk.plugin.util.Utiltools
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class GiftAdapter constructor(items: List<GiftBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onLoadMoreListener: OnLoadMoreListener? = null
    private var itemActionHandler: ItemActionHandler<in GiftBean>? = null
    /**
     * Holds only real rows, so adapter positions 0 until size map straight onto it; the footer
     * sits at position size and has no entry here.
     */
    val mItems = ArrayList<GiftBean>()
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * adapter; build it on the main thread.
     */
    private val mHandler = Handler()
    /**
     * A batch with fewer than this many gifts counts as the last page, and the state is set to
     * COMPLETED.
     */
    private val mPageSize = 10
    private var mLoadState = NORMAL

    /**
     * Does nothing until the host attaches it to the RecyclerView and sets a load listener.
     */
    val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (mLoadState != COMPLETED && onLoadMoreListener != null) {
                val lastVisibleItemPosition = recyclerView.findLastVisiblePosition() //最后一个可见的ITEM
                // Fires only when the footer is the last visible row and the state is NORMAL. For
                // example, with 10 gifts itemCount is 11 and the footer is position 10. FAIL does
                // not retry on scroll, only on a footer tap.
                if (lastVisibleItemPosition == itemCount - 1 && mLoadState == NORMAL) {
                    onLoadMore()
                }
            }
        }
    }

    init {
        mItems.addAll(items)
        // An initial list of, say, 7 gifts is already the last page. An empty list also becomes
        // COMPLETED and shows no rows at all.
        if (items.size < mPageSize) {
            mLoadState = COMPLETED
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is the footer row, which exists only when there is at least one gift.
        return if (mItems.isEmpty()) {
            0
        } else {
            mItems.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer test comes first because the footer position is one past the end of mItems
        // and would overflow the lookup.
        if (mItems.isNotEmpty() && position == itemCount - 1) {
            return VIEW_TYPE_LOAD
        } else if (mItems[position].isTitle == 1) {
            return VIEW_TYPE_TITLE
        } else {
            return VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_LOAD) {
            // The view type value is itself a layout resource id, so it can be passed straight to
            // inflate.
            holder = LoadMoreHolder(inflater.inflate(VIEW_TYPE_LOAD, parent, false))
        } else if (viewType == VIEW_TYPE_TITLE) {
            holder = GiftTitleHolder(inflater.inflate(VIEW_TYPE_TITLE, parent, false))
        } else {
            holder = GiftHolder(inflater.inflate(VIEW_TYPE_ITEM, parent, false))
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        if (viewType == VIEW_TYPE_LOAD) {
            bindLoad(holder as LoadMoreHolder)
        } else if (viewType == VIEW_TYPE_TITLE) {
            bindTitle(holder as GiftTitleHolder, position)
        } else {
            bindItem(holder as GiftHolder, position)
        }
    }

    private fun bindTitle(holder: GiftTitleHolder, position: Int) {
        holder.title.text = mItems[position].name
        // Only a title at the very top of the list shows the spacer view.
        if (position == 0) {
            holder.blank.visibility = View.VISIBLE
        } else {
            holder.blank.visibility = View.GONE
        }
    }

    private fun bindItem(holder: GiftHolder, position: Int) {
        val giftBean = mItems[position]
        holder.name.text = giftBean.name
        // The shown percentage is the remaining share, 100 minus the received share of total.
        var percent = (100 - 100 * giftBean.receive_count / giftBean.total).toDouble()
        val df = DecimalFormat("#0.00", DecimalFormatSymbols(Locale.US))
        percent = df.format(percent).toDouble()
        holder.percent.text = (percent).toString() + "%"
        // The bar takes the truncated integer part, so 12.75 shows as 12.
        holder.progressbar.progress = percent.toInt()
        holder.des.text = giftBean.des

        // Claimed gifts swap the progress, button and notice for the code and copy action. Every
        // branch sets each view, because recycled holders keep old visibility.
        if (giftBean.received == 1) {
            holder.notice.visibility = View.GONE
            holder.btn.visibility = View.GONE
            holder.progressLayout.visibility = View.GONE
            holder.code.visibility = View.VISIBLE
            holder.code.text = "激活码：" + giftBean.gift_code.code
            holder.copy.visibility = View.VISIBLE
        } else {
            holder.notice.visibility = View.VISIBLE
            holder.btn.visibility = View.VISIBLE
            holder.code.visibility = View.GONE
            holder.progressLayout.visibility = View.VISIBLE
            holder.copy.visibility = View.GONE
        }

        // Runs after the branch above, so it hides the notice even for unclaimed gifts.
        if (giftBean.gift_type.enable_app == 1) {
            holder.notice.visibility = View.GONE
        }

        // Copy the activation code to the clipboard
        holder.copy.setOnClickListener {
            val clipboard = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.primaryClip = ClipData.newPlainText("code", giftBean.gift_code.code)
        }

        holder.btn.setOnClickListener {
            if (giftBean.gift_type.enable_app == 1) {
                // In-app claim fetches a code for this gift's id. Otherwise the claim goes to a
                // scheme link keyed by the current game's id, not the gift's.
                val call = PluginApi.service().obtainGift(giftBean.id)
                LoginRepository.anyCallback(Utiltools.getFragmentActivity(it.context), call, object : ResultCallBack<GiftCodeBean>() {
                    override fun onSuccess(result: GiftCodeBean?) {
                        // Updates the bean in place and rebinds the row, so the next bind takes
                        // the claimed branch and shows the returned code.
                        giftBean.received = 1
                        giftBean.gift_code = result
                        notifyItemChanged(position)
                    }

                    override fun onFailure(msg: String?) {
                    }
                })
            } else {
                SchemeUtil.startGift(it, "kepansdk://intent/gamegift?id=" + UserInfo.getInstance().game.id)
            }
        }
    }

    private fun bindLoad(holder: LoadMoreHolder) {
        // The listener is always set, but the footer is disabled in LOADING and COMPLETED, so taps
        // then do not reach it.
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
            // The footer row stays in the list but shows no text once there is nothing more to
            // load.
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

    fun setItemActionHandler(actionHandler: ItemActionHandler<in GiftBean>) {
        itemActionHandler = actionHandler
    }

    /**
     * Sets NORMAL unconditionally, so calling it after add has marked a short page COMPLETED turns
     * loading back on.
     */
    fun onFinishLoad() {
        mLoadState = NORMAL
        notifyItemChanged(itemCount - 1)
    }

    fun onLoadFail() {
        mLoadState = FAIL
        notifyItemChanged(itemCount - 1)
    }

    fun onCompleted() {
        mLoadState = COMPLETED
        notifyItemChanged(itemCount - 1)
    }

    fun add(items: List<GiftBean>) {
        if (items.size < mPageSize) {
            mLoadState = COMPLETED
        }
        // The new items go in right after the last gift. For example, with 10 gifts they start at
        // position 10, pushing the footer down.
        val insertStart = mItems.size
        mItems.addAll(items)
        // an empty list had no footer row, so it appears together with the new items
        notifyItemRangeInserted(insertStart, if (insertStart == 0) itemCount else items.size)
    }

    private fun onLoadMore() {
        // Set before calling the listener, so further scroll events while the request runs cannot
        // start a second load.
        mLoadState = LOADING
        if (onLoadMoreListener != null) {
            onLoadMoreListener!!.onLoadMore()
        }
        // Posted rather than called directly because this can run inside onScrolled, where
        // RecyclerView rejects adapter change notifications.
        mHandler.post { notifyItemChanged(itemCount - 1) }
    }

    companion object {
        /**
         * Footer load states that gate both the scroll trigger and the footer's text.
         */
        const val NORMAL = 1
        const val LOADING = 2
        const val FAIL = 3
        const val COMPLETED = 4

        /**
         * Resolved by resource name once, when the companion is first used. The same ids serve as
         * view types and as layouts to inflate.
         */
        private var VIEW_TYPE_LOAD : Int = Util.getIdByName("layout","zc_adapter_loadmore_item")
        private var VIEW_TYPE_ITEM : Int = Util.getIdByName("layout","zc_adapter_gift_item_v1")
        private var VIEW_TYPE_TITLE : Int = Util.getIdByName("layout","zc_adapter_gift_title_item")
    }

    /**
     * Looks up its child views once per holder by runtime resource name, so rebinding does not
     * search the view tree again.
     */
    private class GiftHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val name: TextView = mView.findViewById(Util.getIdByName("id","zc_gift_item_name"))
        val progressbar: ProgressBar = mView.findViewById(Util.getIdByName("id","zc_gift_item_progressbar"))
        val progressLayout: LinearLayout = mView.findViewById(Util.getIdByName("id","zc_gift_item_progress_layout"))
        val percent: TextView = mView.findViewById(Util.getIdByName("id","zc_gift_item_percent"))
        val des: TextView = mView.findViewById(Util.getIdByName("id","zc_gift_item_des"))
        val btn: TextView = mView.findViewById(Util.getIdByName("id","zc_gift_item_btn"))
        val code: TextView = mView.findViewById(Util.getIdByName("id","zc_gift_item_code"))
        val copy: TextView = mView.findViewById(Util.getIdByName("id","zc_gift_item_copy"))
        val notice: TextView = mView.findViewById(Util.getIdByName("id","zc_gift_item_notice"))
    }

    private class LoadMoreHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val loadStateText: TextView = mView.findViewById(Util.getIdByName("id","load_state_text"))
    }

    private class GiftTitleHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val title: TextView = mView.findViewById(Util.getIdByName("id","zc_gift_title_item"))
        val blank: View = mView.findViewById(Util.getIdByName("id","zc_gift_title_item_blank"))
    }

    /**
     * Implemented by the host to fetch the next page. It is called after the state has become
     * LOADING, and the host must answer with add and a state call.
     */
    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
