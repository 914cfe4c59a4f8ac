/*
 * Keeps one session's messages in a list that is shared with BaseMultiItemFetchLoadAdapter. On
 * construction it starts listening for incoming messages and asynchronously loads up to 100 older
 * ones, putting them ahead of anything already received. As the session's ModuleProxy, it sends or
 * locally saves each outgoing message and appends it at once. Every change to the list is followed
 * by an adapter notify and a scroll to the last row. Callers must call onDestroy to stop the
 * incoming-message observer.
 */
package com.orange.uikit.business.session.module.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.orange.uikit.business.session.module.ModuleProxy;
import com.orange.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 会话的消息列表：打开时加载最近的历史消息，显示收到的和发出的消息，会话显示时未读数清零。
 * 它也是会话模块的 ModuleProxy：发送、只存本地和输入面板展开
 */
public class MessageListPanel implements ModuleProxy {
    // 打开时加载的历史消息条数
    private static final int HISTORY_LIMIT = 100;

    private final String account;
    private final SessionTypeEnum sessionType;
    private final RecyclerView listView;
    /**
     * The adapter reads this same list instance, so every change here must be followed by an
     * adapter notify call.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    private final BaseMultiItemFetchLoadAdapter adapter = new BaseMultiItemFetchLoadAdapter(messages);

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> incoming) {
            boolean added = false;
            for (IMMessage message : incoming) {
                // The observer receives messages from all sessions; only those matching both this
                // panel's type and its account are appended.
                if (message.getSessionType() == sessionType && account.equals(message.getSessionId())) {
                    messages.add(message);
                    added = true;
                }
            }
            if (added) {
                adapter.notifyDataSetChanged();
                scrollToBottom();
                // The new messages are already on screen, so the unread count is cleared right
                // away.
                onResume();
            }
        }
    };

    public MessageListPanel(String account, SessionTypeEnum sessionType, RecyclerView listView) {
        this.account = account;
        this.sessionType = sessionType;
        this.listView = listView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(listView.getContext());
        // Stacking from the end keeps a short list pinned to the bottom of the view.
        layoutManager.setStackFromEnd(true);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        // Registered here with true and removed with false in onDestroy.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        // An empty message stamped with the current time acts as the anchor, so QUERY_OLD fetches
        // up to 100 messages older than now.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, sessionType, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> history) {
                        // History goes in at index 0 because any messages received live before
                        // this callback are newer and already sit at the end.
                        messages.addAll(0, history);
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }

                    // On failure the list simply holds only the messages received or sent while
                    // the panel is open.
                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * 会话显示时，其未读数清零
     */
    public void onResume() {
        NIMClient.getService(MsgService.class).clearUnreadCount(account, sessionType);
    }

    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    }

    /**
     * 从列表移除这条消息
     */
    public void removeMessage(IMMessage message) {
        // The loop continues after a match, so every entry with the same uuid is removed, each
        // with its own refresh.
        for (Iterator<IMMessage> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().getUuid().equals(message.getUuid())) {
                it.remove();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        // The message is shown at once, without waiting for the send result, and true is returned
        // in every case.
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        addMessage(msg);
        return true;
    }

    @Override
    public void sendLocalMessage(IMMessage msg) {
        NIMClient.getService(MsgService.class).saveMessageToLocal(msg, true);
        addMessage(msg);
    }

    @Override
    public void onInputPanelExpand() {
        scrollToBottom();
    }

    /**
     * Only the new last row is announced, so RecyclerView inserts one item instead of rebinding
     * every row.
     */
    private void addMessage(IMMessage msg) {
        messages.add(msg);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    private void scrollToBottom() {
        // On an empty list the last index would be -1, so no scroll is attempted.
        if (!messages.isEmpty()) {
            listView.scrollToPosition(messages.size() - 1);
        }
    }
}
