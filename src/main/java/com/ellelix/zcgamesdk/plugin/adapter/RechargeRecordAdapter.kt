/*
 * Shows recharge records in a RecyclerView, followed by one footer row that displays the paging
 * state held in mLoadState. The constructor seeds the list, and a short first page marks loading
 * as COMPLETED. Either onScrollListener or a tap on the footer calls onLoadMore, which sets
 * LOADING, calls the registered OnLoadMoreListener and refreshes the footer. The caller then
 * reports the result through add, onFinishLoad, onLoadFail or onCompleted, and each of these
 * updates the state and notifies the affected rows. View types are layout resource ids, so one
 * value selects both the row kind and the layout to inflate.
 */
package com.ellelix.zcgamesdk.plugin.adapter

import android.graphics.Color
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ellelix.zcgamesdk.plugin.ext.findLastVisiblePosition
import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.model.RechargeRecordBean
import com.ellelix.zcgamesdk.plugin.util.DateCompat
import com.ellelix.zcgamesdk.util.Util

class RechargeRecordAdapter(items: List<RechargeRecordBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mItems = mutableListOf<RechargeRecordBean>()
    private val mHandler = Handler()
    private var itemActionHandler: ItemActionHandler<RechargeRecordBean>? = null
    private var onLoadMoreListener: RechargeRecordAdapter.OnLoadMoreListener? = null
    /**
     * Any batch shorter than this marks the end of the data. For example, a first page of 7
     * records sets COMPLETED at once.
     */
    private val mPageSize = 10
    private var mLoadState = NORMAL

    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }

    init {
        this.mItems.addAll(items)
        if (items.size < mPageSize) {
            this.mLoadState = RechargeRecordAdapter.COMPLETED
        }

    }

    override fun getItemCount(): Int {
        // One extra position is added for the footer, but only when records exist: 10 records give
        // 11 rows, and none gives 0.
        return if (this.mItems.isEmpty()) 0 else mItems.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the final position is the footer; every earlier position is a record row.
        return if (this.mItems.isEmpty() || position != itemCount - 1) VIEW_TYPE_ITEM else VIEW_TYPE_LOAD
    }

    /**
     * 1. 监听 recyclerView 的滚动事件
     * 2. 判断最后一个可见的 Item Position 位置
     * 3. 判断最后一个可见的 Item Position 是否大于等于 itemCount - 6
     * 4. 同时要判断最后一个条目 loadState(加载状态)
     * @return OnScrollListener
     */
    val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            // Loading is skipped once COMPLETED is set or when no listener is registered.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (mLoadState == RechargeRecordAdapter.COMPLETED || onLoadMoreListener == null) {
                    return
                }
                val lastVisiblePosition: Int = recyclerView.findLastVisiblePosition()
                // Loading starts when the last visible row is within 6 of the end. With 10
                // records, itemCount is 11, so it fires once position 5 is visible. Requiring
                // NORMAL means scrolling does not start a second load while one is LOADING, or
                // after a FAIL; a tap on the footer is then needed.
                if (lastVisiblePosition >= itemCount - 6 && mLoadState == RechargeRecordAdapter.NORMAL) {
                    onLoadMore()
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_LOAD) {
            // The view type value is itself the layout id, so it goes straight to inflate.
            val loadView: View = inflater.inflate(VIEW_TYPE_LOAD, parent, false)
            return LoadMoreHolder(loadView)
        } else {
            val itemView: View = inflater.inflate(VIEW_TYPE_ITEM, parent, false)
            return RechargeRecordHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType: Int = holder.itemViewType
        if (viewType == VIEW_TYPE_LOAD) {
            bindLoad(holder as LoadMoreHolder)
        } else {
            bindItem(holder as RechargeRecordHolder, position)
        }
    }

    /**
     * 将数据绑定到 ItemView 上
     *
     * @param holder   RechargeRecordHolder
     * @param position int position
     */
    private fun bindItem(holder: RechargeRecordAdapter.RechargeRecordHolder, position: Int){
        val consumeHistoryBean = mItems[position]
        holder.time.text = DateCompat.getDateString(consumeHistoryBean.addtime, "yyyy-MM-dd HH:mm:ss")
        holder.name.text = consumeHistoryBean.remarks
        holder.amount.text = "￥" + consumeHistoryBean.amount
        // A positive income_type shows the amount in green; zero or a negative value shows it in
        // red.
        if (consumeHistoryBean.income_type > 0) {
            holder.amount.setTextColor(Color.parseColor("#00af66"))
        } else {
            holder.amount.setTextColor(Color.parseColor("#FF5D5D"))
        }

    }


    /**
     * 底部的状态条目需要显示的内容
     *
     * @param holder LoadMoreHolder
     */
    private fun bindLoad(holder: LoadMoreHolder) {
        // The footer is disabled in LOADING and COMPLETED, so taps there do not start another
        // load.
        holder.itemView.setOnClickListener { if (onLoadMoreListener != null) onLoadMore() }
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
            // In COMPLETED the text is hidden with GONE, but the footer row stays in the list.
            COMPLETED -> {
                holder.loadStateText.text = "没有更多了"
                holder.itemView.isEnabled = false
                holder.loadStateText.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    fun setOnLoadMoreListener(onLoadMoreListener: RechargeRecordAdapter.OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener

    }

    /**
     * 设置条目事件处理器
     *
     * @param actionHandler ItemActionHandler
     */
    fun setItemActionHandler(actionHandler: ItemActionHandler<RechargeRecordBean>) {
        this.itemActionHandler = actionHandler
    }

    /**
     * 重置加载更多的状态
     * 同时刷新加载更多条目
     */
    fun onFinishLoad() {
        // Returning to NORMAL lets scrolling trigger the next load. Position itemCount - 1 is
        // always the footer.
        mLoadState = NORMAL
        notifyItemChanged(itemCount - 1)
    }

    /**
     * 状态改成失败状态
     * 同时刷新加载更多条目
     */
    fun onLoadFail(){
        // FAIL shows the retry text, and only a tap on the footer starts the next attempt.
        mLoadState = FAIL
        notifyItemChanged(itemCount - 1)
    }

    /**
     * 状态改成完成
     * 同时刷新加载更多条目
     */
    fun onCompleted() {
        mLoadState = COMPLETED
        notifyItemChanged(itemCount - 1)
    }

    /**
     * 添加更多数据
     * 同时刷新加载更多等
     *
     * @param items List<RechargeRecordBean>
     */
    fun add(items: List<RechargeRecordBean>) {
        // The batch size is checked before inserting so that a short batch ends further loading.
        if (items.size < mPageSize) {
            this.mLoadState = COMPLETED
        }
        val insertStart = mItems.size
        this.mItems.addAll(items)
        // an empty list had no footer row, so it appears together with the new items
        notifyItemRangeInserted(insertStart, if (insertStart == 0) itemCount else items.size)
    }

    /**
     * 上拉加载更多
     * 1. 设置加载更多的状态loadState = LOADING
     * 2. 回调 onLoadMore
     * 3. 通过 Handler 调用 notifyItemChanged 刷新底部条目
     */
    private fun onLoadMore() {
        // LOADING is set before the listener runs, so a re-entrant scroll event in the meantime
        // cannot start a second load.
        mLoadState = LOADING
        if (onLoadMoreListener != null) {
            onLoadMoreListener!!.onLoadMore()
        }
        // The refresh is posted rather than called directly, because onLoadMore can run inside
        // onScrolled, and RecyclerView rejects adapter notifications while it is scrolling or
        // computing a layout.
        mHandler.post {
            notifyItemChanged(itemCount - 1)
        }
    }

    private class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a footer layout without this view fail when the holder is created.
         */
        val loadStateText: TextView = view.findViewById<TextView>(Util.getIdByName("id", "load_state_text"))!!
    }

    private class RechargeRecordHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(Util.getIdByName("id", "zc_adapter_consume_name"))
        val amount = view.findViewById<TextView>(Util.getIdByName("id", "zc_adapter_consume_amount"))
        val time = view.findViewById<TextView>(Util.getIdByName("id", "zc_adapter_consume_time"))
    }

    companion object {
        const val NORMAL = 1 // 正常

        const val LOADING = 2 // 加载中

        const val FAIL = 3 // 加载失败

        const val COMPLETED = 4 // 加载结束

        /**
         * Resource ids are resolved by name when the class is initialised, and each serves as both
         * a view type and a layout to inflate.
         */
        private var VIEW_TYPE_LOAD = Util.getIdByName("layout", "zc_adapter_loadmore_item")
        private var VIEW_TYPE_ITEM = Util.getIdByName("layout", "zc_adapter_consume_item")
    }

}
