/*
 * Contact page for a seller-type contact, built straight on the base contact page rather than the
 * dealer one, so no object or sales requests are made. It hides the object panel and arrow, shows
 * the remark row, labels the contact with the "role" intent extra, and ignores taps on the
 * personal-information row.
 */
package com.sky.fire.module.crm.contact.info;

import android.view.View;
import android.widget.ImageView;

import com.sky.fire.R;

public class SallerContactInfoActivity extends ContactsInfoActivity {

    ImageView ivArrow;
    String role;

    @Override
    public void initData() {

        super.initData();
        role = getIntent().getStringExtra("role");


        // The remark row is hidden here and shown again a few lines below, so it ends up visible.
        lyObject.setVisibility(View.GONE);
        lyRemark.setVisibility(View.GONE);

        ivArrow.setVisibility(View.GONE);
        lyRemark.setVisibility(View.VISIBLE);
        // Overwrites whatever accid the base initData set with the intent's value.
        accid = getIntent().getStringExtra("accid");
        tvAppellation.setText(role);
        tvAppellation.setVisibility(View.VISIBLE);

    }

    @Override
    public void setAbbreviation(String role) {
        tvAppellation.setVisibility(View.VISIBLE);
        tvAppellation.setText(getString(R.string.full_shop));

    }

    @Override
    public void lyTradeInfoSetVisiable() {

    }

    @Override
    public void setUserData() {
        super.setUserData();
        tvNickName.setText(userName);
    }

    @Override
    public void OnClick(View v) {
        switch (v.getId()) {
            // Taps on the personal-information row are swallowed; every other view goes to the
            // base handler.
            case R.id.ly_personal_information:
                //不处理
                break;
            default:
                super.OnClick(v);
        }

    }
}
