/*
 * Builds and binds one message row. createView inflates the shared row layout, inserts the
 * subclass's content layout into the bubble container, and then lets the subclass find its
 * controls. bind, which must come after createView, stores the message. It then shows the left
 * avatar for received messages or the right one for sent messages, hiding both for middle items.
 * Finally it aligns the bubble, applies the left or right background, and calls bindContentView.
 * Subclasses read the view, context and message fields that these two methods set.
 */
package com.orange.uikit.business.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.uikit.api.NimUIKit;
import com.orange.uikit.api.model.session.SessionEventListener;
import com.orange.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.sky.fire.R;

/**
 * 消息列表的一行：头像（收到的在左，发出的在右，居中的消息没有头像）和气泡，气泡里是子类的内容布局
 */
public abstract class MsgViewHolderBase {
    /**
     * Stored for subclasses; the base class itself never reads it.
     */
    protected BaseMultiItemFetchLoadAdapter adapter;
    // 整行的根布局，子类在其中查找内容布局的控件
    protected View view;
    protected Context context;
    protected IMMessage message;

    private View avatarLeft;
    private View avatarRight;
    // 内容布局的根，即气泡
    private View content;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    // 内容布局
    protected abstract int getContentResId();

    // 查找内容布局的控件
    protected abstract void inflateContentView();

    // 把当前消息显示到内容布局
    protected abstract void bindContentView();

    // 是否居中显示（没有头像）
    protected boolean isMiddleItem() {
        return false;
    }

    // 收到的消息的气泡背景，0 为没有背景
    protected int leftBackground() {
        return R.drawable.nim_message_bubble_left;
    }

    // 发出的消息的气泡背景，0 为没有背景
    protected int rightBackground() {
        return R.drawable.nim_message_bubble_right;
    }

    /**
     * A message counts as received when its sender differs from the UIKit's current account;
     * TextUtils.equals also treats two nulls as equal.
     */
    protected boolean isReceivedMessage() {
        return !TextUtils.equals(message.getFromAccount(), NimUIKit.getAccount());
    }

    /**
     * Changes the existing layout params of each view, so each view must already have params, for
     * example from being inflated into a parent.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    /**
     * 创建整行的布局，在气泡中加载内容布局
     */
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        avatarRight = view.findViewById(R.id.message_item_portrait_right);
        ViewGroup contentContainer = view.findViewById(R.id.message_item_content);
        // Inflating against the container with attachToRoot false gives the content the
        // container's kind of layout params, which the FrameLayout cast in bind depends on.
        content = LayoutInflater.from(context).inflate(getContentResId(), contentContainer, false);
        contentContainer.addView(content);
        // This runs after the content is attached to view, so subclasses can find their controls
        // through view.findViewById.
        inflateContentView();
        // The listener reads the message field when clicked, so it reports whichever message is
        // bound at that moment, not the one bound at creation.
        View.OnClickListener avatarClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarClicked(context, message);
                }
            }
        };
        avatarLeft.setOnClickListener(avatarClick);
        avatarRight.setOnClickListener(avatarClick);
        return view;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean received = isReceivedMessage();
        boolean middle = isMiddleItem();
        // Example: a received message that is not a middle item shows only the left avatar, while
        // a middle item shows neither avatar.
        avatarLeft.setVisibility(!middle && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !received ? View.VISIBLE : View.GONE);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END;
        // Middle items still take the left or right background, depending on the sender; a
        // returned 0 leaves the current background untouched.
        int background = received ? leftBackground() : rightBackground();
        if (background != 0) {
            content.setBackgroundResource(background);
        }
        bindContentView();
    }
}
