/*
 * Hosts a GroupContactFragment under a title taken from the Intent. initData reads "titleName" and
 * "categoryId" from the Intent. onAddFragments passes the categoryId on to the fragment in its
 * arguments Bundle. The status bar is given the title colour in initView.
 */
package com.sky.fire.module.crm.team;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.lib.statusBar.StatusBarUtil;
import com.sky.fire.R;
import com.sky.fire.base.BaseFragmentActivity;
import com.sky.fire.module.crm.contact.list.expand.GroupContactFragment;

public class GroupActivity extends BaseFragmentActivity {
    TextView tvTitle;
    GroupContactFragment contactFragment;
    private String title;
    private String categoryId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.title_color);
        StatusBarUtil.setStatusBarMode(this, true);
    }

    @Override
    public void initData() {
        super.initData();
        title = getIntent().getStringExtra("titleName");
        categoryId = getIntent().getStringExtra("categoryId");
        tvTitle.setText(title);
    }

    @Override
    protected void onAddFragments(Bundle savedInstanceState) {
        // The Bundle carries whatever categoryId initData has stored by this point; if initData
        // has not run yet, it carries null.
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        contactFragment = (GroupContactFragment) Fragment.instantiate(this,
                GroupContactFragment.class.getName());
        contactFragment.setArguments(bundle);
        addFragment(contactFragment);
    }

    @Override
    public boolean isFragmentTogether() {
        // Returns false for the base activity's fragment handling.
        return false;
    }
}
