/*
 * Lists the user's sub-accounts from the UserInfo singleton in a RecyclerView, so the user can
 * pick one to enter the game or open ZCAddSubaccountActivity to create one. Tapping a row disables
 * it and reports the choice through PluginApi. On success the screen stores the sub-account as
 * current, sends its id and token to ZCProxy's event receiver, shows the floater over the game
 * activity, checks the announcement and finishes. The adapter reads the shared list on every call
 * instead of caching it, so onResume only needs notifyDataSetChanged to show a newly added
 * account. Pressing back cancels login.
 */
package com.ellelix.zcgamesdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.model.SubAccount;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.floater.PluginFloater;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.model.AnnounceBean;
import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity;
import com.ellelix.zcgamesdk.plugin.util.DateCompat;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.SPUtil;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import retrofit2.Call;

/**
 * 登录最后一步：选择（或创建）小号进入游戏
 */
public class ZCSwitchSubaccountActivity extends BaseActivity {

    private Context mContext;
    private RecyclerView zc_switch_subaccount_recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used for the layout manager, for row inflation and for config
        // and preference lookups, including inside network callbacks.
        mContext = getApplicationContext();
        // Layout and view ids are resolved by resource name at runtime through Util.getIdByName.
        setContentView(Util.getIdByName("layout", "zc_switch_subaccount"));
        zc_switch_subaccount_recycler = findViewById(Util.getIdByName("id", "zc_switch_subaccount_recycler"));
        findViewById(Util.getIdByName("id", "zc_switch_subaccount_add")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen opens on top of this one. When the user returns, onResume
                // refreshes this list.
                startActivity(new Intent(ZCSwitchSubaccountActivity.this, ZCAddSubaccountActivity.class));
            }
        });
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从创建小号页返回时刷新列表
        zc_switch_subaccount_recycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and then the game gets a cancel callback. If
        // no receiver is registered, nothing is reported.
        super.onBackPressed();
        if (ZCProxy.zcsdkEventReceiver != null)
            ZCProxy.zcsdkEventReceiver.onZCLoginCancel("取消登录");
    }

    private void setupRecyclerView() {
        zc_switch_subaccount_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        zc_switch_subaccount_recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                // The count comes straight from the shared account list, the same list
                // onBindViewHolder indexes into.
                return UserInfo.getInstance().getAccounts().size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mContext).inflate(Util.getIdByName("layout", "zc_adapter_manage_subaccount_item"), parent, false);
                // An anonymous ViewHolder subclass is enough here, because each bind finds the
                // name view through itemView again.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final SubAccount subAccount = UserInfo.getInstance().getAccounts().get(position);
                TextView name = (TextView) holder.itemView.findViewById(Util.getIdByName("id", "zc_adapter_manage_subaccout_name"));
                name.setText(subAccount.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabling the tapped row blocks a second report while the request is
                        // pending. onComplete turns it back on.
                        v.setClickable(false);
                        loginSubaccount(subAccount, v);
                    }
                });
            }
        });
    }

    /**
     * 上报选中的小号，通知游戏登录成功，显示悬浮窗和公告
     */
    private void loginSubaccount(final SubAccount subAccount, final View itemView) {
        Call call = PluginApi.service().reportSwitchSubaccount(subAccount.getId());
        // The call is registered through the base activity's manageCall before it is handed to the
        // repository.
        manageCall(call);
        LoginRepository.INSTANCE.anyCallbackNeedError(this, call, new ResultCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The chosen sub-account is made the current one before the game is told, so code
                // that reacts to onZCLoginSuccess can already read it.
                SubAccount.setInstance(subAccount);
                // The game receives the sub-account id and the token that UserInfo.getToken reads
                // from stored config. The response result itself is not used.
                if (ZCProxy.zcsdkEventReceiver != null)
                    ZCProxy.zcsdkEventReceiver.onZCLoginSuccess(subAccount.getId(), UserInfo.getToken(ConfigUtil.ins(mContext)));
                PluginFloater floater = PluginFloater.newInstance();
                // The floater from newInstance is hidden and then shown on ZCProxy.activity rather
                // than on this activity, which finishes a few steps below.
                floater.hide();
                floater.show(ZCProxy.activity);
                showAnnounce();
                finish();
            }

            @Override
            public void onComplete() {
                // Restores the click that was disabled in the row's onClick.
                itemView.setClickable(true);
            }
        });
    }

    /**
     * 有公告且今天没有关闭过时显示公告
     */
    private void showAnnounce() {
        String today = DateCompat.getCurrentDateString("yyyy-MM-dd");
        // Compares calendar days only. If the stored announcement time formats to today's
        // yyyy-MM-dd, no request is made, whatever the hour.
        if (today.equals(DateCompat.getDateString(SPUtil.getAnnounceTime(mContext), "yyyy-MM-dd")))
            return;
        Call<AnnounceBean> call = PluginApi.service().getAnnounce();
        // The result is shown from ZCProxy.activity, because this activity calls finish right
        // after showAnnounce returns.
        LoginRepository.INSTANCE.anyCallbackNoTip(call, new ResultCallBack<AnnounceBean>() {
            @Override
            public void onSuccess(AnnounceBean announceBean) {
                // A null bean or an empty URL means there is nothing to show. Otherwise the bean
                // is passed as the announceBean extra, which requires AnnounceBean to be
                // Serializable or Parcelable.
                if (announceBean != null && !TextUtils.isEmpty(announceBean.getUrl())) {
                    Intent intent = new Intent(ZCProxy.activity, ZCAnnounceActivity.class);
                    intent.putExtra("announceBean", announceBean);
                    ZCProxy.activity.startActivity(intent);
                }
            }
        });
    }
}
