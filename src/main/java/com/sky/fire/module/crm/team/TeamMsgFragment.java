/*
 * Builds the team chat from its arguments in onViewCreated. It makes a MessageListPanel over the
 * list view and a Container that also carries the business group id. It then makes a
 * TeamInputPanel whose owner flag comes from isGroupOwner. The fragment registers on EventBus
 * there and unregisters in onDestroyView, where both panels are torn down. The hosting activity
 * forwards back presses, activity results and collapse requests, which reach the input panel once
 * the view exists.
 */
package com.sky.fire.module.crm.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.uikit.api.NimUIKit;
import com.orange.uikit.business.session.module.Container;
import com.orange.uikit.business.session.module.list.MessageListPanel;
import com.sky.fire.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群消息：群的消息列表和群主的输入面板（TeamInputPanel）。
 * 参数 account 为云信群 id，baieGroupId 为业务群 id，isGroupOwner 为是否群主
 */
public class TeamMsgFragment extends Fragment {
    public View rootView;
    private MessageListPanel messageListPanel;
    private TeamInputPanel inputPanel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_team_msg, parent, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set; a fragment created without them throws here.
        Bundle arguments = getArguments();
        String account = arguments.getString("account");
        messageListPanel = new MessageListPanel(account, SessionTypeEnum.Team, rootView.findViewById(R.id.messageListView));
        Container container = new Container(getActivity(), account, SessionTypeEnum.Team, messageListPanel);
        container.groupId = arguments.getString("baieGroupId");
        inputPanel = new TeamInputPanel(container, rootView, NimUIKit.getCommonP2PSessionCustomization(), arguments.getBoolean("isGroupOwner"));
        // Registration comes after the panels are built, so onMessageRemoved never runs before
        // messageListPanel is set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // messageListPanel is set in onViewCreated, which runs before onResume for a fragment that
        // returns a view.
        messageListPanel.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the list panel is destroyed keeps removal events from reaching a
        // destroyed panel.
        inputPanel.onDestory();
        EventBus.getDefault().unregister(this);
        messageListPanel.onDestroy();
        super.onDestroyView();
    }

    /**
     * 同一帖子或通知的新消息到达后，MsgFilter 删除旧消息并发出旧消息，这里从列表移除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRemoved(IMMessage removed) {
        messageListPanel.removeMessage(removed);
    }

    public void shouldCollapseInputPanel() {
        // inputPanel is null until onViewCreated has run, so an earlier call does nothing.
        if (inputPanel != null) {
            inputPanel.hideAllInputLayout(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean onBackPressed() {
        // Returns false while no panel exists; otherwise it returns whatever the panel reports.
        return inputPanel != null && inputPanel.onBackPressed();
    }
}
