/*
 * Shows one group-message post with its author, text, images, mentioned members and comments in a
 * bottom-anchored dialog, and posts new comments that are also sent as a custom team message with
 * a forced push. The constructor stores the team ids and calls initData to wire the adapters. Each
 * show() call loads the post and its comments for the current id, so setData must set the id
 * first. A loaded post sets postsBean and makes its author the default reply target. Tapping a
 * comment switches the target to that comment's author. After a comment is sent, the chosen
 * recipients get a push and the target goes back to the post author.
 */
package com.sky.fire.module.crm.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sky.fire.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.lib.util.DisplayUtil;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.log.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.orange.uikit.business.session.extension.attachment.TeamPostAttachment;
import com.sky.fire.bean.BaseBean;
import com.sky.fire.bean.CommentBean;
import com.sky.fire.bean.CommentListBean;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.PostsBean;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.dialog.BaseCustomDialog;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.adapter.CommentAdapter;
import com.sky.fire.module.crm.adapter.PicAdapter;
import com.sky.fire.module.crm.adapter.PostMemberAdapter;
import com.sky.fire.module.crm.contact.info.ContactsInfoActivity;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.PostFormBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.ProjectUtil;
import com.sky.fire.utils.StringUtils;
import com.sky.fire.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PostsDialog extends BaseCustomDialog implements View.OnClickListener {
    ImageView ivClose;
    NestedScrollView scrollView;
    TextView tvTitle;
    ImageView ivAvatar;
    TextView tvName;
    TextView tvEpithet;
    TextView tvTime;
    TextView tvContent;
    TextView tvReply;
    TextView tvSend;
    EditText editTextMessage;
    RecyclerView memberRecyclerView;
    RecyclerView picRecyclerView;
    RecyclerView commentRecyclerView;
    PostMemberAdapter aitAdapter;
    PicAdapter picAdapter;
    CommentAdapter commentAdapter;
    List<LocalMedia> picList;
    List<CommentBean> commentList;
    List<ContactBean> aitList;
    ViewGroup flCheckMore;
    View ivEllipsis;
    ImageView ivCheckMore;
    /**
     * Both values are filled once in initData; picHeight is the square cell size handed to
     * PicAdapter.
     */
    int screenWidth = 0;
    int picHeight = 0;
    /**
     * groupMsgId sent to both GET endpoints and to the comment POST; setData replaces it.
     */
    public String id;
    /**
     * Together with replyAccid this is the current reply target: setReplyData sets it to the post
     * author and a comment tap sets it to that comment's author. sendMessage(String) reads both to
     * choose push recipients.
     */
    public String replyUserId;
    public String replyAccid;
    PostsBean postsBean;
    /**
     * Reused buffer, emptied at the start of every sendMessage(String, List) call.
     */
    StringBuilder aitUserNames;
    /**
     * Maps a batch index (0, 1, 2, …) to up to 100 account ids when the mentioned-member list is
     * too large for one push.
     */
    Map<Integer, List> pushMap;
    protected Handler uiHandler;
    private Runnable hideAllInputLayoutRunnable;
    View btDimAmount;
    String teamId;
    String groupId;
    /**
     * Flipped by the ivCheckMore button; setMemberLayout reads it to decide whether the member
     * grid is collapsed.
     */
    boolean isShowAllMember;

    public PostsDialog(Context context, String groupId, String teamId) {
        super(context);
        this.teamId = teamId;
        this.groupId = groupId;
        // A no-argument Handler binds to the looper of the constructing thread; hideAllInputLayout
        // posts its delayed runnable here.
        uiHandler = new Handler();
        initData();
    }

    @Override
    public View getView(Context context) {
        View view = View.inflate(context, R.layout.dialog_posts, null);
        memberRecyclerView = view.findViewById(R.id.memberRecyclerView);
        picRecyclerView = view.findViewById(R.id.picRecyclerView);
        commentRecyclerView = view.findViewById(R.id.comment_recycler_view);
        // Nested scrolling is turned off on all three lists so they move with the enclosing
        // NestedScrollView instead of scrolling on their own.
        picRecyclerView.setNestedScrollingEnabled(false);
        memberRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.setNestedScrollingEnabled(false);
        scrollView = view.findViewById(R.id.scrollView);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivClose = view.findViewById(R.id.ivClose);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        tvName = view.findViewById(R.id.tvName);
        tvEpithet = view.findViewById(R.id.tvEpithet);
        tvTime = view.findViewById(R.id.tvTime);
        btDimAmount = view.findViewById(R.id.btDimAmount);
        tvContent = view.findViewById(R.id.tvContent);
        tvSend = view.findViewById(R.id.tvSend);
        tvReply = view.findViewById(R.id.tvReply);
        editTextMessage = view.findViewById(R.id.editTextMessage);
        flCheckMore = view.findViewById(R.id.flCheckMore);
        ivEllipsis = view.findViewById(R.id.ivEllipsis);
        ivCheckMore = view.findViewById(R.id.ivCheckMore);
        tvSend.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        btDimAmount.setOnClickListener(this);
        ivCheckMore.setOnClickListener(this);
        aitUserNames = new StringBuilder();
        // Enables Send only while the box holds text; when addComment clears the box, this watcher
        // disables the button again.
        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {

                String text = editable.toString();
                tvSend.setEnabled(!TextUtils.isEmpty(text));
            }
        });
        // Any drag or fling of the comment list schedules a keyboard hide, delayed by the
        // double-tap timeout.
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 当RecyclerView滑动的时候隐藏输入法布局
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    hideAllInputLayout(false);
                }
            }
        });
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls while the
        // keyboard is hidden right away.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                return false;
            }
        });
        commentRecyclerView.setNestedScrollingEnabled(false);
        return view;
    }

    public void setData(String id, String content) {
        // clear() runs while the old id is still in place; on the first call id is null, so
        // clear() does nothing.
        clear();
        this.id = id;
        tvContent.setText(content);
    }

    /**
     * Resets the comment list, images and author name only if a previous post id was set, so stale
     * content is not shown while the new post loads.
     */
    public void clear() {
        if (!TextUtils.isEmpty(id)) {
            if (commentAdapter != null) {
                commentAdapter.setData(new ArrayList<>());
            }
            if (picAdapter != null) {
                picAdapter.setData(new ArrayList<>());
            }
            tvName.setText("");
        }
    }

    @Override
    public void show() {
        super.show();
        // Both requests read the current id and run on every show, so the dialog refreshes each
        // time it opens.
        getPostsData();
        getComment();
    }

    @Override
    public void cancel() {
        super.cancel();
        // The input text and any "@name" hint are wiped on close, but replyUserId and replyAccid
        // keep their values until the next post load or comment send.
        editTextMessage.clearFocus();
        editTextMessage.setText("");
        editTextMessage.setHint("");
    }


    public void initData() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(mContext, commentList);
        // Adapters are built over the field lists commentList, picList and aitList; later code
        // swaps data in through setData.
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        commentRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnViewItemClickListener(new CommentAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view) {
                // The clicked view's tag holds the row position in the adapter's current data.
                final int position = (Integer) view.getTag();
                CommentBean bean = commentAdapter.getData().get(position);
                // 如果是自己
                if (Global.accid.equals(bean.userAccid)) {
                    ToastUtil.show(mContext.getString(R.string.str_no_reply_self));
                    return;
                }
                String name;
                // A name shorter than 20 characters is used as is; any longer name keeps its first
                // 20 characters plus "..." (a 25-character name gives 20 + "..."). A name of
                // exactly 20 characters also gets "..." added.
                if (bean.userName.length() < 20) {
                    name = bean.userName;
                } else {
                    name = bean.userName.substring(0, 20) + "...";
                }
                // The hint shows who will be answered; the reply ids below become the reply target
                // for addComment and the push.
                editTextMessage.setHint("@" + name);
                replyUserId = bean.userId;
                replyAccid = bean.userAccid;
            }
        });
        // mContext must be an Activity here because of the cast. Three columns share the width
        // minus 39dp: at 1080px wide and 3x density, (1080 − 117) / 3 = 321px per cell.
        screenWidth = DisplayUtil.getDisplayInfo((Activity) mContext)[0];
        picHeight = (screenWidth - DisplayUtil.dip2px(mContext, 39)) / 3;
        picList = new ArrayList<>();
        picAdapter = new PicAdapter(mContext, picList, picHeight, false);
        picRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        picRecyclerView.setAdapter(picAdapter);
        aitList = new ArrayList<>();
        aitAdapter = new PostMemberAdapter(aitList);
        memberRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        memberRecyclerView.setAdapter(aitAdapter);
        // postsBean is still null at this point, so this call changes nothing until a post loads.
        setMemberLayout();
    }

    public void setMemberLayout() {
        // Only the post's author sees the member controls; for anyone else the member views are
        // left as they are.
        if (postsBean != null
                && postsBean.userId != null && Global.USERID.equals(postsBean.userId)) {
            // 收起时最多显示四个
            flCheckMore.setVisibility(aitList.size() >= 5 ? View.VISIBLE : View.GONE);
            // Example: with 7 members collapsed, the ellipsis and down arrow show and the first
            // four are listed. Expanded, all 7 are listed with an up arrow. With 4 or fewer
            // members, the toggle stays hidden.
            ivEllipsis.setVisibility(aitList.size() >= 5 && !isShowAllMember ? View.VISIBLE : View.GONE);
            ivCheckMore.setVisibility(aitList.size() >= 5 ? View.VISIBLE : View.GONE);
            if (aitList.size() > 3) {
                ivCheckMore.setImageResource(isShowAllMember ? R.drawable.ic_check_more_up : R.drawable.ic_check_more_down);
            }
            if (aitList.size() > 3 && !isShowAllMember) {
                List<ContactBean> list = new ArrayList<>();
                // Copies indices 0 through 3, so the collapsed grid holds at most four members,
                // one row of the 4-column grid.
                for (int i = 0; i < aitList.size(); i++) {
                    list.add(aitList.get(i));
                    if (i == 3) {
                        break;
                    }
                }
                aitAdapter.setData(list);
                return;
            }
            aitAdapter.setData(aitList);
        }
    }

    public void getPostsData() {
        OkHttpUtils.get().url(UrlInfo.ROOT_URL + "/p/crm/group_msg/get")
                .addParams("token", Global.TOKEN)
                .addParams("groupMsgId", id)
                .build()
                .execute(new Callback() {
                    @Override
                    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                        // Logs the raw body, then parses it as a PostsBean whose isSuccess flag
                        // decides what onResponse does.
                        String string = response.body().string();
                        LogUtils.e(string);
                        PostsBean postsBean = GsonUtil.getInstance().jsonToObj(string, PostsBean.class);
                        return postsBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The field is replaced even when isSuccess is false; on success the view
                        // is filled and the reply target is reset to the author.
                        postsBean = (PostsBean) response;
                        if (postsBean.isSuccess()) {
                            setPostsData((PostsBean) response);
                            setReplyData();
                        }
                    }
                });
    }

    public void setPostsData(PostsBean bean) {
        // Compares the author id with the signed-in user's id to pick the "my notice" title over
        // "<name>'s notice".
        tvTitle.setText(bean.userId.equals(Global.USERID) ? "我的群发通知" : bean.username + "的群发通知");
        tvName.setText(bean.username);
        String time = bean.createTime;
        // Drops the first five characters of createTime; a value shorter than five characters
        // throws StringIndexOutOfBoundsException.
        time = time.substring(5, time.length());
        tvTime.setText(time);
        tvContent.setText(bean.content);
        tvEpithet.setText(ProjectUtil.getLevelName(bean.userEpithetId + ""));
        // Loads the author icon with a default-avatar placeholder and crops it to a circle.
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(bean.icon);
        requestBuilder.apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default));
        requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
        requestBuilder.into(ivAvatar);
        // 如果是图片就显示
        picList.clear();
        if (!TextUtils.isEmpty(bean.imgs)) {
            for (String url : bean.imgs.split(",")) {
                LocalMedia media = new LocalMedia();
                media.setPath(url);
                picList.add(media);
            }
            picAdapter.setData(picList);
        }
        picRecyclerView.setVisibility(picList.size() == 0 ? View.GONE : View.VISIBLE);
        // The member grid is visible only to the post's author, and only when the post mentions at
        // least one member.
        memberRecyclerView.setVisibility(bean.userId.equals(Global.USERID) && bean.items.size() != 0 ? View.VISIBLE : View.GONE);
        // aitList now refers to the bean's own list, which sendMessage later reads to build push
        // batches.
        aitList = bean.items;
        setMemberLayout();
    }

    public void getComment() {
        OkHttpUtils.get().url(UrlInfo.ROOT_URL + "/p/crm/comments/get")
                .addParams("token", Global.TOKEN)
                .addParams("groupMsgId", id)
                .build()
                .execute(new Callback() {
                    @Override
                    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        LogUtils.e(string);
                        CommentListBean bean = GsonUtil.getInstance().jsonToObj(string, CommentListBean.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        CommentListBean bean = (CommentListBean) response;
                        if (bean.isSuccess()) {
                            // The reply counter is hidden unless there is at least one comment,
                            // but its text is still set from the count, including zero.
                            tvReply.setVisibility(View.GONE);
                            if (bean.items != null) {
                                if (bean.items.size() > 0) {
                                    tvReply.setVisibility(View.VISIBLE);
                                }
                                tvReply.setText(mContext.getString(R.string.str_reply_count, bean.items.size() + ""));
                                commentAdapter.setData(bean.items);
                            }
                        }
                    }
                });
    }

    public void addComment() {
        String content = editTextMessage.getText().toString();
        // Clearing before the emoji check means rejected text is discarded too, not left for
        // editing.
        editTextMessage.setText("");
        // When StringUtils.containsEmoji returns true, the comment is dropped with a toast and
        // no request is made.
        if (StringUtils.containsEmoji(content)) {
            Toast.makeText(mContext, R.string.str_no_emoji, Toast.LENGTH_SHORT).show();
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post().url(UrlInfo.ROOT_URL + "/p/crm/comment/add")
                .addParams("token", Global.TOKEN)
                .addParams("context", content)
                .addParams("groupMsgId", id);
        // 回复他人时带上被回复人
        if (!TextUtils.isEmpty(replyUserId) && !Global.USERID.equals(replyUserId)) {
            builder.addParams("replyUserId", replyUserId);
            LogUtils.e("replyUserId=" + replyUserId);
        }
        LogUtils.e("context=" + content);
        LogUtils.e("groupMsgId=" + id);
        builder.build()
                .execute(new Callback() {
                    @Override
                    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        LogUtils.e(string);
                        PostsBean bean = GsonUtil.getInstance().jsonToObj(string, PostsBean.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                        // Whether the request fails or succeeds, the reply target goes back to the
                        // post author, so the next comment is not sent to the old comment author.
                        setReplyData();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        BaseBean bean = (PostsBean) response;
                        LogUtils.e(bean.toString());
                        editTextMessage.setText("");
                        // On success the list is reloaded and the push is sent using the reply
                        // target as it stood before the setReplyData reset that follows.
                        if (bean.isSuccess()) {
                            getComment();
                            sendMessage(content);
                        }
                        setReplyData();
                    }
                });
    }

    /**
     * Needs postsBean loaded, since it reads the author's user id and account id from it.
     */
    public void setReplyData() {
        replyUserId = postsBean.userId;
        replyAccid = postsBean.ownerAccid;
    }

    public void sendMessage(String content) {
        // Nothing is pushed when there is no target account. If the target is another user, only
        // that user is notified. If the target is the signed-in user, every mentioned member is
        // notified.
        if (!TextUtils.isEmpty(replyAccid)) {
            if (!Global.USERID.equals(replyUserId)) {
                List<String> accIds = new ArrayList<>(1);
                accIds.add(replyAccid);
                sendMessage(content, accIds);
            } else {
                if (pushMap == null) {
                    pushMap = new HashMap<>();
                } else {
                    pushMap.clear();
                }
                // Fewer than 100 members go out as one message; 100 or more take the batching
                // path, which gives one batch for exactly 100.
                if (aitList.size() < 100) {
                    List<String> accIds = new ArrayList<>();
                    for (int i = 0; i < aitList.size(); i++) {
                        accIds.add(aitList.get(i).accid);
                    }
                    sendMessage(content, accIds);
                } else {
                    // 每 100 人分一组推送
                    for (int i = 0; i < aitList.size(); i++) {
                        // Integer division buckets by hundreds: 250 members give keys 0 (0–99), 1
                        // (100–199) and 2 (200–249), so three messages are sent. The keys are
                        // contiguous from 0, which lets the loop below look them up by counting to
                        // pushMap.size().
                        int index = i / 100;
                        List<String> accIds = pushMap.get(index) == null ? new ArrayList<String>() : pushMap.get(index);
                        accIds.add(aitList.get(i).accid);
                        pushMap.put(index, accIds);
                    }
                    for (int i = 0; i < pushMap.size(); i++) {
                        sendMessage(content, pushMap.get(i));
                    }
                }

            }
        }
    }

    public void sendMessage(String content, List<String> accIds) {
        // The attachment describes the post itself (content, id, group, first image). Owner name
        // and avatar come from the signed-in user and are set only when a user name is known.
        TeamPostAttachment attachment = new TeamPostAttachment();
        attachment.setContent(postsBean.content);
        attachment.setId(postsBean.id);
        attachment.setGroupId(groupId);
        if (!TextUtils.isEmpty(Global.userName)) {
            attachment.setOwnerName(Global.userName);
            attachment.setOwnerAvatar(Global.avatar);
        }
        if (!TextUtils.isEmpty(postsBean.imgs)) {
            attachment.setImgUrl(postsBean.imgs.split(",")[0]);
        }
        aitUserNames.delete(0, aitUserNames.length());
        // Lists at most six names, indices 0–5, separated by commas. With 8 members this gives the
        // first six names with a trailing comma, because the separator is skipped only after the
        // list's final element.
        for (int i = 0; i < postsBean.items.size(); i++) {
            if (i > 5) {
                break;
            }
            ContactBean bean = postsBean.items.get(i);
            aitUserNames.append(bean.username);
            if (i != postsBean.items.size() - 1) {
                aitUserNames.append(",");
            }
        }
        attachment.setUserNames(aitUserNames.toString());
        // The comment text is the message content and the post details ride in the attachment,
        // sent to the team session teamId.
        IMMessage message = MessageBuilder.createCustomMessage(teamId, SessionTypeEnum.Team, content, attachment);
        appendTeamMemberPush(message, accIds);
        message.setStatus(MsgStatusEnum.success);
        // Sent without the resend flag; the same message is then removed from local chat history.
        // Afterwards the dialog scrolls to its bottom.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * 设置消息的推送文案
     */
    private void appendTeamMemberPush(IMMessage message, List<String> accIds) {
        // Forced push goes only to accIds, and its text is the message content, which is the
        // comment text given to createCustomMessage.
        final MemberPushOption pushOption = new MemberPushOption();
        pushOption.setForcePush(true);
        pushOption.setForcePushContent(message.getContent());
        pushOption.setForcePushList(accIds);
        message.setMemberPushOption(pushOption);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The close icon and the dimmed area behind the sheet both dismiss through cancel(),
            // so the input is reset either way.
            case R.id.ivClose:
            case R.id.btDimAmount:
                cancel();
                break;
            case R.id.ivAvatar:
                // 头像点击事件
                Intent intent = new Intent(mContext, ContactsInfoActivity.class);
                // Opens the contact page for the post's author, read from the loaded postsBean.
                intent.putExtra("userId", postsBean.userId);
                mContext.startActivity(intent);
                break;
            case R.id.tvSend:
                // 发送评论
                editTextMessage.setHint("");
                addComment();
                hideInputMethod();
                break;
            case R.id.ivCheckMore:
            // 更多展示与否
            isShowAllMember = !isShowAllMember;
                setMemberLayout();
                break;
        }
    }

    public void hideAllInputLayout(boolean immediately) {
        // One runnable is created lazily and reused. Each call posts it again without removing
        // earlier posts, so several scroll changes can queue several hides.
        if (hideAllInputLayoutRunnable == null) {
            hideAllInputLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    hideInputMethod();
                }
            };
        }
        // The only caller in this class passes false, so hides wait for the double-tap timeout.
        long delayMillis = immediately ? 0 : ViewConfiguration.getDoubleTapTimeout();
        uiHandler.postDelayed(hideAllInputLayoutRunnable, delayMillis);
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMethod() {
        // Hides the keyboard tied to the input's window and drops focus. Any exception is printed,
        // and the dialog stays open.
        try {
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(editTextMessage.getWindowToken(), 0);
            editTextMessage.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getGravity() {
        // Anchors the dialog to the bottom of the screen, paired with the bottom slide animation
        // below.
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogBottomAnimation;
    }
}
