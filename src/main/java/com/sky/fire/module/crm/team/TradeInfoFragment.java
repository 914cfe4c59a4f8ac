/*
 * Shows a customer group's trading figures and lets the user pick group members to @-mention.
 * initData reads the group id from the arguments, wires up the member list and the shared click
 * listener, then sends two requests to the group trading endpoint. One request fills the figure
 * views through setData; the other fills a member preview list requested with a page size of four.
 * Clicks call getAitList with a type that picks the endpoint. The openNewPage flag, set just
 * before each call, decides whether the fetched members open AitActivity or are posted over
 * EventBus before TeamActivity returns to its home page.
 */
package com.sky.fire.module.crm.team;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.log.LogUtils;
import com.sky.fire.R;
import com.sky.fire.base.BaseFragment;
import com.sky.fire.bean.AitContactBean;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.EventIM;
import com.sky.fire.bean.TeamTradeData;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.adapter.AitSelAdapter;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.ProjectUtil;
import com.sky.fire.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 交易数据Fragment
 */
public class TradeInfoFragment extends BaseFragment {
    /**
     * Views bound by TradeInfoFragment_ViewBinding; setData writes the figures into the first
     * group and enables or disables the two @ buttons.
     */
    TextView tvOrderIndex;
    TextView tvDistribution;
    TextView tvPin;
    TextView tvNewIncrease;
    TextView tvNotOrder;
    TextView tvOrderAit;

    TextView tvInventoryMoreNumber;
    TextView tvInventoryAit;
    TextView tvInstructions;
    TextView tvSubtitleNoOrder;
    TextView tvSubtitleInventoryMore;

    /**
     * Shown only when the preview list is non-empty and the server total exceeds the four-row
     * page; tapping it loads the full shipment list.
     */
    View flMore;
    View tvNoData;

    RecyclerView memberList;

    /**
     * Backed by mDatas at construction; getGroupShip later replaces its contents through setData.
     */
    AitSelAdapter aitSelAdapter;
    /**
     * Written in getGroupShip's parseNetworkResponse and read in its onResponse, so the flag
     * carries the server total across the two callbacks.
     */
    volatile boolean showMore;

    List<AitContactBean> mDatas;
    String groupId;
    /**
     * Shared between the click listener and getAitList's response handler: true opens AitActivity
     * with the list, false broadcasts it and jumps back to the home page. The handler reads the
     * value when the response arrives, so the most recent click decides.
     */
    boolean openNewPage;
    /**
     * Cast without a check, so this fragment assumes it is hosted by TeamActivity; getAitList uses
     * it to show and hide the loading indicator.
     */
    TeamActivity teamActivity;

    @Override
    public String getFragmentTag() {
        return "TradeInfoFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        teamActivity = (TeamActivity) getActivity();
        if (bundle != null) {
            // Without arguments groupId stays null and is still sent as the groupId parameter in
            // every request.
            groupId = getArguments().getString("baieGroupId");
        }
        mDatas = new ArrayList<>();
        aitSelAdapter = new AitSelAdapter(getContext(), mDatas, true);
        memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        memberList.setAdapter(aitSelAdapter);
        tvOrderAit.setOnClickListener(onClickListener);
        tvInventoryAit.setOnClickListener(onClickListener);
        flMore.setOnClickListener(onClickListener);
        tvSubtitleNoOrder.setOnClickListener(onClickListener);
        tvSubtitleInventoryMore.setOnClickListener(onClickListener);
        // Lets the list scroll together with its parent instead of on its own.
        memberList.setNestedScrollingEnabled(false);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getActivity().getString(R.string.im_instruction));
        // Colours the characters at indexes 6 and 7 of the instruction string, so the resource
        // text must have at least 8 characters.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEA5503")), 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInstructions.setText(spannableStringBuilder);
        // Both requests run at once and update separate views, so their order does not matter.
        getBusinessData();
        getGroupShip();
    }


    /**
     * The @ buttons broadcast the members directly (openNewPage false), while the subtitles and
     * the more button open the selection page. Types: 0 not ordered, 1 high inventory, 2
     * shipments.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The only path that requests type 2, so the empty label for type 2 never reaches
                // the EventBus branch.
                case R.id.fl_more:
                    openNewPage = true;
                    getAitList(2);
                    break;
                case R.id.tv_inventory_ait:
                    openNewPage = false;
                    getAitList(1);
                    statistical("sygj-客户群-库存较多提醒", "群类型", Global.contactTitle);
                    break;
                case R.id.tv_order_ait:
                    openNewPage = false;
                    getAitList(0);
                    statistical("sygj-客户群-未订货提醒", "群类型", Global.contactTitle);
                    break;
                case R.id.tv_subtitle_inventory_more:
                    openNewPage = true;
                    getAitList(1);
                    statistical("sygj-客户群-库存较多", "群类型", Global.contactTitle);
                    break;
                case R.id.tv_subtitle_no_order:
                    openNewPage = true;
                    getAitList(0);
                    statistical("sygj-客户群-未订货", "群类型", Global.contactTitle);
                    break;
            }
        }
    };

    /**
     * Takes only the first record of the response's data.records array as the group's figures.
     */
    public void getBusinessData() {
        OkHttpUtils
                .get()
                .url(UrlInfo.ROOT_URL + "/p/crm/group_trading/get")
                .addParams("token", Global.TOKEN)
                .addParams("groupId", groupId)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        JSONObject jsonObject = JSON.parseObject(response.body().string());
                        TeamTradeData tradeData = null;
                        try {
                            // Any failure here, such as a missing data object or an empty records
                            // array, is caught and leaves tradeData null.
                            if (jsonObject.get("message").equals("SUCCESS")) {
                                JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                                JSONArray jsonArray = data.getJSONArray("records");
                                JSONObject json = jsonArray.getJSONObject(0);
                                tradeData = GsonUtil.getInstance().jsonToObj(json.toJSONString(), TeamTradeData.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return tradeData;
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A null result means the call failed or the message was not SUCCESS; a
                        // new TeamTradeData is used in its place so setData still runs.
                        if (response == null) {
                            response = new TeamTradeData();
                        }
                        setData((TeamTradeData) response);
                        LogUtils.e(response.toString());
                    }
                });
    }

    /**
     * Requests the first page of the pc_groupShip table with four rows. The server total decides
     * whether the more button appears.
     */
    public void getGroupShip() {
        OkHttpUtils
                .get()
                .url(UrlInfo.ROOT_URL + "/p/crm/group_trading/get")
                .addParams("token", Global.TOKEN)
                .addParams("pageSize", "4")
                .addParams("pageNo", "1")
                .addParams("groupId", groupId)
                .addParams("tableName", "pc_groupShip")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        JSONObject jsonObject = JSON.parseObject(response.body().string());
                        List<AitContactBean> list = null;
                        if (jsonObject.get("message").equals("SUCCESS")) {
                            JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                            int total = data.getInteger("total");
                            // For example, total 7 with 4 records returned gives showMore true,
                            // and the more button is shown.
                            showMore = total > 4;
                            list = JSON.parseArray(data.getString("records"), AitContactBean.class);
                        }
                        return list;
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A null list, meaning the message was not SUCCESS, leaves the views
                        // untouched, whereas an empty list shows the no-data view.
                        if (response != null) {
                            List<AitContactBean> list = (List<AitContactBean>) response;
                            if (list != null && list.size() > 0) {
                                tvNoData.setVisibility(View.GONE);
                                flMore.setVisibility(showMore ? View.VISIBLE : View.GONE);
                                aitSelAdapter.setData(list);
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                                flMore.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the loading indicator and hides it again in both onError and onResponse. The pageSize
     * of 2000 asks for all matching members in one page.
     */
    public void getAitList(final int type) {
        teamActivity.showLoading();
        String url = "";
        String aitTitleName = "";
        //type 1 库存较多， type 0 未订货， 2 出货记录
        if (type == 0) {
            url = "/p/crm/group_not_order/get";
            aitTitleName = "@未订货";
        } else if (type == 1) {
            url = "/p/crm/more_inventory/get";
            aitTitleName = "@库存较多";
        } else if (type == 2) {
            url = "/p/crm/shipments_index/get";
        }
        // Captured as final so the anonymous callback can use it as the EventIM title.
        final String label = aitTitleName;
        OkHttpUtils
                .get()
                .url(UrlInfo.ROOT_URL + url)
                .addParams("token", Global.TOKEN)
                .addParams("pageSize", "2000")
                .addParams("pageNo", "1")
                .addParams("groupId", groupId)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        teamActivity.hideLoading();
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        JSONObject jsonObject = JSON.parseObject(response.body().string());
                        List<AitContactBean> list = null;
                        if (jsonObject.get("message").equals("SUCCESS")) {
                            JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                            list = JSON.parseArray(data.getString("records"), AitContactBean.class);
                        }
                        return list;
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Hidden before the activity check, so the indicator is cleared even if
                        // the page is closing.
                        teamActivity.hideLoading();
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }
                        ArrayList<AitContactBean> list = (ArrayList<AitContactBean>) response;
                        // An empty result shows a toast and does not navigate anywhere.
                        if (list.size() == 0) {
                            ToastUtil.show("没有可推送成员");
                            return;
                        }
                        if (openNewPage) {
                            Intent intent = new Intent(getActivity(), AitActivity.class);
                            intent.putExtra("baieGroupId", groupId);
                            intent.putExtra("aitControl", true);
                            intent.putParcelableArrayListExtra("aitList", list);
                            intent.putExtra("titleName", ProjectUtil.getAitTitleName(type));
                            // The result comes back to the host activity under request code 50001,
                            // not to this fragment.
                            getActivity().startActivityForResult(intent, 50001);
                        } else {
                            // Converts each AitContactBean to a ContactBean by round-tripping
                            // through JSON, so only fields with matching names carry over.
                            String s = GsonUtil.getInstance().ObjToJson(list);
                            List<ContactBean> contactBeans = JSON.parseArray(s, ContactBean.class);
                            EventBus.getDefault().post(new EventIM(label, contactBeans, true));
                            ((TeamActivity) getActivity()).openHomePage();
                        }
                    }
                });
    }


    /**
     * The string counts show "暂无" when empty or zero. When noOrder or count is 0, the matching @
     * button and subtitle are disabled and the subtitle's compound drawables are removed.
     */
    public void setData(TeamTradeData data) {
        tvOrderIndex.setText(data.purchasingCount);
        tvOrderIndex.setText(isZero(data.purchasingCount) ? "暂无" : data.purchasingCount);
        tvDistribution.setText(data.marketingCount);
        tvDistribution.setText(isZero(data.marketingCount) ? "暂无" : data.marketingCount);
        tvPin.setText(data.selfCount);
        tvPin.setText(isZero(data.selfCount) ? "暂无" : data.selfCount);
        tvNewIncrease.setText(data.newUser);
        tvNewIncrease.setText(isZero(data.newUser) ? "暂无" : data.newUser);
        // noOrder and count are numbers, so negatives also show "暂无". Only exactly 0 disables the
        // buttons.
        tvNotOrder.setText(data.noOrder > 0 ? "" + data.noOrder : "暂无");
        tvOrderAit.setEnabled(data.noOrder == 0 ? false : true);
        tvSubtitleNoOrder.setEnabled(data.noOrder == 0 ? false : true);
        if (data.noOrder == 0){
            tvSubtitleNoOrder.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        tvInventoryMoreNumber.setText(data.count > 0 ? "" + data.count : "暂无");
        tvInventoryAit.setEnabled(data.count == 0 ? false : true);
        tvSubtitleInventoryMore.setEnabled(data.count == 0 ? false : true);
        if (data.count == 0){
            tvSubtitleInventoryMore.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    /**
     * Returns true for null, "" or "0", and false for other integers; for example "12" gives
     * false. Text that is not a number makes parseInt throw.
     */
    public boolean isZero(String s) {
        if (TextUtils.isEmpty(s)) {
            return true;
        } else if (Integer.parseInt(s) != 0) {
            return false;
        } else {
            return true;
        }
    }
}
