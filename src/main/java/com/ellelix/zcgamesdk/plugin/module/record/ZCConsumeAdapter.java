/*
 * Shows a list of ConsumeBean rows followed by one footer row whose text and clickability reflect
 * a paging state: NORMAL, LOADING, FAIL or COMPLETED. A further page is requested through
 * OnLoadMoreListener in two ways: when the scroll listener sees the footer fully on screen in
 * NORMAL state, or when the footer is tapped. The owner then appends the page with add and reports
 * the outcome with onFinishLoad, onLoadFail or onCompleted, each of which rebinds the footer. A
 * page shorter than mPageSize marks the list COMPLETED, which stops scroll-triggered loading.
 */
package com.ellelix.zcgamesdk.plugin.module.record;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.zcgamesdk.plugin.model.ConsumeBean;
import com.ellelix.zcgamesdk.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ZCConsumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NORMAL = 1; //一般状态，等待加载
    private static final int LOADING = 2; //加载中
    private static final int FAIL = 3; //加载失败
    private static final int COMPLETED = 4; //已全部加载，无更多载入

    private Context mContext;

    private List<ConsumeBean> mItems = new ArrayList<>();
    private Handler mHandler = new Handler();

    /**
     * Layout resource ids looked up at construction; each serves both as the view type returned by
     * getItemViewType and as the layout inflated in onCreateViewHolder.
     */
    private int VIEW_TYPE_ITEM;
    private int VIEW_TYPE_LOAD;

    /**
     * A page holding fewer items than this is taken as the last one.
     */
    private int mPageSize = 10;
    private int mLoadState = NORMAL;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Copies the given items into the adapter's own list; an initial list shorter than mPageSize,
     * including an empty one, starts in COMPLETED.
     */
    public ZCConsumeAdapter(Context context, List<ConsumeBean> items) {
        mContext = context;
        VIEW_TYPE_LOAD = Util.getIdByName("layout", "zc_adapter_loadmore_item");
        VIEW_TYPE_ITEM = Util.getIdByName("layout", "zc_adapter_consume_item");
        mItems.addAll(items);
        if (items.size() < mPageSize) {
            mLoadState = COMPLETED;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no footer; otherwise one footer follows the items, e.g. 20 items
        // give a count of 21 with the footer at position 20.
        return mItems.isEmpty() ? 0 : mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position of a non-empty list is the footer.
        return (!mItems.isEmpty() && position == getItemCount() - 1)
                ? VIEW_TYPE_LOAD : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return itemType == VIEW_TYPE_LOAD
                ? new LoadMoreHolder(inflater.inflate(VIEW_TYPE_LOAD, viewGroup, false))
                : new ConsumeHolder(inflater.inflate(VIEW_TYPE_ITEM, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemType = viewHolder.getItemViewType();
        if (itemType == VIEW_TYPE_LOAD) {
            bindLoad((LoadMoreHolder) viewHolder);
        } else {
            bindItem((ConsumeHolder) viewHolder, position);
        }
    }

    private void bindItem(ConsumeHolder itemHolder, int position) {


    }

    private void bindLoad(LoadMoreHolder loadHolder) {
        // The listener is set again on every bind; whether a tap reaches it depends on the
        // setEnabled calls below.
        loadHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadMore();
            }
        });
        // The state text is shown only for FAIL and COMPLETED and hidden for NORMAL and LOADING.
        if (mLoadState == LOADING || mLoadState == NORMAL) {
            loadHolder.loadStateText.setVisibility(View.GONE);
        } else {
            loadHolder.loadStateText.setVisibility(View.VISIBLE);
        }

        switch (mLoadState) {
            case NORMAL:
                loadHolder.loadStateText.setText("加载中...");
                break;
            case LOADING:
                loadHolder.itemView.setEnabled(false);
                break;
            case FAIL:
                loadHolder.loadStateText.setText("加载失败，点击重试");
                // Only FAIL re-enables the footer, so a tap retries the load.
                loadHolder.itemView.setEnabled(true);
                break;
            case COMPLETED:
                loadHolder.loadStateText.setText("没有更多了");
                loadHolder.itemView.setEnabled(false);
                break;
        }
    }

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Each of these three outcome methods sets the state and rebinds only the footer, the last
     * adapter position.
     */
    public void onFinishLoad() {
        mLoadState = NORMAL;
        notifyItemChanged(getItemCount() - 1);
    }

    public void onLoadFail() {
        mLoadState = FAIL;
        notifyItemChanged(getItemCount() - 1);
    }

    public void onCompleted() {
        mLoadState = COMPLETED;
        notifyItemChanged(getItemCount() - 1);
    }

    public void add(List<ConsumeBean> items) {
        // A short page ends paging; a full page leaves mLoadState unchanged, so the caller still
        // has to report the outcome.
        if (items.size() < mPageSize) {
            mLoadState = COMPLETED;
        }
        int insertStart = mItems.size();
        mItems.addAll(items);
        // 原列表为空时没有底部条目，底部条目随新数据一起插入
        notifyItemRangeInserted(insertStart, insertStart == 0 ? getItemCount() : items.size());
    }

    //定义一个ViewHolder
    private class ConsumeHolder extends RecyclerView.ViewHolder {

        public ConsumeHolder(View v) {
            super(v);
        }
    }

    private class LoadMoreHolder extends RecyclerView.ViewHolder {
        public TextView loadStateText;

        public LoadMoreHolder(View v) {
            super(v);
            loadStateText = v.findViewById(Util.getIdByName("id", "load_state_text"));
        }
    }

    private void onLoadMore() {
        // The state is set to LOADING before the listener runs, so a listener that finishes
        // synchronously and calls onFinishLoad or onLoadFail overrides it. The footer refresh is
        // posted so that it runs after the current click or scroll callback returns.
        mLoadState = LOADING;
        onLoadMoreListener.onLoadMore();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(getItemCount() - 1);
            }
        });
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Once COMPLETED, or with no listener set, scrolling never requests data.
            if (mLoadState == COMPLETED || onLoadMoreListener == null) {
                return;
            }
            // Assumes the RecyclerView uses a LinearLayoutManager; any other layout manager makes
            // this cast throw.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // Fires only when the footer is fully visible and the state is NORMAL, so LOADING and
            // FAIL never retrigger from scrolling; after FAIL only a footer tap retries.
            if (lastVisibleItemPosition == getItemCount() - 1 && mLoadState == NORMAL) {
                onLoadMore();
            }
        }
    };
}
