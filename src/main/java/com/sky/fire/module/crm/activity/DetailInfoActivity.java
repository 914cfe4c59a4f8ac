/*
 * Shows one contact's details from a ContactBean passed under the "userInfo" extra: name, city, a
 * rank label and a WeChat id that can be copied to the clipboard. Its view fields are filled by
 * DetailInfoActivity_ViewBinding before initData reads them.
 */
package com.sky.fire.module.crm.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.lib.statusBar.StatusBarUtil;
import com.sky.fire.R;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.utils.ProjectUtil;
import com.sky.fire.utils.ToastUtil;

public class DetailInfoActivity extends BaseActivity {
    TextView tvName;
    TextView tvCity;
    TextView tvRank;
    TextView tvWechat;
    View vCopy;
    public ContactBean contactBean;

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true);
    }

    @Override
    public void initData() {
        super.initData();
        // The intent must carry a ContactBean under "userInfo"; every line below reads it without
        // a null check.
        contactBean = this.getIntent().getParcelableExtra("userInfo");
        if(!TextUtils.isEmpty(contactBean.username))
        tvName.setText(contactBean.username);

        if (!TextUtils.isEmpty(contactBean.city))
            tvCity.setText(contactBean.city);

        // The active prefix wins over the quiet one: with activeFlg 1 and ifQuiet 1 only the
        // active prefix is added. The label is shown only when epithetId is non-empty.
        String rank = ProjectUtil.getLevelName(contactBean.epithetId);
        if (contactBean.activeFlg == 1) {
            rank = getString(R.string.str_rank_active) + rank;
        } else if (contactBean.ifQuiet == 1) {
            rank = getString(R.string.str_rank_quiet) + rank;
        }
        if (!TextUtils.isEmpty(contactBean.epithetId))
            tvRank.setText(rank);

        // Hiding the copy view when wechat is empty means copyWechat is only reachable with a
        // non-empty value to copy.
        vCopy.setVisibility(TextUtils.isEmpty(contactBean.wechat) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(contactBean.wechat))
            tvWechat.setText(contactBean.wechat);
    }

    public void OnClick(View view) {
        if(view.getId()==R.id.v_copy){
            copyWechat();
        }
    }

    /**
     * The toast is shown before the clip is written, so it appears even if setting the clip fails.
     */
    public void copyWechat() {
        ToastUtil.show(R.string.str_copied);
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", contactBean.wechat));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_info;
    }
}
