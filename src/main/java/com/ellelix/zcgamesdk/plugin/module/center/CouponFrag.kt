/*
 * Shows the player's coupons as a list in the center screen and handles the return from a VIP
 * purchase. fetchMessages requests the coupon data. On success, handleLoadSuccess merges
 * unreceived and received coupons, caches the unreceived ones through SPUtil, may prepend a
 * VIP-purchase row and builds a fresh CouponAdapter. On failure, handleLoadFail either shows the
 * error state or tells the adapter. onResume reads the pending order number kept on DialogBuyVip,
 * and queryPayResult confirms the payment, reloads the user info and then refetches the coupons.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ellelix.zcgame.common.net.GsonUtils
import com.ellelix.zcgamesdk.model.CouponBean
import com.ellelix.zcgamesdk.model.GameCouponBean
import com.ellelix.zcgamesdk.plugin.adapter.CouponAdapter
import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.asyncCall
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository
import com.ellelix.zcgamesdk.plugin.ext.showContent
import com.ellelix.zcgamesdk.plugin.ext.showEmpty
import com.ellelix.zcgamesdk.plugin.ext.showError
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.widget.MultiStateLayout
import com.ellelix.zcgamesdk.util.DialogBuyVip
import com.ellelix.zcgamesdk.util.SPUtil
import com.ellelix.zcgamesdk.util.ToastView
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util

class CouponFrag : BaseCenterFrag() {

    private lateinit var multiStateLayout: MultiStateLayout
    private var mPage = 0
    /**
     * Assigned only when a load yields at least one row, and replaced by a new instance on each
     * such load.
     */
    private lateinit var couponAdapter: CouponAdapter
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(Util.getIdByName("layout", "zc_fr_coupon"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        multiStateLayout = view.findViewById(Util.getIdByName("id", "multiStateLayout"))
        recyclerView = view.findViewById(Util.getIdByName("id", "recyclerView"))

        // A reload from the error or empty state counts as a first load, so a second failure shows
        // the error state again instead of going to the adapter.
        multiStateLayout.setOnReloadClickListener {
            fetchMessages(true)
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        centerHost.setCenterTitle("代金券")
        fetchMessages(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPage = 0
        // Clearing the pending order means the next onResume passes an empty string to
        // queryPayResult, which then makes no request.
        DialogBuyVip.getInstance().order_no = ""
    }

    /**
     * getCoupon takes no page argument, so every call fetches the whole coupon set; firstLoad only
     * decides how a failure is reported.
     */
    fun fetchMessages(firstLoad: Boolean = true) {
        val call = PluginApi.service().getCoupon()
        this.manageCall(call)
        call.asyncCall({ handleLoadFail(firstLoad) }) {
            handleLoadSuccess(firstLoad, it)
        }
    }

    private fun handleLoadFail(firstLoad: Boolean) {
        if (firstLoad) {
            multiStateLayout.showError() // 只有首次加载的时候才触发，加载失败
        } else {
            couponAdapter.onLoadFail()
        }
    }

    private fun handleLoadSuccess(firstLoad: Boolean, model: GameCouponBean?) {

        // Unreceived coupons come first, then received ones; the cache holds only the unreceived
        // list and is set to an empty string when there are none or the body is null.
        val data = arrayListOf<CouponBean>()
        if (model != null) {
            if (model.unreceived != null && model.unreceived.isNotEmpty()) {
                SPUtil.setCouponListJson(context, GsonUtils.toJsonString(model.unreceived))
                data.addAll(model.unreceived)
            } else {
                SPUtil.setCouponListJson(context, "")
            }
            if (model.received != null && model.received.isNotEmpty()){
                data.addAll(model.received)
            }
        } else {
            SPUtil.setCouponListJson(context, "")
        }

        val userInfo = UserInfo.getInstance()
        // vip_expir is compared in seconds; with vip_expir 0 or any past time, a row with
        // vip_class 2 and isBuy 1 goes to index 0, so the list is never empty for a user whose VIP
        // has lapsed.
        if (userInfo.vip_expir <= System.currentTimeMillis() / 1000) {
            val vipInfo = CouponBean().apply {
                setVip_class(2)
                setIsBuy(1)
            }
            data.add(0, vipInfo)
        }

        if (data.isEmpty()) {
            multiStateLayout.showEmpty()
        } else {
            multiStateLayout.showContent()
            // Every success builds a new adapter, so a load-more result replaces the whole list
            // rather than appending to it.
            couponAdapter = CouponAdapter(data)
            recyclerView.setOnScrollListener(couponAdapter.onScrollListener)
            couponAdapter.setOnLoadMoreListener(object : CouponAdapter.OnLoadMoreListener {
                override fun onLoadMore() {
                    fetchMessages(false)
                }
            })
            couponAdapter.setItemActionHandler(CouponItemActionHandler())

            recyclerView.adapter = couponAdapter
            couponAdapter.onCompleted()
        }
    }

    override fun onResume() {
        super.onResume()
        // The order number stays on the DialogBuyVip instance until a payment succeeds or the view
        // is destroyed.
        DialogBuyVip.getInstance().onResume()
        DialogBuyVip.getInstance().closeDialog()

        val order_no = DialogBuyVip.getInstance().order_no
        queryPayResult(order_no)
    }

    /**
     * Only the success callbacks act; both onComplete bodies are empty, so a failed or unpaid
     * query leaves the order number in place for the next resume.
     */
    fun queryPayResult(no: String) {
        if (no.isNotEmpty()) {
            val call = PluginApi.service().queryPayResult(no)
            LoginRepository.anyCallbackNoTip(call, object : ResultCallBack<Any?>() {
                override fun onSuccess(result: Any?) {
                    centerHost.refreshUserinfo()
                    ToastView.makeText(context, "支付成功")
                    DialogBuyVip.getInstance().order_no = ""
                    DialogBuyVip.getInstance().closeDialog()

                    val call = PluginApi.service().getUserinfo()
                    LoginRepository.anyCallback(activity, call, object : ResultCallBack<UserInfo>() {
                        override fun onSuccess(result: UserInfo?) {
                            // The user info is stored before fetchMessages so the expiry check in
                            // handleLoadSuccess sees the renewed value and can drop the purchase
                            // row.
                            UserInfo.getInstance().setUserinfo(result)
                            fetchMessages()
                        }

                        override fun onComplete() {}
                    })
                }

                override fun onComplete() {

                }
            })
        }
    }

    companion object {
        fun newInstance() = CouponFrag()
    }

}
