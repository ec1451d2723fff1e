/*
 * Runnable that reports a pay failure to the stored SuperPayListener, passing the text looked up
 * at run time from the app string resource named super_error_pay_concurrent through AppContext.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.util.AppContext;
import cn.mibetia.supersdk.util.ResourceUtil;

class BClosure10 implements Runnable {

    final SuperSdkCore core;
    final SuperPayListener payListener;

    BClosure10(SuperSdkCore core, SuperPayListener superPayListener) {
        this.core = core;
        this.payListener = superPayListener;
    }

    @Override
    public void run() {
        this.payListener
            .onFail(ResourceUtil.getString(AppContext.getContext(), "super_error_pay_concurrent"));
    }
}
