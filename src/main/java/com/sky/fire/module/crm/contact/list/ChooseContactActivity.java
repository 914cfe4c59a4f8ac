/*
 * Hosts one ChooseContactFragment inside the shared contacts layout; the base activity calls
 * onAddFragments to create and attach it, and reads getLayoutId and isFragmentTogether to set up
 * the screen.
 */
package com.sky.fire.module.crm.contact.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sky.fire.R;
import com.sky.fire.base.BaseFragmentActivity;
import com.sky.fire.module.crm.contact.list.expand.ChooseContactFragment;

/**
 * @desc： 选择通讯录
 */

public class ChooseContactActivity extends BaseFragmentActivity {

    ChooseContactFragment chooseContactFragment;

    @Override
    protected void onAddFragments(Bundle savedInstanceState) {
        // The fragment is built through Fragment.instantiate from its class name and kept in a
        // field.
        chooseContactFragment = (ChooseContactFragment) Fragment.instantiate(ChooseContactActivity.this, ChooseContactFragment.class.getName());
        addFragment(chooseContactFragment);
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
