/*
 * Screen that creates a sub-account from a name the user types. A tap on the add button reads the
 * name and rejects an empty one with a toast. Otherwise it disables the button and sends the
 * create request through PluginApi and LoginRepository. The callback turns the button back on. On
 * a non-null result, it replaces the cached account list in UserInfo with the returned list and
 * closes the screen.
 */
package com.ellelix.zcgamesdk.plugin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ellelix.zcgamesdk.model.SubAccount;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * <p>
 * 功能说明：添加小号
 */
public class ZCAddSubaccountActivity extends BaseActivity {

    private Button zc_add_subaccount_btn;
    private EditText zc_add_subaccount_name;
    private String name;
    private Context mContext;
    private ConfigUtil cfg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        // Layout and view ids are resolved by name through Util.getIdByName; init must run after
        // setContentView, or findViewById returns null and initListener fails.
        setContentView(Util.getIdByName("layout", "zc_add_subaccount"));
        init();
        initListener();
        if (cfg == null) {
            cfg = ConfigUtil.ins(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void init() {
        zc_add_subaccount_name = findViewById(Util.getIdByName("id", "zc_add_subaccount_name"));
        zc_add_subaccount_btn = findViewById(Util.getIdByName("id", "zc_add_subaccount_btn"));
    }

    private void initListener() {
        zc_add_subaccount_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                name = zc_add_subaccount_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastView.toastInfo(mContext, "请输入小号名称");
                } else {
                    // Disabling the button before the request stops repeated taps from sending
                    // more create calls while one is pending; onComplete turns it back on.
                    zc_add_subaccount_btn.setClickable(false);
                    addSubaccount();
                }
            }
        });
        findViewById(Util.getIdByName("id", "zc_add_subaccount_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private Map<String, String> getBaseMap() {
        return new HashMap<>();
    }


    private void addSubaccount() {
        Call call = PluginApi.service().createSubAccount(name);
        final ResultCallBack<ArrayList<SubAccount>> callBack = new ResultCallBack<ArrayList<SubAccount>>() {

            @Override
            public void onComplete() {
                // Re-enables the button that onClick disabled, so a later tap can send another
                // request.
                zc_add_subaccount_btn.setClickable(true);
            }

            @Override
            public void onSuccess(ArrayList<SubAccount> result) {
                // A null result leaves the screen open with no message. The shared account list is
                // cleared and refilled here, so other readers of UserInfo see exactly the list the
                // server returned.
                if (result != null) {
                    ToastView.toastInfo(mContext, "创建成功");
                    UserInfo.getInstance().getAccounts().clear();
                    UserInfo.getInstance().getAccounts().addAll(result);
                    finish();
                }
            }

        };

        LoginRepository.INSTANCE.anyCallback(call, callBack);
    }

}
