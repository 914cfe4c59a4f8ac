/*
 * Builds the list of recent chat conversations from which the user picks someone to share with.
 * initData first calls getRecentContact, which reads the recent-contact list from the NIM message
 * service and turns each entry into a ChatRecentContact using CrmUtil helpers. It then hands that
 * list to a SelContactAdapter in a vertical RecyclerView. The view fields are filled by
 * SelectContactActivity_ViewBinding, and recyclerView must be bound before initData runs. OnClick
 * opens ChooseContactActivity.
 */
package com.sky.fire.module.crm.share;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.sky.fire.R;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.ChatRecentContact;
import com.sky.fire.module.crm.CrmUtil;
import com.sky.fire.module.crm.adapter.SelContactAdapter;
import com.sky.fire.module.crm.contact.list.ChooseContactActivity;
import com.sky.fire.view.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分享的人
 */
public class SelectContactActivity extends BaseActivity {
    RecyclerView recyclerView;
    TextView tvCreateChat;
    SearchView searchView;

    List<ChatRecentContact> chatRecentContacts;
    SelContactAdapter selContactAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_contact;
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before the adapter is built, because it is what assigns chatRecentContacts;
        // otherwise the adapter would receive null.
        getRecentContact();
        selContactAdapter = new SelContactAdapter(chatRecentContacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(selContactAdapter);
    }

    public void getRecentContact() {
        List<RecentContact> recents = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        // A null result becomes an empty list, so the adapter gets an empty list rather than null.
        if (recents == null) {
            recents = new ArrayList<>();
        }
        chatRecentContacts = new ArrayList<>();
        // One ChatRecentContact is built per RecentContact, in the order the SDK returned them.
        for (RecentContact recentContact : recents) {
            ChatRecentContact chatRecentContact = new ChatRecentContact();
            chatRecentContact.contactId = recentContact.getContactId();
            chatRecentContact.unreadCount = CrmUtil.getInstance().getUnreadCount(chatRecentContact.contactId, recentContact, this);
            chatRecentContact.content = CrmUtil.getInstance().getContent(recentContact);
            // The session type is stored as its integer value rather than the enum.
            chatRecentContact.sessionType = recentContact.getSessionType().getValue();
            chatRecentContact.tag = recentContact.getTag();
            chatRecentContact.time = recentContact.getTime();
            chatRecentContact.notify = CrmUtil.getInstance().checkContactNotify(chatRecentContact.contactId, recentContact.getSessionType());
            chatRecentContact.nickName = CrmUtil.getInstance().getNickName(this, recentContact);
            chatRecentContact.avatar = CrmUtil.getInstance().getAvatar(this,recentContact);
            chatRecentContact.fromNick =CrmUtil.getInstance().getFromNick(this,recentContact);
            chatRecentContacts.add(chatRecentContact);
        }
    }

    public void OnClick(View view) {
        // Starts the contact chooser with no extras and without waiting for a result.
        startActivity(new Intent(this, ChooseContactActivity.class));
    }
}
