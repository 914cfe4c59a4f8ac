/*
 * Tests the monthly target screens against a backend that accepts token tk-1001 as user 1001 and
 * reports selfCount 40 for user 2001. One test saves a target through ObjectEditActivity and reads
 * it back from objectManages/get, and another points the server at an unreachable address so the
 * first save fails and no receipt goes out. ObjectManagerActivity is then shown another user's
 * target with its reminder, and ObjectHistoryActivity groups targets by settlement month. Tests
 * that send IM messages sign in with a seed of two accounts, a1001 and a2001.
 */
package com.sky.fire.module.crm.object;

import static com.sky.fire.module.crm.CrmTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.sky.fire.R;
import com.sky.fire.bean.ObjectBean;
import com.sky.fire.bean.ObjectHistory;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.CrmTestSupport;
import com.sky.fire.utils.ServerOperatorUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** A monthly target added and edited, another user's target against sales with a reminder, the history. */
@RunWith(RobolectricTestRunner.class)
public class ObjectTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        CrmTestSupport.startBackend("{\"tokens\": {\"tk-1001\": {\"userId\": \"1001\"}},"
                + "\"/p/crm/object_manage_report/get\": [{\"userId\": \"2001\", \"selfCount\": 40}]}");
    }

    @AfterClass
    public static void stopBackend() {
        CrmTestSupport.stopBackend();
    }

    @Test
    public void targetIsAddedThenEdited() throws Exception {
        CrmTestSupport.signIn(null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting from a caller with request code 50002 lets the test build the edit screen from
        // the started intent and later read the result the screen set.
        caller.startActivityForResult(new Intent(caller, ObjectEditActivity.class), 50002);
        ObjectEditActivity add = Robolectric.buildActivity(ObjectEditActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_sale_amount)).setText("100");
        ((EditText) add.findViewById(R.id.et_personal_planning)).setText("多拜访");
        add.findViewById(R.id.tv_submit).performClick();
        // Submitting saves through the backend; the screen finishes with RESULT_OK once the save
        // succeeds.
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The result carries the saved target as a parcelable under object, its deliveryCount
        // being the amount typed.
        ObjectBean added = shadowOf(add).getResultIntent().getParcelableExtra("object");
        assertEquals("100", added.deliveryCount);
        // The plan text typed is now stored on the server for user 1001.
        assertTrue(CrmTestSupport.get("/p/crm/objectManages/get?userId=1001").contains("多拜访"));

        // Passing the saved target prefills the amount field, so this submit edits it instead of
        // creating a new one.
        ObjectEditActivity edit = Robolectric.buildActivity(ObjectEditActivity.class,
                new Intent().putExtra("object", added)).setup().get();
        EditText delivery = edit.findViewById(R.id.et_sale_amount);
        assertEquals("100", delivery.getText().toString());
        delivery.setText("120");
        edit.findViewById(R.id.tv_submit).performClick();
        await(edit::isFinishing);
        String stored = CrmTestSupport.get("/p/crm/objectManages/get?userId=1001");
        // total 1 together with 120 shows the edit updated the one target rather than adding a
        // second.
        assertTrue(stored.contains("\"total\":1") && stored.contains("120"));
    }

    @Test
    public void receiptGoesOutOnlyOnceTheTargetIsSaved() throws Exception {
        CrmTestSupport.signIn("{\"users\": [{\"account\": \"a1001\", \"token\": \"tk1001\", \"name\": \"张三_1001\"},"
                + " {\"account\": \"a2001\", \"token\": \"tk2001\", \"name\": \"李四_2001\"}]}");
        String root = UrlInfo.ROOT_URL;
        // Port 1 on localhost refuses connections, so this save fails; root is kept so the server
        // can be switched back.
        ServerOperatorUtil.swith("http://127.0.0.1:1");
        ObjectEditActivity add = Robolectric.buildActivity(ObjectEditActivity.class,
                new Intent().putExtra("accid", "a2001").putExtra("object", new ObjectBean())).setup().get();
        ((EditText) add.findViewById(R.id.et_sale_amount)).setText("100");
        add.findViewById(R.id.tv_submit).performClick();
        // After the failure the loading dialog closes and no P2P session with a2001 exists, so no
        // receipt was sent.
        await(() -> !add.loading.isShowing());
        assertNull(NIMClient.getService(MsgService.class).queryRecentContact("a2001", SessionTypeEnum.P2P));

        ServerOperatorUtil.swith(root);
        // With the saved root restored, the same screen saves, finishes, and only now the receipt
        // to a2001 appears.
        add.findViewById(R.id.tv_submit).performClick();
        await(add::isFinishing);
        assertNotNull(NIMClient.getService(MsgService.class).queryRecentContact("a2001", SessionTypeEnum.P2P));
    }

    @Test
    public void otherUsersTargetShowsSalesAndIsRemindedOncePerDay() throws Exception {
        CrmTestSupport.signIn("{\"users\": [{\"account\": \"a1001\", \"token\": \"tk1001\", \"name\": \"张三_1001\"},"
                + " {\"account\": \"a2001\", \"token\": \"tk2001\", \"name\": \"李四_2001\"}]}");
        ObjectBean target = new ObjectBean();
        target.id = "7";
        target.userId = "2001";
        target.deliveryCount = "100";
        // The target belongs to 2001, not the signed-in 1001, and a2001 is the account the
        // reminder is sent to.
        ActivityController<ObjectManagerActivity> controller = Robolectric.buildActivity(ObjectManagerActivity.class, new Intent()
                .putExtra("userId", "2001").putExtra("accid", "a2001").putExtra("userName", "李四").putExtra("object", target)).setup();
        ObjectManagerActivity manager = controller.get();
        LinearLayout rows = manager.findViewById(R.id.ly_container);
        // One row appears once the report is loaded: 40 sold against a delivery count of 100 is
        // shown as 40%.
        await(() -> rows.getChildCount() == 1 && "40%".equals(((TextView) rows.getChildAt(0)
                .findViewById(R.id.tv_percent)).getText().toString()));
        // 编辑 is offered on the user's own target only.
        assertEquals(View.GONE, manager.findViewById(R.id.tv_edit).getVisibility());

        TextView notice = manager.findViewById(R.id.tv_notice);
        // One click sends the notice title as a P2P message to a2001, sets Global.contactId to
        // that account and disables the button.
        notice.performClick();
        assertFalse(notice.isEnabled());
        assertEquals("a2001", Global.contactId);
        assertEquals(manager.getString(R.string.str_object_notice_title), NIMClient.getService(MsgService.class)
                .queryRecentContact("a2001", SessionTypeEnum.P2P).getContent());
        // Pausing and resuming the screen must leave the reminder disabled.
        controller.pause().resume();
        assertFalse(notice.isEnabled());
    }

    @Test
    public void historyGroupsTargetsBySettlementMonth() throws Exception {
        CrmTestSupport.signIn(null);
        ObjectHistory history = new ObjectHistory();
        // Targets created on or after the 26th count toward the next month: 2019-12-26 goes to
        // January 2020, 2019-12-25 to December 2019, and 2019-02-01, which has no time part, to
        // February.
        history.items = Arrays.asList(target("2019-12-26 09:00:00"), target("2019-12-25 09:00:00"), target("2019-02-01"));
        ObjectHistoryActivity activity = Robolectric.buildActivity(ObjectHistoryActivity.class,
                new Intent().putExtra("objectHistory", history)).setup().get();
        assertEquals("2020", activity.historyList.get(0).yearTitle);
        assertEquals("1", activity.historyList.get(0).monthTitle);
        assertEquals("2019", activity.historyList.get(1).yearTitle);
        assertEquals("12", activity.historyList.get(1).monthTitle);
        // The third entry has no year title because it falls in 2019, the same year as the entry
        // before it.
        assertNull(activity.historyList.get(2).yearTitle);
        assertEquals("2", activity.historyList.get(2).monthTitle);
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void recycledHistoryRowShowsItsOwnPlanAndFold() throws Exception {
        CrmTestSupport.signIn(null);
        ObjectHistory history = new ObjectHistory();
        history.items = Arrays.asList(target("2019-12-25 09:00:00"), target("2019-02-01"));
        history.items.get(1).personalPlanning = "多拜访";
        ObjectHistoryActivity activity = Robolectric.buildActivity(ObjectHistoryActivity.class,
                new Intent().putExtra("objectHistory", history)).setup().get();
        RecyclerView.Adapter adapter = activity.recyclerView.getAdapter();
        // One holder is created and bound twice, as recycling would, so state from the first
        // binding must not carry over to the second.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(activity.recyclerView, 0);
        adapter.onBindViewHolder(row, 0);
        // The arrow click unfolds row 0 before the holder is rebound.
        row.itemView.findViewById(R.id.iv_arrow).performClick();
        // The same row bound to the other month, which has a plan and is still folded.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.rl_plan).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ly_fold).getVisibility());
    }

    private static ObjectBean target(String createTime) {
        // Builds a target that holds only a creation time.
        ObjectBean bean = new ObjectBean();
        bean.createTime = createTime;
        return bean;
    }
}
