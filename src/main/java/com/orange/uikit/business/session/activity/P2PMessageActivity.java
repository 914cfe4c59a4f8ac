/*
 * Builds a one-to-one chat screen from three Intent extras: the peer account, an optional title
 * and an optional SessionCustomization. onCreate creates the MessageListPanel and a Container that
 * wraps this activity, the account and the panel. The actions, the send button and the LabelPanel
 * share that Container and reach the list through container.proxy. The panel follows the activity
 * through onResume and onDestroy. A result for an activity an action started goes back to that
 * action by decoding the request code.
 */
package com.orange.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orange.uikit.api.model.session.SessionCustomization;
import com.orange.uikit.business.session.actions.BaseAction;
import com.orange.uikit.business.session.actions.TakePhotoAction;
import com.orange.uikit.business.session.module.Container;
import com.orange.uikit.business.session.module.label.LabelPanel;
import com.orange.uikit.business.session.module.list.MessageListPanel;
import com.orange.uikit.impl.cache.NimUserInfoCache;
import com.sky.fire.R;

import java.util.Collections;
import java.util.List;

/**
 * 单聊界面：标题栏（会话定制的按钮），消息列表，快捷标签栏，动作栏（拍照）和文本输入
 */
public class P2PMessageActivity extends AppCompatActivity {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CUSTOMIZATION = "customization";

    private String account;
    private Container container;
    private MessageListPanel messageListPanel;
    /**
     * Position i in this list becomes the index given to setIndex, and onActivityResult uses that
     * index to find the action again.
     */
    private final List<BaseAction> actions = Collections.<BaseAction>singletonList(new TakePhotoAction());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_message);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        SessionCustomization customization = (SessionCustomization) getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION);
        RecyclerView messageListView = findViewById(R.id.messageListView);
        messageListPanel = new MessageListPanel(account, SessionTypeEnum.P2P, messageListView);
        // The Container must exist before initInput runs, because the actions and the send button
        // capture it.
        container = new Container(this, account, SessionTypeEnum.P2P, messageListPanel);

        initTitle(customization);
        initInput();
        // Without a customization there are no title buttons and no LabelPanel, and a
        // backgroundColor of 0 leaves the default background.
        if (customization != null) {
            if (customization.backgroundColor != 0) {
                messageListView.setBackgroundColor(customization.backgroundColor);
            }
            new LabelPanel(container, findViewById(android.R.id.content), customization);
        }
    }

    /**
     * 标题：传入的标题，为空时为对方昵称（name_userId）的名字部分；右侧为会话定制的按钮
     */
    private void initTitle(SessionCustomization customization) {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
            // For a name such as alice_123, splitting on the underscore gives alice, and a name
            // without an underscore is used whole. With no cached user info, the raw account id is
            // shown.
            title = user != null ? user.getName().split("_")[0] : account;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null button list adds no title buttons; otherwise they are added in list order.
        if (customization == null || customization.buttons == null) {
            return;
        }
        ViewGroup buttonsView = findViewById(R.id.ly_title_buttons);
        for (final SessionCustomization.OptionsButton button : customization.buttons) {
            // Inflating with attachToRoot false returns the button view itself, so its image and
            // listener can be set before addView.
            ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.nim_message_title_button, buttonsView, false);
            imageView.setImageResource(button.iconId);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.onClick(P2PMessageActivity.this, v, account);
                }
            });
            buttonsView.addView(imageView);
        }
    }

    /**
     * 动作栏和文本输入
     */
    private void initInput() {
        ViewGroup actionsView = findViewById(R.id.ly_actions);
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setContainer(container);
            // The index must match the action's position in actions, since onActivityResult maps
            // the request code back through actions.get(index).
            action.setIndex(i);
            ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.nim_message_action, actionsView, false);
            imageView.setImageResource(action.getIconResId());
            imageView.setContentDescription(getString(action.getTitleId()));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionsView.addView(imageView);
        }
        final EditText input = findViewById(R.id.editTextMessage);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                // Whitespace-only input is not sent, but non-blank text is sent untrimmed, with
                // its leading and trailing spaces.
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                container.proxy.sendMessage(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text));
                // The field is cleared right after the send call, without waiting for any delivery
                // result.
                input.setText("");
            }
        });
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    container.proxy.onInputPanelExpand();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        messageListPanel.onResume();
    }

    @Override
    protected void onDestroy() {
        messageListPanel.onDestroy();
        super.onDestroy();
    }

    /**
     * 动作发起的请求码高位是动作的位置加一，低 8 位是动作自己的请求码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: request code 263 gives index (263 >> 8) - 1 = 0 and passes 263 & 0xff = 7 to
        // the action. A code below 256 gives index -1 and is ignored. Results other than RESULT_OK
        // are also ignored, so actions never see a cancel.
        int index = (requestCode >> 8) - 1;
        if (resultCode == RESULT_OK && index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
