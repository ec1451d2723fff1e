/*
 * Base fragment that shows a paged list of recharge records, where each subclass picks the record
 * kind through loadType. Views are bound in onViewCreated, the first page is requested in
 * onActivityCreated, and later pages are requested when the adapter's load-more listener fires.
 * All requests share the page counter mPage: the offset sent is mPage times Constant.LIMIT, and
 * mPage advances only after a successful response. A failed or empty first page switches the
 * multi-state layout to its error or empty view, and the reload click restarts from page zero.
 */
package com.ellelix.zcgamesdk.plugin.module.center.recharge

import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ellelix.zcgamesdk.plugin.adapter.RechargeRecordAdapter
import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.asyncCall
import com.ellelix.zcgamesdk.plugin.ext.showContent
import com.ellelix.zcgamesdk.plugin.ext.showEmpty
import com.ellelix.zcgamesdk.plugin.ext.showError
import com.ellelix.zcgamesdk.plugin.model.RechargeRecordBean
import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.util.DensityUtil
import com.ellelix.zcgamesdk.plugin.util.SpaceItemDecoration
import com.ellelix.zcgamesdk.plugin.widget.MultiStateLayout
import com.ellelix.zcgamesdk.util.Constant
import com.ellelix.zcgamesdk.util.Util

abstract class BaseRecordFrag : BaseCenterFrag() {
    private lateinit var multiStateLayout: MultiStateLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * Index of the next page to request; it goes back to 0 on every first load and when the view
     * is destroyed.
     */
    private var mPage = 0
    /**
     * Created only when the first non-empty page arrives, so load-more handling depends on that
     * success having happened.
     */
    private lateinit var recordAdapter: RechargeRecordAdapter

    /**
     * Chooses the request: 0 asks for consume records, and any other value asks for income
     * records.
     */
    abstract fun loadType(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(Util.getIdByName("layout", "zc_fr_recharge_record"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        multiStateLayout = view.findViewById(Util.getIdByName("id", "multiStateLayout"))
        recyclerView = view.findViewById(Util.getIdByName("id", "recyclerView"))
        multiStateLayout.setOnReloadClickListener {
            fetchMessages(true)
        }
        var llm: RecyclerView.LayoutManager? = null
        val resources = this.resources
        val config = resources.configuration
        // Landscape uses a two-column grid with 10dp spacing, while portrait uses a single
        // vertical list.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横向
            llm = GridLayoutManager(context, 2)
            recyclerView.layoutManager = llm
            recyclerView.addItemDecoration(SpaceItemDecoration(2, DensityUtil.dip2px(10f), 0, true))
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerView.layoutManager = layoutManager
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fetchMessages(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPage = 0
    }

    /**
     * A first load restarts at page zero and drives the whole-screen states; a later load only
     * appends to or updates the existing adapter.
     */
    private fun fetchMessages(firstLoad: Boolean = true) {
        if (firstLoad)
            mPage = 0
        val call =
                when {
                    // For example, if Constant.LIMIT is 20 and mPage is 2, the request starts at
                    // offset 40.
                    loadType() == 0 -> PluginApi.service().getConsumeRecord(mPage * Constant.LIMIT)
                    loadType() == 1 -> PluginApi.service().getIncomeRecord(mPage * Constant.LIMIT)
                    loadType() == 2 -> PluginApi.service().getIncomeRecord(mPage * Constant.LIMIT)
                    loadType() == 3 -> PluginApi.service().getIncomeRecord(mPage * Constant.LIMIT)
                    else -> PluginApi.service().getIncomeRecord(mPage * Constant.LIMIT)
                }
        manageCall(call)
        call.asyncCall(
                error = {
                    handleLoadFail(firstLoad)
                },
                success = {
                    handleLoadSuccess(firstLoad, it)
                })
    }

    private fun handleLoadFail(firstLoad: Boolean) {
        if (firstLoad) {
            // 第一次加载数据,加载失败,ui改变为点击加载,重新加载
            multiStateLayout.showError()
        } else {
            // 点击加载更多,加载数据失败
            recordAdapter.onLoadFail()
        }
    }

    private fun handleLoadSuccess(firstLoad: Boolean, messages: List<RechargeRecordBean>?) {
        if (firstLoad) {
            if (!messages.isNullOrEmpty()) {
                multiStateLayout.showContent()
                // A new adapter replaces any earlier one, so a reload after an error begins with a
                // fresh list.
                recordAdapter = RechargeRecordAdapter(messages)
                recyclerView.setOnScrollListener(recordAdapter.onScrollListener)
                recordAdapter.setOnLoadMoreListener {
                    fetchMessages(firstLoad = false)
                }
                recordAdapter.setItemActionHandler(RecordActionHandler())
                recyclerView.adapter = recordAdapter
                mPage++
            } else {
                multiStateLayout.showEmpty()
            }
        } else {
            // On load-more, an empty page or one shorter than LIMIT marks the adapter completed,
            // because the server has no full page left.
            recordAdapter.onFinishLoad()
            if (messages.isNullOrEmpty()) {
                recordAdapter.onCompleted()
            } else {
                if (messages.size < Constant.LIMIT)
                    recordAdapter.onCompleted()
            }
            // A non-null list is appended and advances mPage even when it is empty.
            if (messages != null) {
                recordAdapter.add(messages)
                mPage++
            }
        }
    }
}
