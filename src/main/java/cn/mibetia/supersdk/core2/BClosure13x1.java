/*
 * Runnable that reports a failure to the parent BClosure13's pay listener, using the stored
 * message or, when that is empty, the app string resource named super_check_fcm_error.
 */
package cn.mibetia.supersdk.core2;

import android.text.TextUtils;

import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.util.AppContext;
import cn.mibetia.supersdk.util.ResourceUtil;

class BClosure13x1 implements Runnable {

    final BClosure13 parent;
    final String message;

    BClosure13x1(BClosure13 parent, String str) {
        this.parent = parent;
        this.message = str;
    }

    @Override
    public void run() {
        SuperPayListener listener = this.parent.payListener;
        String str = this.message;
        // TextUtils.isEmpty treats null and "" alike, so either one gets the fallback text.
        if (TextUtils.isEmpty(str)) {
            str = ResourceUtil.getString(AppContext.getContext(), "super_check_fcm_error");
        }
        listener.onFail(str);
    }
}
