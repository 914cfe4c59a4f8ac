/*
 * Drives three CRM screens directly through Robolectric against one backend process that is
 * started once for the class, with records for the trade estimate and business-data paths. The
 * chat-settings test logs a seeded IM in and receives a message so that a recent contact exists to
 * pin, mute and clear. The contact-detail test needs neither backend nor login. The trade test
 * signs in without IM and waits on the main looper until both backend replies have filled the
 * screen.
 */
package com.sky.fire.module.crm.activity;

import static com.sky.fire.module.crm.CrmTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.orange.uikit.business.session.activity.WebActivity;
import com.sky.fire.R;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.module.crm.CrmTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Chat settings (pin, notify, clear), a contact's details with WeChat copy, trade info. */
@RunWith(RobolectricTestRunner.class)
public class CrmScreensTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Static class-level setup, because the backend process handle in CrmTestSupport is a
        // single static field, so only one backend runs at a time.
        CrmTestSupport.startBackend("{"
                + "\"/p/order/clearing/estimateGet\": [{\"time\": \"2019年5月\"}],"
                + "\"/p/crm/bussiness_data/get\": [{\"userId\": \"2001\", \"purchasingCount\": \"5\", \"selfCount\": \"7\"}]}");
    }

    @AfterClass
    public static void stopBackend() {
        CrmTestSupport.stopBackend();
    }

    @Test
    public void messageInfoPinsMutesAndClearsTheChat() throws Exception {
        CrmTestSupport.signIn("{\"users\": [{\"account\": \"a1001\", \"token\": \"tk1001\", \"name\": \"张三_1001\"},"
                + " {\"account\": \"a2001\", \"token\": \"tk2001\", \"name\": \"李四_2001\"}]}");
        // The incoming message from a2001 creates the P2P recent contact that the screen's toggles
        // then change.
        InMemoryIM.receive("{\"from\": \"a2001\", \"content\": \"你好\"}");
        MessageInfoActivity info = Robolectric.buildActivity(MessageInfoActivity.class,
                new Intent().putExtra("account", "a2001")).setup().get();
        MsgService msgService = NIMClient.getService(MsgService.class);

        info.tbSetTop.performClick();
        // Masking with 1 checks only the pin bit, whatever other tag bits are set.
        assertEquals(1L, msgService.queryRecentContact("a2001", SessionTypeEnum.P2P).getTag() & 1L);
        info.tbSetTop.performClick();
        assertEquals(0L, msgService.queryRecentContact("a2001", SessionTypeEnum.P2P).getTag() & 1L);
        // One click turns notification off, so notification starts out on.
        info.tbNotice.performClick();
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify("a2001"));

        info.findViewById(R.id.tv_clean).performClick();
        // The first click opens a confirm dialog, and the dialog's own tv_clean confirms; the same
        // id appears in both views.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clean).performClick();
        RecentContact recent = msgService.queryRecentContact("a2001", SessionTypeEnum.P2P);
        // Clearing empties the content but keeps the recent contact, since the query still returns
        // one.
        assertEquals("", recent.getContent());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailInfoCopiesTheWechatId() {
        ContactBean contact = new ContactBean();
        contact.username = "李四";
        contact.wechat = "ls-wx";
        DetailInfoActivity detail = Robolectric.buildActivity(DetailInfoActivity.class,
                new Intent().putExtra("userInfo", contact)).setup().get();
        assertEquals("李四", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // Copying puts the contact's wechat value on the clipboard, read back from the primary
        // clip's first item.
        detail.findViewById(R.id.v_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ls-wx", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tradeInfoShowsEstimateAndBusinessDataAndOpensTheRules() throws Exception {
        // With no seed this sets only the Global user and token; no IM login happens.
        CrmTestSupport.signIn(null);
        System.setProperty("security.desKey", "test-des");
        TradeInfoActivity trade = Robolectric.buildActivity(TradeInfoActivity.class,
                new Intent().putExtra("titleName", "李四").putExtra("userId", "2001")).setup().get();
        TextView pin = trade.findViewById(R.id.tv_pin);
        TextView statement = trade.findViewById(R.id.tv_trade_statement);
        // Both values come from separate requests, so the test waits for pin to show selfCount 7
        // and the statement to hold the month from estimateGet.
        await(() -> "7".equals(pin.getText().toString()) && statement.getText().toString().contains("5月"));
        // The business-data record here has no marketingCount field, and this field reads 0.
        assertEquals("0", ((TextView) trade.findViewById(R.id.tv_distribution)).getText().toString());
        assertTrue(((TextView) trade.findViewById(R.id.tv_title)).getText().toString().contains("他"));

        trade.findViewById(R.id.iv_rule).performClick();
        Intent web = shadowOf(trade).getNextStartedActivity();
        // The rule icon opens the in-app WebActivity.
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    }
}
