/*
 * Runs a contact search that combines typed text with one preset condition picked from the
 * lyChoice panel. clickView resets the extra request parameters and loaded rows, stores the
 * condition label in conditionStr, puts the matching parameter into attchParams, shows the
 * condition label and starts a search with an empty query. The overrides of getContactData and
 * searchDimUser skip the request while both the query and the condition are empty, so an open but
 * unused search page stays blank. The panel is visible only while the search box is empty and no
 * condition is chosen.
 */
package com.sky.fire.module.crm.contact.list.expand;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.util.log.LogUtils;
import com.sky.fire.R;
import com.sky.fire.module.crm.contact.list.ContactUnqualifiedActivity;
import com.sky.fire.module.crm.contact.list.ContactsActivity;
import com.sky.fire.module.crm.contact.list.base.ContactNewFragment;
import com.sky.fire.network.OkHttpUtils;

/**
 * 通过切换人员类型来搜索的客户列表
 */
public class ConditionSearchFragment extends ContactNewFragment {

    TextView tvCancle;
    TextView tvCondition;
    ImageView ivClear;
    /**
     * Label of the chosen preset condition; empty or null means none. While it is set, the
     * condition panel stays hidden and a search runs even with no query text.
     */
    private String conditionStr;

    /**
     * Opens the search box and the condition panel at once, then watches the text so the panel
     * hides as soon as the user types or a condition is set.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        lyChoice.setVisibility(View.VISIBLE);
        tvCancle.setVisibility(View.VISIBLE);
        setSearchEditStatus(true);    //弹出输入框
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.e("beforeTextChanged = " + s + " " + start + " " + count + " " + after);
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.e("onTextChanged = " + s + " " + start + " " + before + " " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The panel shows only when the box is empty and no condition is set; for example,
                // typing "a" with no condition hides it, and deleting back to "" shows it again.
                if (TextUtils.isEmpty(s) && TextUtils.isEmpty(conditionStr)) {
                    lyChoice.setVisibility(View.VISIBLE);
                } else {
                    lyChoice.setVisibility(View.GONE);
                }
                //已选择条件时始终隐藏条件面板
                if (!TextUtils.isEmpty(conditionStr)) {
                    lyChoice.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("hidden" + hidden);
    }

    /**
     * Skips paging requests when there is neither a query name nor any extra parameter, so an
     * empty search does not load the whole list.
     */
    @Override
    public void getContactData(int pageNo, int pageSize) {
        if (!TextUtils.isEmpty(queryName) || attchParams.size() > 0) {
            super.getContactData(pageNo, pageSize);
        }
    }

    /**
     * Every click first drops the previous condition parameters and loaded rows, so only one
     * condition is sent at a time. Cancel and clear return early, and the condition rows break out
     * to the shared search steps below.
     */
    public void clickView(View v) {
        attchParams.clear();
        loadMoreUtils.cleanData();
        switch (v.getId()) {
            case R.id.tv_cancel:    //点击的取消
                restoreData();
                return;
            case R.id.iv_clear:    //清除条件
                restoreSearchStatus();
                return;
            case R.id.layNoticeCustomer: //对客户通知
                conditionStr = getContext().getString(R.string.crm_item_office_tab3_msg_client);
                attchParams.put("epithet", conditionStr);
                break;

            case R.id.layLongNoTrail: //超过7天未跟进
                conditionStr = getContext().getString(R.string.crm_item_office_tab3_long_seven);
                attchParams.put("epithet", conditionStr);
                break;

            case R.id.layBigDeal: //最近大单
                conditionStr = getContext().getString(R.string.crm_item_office_tab3_big_deal);
                attchParams.put("epithet", conditionStr);
                break;

            case R.id.layNomalDeal: //最近平单
                conditionStr = getContext().getString(R.string.crm_item_office_tab3_nomal_deal);
                attchParams.put("epithet", conditionStr);
                break;

            case R.id.laySmallDeal: //最近小单
                conditionStr = getContext().getString(R.string.crm_item_office_tab3_small_deal);
                attchParams.put("epithet", conditionStr);
                break;

            // These two conditions send a flag parameter instead of the label under "epithet"; the
            // label is still kept for display.
            case R.id.layCustomerFlies: //有成交
                conditionStr = getContext().getString(R.string.crm_item_office_tab3_customer_flies);
                attchParams.put("ifQuiet", "true");
                break;
            case R.id.layNoCustomerFlies: //新成交
                conditionStr = getContext().getString(R.string.crm_item_office_tab3_no_customer_flies);
                attchParams.put("activeFlg", "true");
                break;

            // Opens a separate screen instead of filtering here; the parameters and rows were
            // already cleared above.
            case R.id.layUnqualifiedCount:    //回款不达标

                openUnqualifiedActivity();
                return;
            default:
                return;
        }
        // Order matters: conditionStr must be set before changeSearchLayout and searchDimUser read
        // it. The empty query makes the search rely on the condition alone.
        changeSearchLayout();
        searchDimUser("");
        lyChoice.setVisibility(View.GONE);
    }


    public void openUnqualifiedActivity() {
        Intent intent = new Intent(getActivity(), ContactUnqualifiedActivity.class);
        getActivity().startActivity(intent);
    }

    public void restoreSearchStatus() {
        //还原列表到搜索状态前的样子
        loadMoreUtils.cleanData();
        // conditionStr is cleared before setText so that the text watcher sees no condition and
        // shows the panel again.
        conditionStr = "";
        etSearch.setText("");
        changeSearchLayout();
        lyChoice.setVisibility(View.VISIBLE);
    }


    /**
     * Cancels requests tagged with contactCallback, then clears the rows and goes back.
     */
    public void restoreData() {

        if (contactCallback != null) {
            OkHttpUtils.getInstance().cancelTag(contactCallback);
        }
        loadMoreUtils.cleanData();
        onBack();
    }

    /**
     * Shows the clear icon and the condition label only when a condition is set, and writes the
     * label text.
     */
    public void changeSearchLayout() {
        ivClear.setVisibility(TextUtils.isEmpty(conditionStr) ? View.GONE : View.VISIBLE);
        tvCondition.setVisibility(TextUtils.isEmpty(conditionStr) ? View.GONE : View.VISIBLE);
        tvCondition.setText(conditionStr);
    }

    @Override
    public void searchDimUser(String queryName) {
        // The clear icon stays visible while either the query or the condition is present.
        ivClear.setVisibility(TextUtils.isEmpty(queryName) && TextUtils.isEmpty(conditionStr) ? View.GONE : View.VISIBLE);
        // The loading indicator is shown only when rows are already listed. When both the query
        // and the condition are empty, it is dismissed and the method returns without searching.
        if (contactNewAdapter.mData.size() > 0)
            showLoading();
        //既无搜索词也无条件时不搜索
        if (TextUtils.isEmpty(queryName) && TextUtils.isEmpty(conditionStr)) {
            loading.dismiss();
        }

        if (TextUtils.isEmpty(queryName) && TextUtils.isEmpty(conditionStr))
            return;
        super.searchDimUser(queryName);
    }

    @Override
    public void setSearchEditStatus(boolean open) {
        super.setSearchEditStatus(open);
        // Ties the condition panel to the search box state and hides the activity title while the
        // box is open; the host must be a ContactsActivity or the cast fails.
        lyChoice.setVisibility(open ? View.VISIBLE : View.GONE);
        ((ContactsActivity) getActivity()).showTitle(!open);
    }

    @Override
    public String getFragmentTag() {
        return "ConditionSearchFragment";
    }

    @Override
    protected boolean isNeedOnBack() {
        return true;
    }
}
