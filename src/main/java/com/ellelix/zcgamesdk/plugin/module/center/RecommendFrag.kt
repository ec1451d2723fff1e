/*
 * Shows recommended games in a RecyclerView inside a MultiStateLayout, loading the whole list in
 * one request. onActivityCreated starts the fetch. A failure shows the error state, and a null or
 * empty result shows the empty state. A non-empty result builds a new adapter, attaches it and
 * marks it completed right away. The firstLoad flag only changes the failure path, where false
 * sends the failure to the adapter instead of the layout.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ellelix.zcgamesdk.plugin.adapter.RecommendAdapter
import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.asyncCall
import com.ellelix.zcgamesdk.plugin.ext.showContent
import com.ellelix.zcgamesdk.plugin.ext.showEmpty
import com.ellelix.zcgamesdk.plugin.ext.showError
import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.model.GameBean
import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.widget.MultiStateLayout
import com.ellelix.zcgamesdk.util.Util

class RecommendFrag : BaseCenterFrag() {

    private lateinit var recommendAdapter: RecommendAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var multiStateLayout: MultiStateLayout

    private var mPage: Int = 0   // 当前页码

    companion object {
        fun newInstance(): RecommendFrag {
            return RecommendFrag()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            Util.getIdByName("layout", "zc_fr_recommend"),
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        multiStateLayout = view.findViewById(Util.getIdByName("id", "multiStateLayout"))
        recyclerView = view.findViewById(Util.getIdByName("id", "recyclerView"))

        // Reload runs with firstLoad true, so a failure shows the layout's error state again.
        multiStateLayout.setOnReloadClickListener { fetchMessages() }
        recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getCenterHost().setCenterTitle("游戏推荐")
        fetchMessages()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPage = 0
    }

    private fun fetchMessages(firstLoad: Boolean = true) {
        // The request carries no page or offset, so mPage is never sent.
        val call = PluginApi.service().getRecommendGame()
        manageCall(call)
        call.asyncCall(error = {
            handleLoadFail(firstLoad)
        }, success = {
            handleLoadSuccess(firstLoad, it)
        })
    }

    private fun handleLoadFail(firstLoad: Boolean) {
        if (firstLoad) {
            multiStateLayout.showError()
        } else {
            // This branch uses recommendAdapter, so it needs a result from an earlier successful
            // load.
            recommendAdapter.onLoadFail()
        }
    }

    private fun handleLoadSuccess(firstLoad: Boolean, messages: List<GameBean>?) {
        // firstLoad is not checked here, so every success rebuilds the list from scratch.
        if (messages.isNullOrEmpty()) {
            multiStateLayout.showEmpty()
        } else {
            multiStateLayout.showContent()
            // A new adapter replaces any earlier one along with its scroll and load-more
            // listeners.
            recommendAdapter = RecommendAdapter(messages)
            recyclerView.setOnScrollListener(recommendAdapter.onScrollListener)
            recommendAdapter.setOnLoadMoreListener(object : RecommendAdapter.OnLoadMoreListener {
                override fun onLoadMore() {
                    fetchMessages(false)
                }
            })
            // Clicks on items are received but do nothing.
            recommendAdapter.setItemActionHandler(object : ItemActionHandler<GameBean> { override fun onItemClick(t: GameBean, position: Int) {} })
            recyclerView.adapter = recommendAdapter
            recommendAdapter.onCompleted();// 最后一个不加载任何内容
        }
    }

}
