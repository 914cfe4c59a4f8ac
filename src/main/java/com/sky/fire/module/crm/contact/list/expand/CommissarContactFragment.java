/*
 * Loads the contact list from the users endpoint filtered by sellId set to the current user,
 * instead of the customers endpoint, and opens the commissar info screen on tap. The raw reply has
 * every "userName" rewritten to "username" before it is parsed into a ContactSellList. Only the
 * keyword is added to the request; attchParams is not sent, and this callback is not stored in
 * contactCallback. Records go straight to loadMoreUtils.setData.
 */
package com.sky.fire.module.crm.contact.list.expand;

import android.text.TextUtils;
import android.view.View;

import com.common.lib.util.GsonUtil;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.ContactSellList;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.contact.info.ContactInfoTransfer;
import com.sky.fire.module.crm.contact.list.base.ContactNewFragment;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommissarContactFragment extends ContactNewFragment {

    @Override
    public void getContactData(int pageNo, int pageSize) {
        GetBuilder get = OkHttpUtils.get();
        get.url(UrlInfo.ROOT_URL + "/p/crm/users/get");
        get.addParams("token", Global.TOKEN);
        get.addParams("sellId", Global.USERID);
        get.addParams("pageNo", pageNo + "");
        get.addParams("pageSize", pageSize + "");
        // 添加查询参数
        if (!TextUtils.isEmpty(queryName)) {
            get.addParams("username", queryName);
        }
        get.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                // The plain text replacement covers every occurrence in the body, values included,
                // so the JSON key matches the username field that ContactBean is read with.
                string = string.replaceAll("userName", "username");
                String dataTrans = DataUtil.dataTrans(string);
                GsonUtil instance = GsonUtil.getInstance();
                ContactSellList resultBody = instance.jsonToObj(dataTrans, ContactSellList.class);
                return resultBody;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadMoreUtils.setData(new ArrayList<ContactBean>());
            }

            @Override
            public void onResponse(Object response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ContactSellList contactSellList = (ContactSellList) response;
                if (contactSellList.isSuccess() && contactSellList.records != null && contactSellList.records.size() > 0) {
                    // With no keyword the records go to searchDatas, with one they go to mDatas;
                    // either way they are passed to setData.
                    if (TextUtils.isEmpty(queryName)) {
                        searchDatas = contactSellList.records;
                        loadMoreUtils.setData(searchDatas);
                    } else {
                        mDatas = contactSellList.records;
                        loadMoreUtils.setData(mDatas);
                    }
                } else {
                    // An unsuccessful reply or an empty page shows an empty list, as a network
                    // error does.
                    loadMoreUtils.setData(new ArrayList<ContactBean>());
                }
            }
        });
    }

    @Override
    public void onContactItemClick(View view, int position) {
        ContactBean myData = contactNewAdapter.mData.get(position);
        // The whole bean is handed over, not just its id, name and image as in the base class.
        ContactInfoTransfer.commissarStartInfo(getContext(), myData);
    }
}
