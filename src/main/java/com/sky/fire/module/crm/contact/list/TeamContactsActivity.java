/*
 * Team members screen that reads the baieGroupId intent extra and passes it in the argument bundle
 * of a GroupMemberContactFragment, which is hosted in the shared contacts layout.
 */
package com.sky.fire.module.crm.contact.list;

import android.os.Bundle;
import android.widget.TextView;

import com.sky.fire.R;
import com.sky.fire.base.BaseFragmentActivity;
import com.sky.fire.module.crm.contact.list.expand.GroupMemberContactFragment;

/**
 * @desc： 团队联系人
 */
public class TeamContactsActivity extends BaseFragmentActivity {
    String groupId;
    GroupMemberContactFragment contactFragment;
    TextView tvTitle;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        statistical("生意管家-客户名单");
        tvTitle.setText(R.string.str_team_members);
        // onAddFragments copies groupId into the fragment's arguments, so the extra must be read
        // here before the base activity adds fragments; a missing extra leaves it null.
        groupId = getIntent().getStringExtra("baieGroupId");
    }

    @Override
    protected void onAddFragments(Bundle savedInstanceState) {
        contactFragment = new GroupMemberContactFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the group id back from its arguments under the same baieGroupId key.
        bundle.putString("baieGroupId", groupId);
        contactFragment.setArguments(bundle);
        addFragment(contactFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    public boolean isFragmentTogether() {
        return false;
    }
}
