/*
 * Drives the message composer of a group chat screen: for a group owner it collects text, a list
 * of selected members (aitList), an optional label and picked images, then sends them as a NIM
 * custom message. Non-owners only get the input area hidden. In inform mode (useOnlyNim true) the
 * text goes straight out as a TeamInformAttachment; in post mode it is first sent to the server or
 * passed through TeamSendMessageActivity, then sent as a TeamPostAttachment. Selections arrive
 * through the EventIM subscriber and onActivityResult, changeLayout redraws the controls from that
 * shared state, and sendFinish resets it after each send. The host must forward onBackPressed and
 * onActivityResult and call onDestory to undo the EventBus registration made in init.
 */
package com.sky.fire.module.crm.team;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.util.GsonUtil;
import com.common.lib.util.SoftKeyBoardListener;
import com.common.lib.util.log.LogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.orange.uikit.api.model.session.SessionCustomization;
import com.orange.uikit.business.session.extension.attachment.GroupAttachment;
import com.orange.uikit.business.session.extension.attachment.TeamInformAttachment;
import com.orange.uikit.business.session.extension.attachment.TeamPostAttachment;
import com.orange.uikit.business.session.module.Container;
import com.orange.uikit.impl.cache.TeamDataCache;
import com.sky.fire.R;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.EventIM;
import com.sky.fire.bean.PostsBean;
import com.sky.fire.bean.TeamMessage;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.model.TeamMsgModel;
import com.sky.fire.module.crm.adapter.AitAdapter;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for the send, picture, @ and cancel controls, all routed through
 * onClick.
 */
public class TeamInputPanel implements View.OnClickListener {
    // container
    protected Container container;

    protected View rootView;
    protected RelativeLayout rlPostControl;
    protected View lyLabel;
    protected TextView tvLabel;
    protected View ivCancle;

    protected TextView tvAit;
    protected EditText editTextMessage;

    protected TextView tvSend;
    protected ImageView ivPicSel;
    protected ImageView ivAit;

    protected RecyclerView recyclerView;
    protected View rlInputRoot;

    protected Handler uiHandler;
    protected AitAdapter aitAdapter;
    /**
     * Members chosen as recipients; Event replaces it with the event's list and the adapter click
     * handler replaces it with the adapter's data, so holders of an older reference may see stale
     * contents.
     */
    protected List<ContactBean> aitList;
    /**
     * Images picked in the gallery; handed to TeamSendMessageActivity by startSend and emptied by
     * initConf.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Gates the whole panel: when false, init hides the input root and leaves every view field
     * null.
     */
    boolean isGroupOwner;
    /**
     * Optional title for an inform message; when non-empty changeLayout shows it in lyLabel
     * instead of the member grid.
     */
    public String pushLabel;
    /**
     * Chooses the send path: true sends an inform through NIM only, false goes through the server
     * post flow. initConf resets it to true.
     */
    public boolean useOnlyNim;
    private SessionCustomization customization;


    /**
     * init runs from the constructor, so rootView must already hold the panel views and
     * container.activity must be set.
     */
    public TeamInputPanel(Container container, View rootView, SessionCustomization customization, boolean isGroupOwner) {
        this.customization = customization;
        this.isGroupOwner = isGroupOwner;
        this.container = container;
        this.rootView = rootView;
        this.uiHandler = new Handler();

        init();
    }

    /**
     * The early return for non-owners skips view lookup and EventBus registration; onBackPressed
     * then returns false through its null check on editTextMessage.
     */
    private void init() {
        rlInputRoot = rootView.findViewById(R.id.rlInputRoot);
        if (!isGroupOwner) {
            rlInputRoot.setVisibility(View.GONE);
            return;
        }
        EventBus.getDefault().register(this);
        useOnlyNim = true;

        RelativeLayout rlInput = (RelativeLayout) rootView.findViewById(R.id.rl_input);
        rlPostControl = rootView.findViewById(R.id.rl_post_control);
        tvAit = rootView.findViewById(R.id.tvAit);
        editTextMessage = rootView.findViewById(R.id.et_input);
        tvSend = rootView.findViewById(R.id.btn_send);
        ivPicSel = rootView.findViewById(R.id.iv_pic_sel);
        ivAit = rootView.findViewById(R.id.iv_at);
        recyclerView = rootView.findViewById(R.id.recycler);
        lyLabel = rootView.findViewById(R.id.ly_label);
        tvLabel = rootView.findViewById(R.id.tv_label);
        ivCancle = rootView.findViewById(R.id.iv_cancle);

        tvSend.setOnClickListener(this);
        ivPicSel.setOnClickListener(this);
        ivAit.setOnClickListener(this);
        tvAit.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        aitList = new ArrayList<>();
        // Selected members are shown four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(container.activity, 4));
        aitAdapter = new AitAdapter(aitList);
        recyclerView.setAdapter(aitAdapter);
        // When the adapter reports an empty list, the panel resets to a fresh inform state;
        // otherwise aitList is re-pointed at the adapter's data so removals made in the grid are
        // what gets sent.
        aitAdapter.setOnViewItemClickListener(new AitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                if (aitAdapter.getData().size() == 0) {
                    initConf();
                    LogUtils.e(aitList);
                    changeLayout();
                } else {
                    aitList = aitAdapter.getData();
                }
            }
        });

        // Treats the keyboard as shown when the hidden area below the visible frame exceeds a
        // third of the screen, e.g. screen 2400 and r.bottom 1500 give 900 > 800, so true.
        editTextMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                container.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = container.activity.getWindow().getDecorView().getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                isKeyboardShowed = keypadHeight > screenHeight / 3;
            }
        });

        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sendText = s.toString();
                if (TextUtils.isEmpty(sendText)) {
                    tvSend.setEnabled(false);
                } else {
                    tvSend.setEnabled(true);
                }
            }
        });

        // In inform mode with an empty field, showing the keyboard swaps the @ button for send and
        // hiding it swaps back and drops focus; a non-empty field keeps the current buttons.
        SoftKeyBoardListener.setListener(container.activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (useOnlyNim) {
                    if (TextUtils.isEmpty(editTextMessage.getText().toString())) {
                        tvSend.setVisibility(View.VISIBLE);
                        tvAit.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (useOnlyNim) {
                    if (TextUtils.isEmpty(editTextMessage.getText().toString())) {
                        tvSend.setVisibility(View.GONE);
                        tvAit.setVisibility(View.VISIBLE);
                        editTextMessage.clearFocus();
                    }
                }
            }
        });

        // Same swap as the keyboard listener, driven by focus, so the buttons follow whichever
        // event comes first.
        editTextMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (useOnlyNim) {
                    if (TextUtils.isEmpty(editTextMessage.getText().toString())) {
                        tvSend.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                        tvAit.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Consumes the back press only when there are selected members or typed text; "give up" (the
     * negative button) clears state and finishes the activity, and cancel just dismisses the
     * dialog.
     */
    public boolean onBackPressed() {
        if (editTextMessage == null)
            return false;
        if ((aitList != null && aitList.size() > 0) || !TextUtils.isEmpty(editTextMessage.getText().toString())) {
            //清空下数据
            alterWarnOneDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    initConf();
                    container.activity.finish();
                }
            }, null);

            return true;

        } else {
            return false;
        }
    }

    /**
     * Starts as true, so the first showInputMethod does not move the cursor until a hide has set
     * it false.
     */
    private boolean isKeyboardShowed = true;

    /**
     * Removed in hideInputMethod so a pending show cannot reopen the keyboard after it was hidden.
     */
    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod(editTextMessage);
        }
    };

    private Runnable hideAllInputLayoutRunnable;

    /**
     * The runnable is created once and reused; a non-immediate hide waits the double-tap timeout
     * before running.
     */
    public void hideAllInputLayout(boolean immediately) {


        if (hideAllInputLayoutRunnable == null) {
            hideAllInputLayoutRunnable = new Runnable() {
                @Override
                public void run() {

                    hideInputMethod();
                }
            };
        }

        long delay = immediately ? 0 : ViewConfiguration.getDoubleTapTimeout();
        uiHandler.postDelayed(hideAllInputLayoutRunnable, delay);
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMethod() {
        LogUtils.e("hideInputMethod");
        try {
            isKeyboardShowed = false;
            uiHandler.removeCallbacks(showTextRunnable);
            InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editTextMessage.getWindowToken(), 0);
            editTextMessage.clearFocus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pairs with the register call in init; the host should call it when the screen is destroyed.
     */
    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示输入法
     */
    private void showInputMethod(final EditText editText) {

        editText.requestFocus();

        if (!isKeyboardShowed) {
            editText.setSelection(editText.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);

        container.proxy.onInputPanelExpand();
    }

    /**
     * Results other than RESULT_OK are ignored. Request 188 is the gallery, whose picks replace
     * selectList and open the send screen; request 9301 is the send screen, whose "posts"
     * PostsBean is sent as a post message.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //图片选择返回
        if (requestCode == 188) {
            selectList = PictureSelector.obtainMultipleResult(data);
            startSend();
        }
        //图文消息编辑返回
        if (requestCode == 9301) {
            PostsBean bean = data.getParcelableExtra("posts");
            sendPostsMsg(bean);
        }
    }

    /**
     * Passes the current members, images, group id and typed text; the finished post comes back
     * through onActivityResult with request code 9301.
     */
    public void startSend() {
        Intent intent = new Intent(container.activity, TeamSendMessageActivity.class);
        intent.putExtra("aitMumbers", (Serializable) aitList);
        intent.putExtra("extra_result_media", (Serializable) selectList);
        intent.putExtra("baieGroupId", container.groupId);
        intent.putExtra("editContent", editTextMessage.getText().toString());
        container.activity.startActivityForResult(intent, 9301);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens member selection with the current list; the new choice comes back through
            // Event, not through an activity result.
            case R.id.tvAit:
            case R.id.iv_at:
                intent = new Intent(container.activity, AitActivity.class);
                intent.putExtra("baieGroupId", container.groupId);
                intent.putExtra("aitSelList", (Serializable) aitList);
                container.activity.startActivity(intent);
                break;
            // Asks before discarding; confirming clears all state and redraws the controls.
            case R.id.iv_cancle:
                //清空下数据
                alterWarnOneDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initConf();
                        changeLayout();
                    }
                }, null);
                break;
            // The current picks are passed as preselected and the list is then cleared; the
            // gallery's result refills it in onActivityResult.
            case R.id.iv_pic_sel:
                PictureSelector.create(container.activity)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMedia(selectList)
                        .forResult(188);
                selectList.clear();
                break;
            case R.id.btn_send:
                // Content is read here for both modes, but only sendInform receives it;
                // sendPostMsg re-reads the field.
                String content = editTextMessage.getText().toString();
                // A true result from containsEmoji aborts the send with the emoji tip.
                if (StringUtils.containsEmoji(content)) {
                    Toast.makeText(container.activity, R.string.include_emoji_tips, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Inform mode sends immediately; post mode first registers the post with the
                // server.
                if (useOnlyNim) {
                    sendInform(content);
                } else
                    sendPostMsg();
                break;
        }
    }

    /**
     * Returns to the default inform mode with no label, members, images or text; it does not
     * redraw, so callers follow it with changeLayout.
     */
    public void initConf() {
        pushLabel = "";
        if (aitList != null) {
            aitList.clear();
        }
        if (selectList != null) {
            selectList.clear();
        }
        //默认通知
        useOnlyNim = true;
        editTextMessage.setText("");
    }

    /**
     * Applies the mode, members and label carried by the event, redraws, and in post mode goes
     * straight on to the send screen.
     */
    @Subscribe
    public void Event(EventIM eventIM) {
        useOnlyNim = eventIM.useOnlyNim;
        aitList = eventIM.aitList;
        aitAdapter.setData(aitList);
        pushLabel = eventIM.label;
        aitAdapter.notifyDataSetChanged();
        changeLayout();
        if (useOnlyNim)
            return;
        //调用发送图文消息
        startSend();
    }

    /**
     * State is reset before changeLayout so the redraw shows the empty inform layout, where only
     * the @ button is visible.
     */
    public void sendFinish() {
        initConf();
        hideInputMethod();
        changeLayout();
    }

    /**
     * Hides every control first, then shows by state: inform with no members shows only @; inform
     * with members shows the grid, or the label when pushLabel is set, plus send; post mode shows
     * the post controls, grid and send.
     */
    public void changeLayout() {
        rlPostControl.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        tvSend.setVisibility(View.GONE);
        lyLabel.setVisibility(View.GONE);
        tvSend.setVisibility(View.GONE);
        tvAit.setVisibility(View.GONE);

        if (useOnlyNim) {
            if (aitList == null || aitList.size() == 0) {
                tvAit.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(pushLabel)) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    lyLabel.setVisibility(View.VISIBLE);
                    tvLabel.setText(pushLabel);
                }
                tvSend.setVisibility(View.VISIBLE);
            }
        } else {
            rlPostControl.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title falls back to the string resource when no label is set, and the message id is the
     * current time in milliseconds as text.
     */
    public void sendInform(String content) {
        TeamInformAttachment attachment = new TeamInformAttachment();

        attachment.setContent(content);
        attachment.setGroupId(container.groupId);
        if (TextUtils.isEmpty(pushLabel))
            attachment.setTitle(container.activity.getResources().getString(R.string.inform));
        else
            attachment.setTitle(pushLabel);
        attachment.setMsgId(System.currentTimeMillis() + "");

        //设置为默认
        attachment.setReadCount(0);
        if (!TextUtils.isEmpty(Global.userName)) {
            attachment.setOwnerName(Global.userName);
            attachment.setOwnerAvatar(Global.avatar);
        }
        // With no members selected, askCount is the team's member count minus one; otherwise it is
        // the number selected.
        if (aitList == null || aitList.size() == 0)
            attachment.setAskCount(TeamDataCache.getInstance().getTeamById(container.account).getMemberCount() - 1);
        else
            attachment.setAskCount(aitList.size());

        // Fewer than 100 members go out as one message; an empty selection passes a null push
        // list. Larger selections are split by beyondHundredMember.
        if (aitList.size() < 100) {
            List<String> data = new ArrayList<>();
            if (aitList.size() == 0) {
                data = null;
            } else {
                for (ContactBean bean : aitList) {
                    if (!TextUtils.isEmpty(bean.accid))
                        data.add(bean.accid);
                }
            }

            IMMessage byForwardMessage = MessageBuilder.createCustomMessage(container.account, SessionTypeEnum.Team, attachment);
            byForwardMessage.setStatus(MsgStatusEnum.success);
            // The visible content is cut to 50 characters, and appendTeamMemberPush reuses it as
            // the push text, so it must be set before that call.
            byForwardMessage.setContent(content.length() > 50 ? content.substring(0, 50) : content);
            appendTeamMemberPush(byForwardMessage, data);
            container.proxy.sendMessage(byForwardMessage);
            savaPostToLocal(attachment, byForwardMessage);
        } else {
            beyondHundredMember(attachment);
        }
        sendFinish();
    }

    /**
     * Does nothing without selected members. Every member's userId is sent joined by commas, but
     * only the first five usernames are kept for display.
     */
    public void sendPostMsg() {
        String content = editTextMessage.getText().toString();
        if (aitList == null || aitList.size() == 0)
            return;
        List<String> userIdList = new ArrayList<>();
        List<String> userNames = new ArrayList<>();
        for (int i = 0; i < aitList.size(); i++) {
            ContactBean bean = aitList.get(i);
            userIdList.add(bean.userId);
            if (i < 5)
                userNames.add(bean.username);
        }
        // The server's PostsBean reply supplies the post id; the local content and names are
        // filled in before the NIM message is built.
        OkHttpUtils.post().url(UrlInfo.ROOT_URL + "/p/crm/group_msg/add").
                addParams("token", customization.token).
                addParams("userIds", StringUtils.join(userIdList, ",")).
                addParams("groupId", container.groupId).
                addParams("context", content).build().
                execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String resultStr = response.body().string();
                        return GsonUtil.getInstance().jsonToObj(resultStr, PostsBean.class);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        PostsBean bean = (PostsBean) response;
                        // Only a successful reply clears the field and sends the NIM message;
                        // errors are dropped silently and the typed text stays.
                        if (bean.isSuccess()) {
                            editTextMessage.setText("");
                            bean.content = content;
                            bean.userNames = StringUtils.join(userNames, ",");
                            sendPostsMsg(bean);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });

    }

    /**
     * Builds the post attachment from the bean; only the first URL of a comma-separated imgs value
     * is used as the image.
     */
    public void sendPostsMsg(PostsBean bean) {
        TeamPostAttachment attachment = new TeamPostAttachment();

        attachment.setContent(bean.content);
        attachment.setId(bean.id);
        attachment.setGroupId(container.groupId);

        if (!TextUtils.isEmpty(Global.userName)) {
            attachment.setOwnerName(Global.userName);
            attachment.setOwnerAvatar(Global.avatar);
        }
        attachment.setUserIds(bean.userIds);
        attachment.setUserNames(bean.userNames);
        if (!TextUtils.isEmpty(bean.imgs))
            attachment.setImgUrl(bean.imgs.split(",")[0]);

        // Same 100-member split as sendInform, but this path takes its session type from the
        // container.
        if (aitList.size() < 100) {
            List<String> data = new ArrayList<>();
            for (ContactBean bean1 : aitList) {
                if (!TextUtils.isEmpty(bean1.accid))
                    data.add(bean1.accid);
            }
            IMMessage byForwardMessage = MessageBuilder.createCustomMessage(container.account, container.sessionType, attachment);
            byForwardMessage.setStatus(MsgStatusEnum.success);
            String content = bean.content;
            byForwardMessage.setContent(content.length() > 50 ? bean.content.substring(0, 50) : content);
            appendTeamMemberPush(byForwardMessage, data);
            container.proxy.sendMessage(byForwardMessage);
            savaPostToLocal(attachment, byForwardMessage);
        } else {
            beyondHundredMember(attachment);
        }

        sendFinish();

    }

    /**
     * Maps a chunk index to the member accounts in that chunk; rebuilt on each call and cleared at
     * the end.
     */
    Map<Integer, List> pushMap;

    /**
     * 超过一百人通知的转换
     *
     * @param attachment
     */
    public void beyondHundredMember(GroupAttachment attachment) {
        LogUtils.e("==开始==" + System.currentTimeMillis() + "  " + aitList.size());
        if (pushMap == null)
            pushMap = new HashMap<>();
        else
            pushMap.clear();
        for (int i = 0; i < aitList.size(); i++) {
            int key = i / 100;
            List list = pushMap.get(key);
            if (list == null) {
                list = new ArrayList();
            }
            list.add(aitList.get(i).accid);
            pushMap.put(key, list);
        }
        LogUtils.e(pushMap.size());
        LogUtils.e(pushMap);
        for (int i = 0; i < pushMap.size(); i++) {
            LogUtils.e("==mark==" + i + "  " + pushMap.get(i).size());
            if (i == (pushMap.size() - 1)) {
                // Only the last chunk is sent through the container proxy and saved locally, so
                // the screen shows a single message for the whole send.
                IMMessage byForwardMessage = MessageBuilder.createCustomMessage(container.account, SessionTypeEnum.Team, attachment);
                byForwardMessage.setStatus(MsgStatusEnum.success);
                byForwardMessage.setContent(attachment.getContent().length() > 50 ? attachment.getContent().substring(0, 50) : attachment.getContent());
                appendTeamMemberPush(byForwardMessage, pushMap.get(i));
                container.proxy.sendMessage(byForwardMessage);
                savaPostToLocal(attachment, byForwardMessage);
            } else {
                IMMessage byForwardMessage = MessageBuilder.createCustomMessage(container.account, SessionTypeEnum.Team, attachment);
                byForwardMessage.setStatus(MsgStatusEnum.success);
                byForwardMessage.setContent(attachment.getContent().length() > 50 ? attachment.getContent().substring(0, 50) : attachment.getContent());
                appendTeamMemberPush(byForwardMessage, pushMap.get(i));
                // Earlier chunks are sent straight through the NIM service to reach their members'
                // pushes, then deleted from local chat history so they do not appear as
                // duplicates.
                NIMClient.getService(MsgService.class).sendMessage(byForwardMessage, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.e(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        try {
                            LogUtils.e(exception.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                NIMClient.getService(MsgService.class).deleteChattingHistory(byForwardMessage);
            }
        }
        //清空
        pushMap.clear();
        LogUtils.e("==结束==" + System.currentTimeMillis());
    }

    /**
     * 保存数据到本地
     */
    public void savaPostToLocal(GroupAttachment attachment, IMMessage message) {
        if (attachment.getType() == 60003) {
            TeamPostAttachment att = (TeamPostAttachment) attachment;
            TeamMessage bean = new TeamMessage();
            bean.postId = att.getId();
            bean.teamId = container.account;
            bean.userIds = att.getUserIds();
            bean.content = att.getContent();
            bean.imgUrl = att.getImgUrl();
            bean.msgUuid = message.getUuid();
            bean.time = message.getTime() + "";
            //默认为零
            bean.unreadcount = 0;
            TeamMsgModel.getInstance().updateOrInsertTeamMessage(container.activity, bean);

        } else if (attachment.getType() == 60005) {
            LogUtils.e("inform");
            TeamInformAttachment att = (TeamInformAttachment) attachment;
            TeamMessage bean = new TeamMessage();

            bean.msgId = att.getMsgId() + "";
            bean.groupId = att.getGroupId();
            bean.askCount = att.getAskCount();
            bean.readCount = att.getReadCount();
            bean.content = att.getContent();
            bean.msgUuid = message.getUuid();
            bean.time = message.getTime() + "";
            bean.teamId = container.account;
            TeamMsgModel.getInstance().updateOrInsertTeamMessageForInform(container.activity, bean);

        }

    }

    /**
     * Forces a push to the listed accounts using the message's current content, so the content
     * must already be set; a null list is passed through unchanged.
     */
    private void appendTeamMemberPush(IMMessage message, List<String> remindWho) {
        MemberPushOption option = new MemberPushOption();
        option.setForcePush(true);

        option.setForcePushContent(message.getContent());
        option.setForcePushList(remindWho);
        message.setMemberPushOption(option);
    }

    /**
     * The negative button is "give up" and the positive is cancel; colors are applied after show
     * because the dialog's buttons are only available once it is shown.
     */
    public void alterWarnOneDialog(DialogInterface.OnClickListener negativeListener,
                                   DialogInterface.OnClickListener positiveListener) {
        AlertDialog dialog = new AlertDialog.Builder(container.activity)
                .setMessage(R.string.giveup_sending)
                .setNegativeButton(R.string.give_up, negativeListener)
                .setPositiveButton(R.string.cancle, positiveListener)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(container.activity.getResources().getColor(R.color.green_33));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(container.activity.getResources().getColor(R.color.btn_txt_002));
    }
}
