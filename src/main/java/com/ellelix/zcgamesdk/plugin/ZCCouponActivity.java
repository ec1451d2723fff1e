/*
 * Shows the coupons a player can apply to a payment of a given amount and returns the choice to
 * the calling activity. onCreate reads the amount, initDataList builds the rows from UserInfo,
 * init binds the views and sets the empty-state visibility, and setupRecyclerView attaches an
 * adapter that reads the same list field. Picking a coupon finishes with RESULT_OK, userCoupon
 * true and the coupon, while the bottom button finishes with userCoupon false. A purchase row
 * opens DialogBuyVip, and onResume later checks the pending order number so that a confirmed
 * payment reloads user info and rebuilds the list.
 */
package com.ellelix.zcgamesdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.zcgamesdk.model.CouponBean;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.model.GiftBean;
import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity;
import com.ellelix.zcgamesdk.plugin.util.DateCompat;
import com.ellelix.zcgamesdk.util.DialogBuyVip;
import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ZCCouponActivity extends BaseActivity {

    private RecyclerView zc_coupon_recycler;
    private View zc_coupon_back;
    /**
     * Rows for the adapter; initDataList clears and refills this same instance, so the adapter
     * created once in setupRecyclerView sees the new rows after notifyDataSetChanged.
     */
    private List<CouponBean> list = new ArrayList<>();
    private TextView zc_coupon_btn;
    private View zc_coupon_empty;
    /**
     * Amount passed in through the "amount" extra, 0 when the extra is missing; a stored coupon is
     * listed only if its condition is no greater than this.
     */
    private float amount;
    private Context mContext;

    /**
     * Looks up the views and chooses between the empty view and the list plus bottom button, so it
     * must run after initDataList. It is called again after a purchase, which reassigns the same
     * views and listeners.
     */
    private void init() {
        zc_coupon_back = findViewById(Util.getIdByName("id", "zc_coupon_back"));
        zc_coupon_recycler = findViewById(Util.getIdByName("id", "zc_coupon_recycler"));
        zc_coupon_btn = findViewById(Util.getIdByName("id", "zc_coupon_btn"));
        zc_coupon_empty = findViewById(Util.getIdByName("id", "zc_coupon_empty"));
        if (list == null || list.size() <= 0) {
            zc_coupon_empty.setVisibility(View.VISIBLE);
            zc_coupon_recycler.setVisibility(View.GONE);
            zc_coupon_btn.setVisibility(View.GONE);
        } else {
            zc_coupon_empty.setVisibility(View.GONE);
            zc_coupon_recycler.setVisibility(View.VISIBLE);
            zc_coupon_btn.setVisibility(View.VISIBLE);
        }

        zc_coupon_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom button returns RESULT_OK with userCoupon false, which tells the
                // caller to go on without a coupon.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("userCoupon", false);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
        zc_coupon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes without calling setResult, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
    }

    /**
     * Rebuilds the rows from UserInfo: an optional purchase row first, then the stored coupons
     * that pass the amount check, in their stored order.
     */
    private void initDataList() {
        list.clear();
        // VIP expiry is compared in epoch seconds; an expiry of 0 or any past second adds a
        // synthetic row with vip_class 2 and isBuy 1, which bind shows as a purchase offer rather
        // than a coupon.
        if (UserInfo.getInstance().getVip_expir() <= System.currentTimeMillis() / 1000) {
            CouponBean couponBean = new CouponBean();
            couponBean.setVip_class(2);
            couponBean.setIsBuy(1);
            list.add(couponBean);
        }
        for (int i = 0; i < UserInfo.getInstance().getCouponBeans().size(); i++) {
            // Keeps coupons whose condition string parses to at most amount: with amount 30,
            // conditions "20" and "30" stay and "50" is dropped. A condition that is not a number
            // throws NumberFormatException.
            if (Float.valueOf(UserInfo.getInstance().getCouponBeans().get(i).getCondition()) <= amount)
                list.add(UserInfo.getInstance().getCouponBeans().get(i));
        }
    }

    /**
     * Requires init to have assigned zc_coupon_recycler. Every row uses the same item layout, so
     * onCreateViewHolder ignores its second argument, which RecyclerView passes as the view type
     * rather than a position.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        zc_coupon_recycler.setLayoutManager(layoutManager);
        zc_coupon_recycler.setAdapter(new RecyclerView.Adapter() {

            @Override
            public int getItemCount() {
                return list.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((CouponHoler) holder).bind(list.get(position));
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
                View view = LayoutInflater.from(mContext).inflate(Util.getIdByName("layout", "zc_adapter_coupon_item"), parent, false);
                return new CouponHoler(view);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept for the layout manager and row inflation; the purchase
        // dialog and toasts get the activity instead.
        mContext = getApplicationContext();
        setContentView(Util.getIdByName("layout", "zc_coupon"));

        Intent intent = getIntent();
        if (intent != null) {
            amount = intent.getFloatExtra("amount", 0);
        }
        // Order matters: the list must be filled before init decides visibility, and init must
        // assign the views before setupRecyclerView uses them.
        initDataList();

        init();

        setupRecyclerView();
    }

    class CouponHoler extends RecyclerView.ViewHolder {

        private TextView zc_adapter_coupon_value;
        private TextView zc_adapter_coupon_condition;
        private TextView zc_adapter_coupon_endtime;
        private TextView zc_adapter_coupon_btn;
        private TextView zc_adapter_coupon_desc;
        private TextView zc_adapter_coupon_label;
        private View vipLabel;
        private View zc_adapter_coupon_bg_left;
        private View zc_adapter_coupon_bg_right;

        private GiftBean mItem;

        public CouponHoler(View itemView) {
            super(itemView);
            zc_adapter_coupon_value = itemView.findViewById(Util.getIdByName("id", "zc_adapter_coupon_value"));
            zc_adapter_coupon_condition = itemView.findViewById(Util.getIdByName("id", "zc_adapter_coupon_title"));
            zc_adapter_coupon_endtime = itemView.findViewById(Util.getIdByName("id", "zc_adapter_coupon_endtime"));
            zc_adapter_coupon_btn = itemView.findViewById(Util.getIdByName("id", "zc_adapter_coupon_btn"));
            zc_adapter_coupon_desc = itemView.findViewById(Util.getIdByName("id", "zc_adapter_coupon_desc"));
            zc_adapter_coupon_label = itemView.findViewById(Util.getIdByName("id", "zc_adapter_coupon_label"));
            vipLabel = itemView.findViewById(Util.getIdByName("id", "zc_adapter_coupon_vip_label"));
            zc_adapter_coupon_bg_left = itemView.findViewById(Util.getIdByName("id", "zc_adapter_coupon_bg_left"));
            zc_adapter_coupon_bg_right = itemView.findViewById(Util.getIdByName("id", "zc_adapter_coupon_bg_right"));
        }

        /**
         * Styles the row by vip_class (2 gets the exclusive backgrounds and the VIP label), then
         * fills its text by isBuy: a purchase row gets fixed text and opens the purchase dialog,
         * any other row shows the coupon's own values and returns it to the caller.
         */
        public void bind(CouponBean couponBean) {
            if (couponBean.getVip_class() == 2) {
                vipLabel.setVisibility(View.VISIBLE);
                zc_adapter_coupon_bg_left.setBackgroundResource(Util.getIdByName("drawable", "coupon_exclusive_bg_1"));
                zc_adapter_coupon_bg_right.setBackgroundResource(Util.getIdByName("drawable", "coupon_exclusive_bg_2"));
                zc_adapter_coupon_label.setText("通用券");
            } else {
                vipLabel.setVisibility(View.GONE);
                zc_adapter_coupon_bg_left.setBackgroundResource(Util.getIdByName("drawable", "coupon_bg_1"));
                zc_adapter_coupon_bg_right.setBackgroundResource(Util.getIdByName("drawable", "coupon_bg_2"));
                zc_adapter_coupon_label.setText("代金券");
            }
            zc_adapter_coupon_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind replaces the listener, so a recycled holder always acts on the
                    // couponBean it was last bound to.
                    if (couponBean.getIsBuy() == 1) {
                        DialogBuyVip.getInstance().showDialog(ZCCouponActivity.this);
                    } else {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("userCoupon", true);
                        returnIntent.putExtra("coupon", couponBean);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    }
                }
            });
            zc_adapter_coupon_desc.setText(couponBean.getDes());
            if (couponBean.getIsBuy() == 1) {
                zc_adapter_coupon_value.setText("6");
                zc_adapter_coupon_condition.setText("悦享卡会员");
                zc_adapter_coupon_endtime.setText("开通悦享卡会员后，天天专享6元代金券（30天）");
                zc_adapter_coupon_btn.setBackgroundResource(Util.getIdByName("drawable", "shape_solid_333333_3r"));
                zc_adapter_coupon_btn.setText("立即购买");
                zc_adapter_coupon_btn.setTextColor(Color.parseColor("#ffffff"));
            } else {
                zc_adapter_coupon_btn.setTextColor(Color.parseColor("#00af66"));
                // The value is shown truncated to an integer: "12.8" displays as 12.
                float amount_ = Float.valueOf(couponBean.getValue());
                zc_adapter_coupon_value.setText("" + (int) amount_);
                amount_ = Float.valueOf(couponBean.getCondition());
                // The condition is shown with two decimals: "20" displays as 20.00.
                zc_adapter_coupon_condition.setText("充值满" + new DecimalFormat("#0.00").format(amount_) + "元可用");
                // Rows with vip_class 2 show only the end time, down to seconds; other rows show a
                // start-to-end date range.
                if (couponBean.getVip_class() == 2) {
                    zc_adapter_coupon_endtime.setText(DateCompat.getDateString(couponBean.getEnd_time(), "yyyy/MM/dd HH:mm:ss"));
                } else {
                    zc_adapter_coupon_endtime.setText(DateCompat.getDateString(couponBean.getStart_time(), "yyyy.MM.dd-") + DateCompat.getDateString(couponBean.getEnd_time(), "yyyy.MM.dd"));
                }
                zc_adapter_coupon_btn.setBackgroundResource(Util.getIdByName("drawable", "zc_selector_coupon_btn"));
                if (Float.valueOf(couponBean.getCondition()) > amount) {
                    zc_adapter_coupon_btn.setEnabled(false);
                    zc_adapter_coupon_btn.setText("不可用");
                    zc_adapter_coupon_btn.setTextColor(Color.parseColor("#b3b3b3"));
                } else {
                    zc_adapter_coupon_btn.setEnabled(true);
                    zc_adapter_coupon_btn.setText("使用");
                    zc_adapter_coupon_btn.setTextColor(Color.parseColor("#00af66"));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground informs the purchase dialog and closes it, then checks
        // whether a pending order has been paid.
        DialogBuyVip.getInstance().onResume();
        DialogBuyVip.getInstance().closeDialog();
        queryPayResult();
    }

    private void queryPayResult() {
        // An empty order number means no purchase is awaiting confirmation, so nothing is queried.
        if (!TextUtils.isEmpty(DialogBuyVip.getInstance().getOrder_no())) {
            Call call = PluginApi.service().queryPayResult(DialogBuyVip.getInstance().getOrder_no(),"");
            LoginRepository.INSTANCE.anyCallbackNoTip(call, new ResultCallBack<Object>() {
                @Override
                public void onSuccess(Object result) {
                    // After a confirmed payment the user info is fetched again, so the rebuilt
                    // list reflects the updated VIP expiry and coupons.
                    Call usercall = PluginApi.service().getUserinfo();
                    LoginRepository.INSTANCE.anyCallbackNeedError(usercall, new ResultCallBack<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            UserInfo.getInstance().setUserinfo(userInfo);
                            initDataList();
                            init();
                            zc_coupon_recycler.getAdapter().notifyDataSetChanged();
                        }
                    });
                    ToastView.makeText(ZCCouponActivity.this, "支付成功");
                    // Clearing the order number stops later onResume calls from querying the same
                    // order again.
                    DialogBuyVip.getInstance().setOrder_no("");
                    DialogBuyVip.getInstance().closeDialog();
                }

                @Override
                public void onFailure(String message) {

                }
            });
        }
    }

}
