/*
 * Shows the dealer contact list under a header view that collects sellers, group categories, a
 * dimension object and the month's sales report. initData starts four requests. The red crystal
 * count request sets arriveRedCrystal and only then, on reply or on error, loads the sellers, so
 * the role filter sees the final flag. Sellers and groups are read from local storage first and
 * replaced by non-empty server lists, which are saved back. The object and report requests both
 * refresh the header with the shared fields objectBean and saleReport, so whichever reply comes
 * last passes both current values.
 */
package com.sky.fire.module.crm.contact.list.expand;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.SpUtils;
import com.common.lib.util.log.LogUtils;
import com.orange.uikit.business.session.EventRN;
import com.sky.fire.R;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.EventMain;
import com.sky.fire.bean.Group;
import com.sky.fire.bean.GroupList;
import com.sky.fire.bean.ObjectBean;
import com.sky.fire.bean.SaleReport;
import com.sky.fire.bean.SaleRoportList;
import com.sky.fire.bean.SellerBean;
import com.sky.fire.bean.SellerList;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.model.TeamModel;
import com.sky.fire.module.crm.contact.list.ContactsActivity;
import com.sky.fire.module.crm.contact.list.base.ContactNewFragment;
import com.sky.fire.module.crm.contact.list.header.view.DealerHeaderView;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.DataUtil;
import com.sky.fire.utils.DateUtil;
import com.sky.fire.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 经销商模块客户列表
 */
public class DealersPanelContactNewFragment extends ContactNewFragment {
    /**
     * Sellers shown in the header; the whole list is replaced by the cached list or by the server
     * list.
     */
    private List<SellerBean> sellersData;
    private List<Group> groupsData;
    public SaleReport saleReport;
    public ObjectBean objectBean;
    DealerHeaderView dealerHeaderView;

    @BindView(R.id.iv_version_cut)
    public ImageView ivVersionCut;

    /**
     * True when the red crystal count is above zero. While it is false, sellers with role "政委" are
     * removed from both the cached and the server lists.
     */
    public boolean arriveRedCrystal = false;    //达到红水晶条件

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered here and unregistered in onDetach; the Event method receives EventMain posts
        // on the main thread.
        EventBus.getDefault().register(this);

        sellersData = new ArrayList<>();
        groupsData = new ArrayList<>();
        // Empty placeholders let the header be filled before the object and report requests have
        // both returned.
        saleReport = new SaleReport();
        objectBean = new ObjectBean();
        getGroupCategory();

        dealerHeaderView = new DealerHeaderView(getActivity());
        addHeader(dealerHeaderView);

        getUserObject();    //获取维度对象
        getClearRedCrystalCount();    //获取红水晶数量，之后获取业务员列表
        getSaleReport();

        // The inherited root view's search icon is wired to this fragment's onClick.
        view.findViewById(R.id.iv_search).setVisibility(View.VISIBLE);
        view.findViewById(R.id.iv_search).setOnClickListener(this);
        // The version switch icon is shown only when Global.fromOldVersion is set.
        if (Global.fromOldVersion) {
            ivVersionCut.setVisibility(View.VISIBLE);
            ivVersionCut.setOnClickListener(this);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMain event) {
        // Status 275 with isShowLoading set shows the given label and reloads the group
        // categories; without isShowLoading it only dismisses the loading indicator.
        if (event.status == 275) {    //刷新群组分类
            if (event.isShowLoading) {
                loading.setLabel(event.loadingLabel);
                loading.show();
                getGroupCategory();
            } else {
                loading.dismiss();
            }
        }

    }

    public void getSellers() {
        // The cached seller list is shown at once, then replaced if the network returns a
        // non-empty list. The cache holds the server's list, so the role rule is applied to it too.
        String rs = (String) SpUtils.getParam("seller_data", "");
        if (!TextUtils.isEmpty(rs)) {
            SellerList sellerList = GsonUtil.getInstance().jsonToObj(rs, SellerList.class);
            sellersData = sellerList.records;
            // Walks backwards so that removing an item does not shift the indices still to visit.
            // The loop stops at once when arriveRedCrystal is true, keeping every seller.
            for (int index = sellersData.size() - 1; index >= 0 && !arriveRedCrystal; index--) {
                if ("政委".equals(sellersData.get(index).role))
                    sellersData.remove(index);
            }
            dealerHeaderView.setSellerData(sellersData);
        }
        GetBuilder paras = OkHttpUtils.get();
        paras.url(UrlInfo.ROOT_URL + "/p/crm/sellers/get");

        paras.addParams("token", Global.TOKEN);
        paras.addParams("userId", Global.USERID);
        // Asks for a page of 33 sellers; no further pages are requested here.
        paras.addParams("pageSize", "33");
        paras.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String rs = response.body().string();

                JSONObject jsonObject = JSON.parseObject(rs);
                SellerList sellerList = GsonUtil.getInstance().jsonToObj(jsonObject.getString("data"), SellerList.class);
                sellerList.message = jsonObject.getString("message");
                // The filter is wrapped in try so that a reply without a records list still
                // returns the parsed result.
                if (!arriveRedCrystal) {
                    try {
                        for (int index = sellerList.records.size() - 1; index >= 0; index--) {
                            if ("政委".equals(sellerList.records.get(index).role))
                                sellerList.records.remove(index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The unfiltered data string is stored, so the cached copy still needs the role
                // filter when it is read.
                if (jsonObject.getString("message").equals("SUCCESS")) {
                    SpUtils.setParam("seller_data", jsonObject.getString("data"));
                }
                return sellerList;
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(Object response, int i) {
                if (getActivity() == null || getActivity().isFinishing()) return;

                SellerList sellerList = (SellerList) response;
                // An empty or failed reply keeps whatever the cache supplied.
                if (sellerList.isSuccess() && sellerList.records != null && sellerList.records.size() > 0) {
                    sellersData = sellerList.records;
                    dealerHeaderView.setSellerData(sellersData);
                }
            }
        });
    }


    public void getGroupCategory() {
        // Local groups stored under key 0 are read first; the server list replaces them only if it
        // is non-empty.
        groupsData = TeamModel.getInstance().getLocalGroupData(getActivity(), 0);
        List<Group> items = groupsData;
        if (items.size() > 0) {
        }

        //网络数据
        GetBuilder paras = OkHttpUtils.get();
        paras.url(UrlInfo.ROOT_URL + "/p/crm/user_yun_xin_group/getGroupCategory");
        paras.addParams("token", Global.TOKEN);
        paras.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String rs = response.body().string();
                GroupList list = GsonUtil.getInstance().jsonToObj(rs, GroupList.class);
                if (list.isSuccess()) {
                    // A successful group list is saved locally under the same key 0 that is read
                    // above.
                    TeamModel.getInstance().savaData(getContext(), list.items, 0);
                }
                return list;
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(Object response, int i) {
                if (getActivity() == null || getActivity().isFinishing()) return;

                GroupList list = (GroupList) response;
                if (list.isSuccess() && list.items != null && list.items.size() > 0) {
                    groupsData = list.items;
                    dealerHeaderView.setGroupData(groupsData);
                }
            }
        });
    }


    public void getUserObject() {
        GetBuilder paras = OkHttpUtils.get();
        paras.url(UrlInfo.ROOT_URL + "/p/crm/objectManage/get");
        paras.addParams("token", Global.TOKEN);
        paras.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String rs = response.body().string();
                return GsonUtil.getInstance().jsonToObj(rs, ObjectBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(Object response, int i) {
                if (getActivity() == null || getActivity().isFinishing()) return;

                // objectBean is replaced even when the reply fails, but the header is refreshed
                // only on success.
                objectBean = (ObjectBean) response;

                if (objectBean.isSuccess()) {
                    dealerHeaderView.setObjectData(objectBean, saleReport);
                }
            }
        });
    }


    public void getClearRedCrystalCount() {
        GetBuilder paras = OkHttpUtils.get();
        paras.url(UrlInfo.ROOT_URL + "/p/clearing/clearing_final/countGet");
        paras.addParams("token", Global.TOKEN);
        // Queries the monthly count over "-12" months for rankId 5, using the settlement month
        // from DateUtil. Any count above zero sets the red crystal flag.
        paras.addParams("type", "月度");
        paras.addParams("months", "-12");
        paras.addParams("rankId", "5");
        paras.addParams("month", DateUtil.getSettleDate());
        paras.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String rs = response.body().string();
                JSONObject jsonObject = JSON.parseObject(rs);
                int count = jsonObject.getInteger("count");
                return count;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // On failure arriveRedCrystal keeps its value, false unless set earlier, so the
                // role filter still applies to the sellers.
                getSellers();    //获取业务员列表
            }

            @Override
            public void onResponse(Object response, int i) {
                // If the activity is gone, this returns before the sellers are requested.
                if (getActivity() == null || getActivity().isFinishing()) return;

                int rs = (int) response;
                arriveRedCrystal = rs > 0;
                getSellers();    //获取业务员列表
            }
        });
    }


    public void getSaleReport() {
        GetBuilder paras = OkHttpUtils.get();
        paras.url(UrlInfo.ROOT_URL + "/p/crm/object_manage_report/get");
        paras.addParams("token", Global.TOKEN);
        paras.addParams("month", DateUtil.getSettleDate());
        paras.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String rs = response.body().string();
                // The body passes through DataUtil.dataTrans before it is parsed into a
                // SaleRoportList.
                String result = DataUtil.dataTrans(rs);
                LogUtils.e("当前月销售数据" + result);
                return GsonUtil.getInstance().jsonToObj(result, SaleRoportList.class);
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(Object response, int i) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                SaleRoportList saleRoportList = (SaleRoportList) response;
                // With no records this falls back to an empty SaleReport, so this path never hands
                // the header a null report.
                if (saleRoportList.records == null || saleRoportList.records.size() == 0) {
                    saleReport = new SaleReport();
                } else {
                    saleReport = saleRoportList.records.get(0);
                }
                dealerHeaderView.setObjectData(objectBean, saleReport);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 50002 carries the chosen object in the "object" extra. An object with an
        // empty id is fetched again from the server instead.
        if (requestCode == 50002) {    //返回的维度对象
            objectBean = intent.getParcelableExtra("object");
            if (!TextUtils.isEmpty(objectBean.id)) {
                dealerHeaderView.setObjectData(objectBean, saleReport);
            } else {
                getUserObject();    //获取维度对象
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The search icon hands over to the activity's search layout, so the host must be a
        // ContactsActivity.
        if (v.getId() == R.id.iv_search) {
            ((ContactsActivity) getActivity()).showSearchLayout();
            return;
        }
        if (v.getId() == R.id.iv_version_cut) {
            // After the user confirms, posts an EventRN for "customerIndex" with fromLatestVersion
            // set to "true", then finishes this activity.
            DialogUtils.alterDialog(getActivity(), R.string.crm_is_return_339, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, String> parmas = new HashMap<>();
                    parmas.put("needBackNative", "false");
                    parmas.put("fromLatestVersion", "true");
                    EventRN eventRN = new EventRN(90202, "customerIndex", parmas);
                    EventBus.getDefault().post(eventRN);
                    getActivity().finish();
                }
            }, null);
            return;
        }
        // Any other view id falls through to the base click handling.
        super.onClick(v);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters the subscription made in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setRecyclerViewData(List<ContactBean> list) {
        super.setRecyclerViewData(list);
        // After each list update, the header subtitle follows whether the adapter has clients.
        dealerHeaderView.setSubTitleVisiable(contactNewAdapter.haveClient());
    }
}
