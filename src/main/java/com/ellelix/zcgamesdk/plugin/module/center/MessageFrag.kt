/*
 * Shows the user's messages as a paged list in a RecyclerView inside a MultiStateLayout.
 * onActivityCreated starts the first fetch. A first page picks the error, empty or content state
 * and builds the adapter, whose load-more callback calls fetchMessages(false). Later pages are
 * appended to that adapter and advance mPage, and a short or empty page tells the adapter there is
 * nothing more to load. Non-first loads need messageAdapter to exist, which holds because
 * load-more is only wired once the adapter is created.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ellelix.zcgamesdk.plugin.adapter.MessageAdapter
import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.asyncCall
import com.ellelix.zcgamesdk.plugin.ext.showContent
import com.ellelix.zcgamesdk.plugin.ext.showEmpty
import com.ellelix.zcgamesdk.plugin.ext.showError
import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.model.MessageBean
import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.widget.MultiStateLayout
import com.ellelix.zcgamesdk.util.Constant
import com.ellelix.zcgamesdk.util.Util

class MessageFrag : BaseCenterFrag() {

    private lateinit var messageAdapter: MessageAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var multiStateLayout: MultiStateLayout

    /**
     * Zero-based index of the next page to request, advanced only after a page has been accepted.
     */
    private var mPage: Int = 0   // 当前页码
    private var limit = Constant.LIMIT  // 页面大小

    companion object {
        fun newInstance(): MessageFrag {
            return MessageFrag()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            Util.getIdByName("layout", "zc_fr_message"),
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        multiStateLayout = view.findViewById(Util.getIdByName("id", "multiStateLayout"))
        recyclerView = view.findViewById(Util.getIdByName("id", "recyclerView"))

        // Reload always runs a first load, which puts mPage back to 0.
        multiStateLayout.setOnReloadClickListener { fetchMessages() }
        recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getCenterHost().setCenterTitle("我的消息")
        fetchMessages()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPage = 0
    }

    private fun fetchMessages(firstLoad: Boolean = true) {
        if (firstLoad) {
            mPage = 0
        }
        // The offset is page times page size: with limit 20 and mPage 2 the request starts at 40
        // and asks for 20 items.
        val call = PluginApi.service().getMessage(mPage * limit, limit)
        manageCall(call)
        call.asyncCall(error = {
            handleLoadFail(firstLoad)
        }, success = {
            handleLoadSuccess(firstLoad, it)
        })
    }

    private fun handleLoadFail(firstLoad: Boolean) {
        // A failed first load has no list yet, so the whole layout shows the error state; a failed
        // later page is reported to the adapter instead.
        if (firstLoad) {
            multiStateLayout.showError()
        } else {
            messageAdapter.onLoadFail()
        }
    }

    private fun handleLoadSuccess(firstLoad: Boolean, messages: List<MessageBean>?) {
        if (firstLoad) {
            if (messages.isNullOrEmpty()) {
                multiStateLayout.showEmpty()
            } else {
                multiStateLayout.showContent()
                // Each successful first load builds a new adapter, replacing the previous one and
                // its listeners.
                messageAdapter = MessageAdapter(messages)
                recyclerView.setOnScrollListener(messageAdapter.onScrollListener)
                messageAdapter.setOnLoadMoreListener(object : MessageAdapter.OnLoadMoreListener {
                    override fun onLoadMore() {
                        fetchMessages(false)
                    }
                })
                messageAdapter.setItemActionHandler(object : ItemActionHandler<MessageBean> { override fun onItemClick(t: MessageBean, position: Int) {} })
                recyclerView.adapter = messageAdapter
                // After the first page mPage is 1, so the first load-more asks for offset limit.
                mPage++
            }
        } else {
            // 是否还有数据
            messageAdapter.onFinishLoad()
            // With limit 20, a page of 7 items marks the adapter completed, and those 7 are still
            // appended below.
            if (messages.isNullOrEmpty() || messages.size < limit) {
                messageAdapter.onCompleted()
            }
            // A null page only ends the loading state and leaves mPage unchanged.
            if (messages != null) {
                with(messageAdapter) {
                    add(messages)
                }
                mPage++
            }
        }
    }

}
