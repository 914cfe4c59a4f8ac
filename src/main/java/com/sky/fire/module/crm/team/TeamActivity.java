/*
 * Shows the chat screen for one IM team. It reads the team id and a group id from the launching
 * intent, takes the Team from the local cache, and asks the team service for it when the cache has
 * none or it lacks a creator. The screen then compares the stored IM account with the team
 * creator. Creators get three pages, a visible tab bar, a seller-info request and a delayed pop-up
 * window, while other users get only the message page. The single TeamMsgFragment is shared by tab
 * changes, activity results, back presses and the pop-up, and init must run only once team is
 * non-null.
 */
package com.sky.fire.module.crm.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.SpUtils;
import com.common.lib.util.log.LogUtils;
import com.common.lib.view.TabLayoutVerticalLine;
import com.google.android.material.tabs.TabLayout;
import com.sky.fire.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.orange.uikit.impl.cache.TeamDataCache;
import com.sky.fire.adapter.MsgTeamFragmentPagerAdapter;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.jni.JNI;
import com.sky.fire.module.crm.advertising.AdvertisingPopWindow;
import com.sky.fire.module.crm.contact.list.expand.GroupMemberContactFragment;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.CryptoDesUtils;
import com.sky.fire.utils.ToastUtil;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class TeamActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tabLayout)
    TabLayoutVerticalLine tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    /**
     * Resolved in initData; init dereferences it, so it must hold a Team with a creator before
     * init runs.
     */
    Team team;
    ArrayList<Fragment> fragments;
    String tid;
    String groupId;
    String accid;
    boolean isGroupOwner;
    MsgTeamFragmentPagerAdapter msgTeamFragmentPagerAdapter;
    TeamMsgFragment teamMessageFragment;//消息fragment
    GroupMemberContactFragment contactFragment;//成员fragment
    TradeInfoFragment tradeInfoFragment;//生意数据
    AdvertisingPopWindow advertisingPopWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    public void initView() {
        super.initView();
        ivMore.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        tid = getIntent().getStringExtra("teamId");
        groupId = getIntent().getStringExtra("baieGroupId");
        team = TeamDataCache.getInstance().getTeamById(tid);
        // The account is stored under a key built from "im_accid" plus the login token, so each
        // token reads its own value.
        accid = (String) SpUtils.getParam("im_accid" + Global.TOKEN, "");

        LogUtils.e(tid);

        // The cache can hold no team or one without a creator, so the service is searched instead.
        // If the result is still unusable, the screen shows a toast and finishes without calling
        // init, which would otherwise fail on team.getCreator().
        if (team == null || TextUtils.isEmpty(team.getCreator())) {
            NIMClient.getService(TeamService.class).searchTeam(tid)
                    .setCallback(new RequestCallbackWrapper<Team>() {
                        @Override
                        public void onResult(int code, Team team, Throwable throwable) {
                            TeamActivity.this.team = team;
                            if (TeamActivity.this.team == null || TextUtils.isEmpty(TeamActivity.this.team.getCreator())) {
                                ToastUtil.show("群组异常");
                                TeamActivity.this.finish();
                                return;
                            }
                            init();
                        }
                    });
        } else {
            init();
        }
    }

    /**
     * Builds the pages and tabs once team is resolved; the null check below protects only the
     * title, and the creator comparison that follows assumes team is non-null.
     */
    public void init() {
        if (team != null)
            tvTitle.setText(team.getName());
        //获取群主的user信息
        isGroupOwner = accid.equals(team.getCreator());
        if (isGroupOwner) {
            getTeamOwner();
        } else {
            tvTitle.setText(Global.contactTitle);
        }
        fragments = new ArrayList<>();
        // One Bundle is shared by every page; the group id goes in under both "groupId" and
        // "baieGroupId".
        Bundle bundle = new Bundle();
        bundle.putString("account", tid);
        bundle.putString("groupId", groupId);
        bundle.putString("baieGroupId", groupId);
        bundle.putBoolean("isGroupOwner", isGroupOwner);

        teamMessageFragment = new TeamMsgFragment();
        teamMessageFragment.setArguments(bundle);
        fragments.add(teamMessageFragment);
        // Page order is messages at 0, trade data at 1 and members at 2; the tab listener's
        // statistics and the checks for item 0 elsewhere depend on this order.
        if (isGroupOwner) {
            contactFragment = new GroupMemberContactFragment();
            tradeInfoFragment = new TradeInfoFragment();
            contactFragment.setArguments(bundle);
            tradeInfoFragment.setArguments(bundle);
            fragments.add(tradeInfoFragment);
            fragments.add(contactFragment);
        }
        // Non-owners have only the message page, so the tab bar is hidden for them.
        tabLayout.setVisibility(isGroupOwner ? View.VISIBLE : View.GONE);
        msgTeamFragmentPagerAdapter = new MsgTeamFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(msgTeamFragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setIndicator(39, 39);

        statistical("进入我的特约客户群");
        // Every tab change first collapses the message input panel and dismisses any pop-up, then
        // logs a statistics event named for the selected position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.e(tab.getPosition());
                teamMessageFragment.shouldCollapseInputPanel();
                if (advertisingPopWindow != null) {
                    advertisingPopWindow.dimss();
                }
                if (tab.getPosition() == 0) {
                    statistical("sygj-客户群tab", "群类型", Global.contactTitle, "点击名称", "群消息");
                } else if (tab.getPosition() == 1) {
                    statistical("sygj-客户群tab", "群类型", Global.contactTitle, "点击名称", "生意数据");
                } else if (tab.getPosition() == 2) {
                    statistical("sygj-客户群tab", "群类型", Global.contactTitle, "点击名称", "群成员");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //团主显示广告页面
        showAdvertising();

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true);
    }

    /**
     * Only RESULT_OK results are handled. Request code 50001 also returns the pager to the message
     * page. Every OK result is then passed on to the message fragment so that it can react.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 只处理正常返回的情况
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 50001)
            viewPager.setCurrentItem(0);
        if (teamMessageFragment != null)
            teamMessageFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shown only to owners while the "team_advertising" preference is true, which is the default.
     * The popup appears after 800 ms and only if the pager is still on page 0 at that moment, so
     * switching tabs within that time skips it.
     */
    public void showAdvertising() {
        if (isGroupOwner && (boolean) SpUtils.getParam("team_advertising", true)) {
            advertisingPopWindow = new AdvertisingPopWindow(this, rootView, teamMessageFragment);
            tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewPager.getCurrentItem() == 0) {
                        advertisingPopWindow.show();
                    }
                }
            }, 800);
        }
    }

    /**
     * Opens the team info screen with the same team id, group id and owner flag, under the keys
     * TeamInfoActivity reads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                Intent intent = new Intent(this, TeamInfoActivity.class);
                intent.putExtra("baieGroupId", groupId);
                intent.putExtra("teamId", tid);
                intent.putExtra("isGroupOwner", isGroupOwner);
                startActivity(intent);
                break;
        }
    }


    public void openHomePage() {
        viewPager.setCurrentItem(0);
    }

    /**
     * The message fragment handles back first; when it returns true, the press is consumed and the
     * activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (teamMessageFragment != null && teamMessageFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 查询团长信息
     */
    public void getTeamOwner() {
        String encodeUserId = CryptoDesUtils.encrypt(Global.USERID, JNI.getDESKey(this));
        OkHttpUtils.get().url(UrlInfo.ROOT_URL + "/p/crm/yun_xin_user/getSellInfo")
                .addParams("token", Global.TOKEN)
                .addParams("userIdEncryptStr", encodeUserId)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String body = response.body().string();
                ContactBean bean = GsonUtil.getInstance().jsonToObj(body, ContactBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {
                ContactBean response1 = (ContactBean) response;
                if (response1 != null && !TextUtils.isEmpty(response1.username)) {
                    Global.avatar = response1.imgUrl;
                    Global.userName = response1.username;
                }
            }
        });
    }
}
