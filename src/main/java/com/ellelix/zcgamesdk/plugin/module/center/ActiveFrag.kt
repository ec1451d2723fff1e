/*
 * Shows the activity announcement list in the center screen. Once the host activity exists, it
 * requests the list, and the response picks the error, empty or content state of the multi-state
 * layout. A non-empty response is merged into the list cached through SPUtil and then wrapped in a
 * fresh ActiveAdapter. The reload button and the adapter's load-more callback both lead back into
 * fetchMessages, where firstLoad decides whether a failure shows the full-screen error state or
 * goes to the adapter.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ellelix.zcgame.common.net.GsonUtils
import com.ellelix.zcgamesdk.plugin.adapter.ActiveAdapter
import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.asyncCall
import com.ellelix.zcgamesdk.plugin.ext.showContent
import com.ellelix.zcgamesdk.plugin.ext.showEmpty
import com.ellelix.zcgamesdk.plugin.ext.showError
import com.ellelix.zcgamesdk.plugin.model.ActiveBean
import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.widget.MultiStateLayout
import com.ellelix.zcgamesdk.util.Constant
import com.ellelix.zcgamesdk.util.SPUtil
import com.ellelix.zcgamesdk.util.Util

class ActiveFrag : BaseCenterFrag() {

    companion object {

        fun newInstance(): ActiveFrag {
            return ActiveFrag()
        }

    }

    private lateinit var multiStateLayout: MultiStateLayout
    private lateinit var recyclerView: RecyclerView

    /**
     * 分页
     */
    private var limit: Int = Constant.LIMIT
    /**
     * Page counter, set back to 0 on every first load and in onDestroyView.
     */
    private var mPage: Int = 0
    /**
     * Assigned only in handleLoadSuccess, so it stays uninitialized until the first non-empty
     * response. Non-first-load paths reach it only through its own load-more callback.
     */
    private lateinit var activeAdapter: ActiveAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout and the view ids below are resolved by name through Util.getIdByName, so the
        // inflated layout must contain views named multiStateLayout and recyclerView.
        return inflater.inflate(Util.getIdByName("layout", "zc_fr_recharge_record"),
                container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        multiStateLayout = view.findViewById(Util.getIdByName("id", "multiStateLayout"))
        recyclerView = view.findViewById(Util.getIdByName("id", "recyclerView"))
        multiStateLayout.setOnReloadClickListener {
            fetchMessages(true)
        }

        recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    /**
     * Runs after onViewCreated, so the views and the reload listener are bound before the first
     * request starts.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getCenterHost().setCenterTitle("活动公告")
        fetchMessages(true)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPage = 0
    }

    private fun fetchMessages(firstLoad: Boolean = true) {
        if (firstLoad) {
            mPage = 0
        }

        val call = PluginApi.service().getActive()
        manageCall(call)

        call.asyncCall({
            handleLoadFail(firstLoad)
        }, success = {
            handleLoadSuccess(firstLoad, it)
        })
    }

    /**
     * Only a first load replaces the whole screen with the error state; a failed load-more is
     * reported to the adapter instead.
     */
    private fun handleLoadFail(firstLoad: Boolean) {
        if (firstLoad) {
            multiStateLayout.showError()
        } else {
            activeAdapter.onLoadFail()
        }
    }

    private fun handleLoadSuccess(firstLoad: Boolean, messages: List<ActiveBean>?) {

        if (messages != null && !messages.isEmpty()) {
            updateSPActiveList(messages)
            multiStateLayout.showContent()
            // Every successful response builds a new adapter from this response alone and swaps it
            // in, replacing the previous scroll listener and adapter.
            activeAdapter = ActiveAdapter(messages)
            recyclerView.setOnScrollListener(activeAdapter.onScrollListener)
            activeAdapter.setOnLoadMoreListener(object : ActiveAdapter.OnLoadMoreListener {
                override fun onLoadMore() {
                    fetchMessages(false)
                }
            })

            activeAdapter.setItemActionHandler(ActiveItemActionHandler())
            recyclerView.adapter = activeAdapter
            activeAdapter.onCompleted()



        } else {
            SPUtil.setActiveListJson(context, "")
            multiStateLayout.showEmpty()
        }
    }


    /**
     * 更新缓存的公告数组，已缓存的公告保留旧记录，不再存在的公告移除
     */

    fun updateSPActiveList(messages: List<ActiveBean>) {
        // Merges the response into the cache by id, in response order. For cached ids [1, 2] and
        // response ids [2, 3], it stores the cached record for 2 followed by the new record for 3.
        // Id 1 is dropped, and the cached object for 2 is kept in place of the fresh one.
        var oldsListJson = SPUtil.getActiveListJson(context)
        if (oldsListJson == null || oldsListJson.isEmpty()) {
            SPUtil.setActiveListJson(context, GsonUtils.toJsonString(messages))
        } else {
            val oldList: List<ActiveBean> = GsonUtils.parserJsonToArrayBeans(oldsListJson, ActiveBean::class.java)
            val newList = ArrayList<ActiveBean>()
            for (i in messages.indices) {
                var isExist = false
                for (j in oldList.indices) {
                    if (messages[i].id == oldList[j].id) {
                        newList.add(oldList[j])
                        isExist = true
                        break
                    }
                }
                if (!isExist) {
                    newList.add(messages[i])
                }
            }
            if (newList.size == 0) {
                SPUtil.setActiveListJson(context, "")
            } else {
                SPUtil.setActiveListJson(context, GsonUtils.toJsonString(newList))
            }
        }
    }
}
