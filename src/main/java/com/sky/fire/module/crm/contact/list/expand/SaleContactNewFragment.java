/*
 * Loads one page of the current user's sales contacts, filtered by name when a query is set, and
 * opens a contact's sales info when a row is tapped. The reply body has its userName keys renamed
 * and passes through DataUtil.dataTrans before Gson maps it to a page of records. The UI callback
 * stores the records and hands them to the base class's load-more helper, or hands it an empty
 * list on failure.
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * 联系人列表界面
 */
public class SaleContactNewFragment extends ContactNewFragment {

    /**
     * 获取出售中的客户列表
     */
    @Override
    public void getContactData(int pageNo, int pageSize) {
        GetBuilder getBuilder = OkHttpUtils.get().url(UrlInfo.ROOT_URL + "/p/crm/users/get");

        // The username filter is added only for a non-empty query; an empty or null query asks for
        // the unfiltered list.
        if(!TextUtils.isEmpty(queryName)) {
            getBuilder.addParams("username", queryName);
        }
        getBuilder.addParams("token", Global.TOKEN);
        getBuilder.addParams("sellId", Global.USERID);
        getBuilder.addParams("pageNo", pageNo + "");
        getBuilder.addParams("pageSize", pageSize + "");

        getBuilder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String body = response.body().string();
                // Every occurrence of the text userName is replaced, e.g. "userName":"x" becomes
                // "username":"x", so the key matches the username field name.
                String content = body.replaceAll("userName", "username");
                return GsonUtil.getInstance().jsonToObj(DataUtil.dataTrans(content), ContactSellList.class);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // On a network failure the paging helper gets an empty page, the same as for an
                // empty reply. The loading dialog is left as it is here.
                loadMoreUtils.setData(new ArrayList<ContactBean>());
            }

            @Override
            public void onResponse(Object o, int i) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ContactSellList list = (ContactSellList) o;
                    loading.dismiss();
                    if (list.isSuccess()) {
                        if (list.records != null && list.records.size() > 0) {
                            // With an empty query the records go to searchDatas, with a query to
                            // mDatas; the helper receives them in both cases.
                            if (TextUtils.isEmpty(queryName)) {
                                searchDatas = list.records;
                                loadMoreUtils.setData(searchDatas);
                            } else {
                                mDatas = list.records;
                                loadMoreUtils.setData(mDatas);
                            }
                            return;
                        }
                    }
                    // Reached when the reply failed or held no records, so the helper always gets
                    // some list for this request.
                    loadMoreUtils.setData(new ArrayList<ContactBean>());
                }
            }
        });
    }

    @Override
    public void onContactItemClick(View view, int position) {
        // position indexes the adapter's own data list, so it must match a row currently held
        // there.
        ContactBean contactBean = contactNewAdapter.mData.get(position);
        ContactInfoTransfer.saleStartInfo(getContext(),contactBean);
    }
}
