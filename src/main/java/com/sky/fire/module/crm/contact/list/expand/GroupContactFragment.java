/*
 * Shows a contact list whose only content is a header of groups for one category. initData reads
 * the category id from the arguments, sets up the header loader over the shared adapter, starts
 * the overview request and hides the side bar. On a successful, non-empty reply, parsing caches
 * the groups for that category. The UI callback then feeds them to the header loader, adds it as a
 * header and refreshes the adapter.
 */
package com.sky.fire.module.crm.contact.list.expand;

import android.os.Bundle;
import android.view.View;

import com.common.lib.util.GsonUtil;
import com.common.lib.util.log.LogUtils;
import com.sky.fire.bean.Group;
import com.sky.fire.bean.GroupList;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.model.TeamModel;
import com.sky.fire.module.crm.contact.list.base.ContactFragment;
import com.sky.fire.module.crm.contact.list.header.GroupHeaderLoader;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 联系人列表界面
 */
public class GroupContactFragment extends ContactFragment {
private String categoryId;
public GroupHeaderLoader groupHeaderLoader;
private List<Group> groupsData;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments categoryId stays null and is sent as such to the overview request.
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
        }
        groupsData = new ArrayList<>();
        // The loader wraps the adapter from the base class, so the base must have created it
        // before this line.
        groupHeaderLoader = new GroupHeaderLoader(adapter);
        getGroupOverview(categoryId);
        sideBar.setVisibility(View.GONE);
    }


    /**
     * 获取群组概览
     */
    public void getGroupOverview(String categoryId) {
        GetBuilder getBuilder = OkHttpUtils.get().url(UrlInfo.ROOT_URL + "/p/crm/user_yun_xin_group/getOverview");
        getBuilder.addParams("token", Global.TOKEN);
        getBuilder.addParams("categoryId", categoryId);
        getBuilder.build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String content = response.body().string();
                GroupList list = GsonUtil.getInstance().jsonToObj(content, GroupList.class);
                if (list.isSuccess()) {
                    // categoryId must be a numeric string: Integer.parseInt throws on null or
                    // non-digits, which makes this parse step fail.
                    TeamModel.getInstance().savaData(getContext(), list.items, Integer.parseInt(categoryId));
                }
                return list;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                loading.dismiss();
            }

            @Override
            public void onResponse(Object o, int i) {
                LogUtils.e(o);
                // Skips UI work if the fragment has been detached or its activity is closing by
                // the time the reply arrives.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    GroupList group =(GroupList)o;
                    if(group.isSuccess()){
                        // An empty or missing group list leaves the screen unchanged, with no
                        // header added.
                        if (group.items != null && group.items.size() > 0) {
                            groupsData = group.items;
                            groupHeaderLoader.setGroupData(groupsData);
                            addHeader(groupHeaderLoader);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


    /**
     * Has no body, so this fragment loads no contacts through this hook and its list holds only
     * the group header.
     */
    @Override
    public void getContactData() {

    }
}
