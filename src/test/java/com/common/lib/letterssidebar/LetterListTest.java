/*
 * Checks a team's member list loaded from a local backend: the rows are sorted by letter section
 * with the name that starts with a digit last, only the first row of each section shows its
 * letter, and touching a letter on the side bar shows it in the dialog and scrolls that section to
 * the top. The class-wide backend answers the group-detail call with 18 members of group g1, the
 * group the activity is opened with. The SQLiteHelper instance is closed after each test.
 */
package com.common.lib.letterssidebar;

import static com.sky.fire.module.crm.CrmTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.letterssidebar.viewholder.BaseRecyclerViewHolder;
import com.sky.fire.R;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.database.SQLiteHelper;
import com.sky.fire.module.crm.CrmTestSupport;
import com.sky.fire.module.crm.contact.list.TeamContactsActivity;
import com.sky.fire.module.crm.contact.list.expand.GroupMemberContactFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A team's members (TeamContactsActivity) sorted by pinyin under letter sections, and the side bar jump. */
@RunWith(RobolectricTestRunner.class)
public class LetterListTest {
    /**
     * Six fixed names plus generated ones; also the row count the test waits for.
     */
    private static final int MEMBERS = 18;

    @BeforeClass
    public static void startBackend() throws Exception {
        StringBuilder members = new StringBuilder();
        List<String> names = new ArrayList<>(Arrays.asList("张三", "123", "李四", "bob", "阿明", "Lucy"));
        // Pads the list with Zoe10, Zoe11 and so on up to Zoe21, twelve names that make 18 and all
        // fall under Z.
        for (int i = 10; names.size() < MEMBERS; i++) {
            names.add("Zoe" + i);
        }
        for (String name : names) {
            // Each member becomes one JSON object; the separator is skipped before the first, so
            // the result is a plain comma-separated array body.
            members.append(members.length() == 0 ? "" : ",").append("{\"groupId\": \"g1\", \"username\": \"").append(name).append("\"}");
        }
        CrmTestSupport.startBackend("{\"/p/crm/user_yun_xin_group/getDetail\": [" + members + "]}");
    }

    @AfterClass
    public static void stopBackend() {
        CrmTestSupport.stopBackend();
    }

    @After
    public void closeDatabase() {
        SQLiteHelper.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void membersAreSortedUnderLettersAndTheSideBarJumpsToOne() throws Exception {
        CrmTestSupport.signIn(null);
        TeamContactsActivity activity = Robolectric.buildActivity(TeamContactsActivity.class,
                new Intent().putExtra("baieGroupId", "g1")).setup().get();
        GroupMemberContactFragment members = (GroupMemberContactFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ContactFragment");
        // The members load asynchronously, so the test waits until all 18 rows are in the adapter.
        await(() -> members.adapter.getData().size() == MEMBERS);
        List<String> order = new ArrayList<>();
        for (ContactBean bean : members.adapter.getData()) {
            order.add(bean.username);
        }
        // Chinese names sort by their pinyin initial among the Latin names, regardless of case: 阿明
        // under A, bob under B, 李四 and Lucy under L, 张三 and then Zoe10 under Z.
        assertEquals(Arrays.asList("阿明", "bob", "李四", "Lucy", "张三", "Zoe10"), order.subList(0, 6));
        // 123 starts with a digit, so it falls into the # section after Z.
        assertEquals("123", order.get(MEMBERS - 1));

        // Lets the RecyclerView lay out so the first rows have view holders.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView list = members.getView().findViewById(R.id.recycler_view);
        // the letter heads its section's first row only
        TextView letter = ((BaseRecyclerViewHolder) list.findViewHolderForAdapterPosition(2)).tvLetter;
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("L", letter.getText().toString());
        // Row 3 is Lucy, the second L row, so its letter stays hidden.
        assertEquals(View.GONE, ((BaseRecyclerViewHolder) list.findViewHolderForAdapterPosition(3)).tvLetter.getVisibility());

        LetterSideBar bar = members.sideBar;
        TextView dialog = members.getView().findViewById(R.id.tv_dialog);
        // The bar holds 27 slots, A to Z then #; L has index 11, so 11.5/27 of the height hits the
        // middle of its slot.
        float y = bar.getHeight() * 11.5f / 27; // "L" of A-Z and #
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        assertEquals("L", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(View.GONE, dialog.getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Row 2, 李四, is the first L row, so the side bar scrolled it to the top of the list.
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
