/*
 * Shows the gift-pack list in the center screen. fetchMessages requests the gift groups.
 * handleLoadSuccess caches the raw groups through SPUtil, flattens them into one list with a title
 * row per group and builds a new GiftAdapter. handleLoadFail shows the error state on a first load
 * or otherwise tells the adapter. The reload button and the adapter's load-more listener both call
 * fetchMessages again.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ellelix.zcgame.common.net.GsonUtils
import com.ellelix.zcgamesdk.plugin.adapter.GiftAdapter
import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.asyncCall
import com.ellelix.zcgamesdk.plugin.ext.showContent
import com.ellelix.zcgamesdk.plugin.ext.showEmpty
import com.ellelix.zcgamesdk.plugin.ext.showError
import com.ellelix.zcgamesdk.plugin.model.GiftBean
import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.widget.MultiStateLayout
import com.ellelix.zcgamesdk.util.SPUtil
import com.ellelix.zcgamesdk.util.Util

class GiftFrag : BaseCenterFrag() {

    private lateinit var multiStateLayout: MultiStateLayout
    private var mPage = 0
    private lateinit var giftAdapter: GiftAdapter
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(Util.getIdByName("layout", "zc_fr_recharge_record"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        multiStateLayout = view.findViewById(Util.getIdByName("id", "multiStateLayout"))
        recyclerView = view.findViewById(Util.getIdByName("id", "recyclerView"))

        // Reload is treated as a first load, so a further failure returns to the error state.
        multiStateLayout.setOnReloadClickListener {
            fetchMessages(true)
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        centerHost.setCenterTitle("福利礼包")
        fetchMessages(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPage = 0
    }

    /**
     * Every call requests the whole gift list; firstLoad only decides how a failure is reported.
     */
    private fun fetchMessages(firstLoad: Boolean = true) {
        val call = PluginApi.service().getGiftList()
        this.manageCall(call)
        call.asyncCall({ handleLoadFail(firstLoad) }) {
            handleLoadSuccess(firstLoad, it)
        }
    }

    private fun handleLoadFail(firstLoad: Boolean) {
        if (firstLoad) {
            multiStateLayout.showError() // 只有首次加载的时候才触发，加载失败
        } else {
            giftAdapter.onLoadFail()
        }
    }

    /**
     * A null or empty response clears the cached JSON and shows the empty state.
     */
    private fun handleLoadSuccess(firstLoad: Boolean, model: List<GiftBean>?) {
        if (model != null && model.isNotEmpty()) {
            // The JSON is written before the title flags below are set on the groups.
            SPUtil.setGiftListJson(context, GsonUtils.toJsonString(model))
            multiStateLayout.showContent()

            // each non-empty group is shown as a title row followed by its gifts
            val data = arrayListOf<GiftBean>()
            // For example, group A with gifts a1 and a2 and group B with no gifts give [A, a1,
            // a2]: A is flagged as a title and B is left out entirely.
            for (item in model) {
                if (item.gifts.size > 0) {
                    item.setIsTitle(1)
                    data.add(item)
                    data.addAll(item.gifts)
                }
            }
            // Each success builds a new adapter, so a load-more result replaces the list instead
            // of appending to it.
            giftAdapter = GiftAdapter(data)
            giftAdapter.setOnLoadMoreListener(object : GiftAdapter.OnLoadMoreListener {
                override fun onLoadMore() {
                    fetchMessages(false)
                }
            })
            giftAdapter.setItemActionHandler(GiftItemActionHandler())
            recyclerView.adapter = giftAdapter
            giftAdapter.onCompleted()
        } else {
            SPUtil.setGiftListJson(context, "")
            multiStateLayout.showEmpty()
        }
    }

    companion object {
        fun newInstance() = GiftFrag()
    }

}
