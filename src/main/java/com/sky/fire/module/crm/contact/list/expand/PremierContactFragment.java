/*
 * Loads one page of the current user's sales contacts and hands it to the base class's load-more
 * helper. The request carries the token, the user id as sellId, and the page number and size.
 * Parsing renames keys, reads the envelope with fastjson and the inner data with Gson, and caches
 * the records on success. The UI callback passes either the records or an empty list on to the
 * paging helper.
 */
package com.sky.fire.module.crm.contact.list.expand;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.log.LogUtils;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.ContactSellList;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.model.ContactModel;
import com.sky.fire.module.crm.contact.list.base.ContactNewFragment;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 联系人列表界面
 */
public class PremierContactFragment extends ContactNewFragment {

    /**
     * 获取出售中的客户列表
     */
    @Override
    public void getContactData(int pageNo, int pageSize) {
        GetBuilder getBuilder = OkHttpUtils.get().
                url(UrlInfo.ROOT_URL + "/p/crm/users/get");
        getBuilder.addParams("token", Global.TOKEN);
        // The signed-in user's id goes in as sellId, so only that user's contacts are asked for.
        // No name filter is sent, even when queryName is set.
        getBuilder.addParams("sellId", Global.USERID);
        getBuilder.addParams("pageNo", pageNo + "");
        getBuilder.addParams("pageSize", pageSize + "");

        getBuilder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String content = response.body().string();
                // A plain text replace over the whole body: {"userName":"a"} becomes
                // {"username":"a"}, and the same change hits any value that contains the text
                // userName.
                content = content.replaceAll("userName", "username");
                JSONObject jsonObject = JSON.parseObject(content);
                LogUtils.e(content);
                // Only the "data" object is mapped to ContactSellList, so the envelope's message
                // is not part of this result.
                ContactSellList list = GsonUtil.getInstance().jsonToObj(jsonObject.getString("data"), ContactSellList.class);
                if (jsonObject.getString("message").equals("SUCCESS")) {
                    // Copies the envelope status onto the parsed page, since the data object alone
                    // lacks it.
                    list.message = "SUCCESS";
                    // Records are replaced by what the cache returns, so the list shown later is
                    // the one the model gave back.
                    list.records = ContactModel.getInstance().savaDataList(getContext(), list.records); //数据缓存
                }
                return list;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.e(e.getMessage());
                loading.dismiss();
            }

            @Override
            public void onResponse(Object o, int i) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ContactSellList list = (ContactSellList) o;
                    loading.dismiss();
                    if (list.isSuccess()) {
                        if (list.records != null && list.records.size() > 0) {
                            // With no query the page is kept in searchDatas, otherwise in mDatas;
                            // either way the paging helper gets the same records.
                            if (TextUtils.isEmpty(queryName)){
                                searchDatas = list.records;
                                loadMoreUtils.setData(searchDatas);
                            }else{
                                mDatas = list.records;
                                loadMoreUtils.setData(mDatas);
                            }
                            // Returning here keeps the fallback below for failed or empty replies
                            // only.
                            return;
                        }
                    }
                    // An empty page tells the paging helper there is nothing to add for this
                    // request.
                    loadMoreUtils.setData(new ArrayList<ContactBean>());
                }
            }
        });
    }

}
