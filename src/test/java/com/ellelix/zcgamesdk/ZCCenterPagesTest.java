/*
 * Robolectric tests that drive each page reachable from the user centre through ZCHost helpers.
 * They check both what the screens show and what the ZCServer instance records, such as orders,
 * account names, roles and request counts. A test creates or seeds an account on the server, logs
 * in through the host, opens the centre and reaches a page by a panel item or a tap, then waits on
 * conditions with await because server answers arrive later. The helpers centre, open and reopen
 * do that navigation, tab and badge find views inside a page, and started and loaded read what
 * Robolectric's shadows saw. Each test uses its own username, so the orders and records one test
 * reads back are never those of another.
 */
package com.ellelix.zcgamesdk;

import static com.ellelix.zcgamesdk.ZCHost.await;
import static com.ellelix.zcgamesdk.ZCHost.dialogView;
import static com.ellelix.zcgamesdk.ZCHost.list;
import static com.ellelix.zcgamesdk.ZCHost.page;
import static com.ellelix.zcgamesdk.ZCHost.row;
import static com.ellelix.zcgamesdk.ZCHost.tap;
import static com.ellelix.zcgamesdk.ZCHost.text;
import static com.ellelix.zcgamesdk.ZCHost.type;
import static com.ellelix.zcgamesdk.ZCHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ellelix.zcgame.common.net.GsonUtils;
import com.ellelix.zcgamesdk.plugin.ZCAddSubaccountActivity;
import com.ellelix.zcgamesdk.plugin.model.ActiveBean;
import com.ellelix.zcgamesdk.plugin.module.center.ActiveFrag;
import com.ellelix.zcgamesdk.plugin.module.center.ContactServiceFrag;
import com.ellelix.zcgamesdk.plugin.module.center.CouponFrag;
import com.ellelix.zcgamesdk.plugin.module.center.GiftFrag;
import com.ellelix.zcgamesdk.plugin.module.center.ManageSubAccountFrag;
import com.ellelix.zcgamesdk.plugin.module.center.MessageFrag;
import com.ellelix.zcgamesdk.plugin.module.center.RecommendFrag;
import com.ellelix.zcgamesdk.plugin.module.center.UserCenterActivity;
import com.ellelix.zcgamesdk.plugin.module.center.UserCenterFrag;
import com.ellelix.zcgamesdk.plugin.module.center.WebviewFrag;
import com.ellelix.zcgamesdk.plugin.module.center.recharge.ConsumeRecordFrag;
import com.ellelix.zcgamesdk.plugin.module.center.recharge.IncomeRecordFrag;
import com.ellelix.zcgamesdk.plugin.module.center.recharge.RechargeFrag;
import com.ellelix.zcgamesdk.plugin.module.center.recharge.RechargeRecordFrag;
import com.ellelix.zcgamesdk.plugin.module.center.safe.AccountSafetyFrag;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.SPUtil;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;
import com.ellelix.zcserver.ZCServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The pages the user centre opens: wallet, records, sub-accounts, service, gifts, coupons, news, web pages. */
@RunWith(RobolectricTestRunner.class)
public class ZCCenterPagesTest {

    /**
     * One host per test instance; it performs the logins and opens the centre for the tests below.
     */
    private final ZCHost host = new ZCHost();
    /**
     * The server the tests seed with accounts, history and messages before logging in, and later
     * query for orders, names, roles and request counts.
     */
    private final ZCServer server = ZCHost.server();

    /** A new player logs in and opens the user centre. */
    private UserCenterActivity centre(String username) {
        // The null third argument leaves the account without a mobile; ZCCenterTest passes a
        // number there when it needs one bound.
        server.addAccount(username, "abc123", null);
        host.login(username, "abc123");
        return host.openCentre();
    }

    /** A new player logs in and opens this item of the centre's panel. */
    private <F extends Fragment> F open(String username, String item, Class<F> cls) {
        // Logging in and opening the centre come first, since the panel lives on the centre's home
        // page.
        UserCenterActivity centre = centre(username);
        ZCHost.panel(centre, item);
        return page(centre, cls);
    }

    /** Back on the centre's home, the same panel item again: the page loads anew. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F reopen(F page, String item) {
        // The page's own activity is the centre it was opened in, so no centre has to be passed
        // along.
        UserCenterActivity centre = (UserCenterActivity) page.getActivity();
        // Going back first returns to the home page, where the panel is, so the item tap opens the
        // page again and its list reflects what the server now holds.
        centre.onBackPressed();
        ZCHost.panel(centre, item);
        // getClass yields a Class of some Fragment subtype, hence the unchecked cast to Class<F>
        // that the annotation above silences.
        return page(centre, (Class<F>) page.getClass());
    }

    /**
     * Resolves the id by its resource name at run time; the view must be a TextView or the cast
     * throws ClassCastException.
     */
    private static String text(View row, String id) {
        return ((TextView) row.findViewById(Util.getIdByName("id", id))).getText().toString();
    }

    private static View child(View row, String id) {
        return row.findViewById(Util.getIdByName("id", id));
    }

    /** The records tab of this kind, once it is shown. */
    private static Fragment tab(RechargeRecordFrag records, Class<? extends Fragment> kind) {
        // A one-element array lets the lambda store what it finds, since a lambda cannot assign a
        // local variable.
        Fragment[] tab = new Fragment[1];
        await(() -> {
            // A null fragment list is treated as empty. Only a resumed fragment of the wanted kind
            // counts, so a tab the pager created but is not showing does not end the wait. If
            // several match, the last one wins.
            List<Fragment> tabs = records.getChildFragmentManager().getFragments();
            (tabs == null ? new ArrayList<Fragment>() : tabs).stream().filter(f -> kind.isInstance(f) && f.isResumed())
                    .forEach(f -> tab[0] = f);
            // The wait ends only once such a tab is found, so after await returns, tab[0] holds
            // it.
            return tab[0] != null;
        });
        return tab[0];
    }

    /** The web page the centre's web view was asked to load. */
    private static String loaded(WebView webView) {
        // String.valueOf turns a web view that loaded nothing into the text null, so the endsWith
        // checks fail rather than throw.
        return String.valueOf(shadowOf(webView).getLastLoadedUrl());
    }

    private static Intent started() {
        // Runs what the main looper has queued, for up to one second, so work posted by a tap has
        // started its activity before the queue is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // getNextStartedActivity takes the oldest started intent off Robolectric's queue and gives
        // null when none is left; the download check further on relies on that null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rechargeOrdersAreMadeAndNotCreditedWhileUnpaid() {
        // Each payment attempt below leaves an order on the server but pays nothing, so the
        // balance checked at the end must still be 0.
        UserCenterActivity centre = centre("pages01");
        tap(centre, "center_recharge");
        page(centre, RechargeFrag.class);
        // The recharge page hides the centre's title bar; leaving it goes through zc_recharge_back
        // further down.
        assertEquals(View.GONE, view(centre, "zc_center_title_layout").getVisibility());

        // Alipay, 50: the Alipay stand-in answers "user cancelled"
        row(view(centre, "zc_fr_recharge_recycler"), 2).performClick();
        tap(centre, "zc_recharge_ali_layout");
        tap(centre, "zc_recharge_btn");
        // The cancel answer shows as a toast reading payment cancelled; the order already exists
        // on the server by then.
        await(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject alipay = server.ordersOf("pages01").get(0);
        assertEquals("50", alipay.get("amount").getAsString());
        // The ali option is recorded under pay_way 11, while the VIP card order in another test
        // carries 2.
        assertEquals("11", alipay.get("pay_way").getAsString());
        // Returning to the centre makes it ask the server about the open order; a queries field on
        // the stored order shows that the check arrived.
        ZCHost.comeBack(centre);
        await(() -> server.ordersOf("pages01").get(0).has("queries"));

        // WeChat, an amount of one's own: its H5 pay page opens
        tap(centre, "zc_recharge_wx_layout");
        // The typed amount, not the 50 row chosen earlier, is what the second order carries.
        type(centre, "zc_fr_edittext", "66");
        tap(centre, "zc_recharge_btn");
        // The second order is appended, so it is read at index 1.
        await(() -> server.ordersOf("pages01").size() == 2);
        JsonObject wechat = server.ordersOf("pages01").get(1);
        assertEquals("66", wechat.get("amount").getAsString());
        // The order number is known only from the server, so the pay page URL is matched by its
        // end.
        await(() -> loaded(view(centre, "zc_recharge_webview")).endsWith("page/wxpay/" + wechat.get("order_no").getAsString()));
        ZCHost.comeBack(centre);
        await(() -> server.ordersOf("pages01").get(1).has("queries"));
        // The unpaid order must not raise the success toast when the centre checks it on return.
        assertNotEquals("充值成功", ShadowToast.getTextOfLatestToast());

        tap(centre, "zc_recharge_back");
        page(centre, UserCenterFrag.class);
        // A refresh reloads the account from the server, and the balance stays 0 because neither
        // order was paid.
        tap(centre, "userRefresh");
        await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("平台币：0", ZCHost.text(centre, "userBalance"));
    }

    @Test
    public void recordsAreShownAndIncomeIsPagedUntilThereIsNoMore() {
        server.addAccount("pages02", "abc123", null);
        server.addHistory("pages02", 35, 2);
        host.login("pages02", "abc123");
        UserCenterActivity centre = host.openCentre();
        // The records page is reached through the safety page, not from the panel directly.
        ZCHost.panel(centre, "账号安全");
        page(centre, AccountSafetyFrag.class);
        tap(centre, "recharge_layout");
        RechargeRecordFrag records = page(centre, RechargeRecordFrag.class);
        // The consume tab is the one shown first, so it can be read before any tab switch.
        assertEquals(3, list(tab(records, ConsumeRecordFrag.class), 3).getAdapter().getItemCount());
        // Switching to the income tab makes IncomeRecordFrag the resumed child that tab waits for.
        tap(centre, "zc_recharge_record_recharge_text");
        // The income list first holds 21 rows, the first 20 records plus the load-more row, and
        // row 0 is a platform-coin recharge of 10.
        RecyclerView list = list(tab(records, IncomeRecordFrag.class), 21);
        assertEquals("平台币充值", text(row(list, 0), "zc_adapter_consume_name"));
        assertEquals("￥10", text(row(list, 0), "zc_adapter_consume_amount"));

        // Reaching row 20, the load-more row after the first 20 records, starts the request for
        // the next page.
        row(list, 20);
        await(() -> list.getAdapter().getItemCount() == 36);
        // After the second page the list has 36 rows; the load-state text on the last row, 35, is
        // hidden, which is how the list shows there is nothing more to load.
        assertEquals(View.GONE, child(row(list, 35), "load_state_text").getVisibility());

        // a page the centre opens over the records, and back: the records show their two tabs again
        centre.startService();
        page(centre, ContactServiceFrag.class);
        centre.onBackPressed();
        page(centre, RechargeRecordFrag.class);
        // The pager holds both tabs again once the records page is restored from behind the
        // service page.
        assertEquals(2, ZCHost.<ViewPager>view(centre, "zc_recharge_record_viewpager").getAdapter().getCount());
    }

    @Test
    public void subAccountsAreListedRenamedAndAdded() {
        UserCenterActivity centre = centre("pages03");
        ZCHost.panel(centre, "账号安全");
        page(centre, AccountSafetyFrag.class);
        tap(centre, "subaccount_layout");
        page(centre, ManageSubAccountFrag.class);
        RecyclerView list = view(centre, "zc_manage_subaccount_recycler");
        // A new account starts with one sub-account, the one logged in, which its row marks as the
        // current login.
        await(() -> list.getChildCount() == 1);
        assertEquals("小号1【当前登录】", text(list.getChildAt(0), "zc_adapter_manage_subaccout_name"));

        // Tapping the current row opens the rename dialog, whose views are found through
        // dialogView.
        list.getChildAt(0).performClick();
        ZCHost.<TextView>dialogView("zc_modify_subaccount_name").setText("主号");
        dialogView("zc_modify_subaccount_btn").performClick();
        // The row text changes only after the server accepts the rename, and it keeps the
        // current-login suffix.
        await(() -> "主号【当前登录】".equals(text(list.getChildAt(0), "zc_adapter_manage_subaccout_name")));
        assertEquals(Arrays.asList("主号"), server.accountNamesOf("pages03"));

        tap(centre, "zc_manage_subaccount_add");
        // Adding happens in its own activity, which host.next picks up after the tap starts it.
        ZCAddSubaccountActivity add = host.next(ZCAddSubaccountActivity.class);
        type(add, "zc_add_subaccount_name", "小号2");
        tap(add, "zc_add_subaccount_btn");
        await(add::isFinishing);
        // Back in the centre, the list reloads and shows both sub-accounts in the order the server
        // lists them.
        ZCHost.comeBack(centre);
        await(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("主号", "小号2"), server.accountNamesOf("pages03"));
    }

    @Test
    public void servicePageShowsTheNumbersAndReachesThem() {
        server.addAccount("pages04", "abc123", null);
        server.joinUnion("pages04");
        host.login("pages04", "abc123");
        UserCenterActivity centre = host.openCentre();
        ZCHost.panel(centre, "客服");
        page(centre, ContactServiceFrag.class);
        // The three contact lines are filled from values the server returns for this account.
        assertEquals("客服电话：4001234567", ZCHost.text(centre, "zc_contact_phone_text"));
        assertEquals("微信公众号：zcgame", ZCHost.text(centre, "zc_contact_wx_text"));
        assertEquals("客服QQ：800123456", ZCHost.text(centre, "zc_contact_qq_text"));

        tap(centre, "zc_contact_qq");
        // The QQ row starts an activity for an mqq chat URI that carries the service number.
        assertEquals("mqq://im/chat?chat_type=crm&uin=800123456", started().getDataString());
        tap(centre, "zc_contact_phone");
        Intent dial = started();
        // The phone row uses ACTION_DIAL, which only fills in the dialer and needs no call
        // permission.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        tap(centre, "zc_contact_copy");
        // Before the game has reported a role there is nothing to copy, so the page shows the
        // failure toast.
        assertEquals("自动获取失败，请进游戏查看", ShadowToast.getTextOfLatestToast());

        // the game reports the player's role: the page copies it, so does a tap on the account name
        ZCProxy.reportRoleInfo("S1 星辰", "r1001", "剑客");
        // The reported role reaches the server only later, so the test waits for the stored role
        // before comparing it.
        await(() -> server.roleOf("pages04") != null);
        // The server stores the game name next to the three reported values, under the keys zone,
        // role_id and role.
        assertEquals(Map.of("game_name", "Ewan", "zone", "S1 星辰", "role_id", "r1001", "role", "剑客"),
                server.roleOf("pages04"));
        tap(centre, "zc_contact_copy");
        assertEquals("角色信息复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) centre.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text runs account, zone, role name, role id, which is not the order of the
        // reportRoleInfo arguments.
        assertEquals("您好，我玩的游戏是《Ewan》(安卓版)\n账号：pages04\n区服：S1 星辰\n角色名：剑客\n角色id：r1001",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        centre.onBackPressed();
        page(centre, UserCenterFrag.class);
        // On the home page, a tap on the account name copies the same role info and shows a
        // shorter toast.
        tap(centre, "userAccount");
        assertEquals("角色信息已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void giftIsReceivedWithACodeToCopy() {
        // a device in German, which writes 99,00 for 99.00
        GiftFrag gifts = open("pages05", "礼包", GiftFrag.class);
        // Row 0 is a section title, so the first gift sits at row 1.
        RecyclerView list = list(gifts, 4);
        assertEquals("游戏礼包", text(row(list, 0), "zc_gift_title_item"));
        assertEquals("新手礼包", text(row(list, 1), "zc_gift_item_name"));
        // The percentage must use a point even under the German locale, so its formatting cannot
        // follow the device locale.
        assertTrue(text(row(list, 1), "zc_gift_item_percent").matches("\\d+\\.0%"));
        child(row(list, 1), "zc_gift_item_btn").performClick();
        // The code appears on the row only once the server has answered the receive request.
        await(() -> text(row(list, 1), "zc_gift_item_code").startsWith("激活码："));
        // substring(4) drops the four-character prefix 激活码：, leaving only the code.
        String code = text(row(list, 1), "zc_gift_item_code").substring(4);

        child(row(list, 1), "zc_gift_item_copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) gifts.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // the 可盘-only gift is received in the app
        assertEquals(View.VISIBLE, child(row(list, 2), "zc_gift_item_notice").getVisibility());

        // After reloading from the server, the received gift still shows the same code, so the
        // code comes back with the list and not only from the old adapter.
        RecyclerView again = list(reopen(gifts, "礼包"), 4);
        assertEquals("激活码：" + code, text(row(again, 1), "zc_gift_item_code"));
    }

    @Test
    public void couponIsReceivedAndTheBuyVipRowComesFirst() {
        CouponFrag coupons = open("pages06", "代金券", CouponFrag.class);
        RecyclerView list = list(coupons, 4);
        // Row 0 is the buy-VIP row, whose button reads 立即购买; coupons follow from row 1.
        assertEquals("立即购买", text(row(list, 0), "zc_adapter_coupon_btn"));
        // The spend threshold is shown with two decimals.
        assertEquals("充值满 50.00 元可用", text(row(list, 1), "zc_adapter_coupon_title"));
        child(row(list, 1), "zc_adapter_coupon_btn").performClick();
        await(() -> "已领取".equals(text(row(list, 1), "zc_adapter_coupon_btn")));
        // A received coupon's button is disabled, so the same row cannot send a second receive.
        assertFalse(child(row(list, 1), "zc_adapter_coupon_btn").isEnabled());

        // On reload, row 1 is receivable again and row 2 reads 已领取, the positions the reloaded
        // list gives these coupons.
        RecyclerView again = list(reopen(coupons, "代金券"), 4);
        assertEquals("领取", text(row(again, 1), "zc_adapter_coupon_btn"));
        assertEquals("已领取", text(row(again, 2), "zc_adapter_coupon_btn"));
    }

    @Test
    public void vipCardOrderOpensItsPayPageAndStaysUnpaid() {
        CouponFrag coupons = open("pages07", "代金券", CouponFrag.class);
        // Row 0's button opens the buy-VIP dialog instead of receiving a coupon.
        child(row(list(coupons, 4), 0), "zc_adapter_coupon_btn").performClick();
        assertEquals("30", ZCHost.<TextView>dialogView("zc_dialog_buy_vip_money").getText().toString());
        WebView payPage = dialogView("zc_dialog_buy_vip_webview");
        // Buying creates a VIP_CARD order with pay_way 2 and loads its pay page in the dialog's
        // own web view.
        dialogView("zc_dialog_buy_btn").performClick();
        await(() -> server.ordersOf("pages07").size() == 1);
        JsonObject order = server.ordersOf("pages07").get(0);
        assertEquals("VIP_CARD", order.get("product").getAsString());
        assertEquals("2", order.get("pay_way").getAsString());
        await(() -> loaded(payPage).endsWith("page/pay/" + order.get("order_no").getAsString()));
        // The dialog's web view must follow the same pay-site rules as the recharge page's.
        payPageGoesOnToThePaySite(payPage);

        // Back in the centre the order is queried, and since it is unpaid the VIP expiry stays 0.
        ZCHost.comeBack(coupons.getActivity());
        await(() -> server.ordersOf("pages07").get(0).has("queries"));
        assertEquals(0, UserInfo.getInstance().getVip_expir());
    }

    @Test
    public void activityOpensInTheCentreAndStaysRead() {
        ActiveFrag activities = open("pages08", "活动", ActiveFrag.class);
        RecyclerView list = list(activities, 3);
        assertEquals("开服活动", text(row(list, 0), "zc_active_item_title"));
        assertEquals("活动", text(row(list, 0), "zc_active_item_label"));
        // Tapping an activity opens it in a web view page inside the centre, titled 消息内容, not in a
        // new activity.
        row(list, 0).performClick();
        UserCenterActivity centre = (UserCenterActivity) activities.getActivity();
        WebviewFrag web = page(centre, WebviewFrag.class);
        assertEquals("消息内容", ZCHost.text(centre, "zc_center_title"));
        assertTrue(loaded(web.getView().findViewById(Util.getIdByName("id", "zc_webview"))).endsWith("page/activity/a1"));

        centre.onBackPressed();
        // The list is awaited again, so the page has finished its reload before the stored list is
        // read.
        list(page(centre, ActiveFrag.class), 3);
        // The activity list is kept as JSON through SPUtil; only the opened first item is marked
        // read.
        List<ActiveBean> kept = GsonUtils.INSTANCE.parserJsonToArrayBeans(SPUtil.getActiveListJson(centre), ActiveBean.class);
        assertEquals(1, kept.get(0).getIs_read());
        assertEquals(0, kept.get(1).getIs_read());
    }

    @Test
    public void messagesArePagedAndReadingTheUnreadOneClearsTheBadge() {
        server.addAccount("pages09", "abc123", null);
        server.sendMessages("pages09", 35, 1);
        host.login("pages09", "abc123");
        UserCenterActivity centre = host.openCentre();
        // The unread message makes the panel item show its badge before the page is ever opened.
        assertEquals(View.VISIBLE, badge(centre, "消息").getVisibility());
        ZCHost.panel(centre, "消息");
        RecyclerView list = list(page(centre, MessageFrag.class), 21);
        List<String> inserted = new ArrayList<>();
        // The observer records each inserted range as start+count, so the test can prove the
        // second page goes in as a single insert.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        row(list, 20);
        await(() -> list.getAdapter().getItemCount() == 36);
        // the second page's 15 messages go in where the first page ended, before the load-more row
        assertEquals(Arrays.asList("20+15"), inserted);
        assertEquals(View.GONE, child(row(list, 35), "load_state_text").getVisibility());

        // Opening the unread message at row 0 brings the unread count in UserInfo to 0.
        row(list, 0).performClick();
        page(centre, WebviewFrag.class);
        assertEquals(0, UserInfo.getInstance().getUnread_msg());
        // Two backs are needed: from the web page to the message list, then from the list to the
        // home page.
        centre.onBackPressed();
        centre.onBackPressed();
        page(centre, UserCenterFrag.class);
        assertEquals(View.GONE, badge(centre, "消息").getVisibility());
    }

    /** The badge of a panel item on the centre's home. */
    private static View badge(UserCenterActivity centre, String label) {
        // Only the grid's attached children are searched, so the item must be laid out. A missing
        // label fails the test with that label as the message.
        RecyclerView grid = ZCHost.grid(centre);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (label.equals(text(grid.getChildAt(i), "label"))) {
                return child(grid.getChildAt(i), "badge");
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void recommendedGamesAreListed() {
        UserCenterActivity centre = centre("pages10");
        // nothing in the SDK's screens opens this page; the centre's own entry does
        centre.startRecommend();
        RecyclerView list = list(page(centre, RecommendFrag.class), 2);
        assertEquals("星辰之旅", text(row(list, 0), "zc_recommend_name"));
        // The description starts with type, zone and 今日, followed by text the test does not fix,
        // so only its start is compared.
        assertTrue(text(row(list, 0), "zc_recommend_des").startsWith("RPG  S1 星辰 今日 "));
    }

    @Test
    public void webPageIsLoadedSignedAndItsDetailsButtonLeadsToTheApp() {
        ActiveFrag activities = open("pages11", "活动", ActiveFrag.class);
        // Row 1 is the second activity, whose page is a2.
        row(list(activities, 3), 1).performClick();
        UserCenterActivity centre = (UserCenterActivity) activities.getActivity();
        WebviewFrag web = page(centre, WebviewFrag.class);
        WebView webView = web.getView().findViewById(Util.getIdByName("id", "zc_webview"));
        assertTrue(loaded(webView).endsWith("page/activity/a2"));
        // The load carries the session token as AUTHORIZATION and the game id as APPID, so the
        // page request is tied to the logged-in session.
        assertEquals(UserInfo.getToken(ConfigUtil.ins(centre)),
                shadowOf(webView).getLastAdditionalHttpHeaders().get("AUTHORIZATION"));
        assertEquals(ZCHost.GAME_ID, shadowOf(webView).getLastAdditionalHttpHeaders().get("APPID"));

        ZCHost.followLinks(webView);

        tap(centre, "zc_webview_detail");
        // The details button asks to install the app, which is not installed here.
        assertEquals("亲，你还未安装可盘游戏，确定安装？", ZCHost.<TextView>dialogView("zc_dialog_desc").getText().toString());
        // a download that no installed app opens is left alone, as a device would refuse to start it
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The download listener is called directly, as the WebView would call it for an apk link.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://dl.example/game.apk", "", "", "", 0);
        assertNull(started());
        // Back leaves the web page and returns to the activity list.
        centre.onBackPressed();
        page(centre, ActiveFrag.class);
    }

    /** A request of the page, as the WebView hands it to its client. */
    private static WebResourceRequest request(String method, String url) {
        // Only method and URL vary. The request is never the main frame, a redirect or a gesture,
        // and it carries one Accept header.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Map.of("Accept", "*/*"); }
        };
    }

    @Test
    public void payPageGoesOnToThePaySiteWithItsResourcesAndForms() {
        UserCenterActivity centre = centre("pages12");
        tap(centre, "center_recharge");
        page(centre, RechargeFrag.class);
        // The recharge page's web view is checked right after the page opens, before any order is
        // made.
        payPageGoesOnToThePaySite(view(centre, "zc_recharge_webview"));
    }

    /** The pay page of the centre and of the VIP card: the pay site opens without the bridge, resources and forms pass. */
    private void payPageGoesOnToThePaySite(WebView payPage) {
        // Mixed content is refused and file access is off in the pay page's settings.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, payPage.getSettings().getMixedContentMode());
        assertFalse(payPage.getSettings().getAllowFileAccess());
        // the pay provider's site opens in the page, without the SDK's JS bridge
        WebViewClient client = shadowOf(payPage).getWebViewClient();
        // Calling the client directly, as the WebView would for a link, makes it load the pay site
        // itself, so the last loaded URL is that site.
        client.shouldOverrideUrlLoading(payPage, "https://pay.example/cashier");
        assertEquals("https://pay.example/cashier", loaded(payPage));
        // The zennotro interface must be absent once the page is on the pay site.
        assertNull(shadowOf(payPage).getJavascriptInterface("zennotro"));

        // a stylesheet comes as one; a form sent with POST is left to the WebView, not sent again as a GET
        String css = server.publish("pay.css", "body{}".getBytes());
        assertEquals("text/css", client.shouldInterceptRequest(payPage, request("GET", css)).getMimeType());
        // zc.api.url is the API base the app sends its requests to. A null answer means the client
        // does not handle this POST, and the submit path's request count of 0 shows it never
        // reached the server through the client.
        assertNull(client.shouldInterceptRequest(payPage, request("POST", System.getProperty("zc.api.url") + "page/pay/submit")));
        assertEquals(0, server.requests("page/pay/submit"));
    }
}
