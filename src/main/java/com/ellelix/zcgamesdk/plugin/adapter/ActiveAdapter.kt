/*
 * Shows a paged list of ActiveBean entries in a RecyclerView, followed by one load-more footer
 * row. Pages arrive through add, and a batch shorter than mPageSize marks the list as complete. A
 * tap on the footer, or onScrollListener seeing the footer come into view, moves to LOADING and
 * calls the registered OnLoadMoreListener. The caller must then report back through onFinishLoad,
 * onLoadFail or onCompleted so the footer redraws. Tapping an item sets the read flag on its
 * cached copy in SPUtil's stored JSON and, inside UserCenterActivity, opens its url.
 */
package com.ellelix.zcgamesdk.plugin.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ellelix.zcgame.common.net.GsonUtils
import com.ellelix.zcgamesdk.plugin.ext.findLastVisiblePosition
import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.model.ActiveBean
import com.ellelix.zcgamesdk.plugin.module.center.UserCenterActivity
import com.ellelix.zcgamesdk.plugin.util.DateCompat
import com.ellelix.zcgamesdk.plugin.util.DensityUtil
import com.ellelix.zcgamesdk.util.SPUtil
import com.ellelix.zcgamesdk.util.Util

class ActiveAdapter(items: List<ActiveBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mItems: MutableList<ActiveBean> = mutableListOf()
    private val mHandler: Handler = Handler()
    /**
     * A batch smaller than this is taken as the last page; for example, a first page of 7 items
     * starts out COMPLETED.
     */
    private val mPageSize: Int = 10
    /**
     * Holds one of the companion state constants and drives both the footer text and whether a
     * scroll or a tap may start loading.
     */
    private var mLoadState: Int = NORMAL
    private var onLoadMoreListener: OnLoadMoreListener? = null

    private var itemActionHandler: ItemActionHandler<in ActiveBean>? = null

    init {
        mItems.addAll(items)
        if (items.size < mPageSize) {
            mLoadState = COMPLETED
        }
    }

    // One extra row at the end for the load-more footer
    override fun getItemCount(): Int {
        // For example, 10 items give 11 rows with the footer at position 10; an empty list has no
        // footer at all.
        return if (mItems.isEmpty()) 0 else mItems.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (mItems.isNotEmpty() && position == itemCount - 1) {
            VIEW_TYPE_LOAD
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_LOAD) {
            // The view type value is itself the layout resource id, so it can be inflated
            // directly.
            val loadView: View = inflater.inflate(VIEW_TYPE_LOAD, parent, false)
            holder = LoadMoreHolder(loadView)
        } else {
            val view: View = inflater.inflate(VIEW_TYPE_ITEM, parent, false)
            holder = ActiveHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType: Int = holder.itemViewType
        if (viewType == VIEW_TYPE_LOAD) {
            bindLoad(holder as LoadMoreHolder)
        } else {
            bindItem(holder as ActiveHolder, position)
        }
    }

    private fun bindItem(holder: ActiveHolder, position: Int) {
        val element: ActiveBean = mItems[position]
        val roundRadius: Int = DensityUtil.dip2px(3f)
        // A missing type_info falls back to a white label; Color.parseColor throws if the server
        // sends a string it cannot parse.
        val color: String = element.type_info?.color ?: "#ffffff"
        val fillColor: Int = Color.parseColor(color)
        val gd: GradientDrawable = GradientDrawable().apply {
            setColor(fillColor)
            cornerRadius = roundRadius.toFloat()
        }
        holder.label.setBackgroundDrawable(gd)
        holder.label.text = element.type_info?.name

        holder.date.text = DateCompat.getDateString(element.start_time, "yyyy.MM.dd  HH:mm")
        // Type "4" shows its date in red; every other type shows it in grey.
        if (element.type == "4") {
            holder.date.setTextColor(Color.parseColor("#ff5d5d"))
        } else {
            holder.date.setTextColor(Color.parseColor("#999999"))
        }

        holder.title.text = element.title

        holder.itemView.setOnClickListener {
            // Only the cached JSON list is updated: entries with a matching id get is_read = 1 and
            // are written back, and the bound element itself is left unchanged.
            val oldJson = SPUtil.getActiveListJson(it.context)
            val oldList = GsonUtils.parserJsonToArrayBeans<ActiveBean>(oldJson, ActiveBean::class.java)
            oldList.forEach { cached ->
                if (cached.id == element.id) {
                    cached.is_read = 1
                }
            }
            SPUtil.setActiveListJson(it.context, GsonUtils.toJsonString(oldList))
            // Any other host context only records the read flag and opens nothing.
            when (it.context) {
                is UserCenterActivity -> {
                    (it.context as UserCenterActivity).setCenterTitle("消息内容")
                    (it.context as UserCenterActivity).startWebview(element.url,element)
                }
            }
        }
    }

    private fun bindLoad(holder: LoadMoreHolder) {
        // Set on every bind; in LOADING and COMPLETED the footer is disabled, so taps do nothing.
        holder.itemView.setOnClickListener {
            if(onLoadMoreListener!=null) {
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
            COMPLETED -> {
                holder.loadStateText.text = "没有更多了"
                holder.itemView.isEnabled = false
                // COMPLETED hides the footer text entirely, leaving an empty last row.
                holder.loadStateText.visibility = View.GONE
            }
        }
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    fun setItemActionHandler(actionHandler: ItemActionHandler<in ActiveBean>) {
        this.itemActionHandler = actionHandler
    }

    /**
     * The three callbacks below are how the listener reports a load result; each only changes the
     * state and redraws the footer row.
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

    fun add(items: List<ActiveBean>) {
        // The state changes before the notify, so the footer that moves down binds as COMPLETED at
        // once.
        if (items.size < mPageSize) {
            mLoadState = COMPLETED
        }
        // For example, 10 existing items plus 10 new ones insert positions 10–19 and the footer
        // moves to 20; an empty list given 5 items inserts 6 rows.
        val insertStart = mItems.size
        this.mItems.addAll(items)
        // an empty list had no footer row, so it appears together with the new items
        notifyItemRangeInserted(insertStart, if (insertStart == 0) itemCount else items.size)
    }

    /**
     * LOADING is set before the callback, so onScrolled calls made while loading are ignored.
     */
    private fun onLoadMore() {
        mLoadState = LOADING
        onLoadMoreListener?.onLoadMore()
        // Posting delays the footer redraw until after the current onScrolled callback, because
        // RecyclerView rejects adapter change notifications made inside a scroll callback.
        mHandler.post(object : Runnable {
            override fun run() {
                notifyItemChanged(itemCount - 1)
            }
        })
    }

    private class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val loadStateText: TextView = itemView.findViewById(Util.getIdByName("id", "load_state_text"))
    }

    internal class ActiveHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(Util.getIdByName("id", "zc_active_item_label"))
        val title: TextView = itemView.findViewById(Util.getIdByName("id", "zc_active_item_title"))
        val date: TextView = itemView.findViewById(Util.getIdByName("id", "zc_active_item_time"))
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Scrolling starts loading only from NORMAL; after a failure, the user must tap the
            // footer to retry.
            if (mLoadState == COMPLETED || onLoadMoreListener == null) return
            val lastVisiblePosition = recyclerView.findLastVisiblePosition()
            if (lastVisiblePosition == itemCount - 1 && mLoadState == NORMAL) {
                onLoadMore()
            }
        }
    }

    companion object {
        /**
         * Load states read by bindLoad and onScrollListener.
         */
        const val NORMAL: Int = 1
        const val LOADING: Int = 2
        const val FAIL: Int = 3
        const val COMPLETED: Int = 4

        /**
         * View types are layout ids looked up by name when the class first loads.
         */
        private val VIEW_TYPE_LOAD: Int = Util.getIdByName("layout", "zc_adapter_loadmore_item")
        private val VIEW_TYPE_ITEM: Int = Util.getIdByName("layout", "zc_active_item")
    }
}
