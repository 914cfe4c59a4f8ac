/*
 * Checks ContactNewAdapter paging, both on ContactUnqualifiedActivity with a local backend and on
 * a bare adapter. The activity test loads a first page of 20 rows, scrolls to the end to fetch the
 * rest, gets a short page of 5 that ends paging, and clicks a row to open
 * DealerContactInfoActivity with that row's userId. The other tests put an adapter in a plain
 * Activity through show, then check rows added to an empty list, one footer replacing two, the
 * sticky divider decoration, and the page numbers RecycleViewUtil asks for around a failed
 * refresh.
 */
package com.common.lib.recycleview;

import static com.sky.fire.module.crm.CrmTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.recycleview.decoration.StickyHeadDividerDecoration;
import com.common.lib.recycleview.entity.Footer;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.utils.RecycleViewUtil;

import com.sky.fire.R;
import com.sky.fire.module.crm.CrmTestSupport;
import com.sky.fire.module.crm.adapter.ContactNewAdapter;
import com.sky.fire.module.crm.contact.info.DealerContactInfoActivity;
import com.sky.fire.module.crm.contact.list.ContactUnqualifiedActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** ContactUnqualifiedActivity's paged list: the next page on reaching the end, until a short page; a row opens its contact. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StringBuilder rows = new StringBuilder();
        // 25 rows with userIds 3000 to 3024; the screen shows them as a full first page of 20 and
        // a second page of 5.
        for (int i = 0; i < 25; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"userId\": \"").append(3000 + i).append("\", \"username\": \"客户").append(i).append("\"}");
        }
        CrmTestSupport.startBackend("{\"/p/order/sells/unqualifiedGet\": [" + rows + "]}");
    }

    @AfterClass
    public static void stopBackend() {
        CrmTestSupport.stopBackend();
    }

    @Test
    public void pagesFollowOnUntilAShortPageAndARowOpensItsContact() throws Exception {
        CrmTestSupport.signIn(null);
        ContactUnqualifiedActivity activity = Robolectric.buildActivity(ContactUnqualifiedActivity.class).setup().get();
        ContactNewAdapter adapter = activity.contactNewAdapter;
        // The first page arrives asynchronously; 20 rows is a full page, so the list may ask for
        // more.
        await(() -> adapter.mData.size() == 20);

        RecyclerView list = activity.findViewById(R.id.recycler_view_contacts);
        // Reaching the last row is what makes the list ask for the next page; idling the looper
        // lets the scroll and that request run.
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 20 + 5 = 25: the short second page is appended after the first, in order.
        await(() -> adapter.mData.size() == 25);
        assertEquals("3000", adapter.mData.get(0).userId);
        assertEquals("3024", adapter.mData.get(24).userId);
        // the short page ends the list, and this screen shows no end footer
        assertTrue(adapter.mFooters.isEmpty());

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // There is no header row, so position 1 is data row 1, userId 3001.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealerContactInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3001", started.getStringExtra("userId"));
    }

    /**
     * Makes count contacts numbered from from, each with userId 3000 + i; contacts(20, 20) gives
     * 3020 to 3039.
     */
    private static List<ContactBean> contacts(int from, int count) {
        List<ContactBean> list = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            ContactBean bean = new ContactBean();
            bean.userId = "" + (3000 + i);
            bean.username = "客户" + i;
            list.add(bean);
        }
        return list;
    }

    /**
     * Idles the main looper so the first layout has run before the caller changes the adapter or
     * counts children.
     */
    private static RecyclerView show(Activity activity, ContactNewAdapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    @Test
    public void rowsAddedToAnEmptyListAreShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContactNewAdapter adapter = new ContactNewAdapter(activity);
        RecyclerView list = show(activity, adapter);
        adapter.addData(contacts(0, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The rows are added after the list was laid out empty, so the adapter has to notify the
        // list for both rows to become child views.
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void oneFooterSetInPlaceOfTwoLeavesOneRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContactNewAdapter adapter = new ContactNewAdapter(activity);
        adapter.setData(contacts(0, 2));
        adapter.addFooter(new Footer());
        adapter.addFooter(new Footer());
        RecyclerView list = show(activity, adapter);
        // Two footers were added before the list was attached; setFooter replaces both with one,
        // so 2 rows plus 1 footer make 3 child views.
        adapter.setFooter(new Footer());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void aListWithTheStickyDividerLaysOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContactNewAdapter adapter = new ContactNewAdapter(activity);
        adapter.setData(contacts(0, 2));
        RecyclerView list = show(activity, adapter);
        // The decoration is added after the first layout, so the list lays out again with it and
        // must still show both rows.
        list.addItemDecoration(new StickyHeadDividerDecoration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void aFailedRefreshKeepsThePageSoTheNextLoadAsksTheFollowingOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContactNewAdapter adapter = new ContactNewAdapter(activity);
        RecyclerView list = show(activity, adapter);
        List<Integer> asked = new ArrayList<>();
        // The loader only records each page number it is asked for, so the test can follow
        // RecycleViewUtil's page counter.
        RecycleViewUtil<ContactBean> paging = new RecycleViewUtil<>(null, list, adapter, true, (page, size) -> asked.add(page));
        // A refresh asks for page 1.
        paging.refreshData(false);
        // 20 rows is a full page, so scrolling to the end asks for page 2, and page 2's 20 rows
        // are accepted as full too.
        paging.setData(contacts(0, 20));
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        paging.setData(contacts(20, 20));

        paging.refreshData(false);
        // A null result is the failed load: the refresh that asked for page 1 gets nothing, and
        // the counter keeps its place after page 2.
        paging.setData(null);
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Traced: refresh asks 1, the end of page 1 asks 2, the second refresh asks 1, and after
        // the failure the next load asks 3, not 2.
        assertEquals(List.of(1, 2, 1, 3), asked);
    }
}
