/*
 * Settings page for one P2P chat account received as the "account" extra. It offers toggles for
 * pinning the recent contact and for message notifications, plus a clear-history action behind
 * MsgInfoCleanDialog. initView installs the toggle listeners, and initData reads the account and
 * sets the toggles from the NIM SDK. Every change posts EventRN(90201) on EventBus.
 */
package com.sky.fire.module.crm.activity;

import android.view.View;

import com.common.lib.statusBar.StatusBarUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.orange.uikit.business.session.EventRN;
import com.sky.fire.R;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.dialog.MsgInfoCleanDialog;
import com.sky.fire.view.togglebutton.ui.ToggleButton;

import org.greenrobot.eventbus.EventBus;

public class MessageInfoActivity extends BaseActivity {
    ToggleButton tbSetTop;
    ToggleButton tbNotice;
    private String account;
    /**
     * Created lazily on the first clean tap and reused for later taps.
     */
    MsgInfoCleanDialog msgInfoCleanDialog;

    @Override
    public void initView() {
        super.initView();
        tbSetTop = findViewById(R.id.tbSetTop);
        tbNotice = findViewById(R.id.tbNotice);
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
        StatusBarUtil
                .setStatusBarColor(this, R.color.msg_info_status_bar);
        StatusBarUtil.setStatusBarMode(this, true);
    }

    @Override
    public void initData() {
        super.initData();
        // account has to be set before updateSwitchBtn, since both SDK queries there are keyed by
        // it.
        account = getIntent().getStringExtra("account");
        updateSwitchBtn();
    }


    public void OnClick(View v) {
        if (v.getId() == R.id.tv_clean) {
            if(msgInfoCleanDialog==null)
                msgInfoCleanDialog= new MsgInfoCleanDialog(this,cleanClick);
            msgInfoCleanDialog.show();

        }
    }

    /**
     * The history is cleared and then an empty recent contact with tag 0 is created, which drops
     * bit 0 of the tag, so clearing a chat also unpins it.
     */
    View.OnClickListener cleanClick=new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
            NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
            NIMClient.getService(MsgService.class).createEmptyRecentContact(account, SessionTypeEnum.P2P, 0, System.currentTimeMillis(), true);
            EventBus.getDefault().post(new EventRN(90201));
        }
    };

    private void updateSwitchBtn() {
        if (NIMClient.getService(FriendService.class).isNeedMessageNotify(account))
            tbNotice.setToggleOn();
        else tbNotice.setToggleOff();

        if (isSticky())
            tbSetTop.setToggleOn();
        else tbSetTop.setToggleOff();
    }

    /**
     * The event is posted in all three callbacks, so listeners are told to refresh whether the SDK
     * call succeeded, failed or threw.
     */
    public void setMessageNotify(boolean on) {
        NIMClient.getService(FriendService.class).setMessageNotify(account, on).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                EventBus.getDefault().post(new EventRN(90201));
            }

            @Override
            public void onFailed(int code) {
                EventBus.getDefault().post(new EventRN(90201));
            }

            @Override
            public void onException(Throwable exception) {
                EventBus.getDefault().post(new EventRN(90201));
            }
        });
    }

    // 置顶状态保存在最近会话 tag 的最低位
    public boolean isSticky() {
        RecentContact r = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
        if (r == null) {
            return false;
        }
        // Only bit 0 counts: a tag of 5 (binary 101) reads as pinned, and a tag of 4 (binary 100)
        // does not.
        return (r.getTag() & 1L) == 1L;
    }

    /**
     * Pinning without an existing recent contact creates an empty one with tag 1. Otherwise only
     * bit 0 is set or cleared and other bits are kept: tag 6 pinned becomes 7, and tag 7 unpinned
     * becomes 6.
     */
    public void setRecentSticky(boolean sticky) {
        RecentContact r = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
        if (sticky) {
            if (r == null) {
                r = NIMClient.getService(MsgService.class).createEmptyRecentContact(account, SessionTypeEnum.P2P,
                        1L, System.currentTimeMillis(), true);
            } else {
                r.setTag(r.getTag() | 1L);
            }

        } else {
            if (r != null)
                r.setTag(r.getTag() & ~1L);
        }
        // r is null only when unpinning a contact that was never there; then nothing is updated.
        if (r != null)
            NIMClient.getService(MsgService.class).updateRecentAndNotify(r);
        // Posted even when no recent contact was updated.
        EventBus.getDefault().post(new EventRN(90201));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_info;
    }
}
