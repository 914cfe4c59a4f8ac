/*
 * Exercises the contact, team, group-member and team-message models against the app's SQLite
 * database. Global.USERID is switched in two tests to show that contact and team-message rows are
 * kept per user. Every test saves through a model's singleton, reads back through the same model,
 * and checks how a later save updates or prunes earlier rows. setUp sets user 100 before any model
 * call, and tearDown closes the shared SQLiteHelper.
 */
package com.sky.fire.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.sky.fire.bean.AitContactBean;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.Group;
import com.sky.fire.bean.TeamMessage;
import com.sky.fire.database.SQLiteHelper;
import com.sky.fire.global.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The local SQLite cache as the CRM screens use it. */
@RunWith(RobolectricTestRunner.class)
public class LocalCacheTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Global.USERID = "100";
    }

    @After
    public void tearDown() {
        SQLiteHelper.getInstance(context).close();
    }

    private static ContactBean contact(String userId, String name) {
        ContactBean bean = new ContactBean();
        bean.userId = userId;
        bean.username = name;
        return bean;
    }

    /**
     * Returns the usernames sorted, so the assertions don't depend on the order rows come back in;
     * for example Bob, #, Ann yields #, Ann, Bob, since '#' sorts before letters.
     */
    private static List<String> names(List<? extends ContactBean> beans) {
        List<String> names = new ArrayList<>();
        for (ContactBean bean : beans) {
            names.add(bean.username);
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void contactsAreScopedToTheUserUpdatedInPlaceAndPrunedByTheNewList() {
        ContactModel model = ContactModel.getInstance();
        ContactBean noName = contact("3", "");
        noName.epithetId = "2";
        // User 100 saves three contacts, one with an empty name and epithetId "2"; user 200 then
        // saves a contact with the same userId "1", which must not overwrite or prune user 100's
        // rows.
        model.savaDataList(context, new ArrayList<>(Arrays.asList(contact("1", "Ann"), contact("2", "Bob"), noName)));
        Global.USERID = "200";
        model.savaDataList(context, new ArrayList<>(Collections.singletonList(contact("1", "Other"))));

        Global.USERID = "100";
        // The empty name reads back as "#", and on the next line epithetId "2" reads back as the
        // epithet "V2".
        assertEquals(Arrays.asList("#", "Ann", "Bob"), names(model.getLocalData(context)));
        assertEquals("V2", model.getContactFromUserId(context, "3").epithet);

        // a changed contact is updated, not duplicated; a contact missing from the list is removed
        model.savaDataList(context, new ArrayList<>(Arrays.asList(contact("1", "Anna"), contact("3", "Cid"))));
        // After the second save for user 100, contact 1 is renamed in place, contact 3 gets its
        // name, and contact 2, absent from the list, is gone; looking it up gives a bean whose
        // userId is null rather than null itself.
        assertEquals(Arrays.asList("Anna", "Cid"), names(model.getLocalData(context)));
        assertNull(model.getContactFromUserId(context, "2").userId);

        Global.USERID = "200";
        // User 200's row outlived user 100's pruning save, so pruning only touches the current
        // user's rows.
        assertEquals(Collections.singletonList("Other"), names(model.getLocalData(context)));
    }

    @Test
    public void groupsAreReplacedPerCategory() {
        TeamModel model = TeamModel.getInstance();
        Group a = new Group();
        a.id = "11";
        a.yunGroupId = "t11";
        a.name = "A";
        Group b = new Group();
        b.id = "12";
        b.yunGroupId = "t12";
        b.name = "B";
        // B is saved in category 0 and again in category 1, so one group has rows in two
        // categories.
        model.savaData(context, Arrays.asList(a, b), 0);
        model.savaData(context, Collections.singletonList(b), 1);

        a.name = "A2";
        // Saving only A in category 0 replaces that category: B leaves category 0 but keeps its
        // category-1 row, and A's rename shows through getGroup by its yunGroupId.
        model.savaData(context, Collections.singletonList(a), 0);
        List<Group> category0 = model.getLocalGroupData(context, 0);
        assertEquals(1, category0.size());
        assertEquals("A2", category0.get(0).name);
        assertEquals(1, model.getLocalGroupData(context, 1).size());
        assertEquals("A2", model.getGroup(context, "t11").name);
    }

    @Test
    public void groupMembersAreUpdatedAndOnlyTheSavedGroupIsPruned() {
        TeamGroupMemberModel model = TeamGroupMemberModel.getInstance();
        // Contact 1 is a member of both g1 and g2.
        model.savaData(context, new ArrayList<>(Arrays.asList(contact("1", "Ann"), contact("2", "Bob"))), "g1");
        model.savaData(context, new ArrayList<>(Collections.singletonList(contact("1", "Ann"))), "g2");

        AitContactBean renamed = new AitContactBean();
        renamed.userId = "1";
        renamed.username = "Anna";
        // Saving g1's members as just the renamed contact 1 drops Bob from g1 and leaves g2's copy
        // of contact 1 under its old name.
        model.savaGroupMemberData(context, Collections.singletonList(renamed), "g1");

        assertEquals(Collections.singletonList("Anna"), names(model.getLocalData(context, "g1")));
        assertEquals(Collections.singletonList("Ann"), names(model.getLocalData(context, "g2")));
    }

    private static TeamMessage post(String postId, String teamId, int unread) {
        TeamMessage message = new TeamMessage();
        message.postId = postId;
        message.teamId = teamId;
        message.content = "post " + postId;
        message.unreadcount = unread;
        return message;
    }

    @Test
    public void unreadCountsAddUpPerTeamAndUser() {
        TeamMsgModel model = TeamMsgModel.getInstance();
        // Trace for user 100: p1 is saved twice with 1 unread each, giving 2, p2 adds 1 to t1, and
        // p3 goes to t2. User 200's p4 adds 5 to t1 for that user only, so t1 counts 2 + 1 = 3 for
        // user 100.
        model.updateOrInsertTeamMessage(context, post("p1", "t1", 1));
        model.updateOrInsertTeamMessage(context, post("p1", "t1", 1));
        model.updateOrInsertTeamMessage(context, post("p2", "t1", 1));
        model.updateOrInsertTeamMessage(context, post("p3", "t2", 1));
        Global.USERID = "200";
        model.updateOrInsertTeamMessage(context, post("p4", "t1", 5));

        Global.USERID = "100";
        assertEquals(3, model.getTeamUnreadCount(context, "t1"));
        assertEquals(2, model.getLocalMsg(context, "p1").unreadcount);

        // Zeroing p1 leaves only p2's 1 unread in t1.
        model.updateUnreadToZero(context, "p1");
        assertEquals(1, model.getTeamUnreadCount(context, "t1"));

        // Deleting t1 removes user 100's two rows, p1 and p2, and returns that count; t2 and user
        // 200's p4 with 5 unread remain.
        assertEquals(2, model.delTeamMsg(context, "t1"));
        assertEquals(0, model.getTeamUnreadCount(context, "t1"));
        assertEquals(1, model.getTeamUnreadCount(context, "t2"));
        Global.USERID = "200";
        assertEquals(5, model.getTeamUnreadCount(context, "t1"));
    }
}
