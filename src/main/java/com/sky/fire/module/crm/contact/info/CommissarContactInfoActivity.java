/*
 * Commissar variant of the dealer contact page: after the parent's setup it reads an isRed flag
 * from the launching intent, shows the send-message button only when the flag is set, and passes
 * the flag on with userId to the object manager.
 */
package com.sky.fire.module.crm.contact.info;

import android.content.Intent;
import android.view.View;

import com.common.lib.util.log.LogUtils;
import com.sky.fire.module.crm.object.ObjectManagerActivity;

public class CommissarContactInfoActivity extends DealerContactInfoActivity {

    public boolean isRed;

    @Override
    public void initData() {
        super.initData();
        // Read after super.initData() so the parent's setup runs first; a missing extra counts as
        // false.
        isRed = getIntent().getBooleanExtra("isRed", false);
        flSendMessage.setVisibility(isRed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openObjectManager() {
        Intent intent = new Intent(this, ObjectManagerActivity.class);
        LogUtils.e("userId" + userId);
        intent.putExtra("isRed", isRed);
        intent.putExtra("userId", userId);
        startActivityForResult(intent, 50003);
    }

    @Override
    public boolean showNoticeCondition() {
        return false;
    }
}
