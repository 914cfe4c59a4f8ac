/*
 * Adds a header listing sellers to the contact list, choosing which ones appear from a red-crystal
 * count. initData adds a ChooseHeaderView and calls getClearRedCrystalCount, whose reply sets
 * arriveRedCrystal; on success or error it then calls getSellers. getSellers first shows the
 * seller list cached under "seller_data", then requests a fresh list, caches its raw data and
 * replaces the header contents. Unless arriveRedCrystal is true, entries whose role is "政委" are
 * removed from both the cached and the fresh list. Item taps do nothing, and searches show the
 * progress dialog first.
 */
package com.sky.fire.module.crm.contact.list.expand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.SpUtils;
import com.sky.fire.bean.SellerBean;
import com.sky.fire.bean.SellerList;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.contact.list.base.ContactCommFragment;
import com.sky.fire.module.crm.contact.list.header.view.ChooseHeaderView;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.DateUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChooseContactFragment extends ContactCommFragment {

    ChooseHeaderView chooseHeaderView;
    private List<SellerBean> sellersData;
    /**
     * Starts false, so if the count request fails the "政委" entries are still removed.
     */
    public boolean arriveRedCrystal = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        chooseHeaderView = new ChooseHeaderView(getContext());
        addHeader(chooseHeaderView);
        getClearRedCrystalCount();
    }

    /**
     * 获取是否到达红水晶
     */
    public void getClearRedCrystalCount() {
        loading.show();
        GetBuilder get = OkHttpUtils.get();
        get.url(UrlInfo.ROOT_URL + "/p/clearing/clearing_final/countGet");
        get.addParams("token", Global.TOKEN);
        get.addParams("type", "月度");
        get.addParams("months", "-12"); // 默认查看最近一年的数据
        get.addParams("rankId", "5");   // 表示某人等级为"红水晶"
        get.addParams("month", DateUtil.getSettleDate());
        get.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                int count = JSON.parseObject(string).getInteger("count");
                return count;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed count still loads the sellers, using arriveRedCrystal as it stands.
                getSellers();
            }

            @Override
            public void onResponse(Object response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                int count = (int) response;
                // Any positive count enables the "政委" entries; a count of 0 leaves them filtered
                // out.
                arriveRedCrystal = count > 0 ? true : false;
                getSellers();
            }
        });
    }


    public void getSellers() {
        // 先获取相应的sp数据源
        String seller_data = (String) SpUtils.getParam("seller_data", "");
        if (!TextUtils.isEmpty(seller_data)) {
            GsonUtil instance = GsonUtil.getInstance();
            SellerList sellerList = instance.jsonToObj(seller_data, SellerList.class);
            sellersData = sellerList.records;
            // 缓存的是服务器原始数据，同样去除政委选项
            for (int i = sellersData.size() - 1; i >= 0 && !arriveRedCrystal; i--) {
                if ("政委".equals(sellersData.get(i).role)) {
                    sellersData.remove(i);
                }
            }
            // The cached list is shown before the network reply arrives.
            chooseHeaderView.setSellerData(sellersData);
        }

        // 前面是本地缓存数据，再从服务器获取最新的数据
        GetBuilder get = OkHttpUtils.get();
        get.url(UrlInfo.ROOT_URL + "/p/crm/users/get");
        get.addParams("token", Global.TOKEN);
        get.addParams("userId", Global.USERID);
        // Only one fixed-size page of 33 users is requested; no page number is sent.
        get.addParams("pageSize", "33");
        get.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                JSONObject jsonObject = JSON.parseObject(string);
                String data = jsonObject.getString("data");
                SellerList sellerList = GsonUtil.getInstance().jsonToObj(data, SellerList.class);
                // "data" is parsed on its own, so the top-level message is copied onto the result
                // here.
                sellerList.message = jsonObject.getString("message");
                // 如果达到水晶级别，则可以选择的人里面有政委，如果没有达到则去除政委选项
                if (!arriveRedCrystal) {
                    // This filtering touches only the parsed object; the raw "data" string saved
                    // below still holds every role, which is why the cached path filters again.
                    for (int i = sellerList.records.size() - 1; i >= 0; i--) {
                        if ("政委".equals(sellerList.records.get(i).role)) {
                            sellerList.records.remove(i);
                        }
                    }
                }
                // 存储sp数据
                if (jsonObject.getString("message").equals("SUCCESS")) {
                    // The cache is only overwritten when the message is "SUCCESS".
                    SpUtils.setParam("seller_data", jsonObject.getString("data"));
                }
                return sellerList;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                SellerList sellerList = (SellerList) response;
                // Only a successful, non-empty list replaces the header; otherwise the cached list
                // stays shown, as it also does on error.
                if (sellerList.isSuccess() && sellerList.records != null && sellerList.records.size() > 0) {
                    sellersData = sellerList.records;
                    chooseHeaderView.setSellerData(sellersData);
                }
            }

        });
    }

    @Override
    public void onContactItemClick(View view, int position) {
    }

    @Override
    public void searchDimUser(String keystory) {
        // Shows the progress dialog before the base class cancels the old request and restarts
        // loading.
        loading.show();
        super.searchDimUser(keystory);
    }
}
