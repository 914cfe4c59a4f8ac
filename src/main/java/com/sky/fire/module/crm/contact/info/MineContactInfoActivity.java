/*
 * Shows the user's own contact page on the dealer layout: the send-message button and remark row
 * are hidden, and the notice button becomes a "register object" button. Tapping it opens
 * ObjectEditActivity with code 50002, whose result the parent's onActivityResult handles. The
 * date-based rate limit is disabled here.
 */
package com.sky.fire.module.crm.contact.info;

import android.content.Intent;
import android.view.View;

import com.sky.fire.R;
import com.sky.fire.module.crm.object.ObjectEditActivity;
import com.sky.fire.utils.DateUtil;

//显示效果有别于一般联系人
public class MineContactInfoActivity extends DealerContactInfoActivity {

    @Override
    public void initData() {
        super.initData();

        flSendMessage.setVisibility(View.GONE);

        //不显示备注按钮
        lyRemark.setVisibility(View.GONE);

        tvNotice.setText(R.string.my_register_object);
        tvNotice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_object_red, 0, 0, 0);

        // On the notice date the button is shown instead of the hint; later replies that reach
        // setObjectLayout may change both views again.
        if (DateUtil.isCompileDate(System.currentTimeMillis())) {
            tvNotice.setVisibility(View.VISIBLE);
            tvRemind.setVisibility(View.GONE);
        } else {
            tvNotice.setVisibility(View.GONE);
            tvRemind.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void clickNotice() {
        startActivityForResult(new Intent(this, ObjectEditActivity.class), 50002);
    }

    //不根据上次提醒时间限制按钮
    @Override
    public void setNoticeBt() {

    }
}
