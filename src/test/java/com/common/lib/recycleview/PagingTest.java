package com.common.lib.recycleview;

import static com.sky.fire.module.crm.CrmTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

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

/** B13/E2: ContactUnqualifiedActivity's paged list: the next page on reaching the end, until a short page; a row opens its contact. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StringBuilder rows = new StringBuilder();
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
        await(() -> adapter.mData.size() == 20);

        RecyclerView list = activity.findViewById(R.id.recycler_view_contacts);
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> adapter.mData.size() == 25);
        assertEquals("3000", adapter.mData.get(0).userId);
        assertEquals("3024", adapter.mData.get(24).userId);
        // the short page ends the list, and this screen shows no end footer
        assertTrue(adapter.mFooters.isEmpty());

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealerContactInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3001", started.getStringExtra("userId"));
    }
}
