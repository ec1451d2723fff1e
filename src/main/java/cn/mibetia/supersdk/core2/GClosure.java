package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.PayListData;

import com.bangcle.andJni.JniLib1576928520;

final class GClosure implements ResultCallback {
    final ResultCallback val$callback;
    final Context val$context;

    GClosure(ResultCallback resultCallback, Context context) {
        this.val$callback = resultCallback;
        this.val$context = context;
    }

    public void onError(int i, String str) {
        JniLib1576928520.cV(new Object[]{this, Integer.valueOf(i), str, Integer.valueOf(942)});
    }

    public void handleSuccess(PayListData payListData) {
        JniLib1576928520.cV(new Object[]{this, payListData, Integer.valueOf(941)});
    }

    @Override
    public void onSuccess(Object obj) {
        handleSuccess((PayListData) obj);
    }
}
