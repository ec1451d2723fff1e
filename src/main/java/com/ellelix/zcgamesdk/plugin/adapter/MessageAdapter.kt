/*
 * Shows a list of messages with one footer row after them for page-by-page loading. A load state
 * (NORMAL, LOADING, FAIL, COMPLETED) controls the footer's text and whether it can be clicked.
 * Scrolling to the footer or clicking it sets LOADING and calls the host's OnLoadMoreListener. The
 * host then reports the result with onFinishLoad, onLoadFail or onCompleted, and appends the new
 * page with add. Clicking a message marks it read, lowers the shared unread counter and asks
 * UserCenterActivity to open the message's url.
 */
package com.ellelix.zcgamesdk.plugin.adapter

import android.graphics.Color
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ellelix.zcgamesdk.plugin.ext.findLastVisiblePosition
import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.model.MessageBean
import com.ellelix.zcgamesdk.plugin.module.center.UserCenterActivity
import com.ellelix.zcgamesdk.plugin.util.DateCompat
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util

/**
 * The initial items are copied into mItems. If there are fewer than mPageSize of them, the adapter
 * starts in COMPLETED, so no further page is requested.
 */
class MessageAdapter(items: List<MessageBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mItems = mutableListOf<MessageBean>()
    // 加载更多监听
    private var onLoadMoreListener: OnLoadMoreListener? = null
    // 自定义点击事件的接口
    private var itemActionHandler: ItemActionHandler<MessageBean>? = null
    /**
     * A no-argument Handler is bound to the Looper of the thread that builds the adapter.
     * onLoadMore uses it to post the footer refresh.
     */
    private val mHandler = Handler()
    //加载状态
    private var mLoadState: Int = NORMAL
    //分页请求每页条数
    private val mPageSize = 10

    interface OnLoadMoreListener {
        fun onLoadMore()
    }


    init {
        mItems.addAll(items)
        // 小于分页条数就不显示加载更多
        if (items.size < mPageSize) {
            mLoadState = COMPLETED
        }

    }


    override fun getItemCount(): Int {
        // The footer row exists only when there is at least one message. For example, 3 messages
        // give 4 rows, with the footer at position 3, and an empty list shows nothing at all.
        return if (mItems.isEmpty()) 0 else mItems.size + 1;
    }

    override fun getItemViewType(position: Int): Int {
        // Both view types are layout resource ids, so onCreateViewHolder can inflate the viewType
        // value directly.
        return if (mItems.isEmpty()) VIEW_TYPE_ITEM else if (position == itemCount - 1) VIEW_TYPE_LOAD else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder

        when (viewType) {
            VIEW_TYPE_LOAD -> {
                val view = inflater.inflate(VIEW_TYPE_LOAD, parent, false)
                holder = LoadMoreHolder(view)
            }
            else -> {
                val view = inflater.inflate(VIEW_TYPE_ITEM, parent, false)
                holder = MessageHolder(view)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_LOAD -> bindLoad(holder as LoadMoreHolder)
            else -> bindItem(holder as MessageHolder, position)
        }
    }


    private fun bindItem(holder: MessageHolder, position: Int) {

        // Only positions below mItems.size reach here, because the last position is always the
        // footer.
        val messageBean = mItems[position]
        // 0未读 1 已读
        if (messageBean.is_read == 1) {
            holder.img.setImageResource(Util.getIdByName("drawable", "news_2"))
            holder.title.setTextColor(Color.parseColor("#666666"))
        } else {
            holder.img.setImageResource(Util.getIdByName("drawable", "news_1"))
            holder.title.setTextColor(Color.parseColor("#333333"))
        }
        holder.date.text = DateCompat.getDateString(messageBean.addtime, "yyyy-MM-dd")
        holder.title.text = messageBean.title

        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v:View?) {
                // 设置成已读
                if (messageBean.is_read == 0){
                    // The shared unread counter goes down only when the message was still unread,
                    // so clicking the same message again does not count twice. When the counter
                    // reaches zero or less, the activity is asked to refresh its message
                    // indicator.
                    UserInfo.getInstance().unread_msg --
                    if (UserInfo.getInstance().unread_msg <= 0){
                        (v!!.context as? UserCenterActivity)?.refreshMessage()
                    }
                }
                messageBean.is_read = 1
                mItems[position].is_read =  1
                holder.img.setImageResource(Util.getIdByName("drawable", "news_2"))
                holder.title.setTextColor(Color.parseColor("#666666"))
                (v!!.context as? UserCenterActivity)?.apply {
                    // This works only when the row's context is a UserCenterActivity. In any other
                    // context the item is still marked read, but nothing opens.
                    setCenterTitle("消息内容")
                    startWebview(messageBean.url,messageBean)
                }
            }

        })

    }

    private fun bindLoad(holder: LoadMoreHolder) {
        holder.itemView.setOnClickListener {
            onLoadMore()
        }

        holder.loadStateText.visibility = if (mLoadState == LOADING || mLoadState
                == NORMAL) View.GONE else View.VISIBLE
        // Every state the adapter assigns has a branch below, and each branch sets the visibility
        // itself.
        when (mLoadState) {
            NORMAL -> {
                holder.loadStateText.visibility = View.VISIBLE
                // The footer is clickable in NORMAL and FAIL, so a click starts a load or retries
                // a failed one. It is disabled in LOADING and COMPLETED.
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
                holder.loadStateText.visibility = View.GONE
            }
        }
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    fun setItemActionHandler(actionHandler: ItemActionHandler<MessageBean>) {
        itemActionHandler = actionHandler
    }

    /**
     * The host must add this listener to its RecyclerView. It starts a load only in NORMAL while
     * the footer is the last visible row. So LOADING blocks duplicate requests, and after FAIL
     * only a footer click retries.
     */
    val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (mLoadState == COMPLETED || onLoadMoreListener == null) return
            val lastVisiblePosition = recyclerView.findLastVisiblePosition()
            // 处于底部
            if (lastVisiblePosition == itemCount - 1) {
                if (mLoadState == NORMAL) {
                    onLoadMore()
                }
            }
        }
    }

    /**
     * 准备加载
     */
    fun onFinishLoad() {
        mLoadState = NORMAL
        // The footer is always the last row, so only that row is rebound to show the new state.
        notifyItemChanged(itemCount - 1)
    }

    /**
     * 加载错误
     */
    fun onLoadFail() {
        mLoadState = FAIL
        notifyItemChanged(itemCount - 1)
    }

    /**
     * 加载完成
     */
    fun onCompleted() {
        mLoadState = COMPLETED
        notifyItemChanged(itemCount - 1)
    }

    /**
     * A page shorter than mPageSize marks the end of the data. The state is set before the notify
     * so the footer binds with the COMPLETED state.
     */
    fun add(items: List<MessageBean>) {
        // 小于分页条数就不显示加载更多
        if (items.size < mPageSize) {
            mLoadState = COMPLETED
        }
        val insertStart = mItems.size
        this.mItems.addAll(items)
        // 原列表为空时没有底部条目，底部条目随新数据一起插入
        notifyItemRangeInserted(insertStart, if (insertStart == 0) itemCount else items.size)
    }

    private fun onLoadMore() {
        // The state is set before the callback. A host that reports its result synchronously
        // therefore overrides LOADING before the posted refresh runs.
        mLoadState = LOADING
        onLoadMoreListener?.onLoadMore()
        // The footer refresh is posted instead of called directly because this method can run
        // inside onScrolled. RecyclerView does not allow adapter change notifications during a
        // scroll callback.
        mHandler.post {
            notifyItemChanged(itemCount - 1)
        }
    }


    private class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {

        val img = view.findViewById<ImageView>(Util.getIdByName("id", "zc_adapter_message_img"))
        val title = view.findViewById<TextView>(Util.getIdByName("id", "zc_adapter_message_title"))
        val date = view.findViewById<TextView>(Util.getIdByName("id", "zc_adapter_message_date"))
    }

    private class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The footer layout must contain this view id, otherwise creating the holder throws.
         */
        val loadStateText = view.findViewById<TextView>(Util.getIdByName("id", "load_state_text"))!!

    }

    companion object {
       /**
        * View types are resolved by resource name when the companion object is first initialized.
        */
       private  var VIEW_TYPE_LOAD = Util.getIdByName("layout", "zc_adapter_loadmore_item")
       private  var VIEW_TYPE_ITEM = Util.getIdByName("layout", "zc_adapter_message_item")

        //正常
        const val NORMAL = 1
        //加载中
        const val LOADING = 2
        //加载失败
        const val FAIL = 3
        //加载完成
        const val COMPLETED = 4
    }
}
