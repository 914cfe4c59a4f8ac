/*
 * Drives the CRM contact screens under Robolectric against a backend that CrmTestSupport serves
 * from the JSON routes given in startBackend, once for the whole class. Each test signs in, sets
 * Global.userIdentity where the role matters and builds an activity. It then takes the topmost
 * contact fragment, or one found by tag, and waits with await for the list or header counts that
 * the backend data should yield, because loading finishes asynchronously. Search is exercised by
 * setting text on the search fields and waiting for the narrowed and widened counts. The database
 * helper is closed after every test so the next one opens it again.
 */
package com.sky.fire.module.crm.contact;

import static com.sky.fire.module.crm.CrmTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.util.SpUtils;
import com.sky.fire.R;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.constant.IdentityTypeEnum;
import com.sky.fire.database.SQLiteHelper;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.CrmTestSupport;
import com.sky.fire.module.crm.contact.info.DealerContactInfoActivity;
import com.sky.fire.module.crm.contact.list.ContactsActivity;
import com.sky.fire.module.crm.contact.list.TeamContactsActivity;
import com.sky.fire.module.crm.contact.list.base.ContactNewFragment;
import com.sky.fire.module.crm.contact.list.expand.ConditionSearchFragment;
import com.sky.fire.module.crm.contact.list.expand.DealersPanelContactNewFragment;
import com.sky.fire.module.crm.contact.list.expand.GroupContactFragment;
import com.sky.fire.module.crm.contact.list.expand.GroupMemberContactFragment;
import com.sky.fire.module.crm.contact.list.expand.SaleContactNewFragment;
import com.sky.fire.module.crm.contact.list.header.GroupHeaderLoader;
import com.sky.fire.module.crm.team.GroupActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The customer list that each role gets, its search, the dealer's condition search, a team's members, layered fragments. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Each key is a request path and each value the records it returns. users/get has two
        // records for sellId 1001 and one for 1002, one_customers two customers with different
        // epithets, getDetail the two members of group g1, getOverview three groups in category 1,
        // and sellers/get two sellers for userId 1001 whose nicknames share the first character
        // that the header search tests type.
        CrmTestSupport.startBackend("{"
                + "\"/p/crm/users/get\": [{\"sellId\": \"1001\", \"userId\": \"2001\", \"userName\": \"李四\"},"
                + " {\"sellId\": \"1001\", \"userId\": \"2002\", \"userName\": \"王五\"},"
                + " {\"sellId\": \"1002\", \"userId\": \"2003\", \"userName\": \"赵六\"}],"
                + "\"/p/crm/one_customers/get\": [{\"userId\": \"3001\", \"username\": \"钱七\", \"epithet\": \"最近大单\"},"
                + " {\"userId\": \"3002\", \"username\": \"孙八\", \"epithet\": \"最近小单\"}],"
                + "\"/p/crm/user_yun_xin_group/getDetail\": [{\"groupId\": \"g1\", \"userId\": \"4001\", \"username\": \"张三\"},"
                + " {\"groupId\": \"g1\", \"userId\": \"4002\", \"username\": \"李四\"}],"
                + "\"/p/crm/user_yun_xin_group/getGroupCategory\": [{\"id\": \"1\", \"name\": \"华东一群\"}, {\"id\": \"2\", \"name\": \"华东二群\"},"
                + " {\"id\": \"3\", \"name\": \"华北群\"}],"
                + "\"/p/crm/user_yun_xin_group/getOverview\": [{\"categoryId\": \"1\", \"id\": \"g1\", \"name\": \"华东一群\"},"
                + " {\"categoryId\": \"1\", \"id\": \"g2\", \"name\": \"华东二群\"}, {\"categoryId\": \"1\", \"id\": \"g3\", \"name\": \"华北群\"}],"
                + "\"/p/crm/sellers/get\": [{\"userId\": \"1001\", \"sellerid\": \"5001\", \"sellnick\": \"华东导购\", \"role\": \"销售\"},"
                + " {\"userId\": \"1001\", \"sellerid\": \"5002\", \"sellnick\": \"华北导购\", \"role\": \"销售\"}]}");
    }

    @AfterClass
    public static void stopBackend() {
        CrmTestSupport.stopBackend();
    }

    @After
    public void closeDatabase() {
        // getInstance hands out one shared helper, so its database is closed after each test
        // before the next test opens it again.
        SQLiteHelper.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Before
    public void signIn() throws Exception {
        // null passes no IM seed to signIn; the advertising flag is turned off in preferences
        // before any contact screen is built in the test.
        CrmTestSupport.signIn(null);
        SpUtils.setParam("contact_advertising", false);
    }

    private static ContactNewFragment top(ContactsActivity activity) {
        // Returns the last ContactNewFragment in the manager's list, which is the one added most
        // recently; fragments of other types leave the previous pick in place, and the result is
        // null when none is present.
        ContactNewFragment top = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            top = fragment instanceof ContactNewFragment ? (ContactNewFragment) fragment : top;
        }
        return top;
    }

    /** The list inside row 0 (the header) of a contact list, after laying the list out. */
    private static RecyclerView headerList(Fragment fragment, int listId, int id) {
        RecyclerView recycler = fragment.getView().findViewById(listId);
        // An exact 720-pixel width with an unspecified height, then a layout, makes the list
        // create view holders; without both, findViewHolderForAdapterPosition(0) returns null and
        // the nested list cannot be reached.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        recycler.layout(0, 0, 720, 1280);
        return recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static int count(RecyclerView list) {
        // -1 marks a list whose adapter is not set yet, so an await on a real count keeps polling
        // instead of matching too early.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void sellerSearchesCustomersAndOpensOne() throws Exception {
        // The seller role puts a SaleContactNewFragment on top; the test expects two rows,
        // matching the two users/get records for sellId 1001.
        Global.userIdentity = IdentityTypeEnum.SELLER;
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ContactNewFragment list = top(activity);
        assertTrue(list instanceof SaleContactNewFragment);
        await(() -> list.contactNewAdapter.mData.size() == 2);

        // Typing a full name narrows the list to the single match, 王五, whose userId is 2002.
        list.etSearch.setText("王五");
        await(() -> list.contactNewAdapter.mData.size() == 1);
        assertEquals("2002", list.contactNewAdapter.mData.get(0).userId);

        RecyclerView recycler = list.getView().findViewById(R.id.recycler_view_contacts);
        // measure(0, 0) leaves both sizes unspecified; laying out at 480 by 800 binds row 0 so its
        // view can be clicked.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling the main looper for 100 ms runs the work the click posted before the next started
        // activity is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealerContactInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2002", started.getStringExtra("userId"));
    }

    @Test
    public void dealerFiltersCustomersByCondition() throws Exception {
        // MEMBER gives the dealer panel, which keeps one header placeholder at position 0 ahead of
        // its customers.
        Global.userIdentity = IdentityTypeEnum.MEMBER;
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ContactNewFragment panel = top(activity);
        assertTrue(panel instanceof DealersPanelContactNewFragment);
        // The header placeholder and the two customers.
        await(() -> panel.contactNewAdapter.mData.size() == 3);

        // The search icon adds a ConditionSearchFragment over the panel; idling commits that
        // transaction so top finds the new fragment.
        panel.getView().findViewById(R.id.iv_search).performClick();
        ShadowLooper.idleMainLooper();
        ContactNewFragment search = top(activity);
        assertTrue(search instanceof ConditionSearchFragment);
        // The test expects this condition to keep only 钱七, whose epithet in the backend data is
        // 最近大单, while 孙八 with 最近小单 drops out.
        search.getView().findViewById(R.id.layBigDeal).performClick();
        await(() -> search.contactNewAdapter.mData.size() == 1);
        assertEquals("钱七", search.contactNewAdapter.mData.get(0).username);
    }

    @Test
    public void dealerHeaderSpansTheList() throws Exception {
        Global.userIdentity = IdentityTypeEnum.MEMBER;
        ContactNewFragment panel = top(Robolectric.buildActivity(ContactsActivity.class).setup().get());
        await(() -> panel.contactNewAdapter.mData.size() == 3);
        RecyclerView recycler = panel.getView().findViewById(R.id.recycler_view_contacts);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        recycler.layout(0, 0, 720, 1280);
        // The header at position 0 must be as wide as the whole 720-pixel list.
        assertEquals(720, recycler.findViewHolderForAdapterPosition(0).itemView.getWidth());
    }

    @Test
    public void teamMembersAreSearchedByNameOrPinyinInitials() throws Exception {
        // The group comes in through the baieGroupId extra; getDetail has two members in g1, and
        // the member fragment is looked up by the tag ContactFragment.
        TeamContactsActivity activity = Robolectric.buildActivity(TeamContactsActivity.class,
                new Intent().putExtra("baieGroupId", "g1")).setup().get();
        GroupMemberContactFragment members = (GroupMemberContactFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ContactFragment");
        await(() -> members.adapter.getData().size() == 2);

        // a tap on the search box brings the keyboard up
        members.getView().findViewById(R.id.search).performClick();
        // Robolectric's InputMethodManager shadow records whether soft input was shown by the
        // click.
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        EditText search = members.getView().findViewById(R.id.et_search);
        // ls matches 李四 through the pinyin initials of the name rather than its characters;
        // clearing the box brings both members back.
        search.setText("ls");
        await(() -> members.adapter.getData().size() == 1);
        assertEquals("李四", members.adapter.getData().get(0).username);
        search.setText("");
        await(() -> members.adapter.getData().size() == 2);
        search.setText("张");
        await(() -> members.adapter.getData().size() == 1);
        assertEquals("4001", members.adapter.getData().get(0).userId);
        // Another query straight away searches all members, not the last result.
        search.setText("李");
        // The name is checked as well as the size, so the one-item result still left from the 张
        // query (张三) cannot satisfy the wait.
        await(() -> members.adapter.getData().size() == 1 && "李四".equals(members.adapter.getData().get(0).username));
    }

    @Test
    public void dealerHeaderSearchCoversAllGroupsAndTheLatestSellers() throws Exception {
        Global.userIdentity = IdentityTypeEnum.MEMBER;
        // One cached seller is put under seller_data before the screen opens; the final seller
        // count of 2 rather than 1 + 2 = 3 shows the cache is replaced, not added to.
        SpUtils.setParam("seller_data", "{\"records\": [{\"sellerid\": \"5009\", \"sellnick\": \"旧导购\"}]}");
        ContactNewFragment panel = top(Robolectric.buildActivity(ContactsActivity.class).setup().get());
        // Both lists sit inside the header row of recycler_view_contacts, so each is reached only
        // after laying out that outer list.
        RecyclerView groups = headerList(panel, R.id.recycler_view_contacts, R.id.recycler_view_group);
        RecyclerView sellers = headerList(panel, R.id.recycler_view_contacts, R.id.recycler_view_sale_seller);
        // The cached seller is shown first, then the server's two.
        await(() -> count(groups) == 3 && count(sellers) == 2);

        panel.etSearch.setText("华东");
        // 华东 matches two of the three group names and one of the two seller nicknames, 华东导购.
        await(() -> count(groups) == 2 && count(sellers) == 1);
        panel.etSearch.setText("");
        await(() -> count(groups) == 3 && count(sellers) == 2);
        panel.etSearch.setText("华东");
        await(() -> count(groups) == 2 && count(sellers) == 1);
        // Going from 华东 to the shorter 华 must widen the result back to three groups and two
        // sellers, so each query filters the full lists and not the previous result.
        panel.etSearch.setText("华");
        await(() -> count(groups) == 3 && count(sellers) == 2);
    }

    @Test
    public void dealerBelowTheRankGetsNoCommissarFromTheSellerCache() throws Exception {
        Global.userIdentity = IdentityTypeEnum.MEMBER;
        // No sellers on the server for this user, so the cached list stays.
        Global.USERID = "1002";
        // Of these two cached records only the one with role 销售 is expected in the list; the 政委
        // record is left out, giving a count of 1.
        SpUtils.setParam("seller_data", "{\"records\": [{\"sellerid\": \"5008\", \"sellnick\": \"甲\", \"role\": \"政委\"},"
                + " {\"sellerid\": \"5009\", \"sellnick\": \"乙\", \"role\": \"销售\"}]}");
        ContactNewFragment panel = top(Robolectric.buildActivity(ContactsActivity.class).setup().get());
        RecyclerView sellers = headerList(panel, R.id.recycler_view_contacts, R.id.recycler_view_sale_seller);
        await(() -> count(sellers) == 1);
    }

    @Test
    public void groupSearchCoversAllGroupsWhenTheQueryShortens() throws Exception {
        // categoryId 1 selects the three getOverview groups, all of which are in category 1.
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class,
                new Intent().putExtra("categoryId", "1").putExtra("titleName", "客户群")).setup().get();
        GroupContactFragment fragment = null;
        for (Fragment each : activity.getSupportFragmentManager().getFragments()) {
            fragment = each instanceof GroupContactFragment ? (GroupContactFragment) each : fragment;
        }
        GroupHeaderLoader loader = fragment.groupHeaderLoader;
        // Waits until the header loader holds the downloaded groups, so the header row is laid out
        // after its data exists.
        await(() -> loader.groupBackDatas != null);
        // This screen's outer list is recycler_view and its group list contact2_rv, not the ids
        // the contact panel uses.
        RecyclerView groups = headerList(fragment, R.id.recycler_view, R.id.contact2_rv);
        EditText search = fragment.getView().findViewById(R.id.et_search);
        await(() -> count(groups) == 3);
        search.setText("华东");
        await(() -> count(groups) == 2);
        // Shortening 华东 (two groups) to 华 must bring all three groups back.
        search.setText("华");
        await(() -> count(groups) == 3);
    }

    /** TeamContactsActivity with its fragments layered (shown and hidden in place) instead of stacked. */
    public static class LayeredTeamContactsActivity extends TeamContactsActivity {
        @Override
        public boolean isFragmentTogether() {
            // Only this flag differs from TeamContactsActivity.
            return true;
        }
    }

    @Test
    public void aLayeredScreenHidesTheFragmentAddedUnderTheSameTag() {
        LayeredTeamContactsActivity activity = Robolectric.buildActivity(LayeredTeamContactsActivity.class,
                new Intent().putExtra("baieGroupId", "g1")).setup().get();
        // The fragment the activity added at start; adding a second GroupMemberContactFragment is
        // expected to reuse the same tag and hide this one.
        Fragment added = activity.getSupportFragmentManager().findFragmentByTag("ContactFragment");
        activity.addFragment(new GroupMemberContactFragment(), false);
        // Idling commits the transaction so isHidden reflects it.
        ShadowLooper.idleMainLooper();
        assertTrue(added.isHidden());
    }
}
