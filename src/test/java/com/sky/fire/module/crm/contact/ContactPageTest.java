/*
 * Tests a customer's pages against one backend process, started per class, with records for user
 * 2001's info, business data, IM account and note, target, and target report. The dealer test goes
 * through ContactInfoTransfer and builds whichever page intent it starts. It then waits for three
 * separate loads, edits and commits the remark, and sends a reminder through the IM. The other two
 * tests show that a page with no data still works: one points the app at a port nothing listens
 * on, and the other asks about user 2002, for whom the backend has no records.
 */
package com.sky.fire.module.crm.contact;

import static com.sky.fire.module.crm.CrmTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.sky.fire.R;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.CrmTestSupport;
import com.sky.fire.module.crm.contact.info.CommissarContactInfoActivity;
import com.sky.fire.module.crm.contact.info.ContactInfoTransfer;
import com.sky.fire.module.crm.contact.info.ContactsInfoActivity;
import com.sky.fire.module.crm.contact.info.DealerContactInfoActivity;
import com.sky.fire.utils.ServerOperatorUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A customer's page with its details, counters and target, a remark added, a reminder sent. */
@RunWith(RobolectricTestRunner.class)
public class ContactPageTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        CrmTestSupport.startBackend("{"
                + "\"/p/crm/user_info/get\": [{\"userId\": \"2001\", \"username\": \"李四\", \"wechat\": \"ls-wx\", \"parentId\": \"1001\"}],"
                + "\"/p/crm/bussiness_data/get\": [{\"userId\": \"2001\", \"purchasingCount\": \"5\", \"marketingCount\": \"6\", \"selfCount\": \"7\"}],"
                + "\"/p/crm/yun_xin_user/get\": [{\"userNumber\": \"2001\", \"accid\": \"a2001\", \"note\": \"老客户\"}],"
                + "\"/p/crm/objectManages/get\": [{\"id\": \"1\", \"userId\": \"2001\", \"deliveryCount\": \"100\", \"createTime\": \"2019-05-02\"}],"
                + "\"/p/crm/object_manage_report/get\": [{\"userId\": \"2001\", \"selfCount\": 40}]}");
    }

    @AfterClass
    public static void stopBackend() {
        CrmTestSupport.stopBackend();
    }

    @Test
    public void dealerPageAddsRemarkAndRemindsToSetTarget() throws Exception {
        CrmTestSupport.signIn("{\"users\": [{\"account\": \"a1001\", \"token\": \"tk1001\", \"name\": \"张三_1001\"},"
                + " {\"account\": \"a2001\", \"token\": \"tk2001\", \"name\": \"李四_2001\"}]}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The test does not pick the page class itself; it builds the activity from the intent the
        // transfer started, so a change in the transfer's choice changes which page is under test.
        ContactInfoTransfer.start(list, "2001", "李四", "");
        Intent intent = shadowOf(list).getNextStartedActivity();
        DealerContactInfoActivity page = Robolectric.buildActivity(DealerContactInfoActivity.class, intent).setup().get();
        TextView pin = page.findViewById(R.id.tv_pin);
        EditText remark = page.findViewById(R.id.et_remark);
        ViewGroup target = page.findViewById(R.id.rl_delivery);
        // Three loads land independently: pin shows selfCount 7, the remark shows the note from
        // the IM-account record, and the objectManages record adds one child to the target area.
        await(() -> "7".equals(pin.getText().toString()) && "老客户".equals(remark.getText().toString())
                && target.getChildCount() == 1);
        assertEquals("李四", ((TextView) page.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ly_trade_info).getVisibility());

        // Focus comes before the text change, and the commit bar then becomes visible.
        remark.requestFocus();
        remark.setText("重要客户");
        View commit = page.findViewById(R.id.ly_commit);
        assertEquals(View.VISIBLE, commit.getVisibility());
        page.findViewById(R.id.tv_commit).performClick();
        // The commit bar hides only after the save finishes, so the test waits before it asks the
        // backend.
        await(() -> commit.getVisibility() == View.GONE);
        // Reads the note back from the backend with a query for user 2001 to show the new remark
        // was stored.
        assertTrue(CrmTestSupport.get("/p/crm/yun_xin_user/get?userNumber=2001").contains("重要客户"));

        View notice = page.findViewById(R.id.tv_notice);
        assertTrue(notice.isEnabled());
        notice.performClick();
        assertFalse(notice.isEnabled());
        // The reminder goes to the IM account a2001 from the backend record, not to the user id
        // 2001, and its text is the catch_message_des string.
        assertEquals("a2001", Global.contactId);
        RecentContact sent = NIMClient.getService(MsgService.class).queryRecentContact("a2001", SessionTypeEnum.P2P);
        assertEquals(page.getString(R.string.catch_message_des), sent.getContent());
        // One reminder a day: coming back to the page keeps the button off.
        page.setNoticeBt();
        assertFalse(notice.isEnabled());
    }

    @Test
    public void memberPageWithoutUserInfoOpensTheTargetOfItsUser() throws Exception {
        CrmTestSupport.signIn(null);
        // Saved so the real backend address can be restored after the failed load.
        String root = UrlInfo.ROOT_URL;
        // The server can't be reached, so the page has no contact data.
        ServerOperatorUtil.swith("http://127.0.0.1:1");
        ContactsInfoActivity page = Robolectric.buildActivity(ContactsInfoActivity.class,
                new Intent().putExtra("userId", "2001")).setup().get();
        // The loading dialog closes once the failed request is handled, so the page is idle from
        // here on.
        await(() -> !page.loading.isShowing());
        // Restored before anything else can send a request to the unreachable address.
        ServerOperatorUtil.swith(root);
        page.findViewById(R.id.ly_object).performClick();
        // The target screen still receives the userId from the page's own intent, even without
        // contact data.
        assertEquals("2001", shadowOf(page).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void commissarPageWithoutTargetHidesTheReminder() throws Exception {
        CrmTestSupport.signIn(null);
        CommissarContactInfoActivity page = Robolectric.buildActivity(CommissarContactInfoActivity.class,
                new Intent().putExtra("userId", "2002")).setup().get();
        await(() -> page.findViewById(R.id.tv_remind).getVisibility() == View.VISIBLE);
        // With no target the reminder button is gone while tv_remind is shown.
        assertEquals(View.GONE, page.findViewById(R.id.tv_notice).getVisibility());
    }
}
