/*
 * Declares what a channel plugin adds on top of SdkModule: partner id and name, payment extras,
 * channel type, feature flags, ID verification and the channel SDK's version strings.
 */
package cn.mibetia.supersdk.channel2;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.channel.open.ChannelType;
import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SimpleCallback;

public interface ChannelPlugin extends SdkModule {

    int getThirdPartnerId ();
    int getThirdPartnerId (Context ctx);
    String getThirdPartnerName ();
    String getChannelPayExtra (Activity activity, PayInfo info);
    ChannelType getChannelType ();

    boolean needEwRoleInfo ();
    boolean isSupportFloat ();

    boolean isChannelSupportIDVerify (Context ctx);
    /**
     * Asynchronous, so the verification outcome arrives as a VerifyResult through callback rather
     * than as a return value.
     */
    void doChannelIDVerify (Context ctx, SimpleCallback<VerifyResult> callback);

    String getChannelSdkVersionName();
    String getChannelSdkVersionCode();
}
