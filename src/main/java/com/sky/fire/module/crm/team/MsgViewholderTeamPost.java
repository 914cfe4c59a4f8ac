/*
 * Message row for a team post attachment. Binding shows the post text and wires the details link
 * to a PostsDialog. The dialog is built once per holder and reused with each post's id and
 * content. Every bind also reads the post's locally stored message and resets its unread count to
 * zero. If the post still had unread items, it then posts EventRN 90201 on EventBus.
 */
package com.sky.fire.module.crm.team;

import android.view.View;
import android.widget.TextView;

import com.orange.uikit.business.session.EventRN;
import com.orange.uikit.business.session.extension.attachment.TeamPostAttachment;
import com.orange.uikit.business.session.viewholder.MsgViewHolderBase;
import com.orange.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.sky.fire.R;
import com.sky.fire.bean.TeamMessage;
import com.sky.fire.model.TeamMsgModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 群帖子：内容，点击查看详情打开帖子和评论（PostsDialog）。显示后帖子记为已读
 */
public class MsgViewholderTeamPost extends MsgViewHolderBase {
    TextView tvContent, tvGo;
    TeamPostAttachment attachment;
    PostsDialog postsDialog;

    public MsgViewholderTeamPost(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_team_post;
    }

    @Override
    protected void inflateContentView() {
        tvContent = view.findViewById(R.id.tv_content);
        tvGo = view.findViewById(R.id.tv_go);
    }

    @Override
    protected void bindContentView() {
        attachment = (TeamPostAttachment) message.getAttachment();
        tvContent.setText(attachment.getContent());
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog keeps the group and session it was first made with; when the holder
                // is rebound to another post, only setData changes it.
                if (postsDialog == null) {
                    postsDialog = new PostsDialog(context, attachment.getGroupId(), message.getSessionId());
                }
                postsDialog.setData(attachment.getId(), attachment.getContent());
                postsDialog.show();
            }
        });
        //置帖子为已读
        TeamMessage teamMessage = TeamMsgModel.getInstance().getLocalMsg(context, attachment.getId());
        // The stored message is read before its count is zeroed, so the check below still sees the
        // old count; swapping the two steps would never post the event.
        TeamMsgModel.getInstance().updateUnreadToZero(context, attachment.getId());
        if (teamMessage.unreadcount > 0) {
            // Posted only when something was unread, so rebinding a post that is already read
            // sends nothing.
            EventBus.getDefault().post(new EventRN(90201));
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
