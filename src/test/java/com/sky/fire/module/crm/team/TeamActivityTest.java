/*
 * Tests the team chat screen and its related screens with the in-memory NIM client seeded from
 * SEED and the backend that CrmTestSupport serves from stubs/backend/data.json. SEED holds two
 * accounts, team1 created by acc1001 with both as members, team2 with only acc2001, and one post
 * message in team1 for group g1. Every test writes the seed to a file, resets the IM, logs in
 * acc1001 with backend token tk-1001 and starts the backend; tearDown stops it and closes the
 * database. open stores which accid counts as the current user and builds TeamActivity for team1,
 * and messages and row reach the message tab and a laid-out row.
 */
package com.sky.fire.module.crm.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.util.SpUtils;
import com.common.lib.view.TabLayoutVerticalLine;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.orange.uikit.api.NimUIKit;
import com.orange.uikit.business.session.extension.attachment.TeamInformAttachment;
import com.sky.fire.R;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.PostsBean;
import com.sky.fire.bean.TeamMessage;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.bean.AitContactBean;
import com.sky.fire.constant.IdentityTypeEnum;
import com.sky.fire.database.SQLiteHelper;
import com.sky.fire.global.Global;
import com.sky.fire.model.TeamMsgModel;
import com.sky.fire.module.crm.CrmTestSupport;
import com.sky.fire.module.video.VideoTest;
import com.sky.fire.module.crm.SessionHelper;
import com.sky.fire.module.crm.adapter.AitSelAdapter;
import com.sky.fire.module.crm.adapter.PicShowAdapter;
import com.sky.fire.module.crm.contact.list.ContactsActivity;
import com.sky.fire.module.crm.contact.list.TeamContactsActivity;
import com.sky.fire.module.crm.contact.list.expand.GroupMemberContactFragment;
import com.sky.fire.utils.ServerOperatorUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;

/** The team screen on the backend stand-in's sample data, with a team of the same accounts in the NIM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {
    /**
     * Kept as a string and written to a file in setUp, because InMemoryIM reads its seed from the
     * path in SEED_PROPERTY.
     */
    private static final String SEED = "{\"users\": [{\"account\": \"acc1001\", \"token\": \"im1\", \"name\": \"张三_1001\"},"
            + " {\"account\": \"acc2001\", \"token\": \"im2\", \"name\": \"李四_2001\"}],"
            + " \"teams\": [{\"id\": \"team1\", \"name\": \"华东客户群\", \"creator\": \"acc1001\", \"members\": [\"acc1001\", \"acc2001\"]},"
            + " {\"id\": \"team2\", \"name\": \"华南客户群\", \"creator\": \"acc2001\", \"members\": [\"acc2001\"]}],"
            + " \"messages\": [{\"from\": \"acc2001\", \"to\": \"team1\", \"session\": \"Team\", \"type\": \"custom\", \"content\": \"本周例会\","
            + " \"attach\": {\"type\": 60003, \"data\": {\"id\": \"1\", \"groupId\": \"g1\", \"content\": \"本周例会\"}}}]}";

    @Before
    public void setUp() throws Exception {
        Files.write(Paths.get("target/team-seed.json"), SEED.getBytes(StandardCharsets.UTF_8));
        System.setProperty(InMemoryIM.SEED_PROPERTY, "target/team-seed.json");
        InMemoryIM.reset();
        NimUIKit.init(RuntimeEnvironment.getApplication());
        Global.TOKEN = "tk-1001";
        Global.USERID = "1001";
        Global.accid = "acc1001";
        SessionHelper.init();
        NimUIKit.login(new LoginInfo("acc1001", "im1"), null);
        // team_advertising is turned off before any TeamActivity is built in a test.
        SpUtils.setParam("team_advertising", false);
        CrmTestSupport.startBackend(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        CrmTestSupport.stopBackend();
        SQLiteHelper.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    private TeamActivity open(String myAccid) {
        // The accid is stored under a key built from the token, so acc1001 makes the screen open
        // as the team's creator and acc2001 as a plain member.
        SpUtils.setParam("im_accid" + Global.TOKEN, myAccid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class);
        intent.putExtra("baieGroupId", "g1");
        intent.putExtra("teamId", "team1");
        TeamActivity activity = Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
        // Idling lets the team and its messages load on the main looper before the test reads
        // them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static TeamMsgFragment messages(TeamActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TeamMsgFragment) {
                return (TeamMsgFragment) fragment;
            }
        }
        // Fails the test at once instead of returning null when no message tab was added.
        throw new AssertionError("no message tab");
    }

    private static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        // A 10000-pixel-tall layout gives every row of these short lists a view holder.
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void ownerGetsTheTabsOpensAPostAndSendsAnInform() throws Exception {
        TeamActivity activity = open("acc1001");
        // The creator gets three tabs.
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        View page = messages(activity).rootView;
        RecyclerView list = page.findViewById(R.id.messageListView);
        // The one seeded post message in team1.
        assertEquals(1, list.getAdapter().getItemCount());

        // the post opens its dialog, which loads the post from the backend
        row(list, 0).findViewById(R.id.tv_go).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.tvTitle);
        CrmTestSupport.await(() -> "我的群发通知".equals(title.getText().toString()));

        ((EditText) page.findViewById(R.id.et_input)).setText("明天开会");
        page.findViewById(R.id.btn_send).performClick();
        // Sending adds the inform to the list at once, as the second row.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("明天开会", ((TextView) row(list, 1).findViewById(R.id.tv_content)).getText().toString());
        // The message sent to team1 carries a TeamInformAttachment and is stored locally by team
        // id, with its uuid kept as msgUuid for the lookup below.
        assertTrue(NIMClient.getService(MsgService.class).queryRecentContact("team1", SessionTypeEnum.Team).getAttachment() instanceof TeamInformAttachment);
        TeamMessage stored = TeamMsgModel.getInstance().getLocalMsgFormTeamId(activity, "team1");
        assertEquals("team1", stored.teamId);
        // the forced push carries the inform's text
        assertEquals("明天开会", NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(
                Collections.singletonList(stored.msgUuid)).get(0).getMemberPushOption().getForcePushContent());
    }

    @Test
    public void memberListFailureHidesTheLoading() throws Exception {
        TeamActivity activity = open("acc1001");
        TradeInfoFragment trade = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TradeInfoFragment) {
                trade = (TradeInfoFragment) fragment;
            }
        }
        // From here requests go to a port that refuses them, so loading the member list fails.
        ServerOperatorUtil.swith("http://127.0.0.1:1");
        trade.tvOrderAit.performClick();
        // The click shows the loading dialog, which must close again after the failure.
        assertTrue(activity.loading.isShowing());
        CrmTestSupport.await(() -> !activity.loading.isShowing());
    }

    @Test
    public void postComposerWithoutMembersOpensAndStopsLoading() {
        // An empty media list and no aitMumbers extra: publishing must not leave loading showing.
        TeamSendMessageActivity send = Robolectric.buildActivity(TeamSendMessageActivity.class, new Intent()
                .putExtra("extra_result_media", new ArrayList<LocalMedia>()).putExtra("editContent", "明天开会")).setup().get();
        send.findViewById(R.id.tv_publish).performClick();
        assertFalse(send.loading.isShowing());
    }

    @Test
    public void postImagesUploadAgainAfterFailures() throws Exception {
        // the OSS client is made with the screen, so the replacement and its certificate come first
        Process oss = VideoTest.startOss(Files.createTempDirectory("oss").toFile());
        try {
            // Only a path in a new temporary directory; the file itself is written later.
            File image = new File(Files.createTempDirectory("pics").toFile(), "p1.jpg");
            LocalMedia media = new LocalMedia();
            media.setPath(image.getPath());
            ContactBean member = new ContactBean();
            member.userId = "2001";
            member.username = "李四";
            TeamSendMessageActivity send = Robolectric.buildActivity(TeamSendMessageActivity.class, new Intent()
                    .putExtra("aitMumbers", new ArrayList<>(Collections.singletonList(member)))
                    .putExtra("extra_result_media", new ArrayList<>(Collections.singletonList(media)))
                    .putExtra("baieGroupId", "g1").putExtra("editContent", "看图")).setup().get();
            View publish = send.findViewById(R.id.tv_publish);
            // the image file is not there yet: the upload fails
            publish.performClick();
            CrmTestSupport.await(() -> !send.loading.isShowing());

            // Writing bytes makes the file present for the next attempts.
            Files.write(image.toPath(), new byte[]{1, 2, 3});
            // the upload succeeds, the post fails; published again, the image goes once
            String root = UrlInfo.ROOT_URL;
            ServerOperatorUtil.swith("http://127.0.0.1:1");
            publish.performClick();
            CrmTestSupport.await(() -> !send.loading.isShowing());
            ServerOperatorUtil.swith(root);
            publish.performClick();
            CrmTestSupport.await(send::isFinishing);
            PostsBean posts = shadowOf(send).getResultIntent().getParcelableExtra("posts");
            // One URL with no comma shows the image went up once, although the post was published
            // twice after the file appeared.
            assertTrue(posts.imgs.startsWith("https://microshop.") && !posts.imgs.contains(","));
        } finally {
            // Clearing these keeps the proxy and trust store settings from carrying over into
            // later tests.
            for (String setting : new String[]{"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword"}) {
                System.clearProperty(setting);
            }
            oss.destroy();
        }
    }

    @Test
    public void teamInfoPinsMutesAndClears() {
        TeamActivity activity = open("acc1001");
        activity.findViewById(R.id.iv_more).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        TeamInfoActivity info = Robolectric.buildActivity(TeamInfoActivity.class, opened).setup().get();
        MsgService msgService = NIMClient.getService(MsgService.class);
        TeamService teamService = NIMClient.getService(TeamService.class);

        info.tbSetTop.performClick();
        // The lowest bit of the recent contact's tag is the pin flag the test checks.
        assertEquals(1L, msgService.queryRecentContact("team1", SessionTypeEnum.Team).getTag() & 1L);
        info.tbNotice.performClick();
        assertEquals(TeamMessageNotifyTypeEnum.Mute, teamService.queryTeamBlock("team1").getMessageNotifyType());
        // Opened again, the switch shows the mute, so a click turns the notifications back on.
        Robolectric.buildActivity(TeamInfoActivity.class, opened).setup().get().tbNotice.performClick();
        assertEquals(TeamMessageNotifyTypeEnum.All, teamService.queryTeamBlock("team1").getMessageNotifyType());

        info.findViewById(R.id.rlClean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clean).performClick();
        // Confirming the clean dialog leaves team1's recent contact with empty content.
        assertEquals("", msgService.queryRecentContact("team1", SessionTypeEnum.Team).getContent());

        // a team this account is no member of has no local data: the screen opens and pins it
        TeamInfoActivity other = Robolectric.buildActivity(TeamInfoActivity.class,
                new Intent().putExtra("teamId", "team2").putExtra("baieGroupId", "g1")).setup().get();
        other.tbSetTop.performClick();
        assertEquals(1L, msgService.queryRecentContact("team2", SessionTypeEnum.Team).getTag() & 1L);
    }

    @Test
    public void dealerSeesTheSampleGroupAndItsMembers() throws Exception {
        // MEMBER makes ContactsActivity show the dealer header, whose rl_group row the test waits
        // for.
        Global.userIdentity = IdentityTypeEnum.MEMBER;
        SpUtils.setParam("contact_advertising", false);
        // The dealer's header lists the group category, the team its members: both parse the sample's booleans.
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        CrmTestSupport.await(() -> contacts.findViewById(R.id.rl_group) != null && contacts.findViewById(R.id.rl_group).isShown());
        TeamContactsActivity team = Robolectric.buildActivity(TeamContactsActivity.class,
                new Intent().putExtra("baieGroupId", "g1")).setup().get();
        GroupMemberContactFragment members = (GroupMemberContactFragment) team.getSupportFragmentManager().findFragmentByTag("ContactFragment");
        CrmTestSupport.await(() -> members.adapter.getData().size() == 2);
    }

    private static RecyclerView list() {
        // A bare activity supplies the context and parent for adapter tests that need no real
        // screen.
        RecyclerView list = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        return list;
    }

    @Test
    public void aMemberRowReboundWithoutIndexHidesTheIndex() {
        RecyclerView list = list();
        AitContactBean indexed = new AitContactBean();
        indexed.shipmentIndex = "12";
        // One bean has shipmentIndex 12 and the other none; binding one holder to both in turn
        // checks the index is hidden again.
        AitSelAdapter adapter = new AitSelAdapter(list.getContext(), Arrays.asList(indexed, new AitContactBean()), true);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_stock_index).getVisibility());
    }

    @Test
    public void aPictureOfTheShowGridIsAPictureTile() {
        RecyclerView list = list();
        LocalMedia picture = new LocalMedia();
        picture.setPath("target/pic.jpg");
        PicShowAdapter adapter = new PicShowAdapter(list.getContext(), new ArrayList<>(Arrays.asList(picture)),
                new ArrayList<>(Arrays.asList(picture, new LocalMedia())), 100);
        // Position 0 holds a picture, and the tile created for its view type must have a delete
        // button.
        assertNotNull(adapter.onCreateViewHolder(list, adapter.getItemViewType(0)).itemView.findViewById(R.id.iv_del));
    }

    @Test
    public void aMemberGetsOnlyTheMessagesWithoutInput() {
        TeamActivity activity = open("acc2001");
        // acc2001 is a member but not the creator, so the tabs are gone, only one fragment is
        // added and the input bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(View.GONE, messages(activity).rootView.findViewById(R.id.rlInputRoot).getVisibility());
    }

    @Test
    public void theIndicatorIsSetBesideAnIconOnlyTab() {
        TabLayoutVerticalLine tabs = new TabLayoutVerticalLine(open("acc1001"));
        tabs.addTab(tabs.newTab().setText("群消息"));
        tabs.addTab(tabs.newTab().setIcon(android.R.drawable.ic_menu_search));
        // With an icon-only second tab that has no text, setIndicator must still run and leave
        // both tabs in place.
        tabs.setIndicator(39, 39);
        assertEquals(2, tabs.getTabCount());
    }

    @Test
    public void aPostKeepsItsOwnerThroughAParcel() {
        PostsBean post = new PostsBean();
        post.ownerAccid = "acc1001";
        post.yxMsgId = "m1";
        // Writing, rewinding with setDataPosition(0) and reading back through CREATOR shows that
        // ownerAccid and yxMsgId are both written and read.
        Parcel parcel = Parcel.obtain();
        post.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PostsBean back = PostsBean.CREATOR.createFromParcel(parcel);
        assertEquals("acc1001", back.ownerAccid);
        assertEquals("m1", back.yxMsgId);
    }
}
