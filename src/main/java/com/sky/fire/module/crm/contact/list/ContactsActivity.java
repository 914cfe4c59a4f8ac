/*
 * Contact list screen that picks its content fragment from the user identity in
 * Global.userIdentity: one fragment for MEMBER, another for COMMISSAR, and a sales fragment for
 * every other identity. For members it may also show an advertising popup anchored to the title
 * bar, controlled by the contact_advertising preference. The member fragment takes part in back
 * handling and receives the successful results of request 50002. showTitle and showSearchLayout
 * let other code hide the title bar or open the condition search fragment on top.
 */
package com.sky.fire.module.crm.contact.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.SpUtils;
import com.sky.fire.R;
import com.sky.fire.base.BaseFragment;
import com.sky.fire.base.BaseFragmentActivity;
import com.sky.fire.constant.IdentityTypeEnum;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.advertising.ContactAdvertisingPopWindow;
import com.sky.fire.module.crm.contact.list.expand.CommissarContactFragment;
import com.sky.fire.module.crm.contact.list.expand.ConditionSearchFragment;
import com.sky.fire.module.crm.contact.list.expand.DealersPanelContactNewFragment;
import com.sky.fire.module.crm.contact.list.expand.SaleContactNewFragment;

/**
 * @desc： 联系人列表
 *
 */

public class ContactsActivity extends BaseFragmentActivity {

    DealersPanelContactNewFragment dealersPanelContactNewFragment;
    CommissarContactFragment commissarContactFragment;
    ConditionSearchFragment conditionSearchFragment;

    RelativeLayout rlTitle;
    private ContactAdvertisingPopWindow contactAdvertisingPopWindow;

    @Override
    public void initData() {
        super.initData();
        statistical("生意管家-客户名单");
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true);

        if (Global.userIdentity == IdentityTypeEnum.MEMBER) {
            // The flag defaults to true when nothing is stored, so members see the popup until
            // false is saved under contact_advertising.
            boolean show = (boolean) SpUtils.getParam("contact_advertising", true);
            if (show) {
                // The popup is created and anchored to rlTitle one second later, through a
                // runnable posted on the title view.
                rlTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contactAdvertisingPopWindow = new ContactAdvertisingPopWindow(ContactsActivity.this);
                        contactAdvertisingPopWindow.show(rlTitle);
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onAddFragments(Bundle savedInstanceState) {
        // The member and commissar fragments are kept in fields, while the sales fragment is held
        // only locally; onBackPressed and onActivityResult reach the member fragment alone.
        if (Global.userIdentity == IdentityTypeEnum.MEMBER) {
            //盟员
            dealersPanelContactNewFragment = (DealersPanelContactNewFragment) Fragment.instantiate(this, DealersPanelContactNewFragment.class.getName());
            addFragment(dealersPanelContactNewFragment);
        } else if (Global.userIdentity == IdentityTypeEnum.COMMISSAR) {
            //专员
            commissarContactFragment = (CommissarContactFragment) Fragment.instantiate(this, CommissarContactFragment.class.getName());
            addFragment(commissarContactFragment);
        } else {
            //业务员
            BaseFragment fragment = (BaseFragment) Fragment.instantiate(this, SaleContactNewFragment.class.getName());
            addFragment(fragment);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    public boolean isFragmentTogether() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // For non-member users the field is null and the back press goes straight to the default
        // handling; for members the fragment handles it first, and a true return stops the
        // activity from handling it.
        if (dealersPanelContactNewFragment == null || !dealersPanelContactNewFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward successful results of request 50002 to the member contact list
        if (requestCode == 50002) {
            if (resultCode == Activity.RESULT_OK) {
                dealersPanelContactNewFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 显示顶部bar
     *
     * @param isShow
     */
    public void showTitle(boolean isShow) {
        rlTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 打开搜索页面
     */
    public void showSearchLayout() {
        conditionSearchFragment = (ConditionSearchFragment) Fragment.instantiate(this, ConditionSearchFragment.class.getName());
        // Each call instantiates a fresh search fragment and replaces the reference held in
        // conditionSearchFragment; the true flag is passed to the base activity's addFragment.
        addFragment(conditionSearchFragment, true);
    }
}
