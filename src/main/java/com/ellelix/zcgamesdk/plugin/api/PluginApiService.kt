/*
 * Declares the SDK's server endpoints as a Retrofit interface that PluginApi turns into a proxy.
 * Callers reach it through PluginApi.service() and must execute or enqueue the returned Call.
 * Paths are relative to PluginApi's base URL. The @Field, @FieldMap and @Query values become
 * parameters that the header interceptor copies into the signed set, so renaming a field changes
 * the hash input as well as the request. Replies are parsed by PluginApi's Gson converter into the
 * declared types, and Call<Any?> replies into Gson's generic maps, lists and numbers.
 */
package com.ellelix.zcgamesdk.plugin.api

import com.alibaba.fastjson.JSONObject
import com.ellelix.zcgamesdk.model.AdsBean
import com.ellelix.zcgamesdk.model.ConfigBean
import com.ellelix.zcgamesdk.model.GameCouponBean
import com.ellelix.zcgamesdk.model.SubAccount
import com.ellelix.zcgamesdk.plugin.model.ActiveBean
import com.ellelix.zcgamesdk.plugin.model.AnnounceBean
import com.ellelix.zcgamesdk.plugin.model.ChangeMobileBean
import com.ellelix.zcgamesdk.plugin.model.GameBean
import com.ellelix.zcgamesdk.plugin.model.GiftBean
import com.ellelix.zcgamesdk.plugin.model.GiftCodeBean
import com.ellelix.zcgamesdk.plugin.model.MessageBean
import com.ellelix.zcgamesdk.plugin.model.RandomUsernameBean
import com.ellelix.zcgamesdk.plugin.model.RechargeBean
import com.ellelix.zcgamesdk.plugin.model.RechargeRecordBean
import com.ellelix.zcgamesdk.plugin.model.TokenBean
import com.ellelix.zcgamesdk.util.Constant
import com.ellelix.zcgamesdk.util.UserInfo

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PluginApiService {

    /**
     * Form fields are signed in sorted order, so passwd comes before username in the hash input.
     */
    @FormUrlEncoded
    @POST("auth/login")
    fun login(
        @Field("username") username: String,
        @Field("passwd") passwd: String
    ): Call<TokenBean>

    @FormUrlEncoded
    @POST("auth/sms_login")
    fun smsLogin(
        @Field("mobile") mobile: String,
        @Field("code") code: String
    ): Call<TokenBean>

    @FormUrlEncoded
    @POST("auth/send_sms")
    fun smsCode(
        @Field("mobile") mobile: String,
        @Field("type") type: String
    ): Call<Any?>

    @FormUrlEncoded
    @POST("auth/mobile_register")
    fun mobileRegist(
        @Field("mobile") mobile: String,
        @Field("passwd") passwd: String,
        @Field("code") code: String
    ): Call<TokenBean>

    @FormUrlEncoded
    @POST("auth/register")
    fun usernameRegister(
        @Field("username") username: String,
        @Field("passwd") password: String,
        @Field("repasswd") repasswd: String
    ): Call<TokenBean>

    /**
     * With no parameters, the signature covers only APPID, NONCE and TIMESTAMP.
     */
    @GET("auth/get_rand_username")
    fun getRandomUsername(): Call<RandomUsernameBean>

    @FormUrlEncoded
    @POST("auth/forgetpwd")
    fun forget(
        @Field("mobile") mobile: String,
        @Field("passwd") passwd: String,
        @Field("code") code: String
    ): Call<Any?>

    @GET("auth/config")
    fun config(): Call<ConfigBean>

    @POST("auth/activate")
    fun active(): Call<Any?>

    @GET("game/notice")
    fun getAnnounce(): Call<AnnounceBean>

    @GET("game/recommend")
    fun getRecommendGame(): Call<ArrayList<GameBean>>

    @GET("game/activity_v130")
    fun getActive(): Call<List<ActiveBean>>

    @GET("game/coupons_v130")
    fun getCoupon(): Call<GameCouponBean>

    @GET("game/gifts_v1")
    fun getGiftList(): Call<List<GiftBean>>

    @GET("user/info")
    fun getUserinfo(): Call<UserInfo>

    /**
     * offset and limit are sent as query parameters and signed like form fields. Kotlin callers
     * can omit limit to get Constant.LIMIT, but Java callers must pass it because Kotlin default
     * arguments are not visible from Java. For example, getIncomeRecord(20) requests user/income
     * with offset=20 and limit set to Constant.LIMIT.
     */
    @GET("user/income")
    fun getIncomeRecord(
        @Query("offset") offset: Int, @Query(
            "limit"
        ) limit: Int = Constant.LIMIT
    ): Call<ArrayList<RechargeRecordBean>>

    @GET("user/expense")
    fun getConsumeRecord(
        @Query("offset") offset: Int, @Query(
            "limit"
        ) limit: Int = Constant.LIMIT
    ): Call<ArrayList<RechargeRecordBean>>

    @GET("user/msg")
    fun getMessage(
        @Query("offset") offset: Int, @Query(
            "limit"
        ) limit: Int = Constant.LIMIT
    ): Call<ArrayList<MessageBean>>

    @FormUrlEncoded
    @POST("user/verify_realname")
    fun auth(@Field("realname") name: String, @Field("idcard") idNo: String): Call<Any?>

    @FormUrlEncoded
    @POST("user/chpwd")
    fun modifyPwd(
        @Field("oldpwd") oldPwd: String,
        @Field("passwd") newPwd: String,
        @Field("repasswd") rePwd: String
    ): Call<Any?>

    /**
     * 充值金额
     */
    @FormUrlEncoded
    @POST("user/recharge_balance")
    fun recharge(
        @Field("pay_type") payType: String,
        @Field("amount") amount: String
    ): Call<RechargeBean>

    /**
     * 充值下单，返回 {data:{pay_type, pay_param, is_third, order_no}}
     */
    @FormUrlEncoded
    @POST("user/recharge")
    fun getRechar(
        @Field("amount") amount: String,
        @Field("pay_version") payVersion: Int,
        @Field("use_coupon") useCoupon: Boolean,
        @Field("pay_way") payWay: Int
    ): Call<JSONObject>

    /**
     * Shares the name pay with the overload below, which uses a different endpoint; four String
     * arguments select this one and a Map selects the other.
     */
    @FormUrlEncoded
    @POST("user/pay")
    fun pay(
        @Field("pay_type") payType: String,
        @Field("amount") amount: String,
        @Field("product") product: String,
        @Field("extra") extra: String
    ): Call<RechargeBean>

    /**
     * Each map entry becomes its own form field and is signed, so the caller decides the whole
     * field set. An entry named APPID, NONCE or TIMESTAMP is replaced in the hash by the
     * interceptor's value.
     */
    @FormUrlEncoded
    @POST("game/recharge_v130")
    fun pay(@FieldMap map: Map<String, String>): Call<RechargeBean>

    /**
     * tradeNo has a default, so Kotlin callers may pass only orderNo; the trade_no field is still
     * sent and signed.
     */
    @FormUrlEncoded
    @POST("user/trade_query")
    fun queryPayResult(
        @Field("order_no") orderNo: String,
        @Field("trade_no") tradeNo: String = ""
    ): Call<Any?>

    @FormUrlEncoded
    @POST("user/bind_mobile")
    fun bindMobile(
        @Field("mobile") mobile: String,
        @Field("code") code: String
    ): Call<Any?>

    /**
     * Replies with a ChangeMobileBean rather than an untyped body; changeMobile below takes a
     * separate token field alongside mobile and code.
     */
    @FormUrlEncoded
    @POST("user/pre_change_mobile")
    fun unbind(@Field("mobile") mobile: String, @Field("code") code: String): Call<ChangeMobileBean>

    @FormUrlEncoded
    @POST("user/change_mobile")
    fun changeMobile(
        @Field("mobile") mobile: String,
        @Field("code") code: String,
        @Field("token") token: String
    ): Call<Any?>

    /**
     * The Int duration is written as decimal text, so 90 is sent and signed as duration=90.
     */
    @FormUrlEncoded
    @POST("game/signout")
    fun signout(@Field("duration") duration: Int): Call<Any?>

    @FormUrlEncoded
    @POST("game/duration_report")
    fun duration_report(@Field("duration") duration: Int): Call<Any?>

    /**
     * Role data is passed as a map, so each key is sent and signed as a separate form field.
     */
    @FormUrlEncoded
    @POST("game/role")
    fun reportRoleInfo(@FieldMap map: Map<String, String>): Call<Any?>

    @FormUrlEncoded
    @POST("game/coupon_receive")
    fun obtainCoupon(@Field("coupon_id") coupon_id: String): Call<Any?>

    @FormUrlEncoded
    @POST("game/gift_receive")
    fun obtainGift(@Field("gift_id") gift_id: String): Call<GiftCodeBean>

    /**
     * A GET with a single query parameter, so id joins the signed set.
     */
    @GET("ad/click")
    fun submitAdClick(@Query("id") id: String): Call<Any?>

    @GET("ad/exit_game")
    fun getExitAds(): Call<AdsBean>

    @FormUrlEncoded
    @POST("user/create_account")
    fun createSubAccount(@Field("name") name: String): Call<ArrayList<SubAccount>>

    @FormUrlEncoded
    @POST("user/modify_account")
    fun modifySubaccount(@Field("account_id") account_id: String, @Field("name") name: String): Call<Any?>

    @FormUrlEncoded
    @POST("user/account_login")
    fun reportSwitchSubaccount(@Field("account_id") account_id: String): Call<Any?>
}
