/*
 * Shows a list of games in a RecyclerView, followed by one footer row that reports and triggers
 * paging. Each game row shows either coloured tag labels or a title, plus a description with the
 * region text highlighted. Paging runs through mLoadState. A footer tap or scrolling onto the
 * footer sets LOADING and calls the registered OnLoadMoreListener. The caller then reports back
 * through onFinishLoad, onLoadFail, onCompleted or add, each of which redraws the footer.
 */
package com.ellelix.zcgamesdk.plugin.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ellelix.zcgamesdk.plugin.ext.findLastVisiblePosition
import com.ellelix.zcgamesdk.plugin.ext.getDp
import com.ellelix.zcgamesdk.plugin.ext.loadImage
import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.model.GameBean
import com.ellelix.zcgamesdk.plugin.util.Utiltools
import com.ellelix.zcgamesdk.util.Util

class RecommendAdapter(items: List<GameBean>): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * The view-type values are looked up once when the class loads. The same value is also passed
     * to inflate as the layout, so one id both chooses and builds the row.
     */
    companion object {
        private var VIEW_TYPE_LOAD = 0
        private var VIEW_TYPE_ITEM = 0
        init {
            VIEW_TYPE_ITEM = Util.getIdByName("layout","zc_recommend_item")
            VIEW_TYPE_LOAD = Util.getIdByName("layout","zc_adapter_loadmore_item")
        }

        // 上拉加载默认状态
        const val NORMAL = 1
        // 加载中
        const val LOADING = 2
        // 加载失败
        const val FAIL = 3
        const val COMPLETED = 4
    }
    /**
     * Holds only the game rows; the footer is added on top of these by getItemCount.
     */
    private val mItems: MutableList<GameBean> = mutableListOf()
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * adapter.
     */
    private val mHandler = Handler()
    /**
     * Any batch smaller than this marks paging COMPLETED; a batch of 20 games, for example, does
     * so at once.
     */
    private val mPageSize = 9999
    private var mLoadState = NORMAL
    private var onLoadMoreListener: OnLoadMoreListener? = null
    private var itemActionHandler: ItemActionHandler<in GameBean>? = null

    init {
        mItems.addAll(items)
        if (items.size < mPageSize) {
            mLoadState = COMPLETED
        }
    }

    /**
     * The footer exists only beside data. With 3 games the count is 4 and position 3 is the
     * footer; with no games the count is 0.
     */
    override fun getItemCount(): Int = if (mItems.isEmpty()) 0 else mItems.size + 1

    override fun getItemViewType(position: Int): Int {
        // Only the final position is the footer. All other positions index directly into mItems.
        if (!mItems.isEmpty() && position == itemCount - 1) {
            return VIEW_TYPE_LOAD
        } else {
            return VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_LOAD) {
            val view = inflater.inflate(VIEW_TYPE_LOAD, parent, false)
            holder = LoadMoreHolder(view)
        } else {
            val view = inflater.inflate(VIEW_TYPE_ITEM, parent, false)
            holder = GameHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        if (viewType == VIEW_TYPE_LOAD) {
            bindLoad(holder as LoadMoreHolder)
        } else {
            bindItem(holder as GameHolder, position)
        }

    }

    /**
     * Rows are recycled, so every branch sets both label layout and title visibility instead of
     * relying on defaults.
     */
    private fun bindItem(holder: GameHolder, position: Int) {
        val game = mItems[position]
        if (game.game_type == 1){
            holder.layout.visibility = View.VISIBLE
            holder.title.visibility = View.GONE
            initLabelLayout(holder,game)
        } else{
            holder.layout.visibility = View.GONE
            holder.title.visibility = View.VISIBLE
            holder.title.text = game.title
        }
        initDes(holder,game)
        holder.icon.loadImage(game.icon)
        holder.name.text = game.name
        holder.itemView.setOnClickListener {
        }
    }

    /**
     * These lists run in parallel with bgColorList: tag i gets text colour i and background colour
     * i.
     */
    var textColorList = arrayListOf("#1890FF","#1DBACB")
    var bgColorList = arrayListOf("#EAF5FF","#E7FAFD")

    /**
     * Builds "category  region" from only the first category, then colours the trailing region
     * part. With category "RPG" and a five-character region, des is "RPG  " plus the region, 10
     * characters long. The span therefore covers indices 5 to 10. If there are no categories, des
     * is one space plus the region.
     */
    fun initDes(holder: GameHolder, gameBean: GameBean) {
        var des:String = ""
        var region = Utiltools.formatRegionDate(gameBean.today_server)
        var cates = gameBean.cates
        if (cates != null){
            if (cates.size > 0){
                for ( i in 0 until  1){
                    var cateTitle = cates[i].name
                    des += cateTitle + " "
                }
            }
        }
        des += " " + region

        var spannableBuilder = SpannableStringBuilder.valueOf(des)
        var colorSpan = ForegroundColorSpan(Color.parseColor("#FF876A"))
        // The start index is counted back from the end, so the span always matches the region text
        // however long the prefix is.
        spannableBuilder.setSpan(colorSpan,des.length - region.length,des.length,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        holder.des.text = spannableBuilder
    }

    fun initLabelLayout(holder: GameHolder,gameBean: GameBean){
        // Clears labels left over from the row this holder showed before.
        holder.layout.removeAllViews()
        var tags = gameBean.tags
        if (tags != null){
            for((i,tag) in tags.withIndex()){
                // Caps labels at two, which keeps i within the two-entry colour lists.
                if (i<2){
                    var label = TextView(holder.layout.context)
                    var params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.setMargins(0.getDp(),1.getDp(),5.getDp(),1.getDp())
                    label.layoutParams = params
                    label.text = tag
                    label.textSize = 10F
                    label.setTextColor(Color.parseColor(textColorList[i]))

                    label.setPadding(5.getDp(),1.getDp(),5.getDp(),1.getDp())
                    var radius = 2.0f
                    var fillColor = Color.parseColor(bgColorList[i])
                    var gd = GradientDrawable()
                    gd.setColor(fillColor)
                    gd.cornerRadius = radius
                    label.setBackgroundDrawable(gd)
                    holder.layout.addView(label)
                }
            }
        }
    }

    /**
     * The footer's enabled state decides whether a tap reaches onLoadMore. The footer is disabled
     * while LOADING, so it cannot request twice. It is also disabled when COMPLETED, where the
     * text is hidden as well.
     */
    private fun bindLoad(holder: LoadMoreHolder) {
        holder.itemView.setOnClickListener {
            onLoadMore()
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
                holder.loadStateText.visibility  = View.GONE
            }
        }
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    fun setItemActionHandler(actionHandler: ItemActionHandler<in GameBean>) {
        this.itemActionHandler = actionHandler
    }

    /**
     * The three state reporters each redraw only the footer, which is always the last position.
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

    /**
     * Passing a batch smaller than mPageSize ends paging. Starting from an empty list, adding 5
     * games makes itemCount 6, so all 6 rows from 0 are inserted. Starting from 4 games, adding 5
     * inserts 5 rows at 4.
     */
    fun add(items: List<GameBean>) {
        if (items.size < mPageSize) {
            mLoadState = COMPLETED
        }
        val insertStart = mItems.size
        mItems.addAll(items)
        // 原列表为空时没有底部条目，底部条目随新数据一起插入
        notifyItemRangeInserted(insertStart, if (insertStart == 0) itemCount else items.size)
    }

    /**
     * The state is set to LOADING before the listener runs. A listener that answers straight away
     * through onFinishLoad or onLoadFail therefore leaves its own state in place.
     */
    private fun onLoadMore() {
        mLoadState = LOADING
        onLoadMoreListener?.onLoadMore()
        // The footer refresh is posted rather than called. onLoadMore can run inside onScrolled,
        // and RecyclerView does not accept change notifications during a scroll callback.
        mHandler.post(object : Runnable {
            override fun run() {
                notifyItemChanged(itemCount - 1)
            }
        })
    }

    /**
     * Callers must add this listener to the RecyclerView to get automatic paging. It fires only
     * when the footer becomes the last visible row, the state is NORMAL and a listener is set. The
     * LOADING state stops repeated requests while the user keeps scrolling.
     */
    public val onScrollListener: RecyclerView.OnScrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (mLoadState != COMPLETED && onLoadMoreListener != null) {
                        val lastVisiblePosition = recyclerView.findLastVisiblePosition()
                        if (lastVisiblePosition == itemCount - 1) {
                            if (mLoadState == NORMAL) {
                                onLoadMore()
                            }
                        }
                    }
                }
            }


    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    private class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        val loadStateText: TextView

        init {
            loadStateText = view.findViewById(Util.getIdByName("id","load_state_text"))
        }
    }


     /**
      * Looks up every row widget once per holder, so binding only assigns values.
      */
     class GameHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(Util.getIdByName("id","zc_recommend_icon"))
        val title: TextView = view.findViewById(Util.getIdByName("id","zc_recommend_title"))
        val name: TextView = view.findViewById(Util.getIdByName("id","zc_recommend_name"))
        val des: TextView = view.findViewById(Util.getIdByName("id","zc_recommend_des"))
        val layout: LinearLayout = view.findViewById(Util.getIdByName("id","zc_recommend_label_layout"))
    }
}
