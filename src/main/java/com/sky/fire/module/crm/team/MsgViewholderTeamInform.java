/*
 * Renders a team "inform" notice card in a NIM chat and handles read receipts for it.
 * bindContentView loads the team from TeamDataCache, reads the TeamInformAttachment and looks up
 * the matching local TeamMessage by msgId. The creator sees the ask and read counts. Other members
 * see a receipt button that works for three days after the msgId timestamp, until they use it.
 * Tapping the button calls onClickReceipt, which posts to the server. On success, sendMsg sends a
 * custom message with the returned count back to the original sender and then deletes that message
 * from local history.
 */
package com.sky.fire.module.crm.team;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.team.model.Team;
import com.orange.uikit.business.session.EventRN;
import com.orange.uikit.business.session.extension.attachment.TeamInformAttachment;
import com.orange.uikit.business.session.viewholder.MsgViewHolderBase;
import com.orange.uikit.common.util.sys.ScreenUtil;
import com.orange.uikit.impl.cache.TeamDataCache;
import com.sky.fire.R;
import com.sky.fire.bean.TeamMessage;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.model.TeamMsgModel;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息通知
 */
public class MsgViewholderTeamInform extends MsgViewHolderBase {
    LinearLayout lyRoot;
    TextView tvTitle, tvContent, tvNotice, tvRead, tvReceipt;
    FrameLayout flOwner;
    TeamInformAttachment attachment;
    Team team;

    @Override
    protected void inflateContentView() {
        lyRoot = view.findViewById(R.id.ly_root_view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        flOwner = view.findViewById(R.id.fl_owner);
        tvNotice = view.findViewById(R.id.tv_notice);
        tvRead = view.findViewById(R.id.tv_read);
        tvReceipt = view.findViewById(R.id.tv_receipt);
    }

    @Override
    protected void bindContentView() {
        // Team and local TeamMessage are looked up fresh on every bind, since the holder is reused
        // for different messages.
        team = TeamDataCache.getInstance().getTeamById(message.getSessionId());
        attachment = (TeamInformAttachment) message.getAttachment();
        TeamMessage teamMessage = TeamMsgModel.getInstance().getLocalMsgForMsgId(context, attachment.getMsgId());
        tvContent.setText(attachment.getContent());
        if (!TextUtils.isEmpty(attachment.getTitle())) {
            tvTitle.setText(attachment.getTitle());
        }
        ViewGroup.LayoutParams linearParams = lyRoot.getLayoutParams(); //取控件当前的布局参数 linearParams
        // The width is the screen width minus 30dp. For example, a 1080px screen at 3x density
        // gives 1080 − 90 = 990px.
        linearParams.width = ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(30); //控件的宽设为屏幕宽度减去30dp
        lyRoot.setLayoutParams(linearParams);
        // The owner panel and the receipt button are mutually exclusive: the creator gets the
        // panel, and everyone else gets the button.
        flOwner.setVisibility(Global.accid.equals(team.getCreator()) ? View.VISIBLE : View.GONE);
        tvReceipt.setVisibility(!Global.accid.equals(team.getCreator()) ? View.VISIBLE : View.GONE);
        tvNotice.setText(context.getResources().getString(R.string.msg_notice, "" + teamMessage.askCount));
        tvRead.setText(context.getResources().getString(R.string.msg_read, "" + teamMessage.readCount));

        if (!Global.accid.equals(team.getCreator())) {
            //消息发送时间+3天-现在时间（毫秒）
            long endTime = Long.parseLong(attachment.getMsgId()) + 3 * 24 * 60 * 60 * 1000 - System.currentTimeMillis();
            lyRoot.setEnabled(false);
            // A readCount below zero marks a receipt already sent from this device, so the button
            // is enabled only while it is both in time and not yet sent.
            tvReceipt.setEnabled(endTime >= 0 && teamMessage.readCount >= 0);
            if (endTime < 0) {
                tvReceipt.setText(context.getResources().getString(R.string.msg_over_time));
            }
            if (endTime >= 0 && teamMessage.readCount >= 0) {
                tvReceipt.setText(context.getResources().getString(R.string.msg_receipt));
                tvReceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickReceipt();
                        // The receipt is marked as sent (-1) and saved locally straight away,
                        // without waiting for the server reply. A later bind therefore shows
                        // msg_back and a disabled button.
                        teamMessage.readCount = -1;
                        tvReceipt.setEnabled(false);
                        tvReceipt.setText(context.getResources().getString(R.string.msg_back));
                        TeamMsgModel.getInstance().updateOrInsertTeamMessageForInform(context, teamMessage);
                        TeamMsgModel.getInstance().updateUnreadToZeroFromMsgId(context, teamMessage.msgId);
                    }
                });
            } else if (teamMessage.readCount < 0) {
                // Past the deadline but already sent: the label msg_back replaces the overtime
                // text set above.
                tvReceipt.setText(context.getResources().getString(R.string.msg_back));
            }
        }
        //置消息为已读
        TeamMsgModel.getInstance().updateUnreadToZeroFromMsgId(context,teamMessage.msgId);
        // teamMessage was read before the reset to zero, so the event is posted only if this
        // message really had unread items when it was bound.
        if (teamMessage.unreadcount > 0) {
            EventBus.getDefault().post(new EventRN(90201));
        }
    }

    //点击回执
    public void onClickReceipt() {
        // Reports the receipt for this notice's msgId. The server's updated replyCount is what
        // gets sent back.
        OkHttpUtils.post()
                .url(UrlInfo.ROOT_URL + "/p/crm/group_msg/addCount")
                .addParams("msgIdentifier", attachment.getMsgId())
                .addParams("token", Global.TOKEN)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String body = response.body().string();
                        JSONObject jsonObject = new JSONObject(body);
                        // If the reply has no integer replyCount, 0 is used.
                        int replyCount = 0;
                        try {
                            replyCount = jsonObject.getInt("replyCount");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return replyCount;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Runs only on a successful reply, so a failed request sends no message.
                        int replyCount = (int) response;
                        sendMsg(replyCount);
                    }
                });
    }

    public void sendMsg(int replyCount) {
        // The attachment object shared with this holder is changed in place to carry the new
        // count.
        attachment.setReadCount(replyCount);
        // The new message goes into the same session as the notice and reuses the attachment's
        // text as its content.
        IMMessage message = MessageBuilder.createCustomMessage(this.message.getSessionId(), this.message.getSessionType(),
                attachment.content, attachment);
        message.setStatus(MsgStatusEnum.success);
        // Only the notice's original sender is put on the force-push list.
        List<String> at = new ArrayList<>(1);
        at.add(this.message.getFromAccount());
        appendTeamMemberPush(message, at);
        // false means this is a new send, not a resend. The local copy is deleted right after, so
        // the receipt message does not stay in this device's history.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        //不保存聊天记录
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    private void appendTeamMemberPush(IMMessage message, List<String> aitList) {
        // Forces a push to the listed accounts, using the message's own content as the push text.
        MemberPushOption memberPushOption = new MemberPushOption();
        memberPushOption.setForcePush(true);
        memberPushOption.setForcePushContent(message.getContent());
        memberPushOption.setForcePushList(aitList);
        message.setMemberPushOption(memberPushOption);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_team_inform;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    protected MsgViewholderTeamInform() {
        // Passes null to the base holder.
        super(null);
    }
}
