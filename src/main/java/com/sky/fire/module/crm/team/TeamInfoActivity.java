/*
 * Shows the settings screen for one team, opened with a team id, a group id and an owner flag.
 * Owners see a grid of up to five members and an entry into the full contact list. Members are
 * taken from TeamGroupMemberModel first and fetched from the server only when none are stored. Two
 * toggles read their state from the IM SDK at start and write changes back to it. Clearing history
 * goes through a dialog, and it, the notify change and the pin change each post EventRN 90201 on
 * EventBus.
 */
package com.sky.fire.module.crm.team;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.GsonUtil;
import com.sky.fire.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.orange.uikit.business.session.EventRN;
import com.orange.uikit.impl.cache.TeamDataCache;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.ContactList;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.dialog.MsgInfoCleanDialog;
import com.sky.fire.global.Global;
import com.sky.fire.model.TeamGroupMemberModel;
import com.sky.fire.model.TeamMsgModel;
import com.sky.fire.module.crm.adapter.TeamMemberAdapter;
import com.sky.fire.module.crm.contact.list.TeamContactsActivity;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.view.togglebutton.ui.ToggleButton;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class TeamInfoActivity extends BaseActivity {
    @BindView(R.id.memberRecyclerView)
    RecyclerView memberRecyclerView;
    @BindView(R.id.tbSetTop)
    ToggleButton tbSetTop;
    @BindView(R.id.tbNotice)
    ToggleButton tbNotice;
    @BindView(R.id.ownerControl)
    FrameLayout ownerControl;
    TeamMemberAdapter teamMemberAdapter;
    List<ContactBean> list;

    Team team;
    String tid;
    String groupId;
    boolean isGroupOwner;
    MsgInfoCleanDialog msgInfoCleanDialog;

    /**
     * Removes the team's locally stored messages through TeamMsgModel and clears the SDK chat
     * history, then posts the same event as the toggle changes.
     */
    View.OnClickListener cleanClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //清空聊天的消息
            TeamMsgModel.getInstance().delTeamMsg(TeamInfoActivity.this, tid);
            NIMClient.getService(MsgService.class).clearChattingHistory(tid, SessionTypeEnum.Team);
            EventRN event = new EventRN(90201);
            EventBus.getDefault().post(event);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_info;
    }

    @Override
    public void initView() {
        super.initView();
        // Each toggle passes its new state straight to the method that updates the SDK.
        tbSetTop.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                setRecentSticky(on);
            }
        });
        tbNotice.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                setMessageNotify(on);
            }
        });
        ownerControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamInfoActivity.this, TeamContactsActivity.class);
                intent.putExtra("baieGroupId", groupId);
                startActivity(intent);
            }
        });
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true);
    }

    @Override
    public void initData() {
        super.initData();
        tid = getIntent().getStringExtra("teamId");
        groupId = getIntent().getStringExtra("baieGroupId");
        isGroupOwner = getIntent().getBooleanExtra("isGroupOwner", false);
        // Non-owners have both the contacts entry and the member grid hidden, but the member load
        // below still runs for them.
        ownerControl.setVisibility(isGroupOwner ? View.VISIBLE : View.GONE);
        memberRecyclerView.setVisibility(isGroupOwner ? View.VISIBLE : View.GONE);
        list = TeamGroupMemberModel.getInstance().getPartMember(this, groupId);
        if (list.size() > 0) {
            setData();
        } else {
            getGroupMember();
        }

        // The team may be missing from the cache; updateSwitchBtn treats null as receiving all
        // messages.
        team = TeamDataCache.getInstance().getTeamById(tid);
        updateSwitchBtn();
    }

    /**
     * Five columns, so the grid of at most five loaded members fills one row.
     */
    public void setData() {
        teamMemberAdapter = new TeamMemberAdapter(this, list);
        memberRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        memberRecyclerView.setAdapter(teamMemberAdapter);
    }

    /**
     * Requests up to 2000 members for the group. parseNetworkResponse saves the full list to
     * TeamGroupMemberModel when the response succeeds and is non-empty, and onResponse then keeps
     * only the first five for display. For example, 12 returned members are all saved, but the
     * list shows members 1 to 5.
     */
    public void getGroupMember() {
        OkHttpUtils.get().url(UrlInfo.ROOT_URL + "/p/crm/user_yun_xin_group/getDetail")
                .addParams("token", Global.TOKEN)
                .addParams("pageSize", "2000")
                .addParams("groupId", groupId)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String body = response.body().string();
                ContactList mbaseBean = GsonUtil.getInstance().jsonToObj(body, ContactList.class);
                if (mbaseBean.isSuccess() && mbaseBean.items != null && mbaseBean.items.size() > 0)
                    TeamGroupMemberModel.getInstance().savaData(TeamInfoActivity.this, mbaseBean.items, groupId);
                return mbaseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors only dismiss the loading dialog; the grid stays as it was.
                loading.dismiss();
            }

            @Override
            public void onResponse(Object response, int id) {
                // A finishing activity skips the update so no adapter is built for a closing
                // screen.
                if (isFinishing()) {
                    return;
                }
                ContactList response1 = (ContactList) response;
                loading.dismiss();
                if (response1.isSuccess() && response1.items != null && response1.items.size() > 0) {
                    list.clear();
                    for (ContactBean bean : response1.items) {
                        list.add(bean);
                        if (list.size() == 5)
                            break;
                    }
                    setData();
                }
            }
        });
    }

    private void updateSwitchBtn() {
        // 不是我所在的群时本地没有群资料（TeamActivity 从服务器取），按接收消息显示
        boolean receive = team == null || team.getMessageNotifyType().getValue() == TeamMessageNotifyTypeEnum.All.getValue();
        //群组开启了扰民状态
        if (receive) {
            tbNotice.setToggleOn();
        } else {
            tbNotice.setToggleOff();
        }
        if (isSticky()) {
            tbSetTop.setToggleOn();
        } else {
            tbSetTop.setToggleOff();
        }
    }


    /**
     * On maps to All and off to Mute.
     */
    public void setMessageNotify(boolean on) {
        TeamMessageNotifyTypeEnum notifyType = on ? TeamMessageNotifyTypeEnum.All : TeamMessageNotifyTypeEnum.Mute;
        NIMClient.getService(TeamService.class).muteTeam(tid, notifyType);
        EventRN event = new EventRN(90201);
        EventBus.getDefault().post(event);
    }

    /**
     * For example, a tag of 5 (binary 101) reads as pinned and a tag of 4 (binary 100) as not
     * pinned.
     */
    public boolean isSticky() {
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(tid, SessionTypeEnum.Team);
        if (recent == null) {
            return false;
        }
        // 标签最低位表示置顶
        return (recent.getTag() & 1L) == 1L;
    }

    /**
     * Pinning sets only bit 0 and keeps the other tag bits; when no recent contact exists yet, an
     * empty one is created with tag 1 and the current time. Unpinning clears only bit 0, so a tag
     * of 3 becomes 2.
     */
    public void setRecentSticky(boolean on) {
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(tid, SessionTypeEnum.Team);
        if (on) {
            if (recent == null) {
                recent = NIMClient.getService(MsgService.class).createEmptyRecentContact(tid, SessionTypeEnum.Team, 1L, System.currentTimeMillis(), true);
            } else {
                recent.setTag(recent.getTag() | 1L);
            }
        } else {
            if (recent != null) {
                recent.setTag(recent.getTag() & ~1L);
            }
        }
        // Unpinning a team that has no recent contact has nothing to update.
        if (recent != null)
            NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
        EventRN event = new EventRN(90201);
        EventBus.getDefault().post(event);
    }


    /**
     * Handles the clean row: the confirmation dialog is created once with cleanClick and reused on
     * later clicks.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlClean:
                if (msgInfoCleanDialog == null) {
                    msgInfoCleanDialog = new MsgInfoCleanDialog(TeamInfoActivity.this, cleanClick);
                }
                msgInfoCleanDialog.show();
                break;
            default:
                break;
        }
    }
}
