/*
 * Lists the members of one group, cache first. The group id comes from the "baieGroupId" argument
 * and serves both as the request parameter and as the cache key. Cached members, if any, are shown
 * at once; otherwise a loading dialog opens. The network reply then refreshes the cache during
 * parsing and replaces the shown list on the UI callback.
 */
package com.sky.fire.module.crm.contact.list.expand;

import android.os.Bundle;

import com.common.lib.util.GsonUtil;
import com.common.lib.util.log.LogUtils;
import com.sky.fire.bean.ContactList;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.model.TeamGroupMemberModel;
import com.sky.fire.module.crm.contact.list.base.ContactFragment;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 隶属联系人列表界面
 */
public class GroupMemberContactFragment extends ContactFragment {
    protected String sessionId;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            // When there are no arguments, sessionId stays null and is used as-is for both the
            // cache lookup and the request.
            sessionId = getArguments().getString("baieGroupId");
        }
        getGroupMemberData();
    }

    public void getGroupMemberData(){
        // The result is read with size() and toString() right away, so the model must return a
        // list and not null.
        mDatas = TeamGroupMemberModel.getInstance().getLocalData(getActivity(),sessionId);
        LogUtils.e("getGroupMember=" + mDatas.toString());
        if(mDatas.size()>0){
            adapter.updateRecyclerView(mDatas); //填充数据
            adapter.notifyDataSetChanged();
        }else{
            loading.show();
        }
        GetBuilder getBuilder = OkHttpUtils.get().url(UrlInfo.ROOT_URL + "/p/crm/user_yun_xin_group/getDetail");
        getBuilder.addParams("token", Global.TOKEN);
        // Asks for up to 2000 members in a single page; this fragment makes no request for further
        // pages.
        getBuilder.addParams("pageSize", "2000");
        getBuilder.addParams("groupId", sessionId);
        getBuilder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String body = response.body().string();
                ContactList list = GsonUtil.getInstance().jsonToObj(body, ContactList.class);
                if (list.isSuccess()) {
                    // Only successful, non-empty replies overwrite the cache, so a failed or empty
                    // reply keeps the older local members.
                    if (list.items != null && list.items.size() > 0) {
                        TeamGroupMemberModel.getInstance().savaData(getContext(),list.items,sessionId);
                    }
                }
                return list;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                loading.dismiss();
            }

            @Override
            public void onResponse(Object o, int i) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ContactList list = (ContactList) o;
                    // The dialog is dismissed on every UI reply, success or not, unless the
                    // activity has already gone.
                    loading.dismiss();
                    if (list.isSuccess()) {
                        // If the reply is empty, the cached members shown earlier stay on screen.
                        if (list.items != null && list.items.size() > 0) {
                            mDatas = list.items;
                            adapter.updateRecyclerView(mDatas); //填充数据
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getContactData() {

    }
}
