/*
 * Shows a paged list of unqualified contacts fetched from the server, and opens a contact's
 * details when a row is tapped. initData wires the adapter, RecyclerView and refresh layout into a
 * RecycleViewUtil. Its load listener calls getContactData with a start index and page size. The
 * request callback parses the JSON into a ContactList and hands the items back through
 * setRecyclerViewData to the same util. The recyclerViewContacts and vPcfRefreshLayout fields must
 * be bound before initData runs, since both are used there.
 */
package com.sky.fire.module.crm.contact.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.ptr.PtrClassicFrameLayout;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;
import com.common.lib.recycleview.util.BaseRecycleViewUtil;
import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.GsonUtil;
import com.sky.fire.R;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.ContactList;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.adapter.ContactNewAdapter;
import com.sky.fire.module.crm.contact.info.ContactInfoTransfer;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.DataUtil;
import com.sky.fire.utils.RecycleViewUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @desc： 不合格联系人
 */
public class ContactUnqualifiedActivity extends BaseActivity {


    public ContactNewAdapter contactNewAdapter;

    RecyclerView recyclerViewContacts;

    protected BaseRecycleViewUtil loadMoreUtils;

    protected PtrClassicFrameLayout vPcfRefreshLayout;

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true);

        contactNewAdapter = new ContactNewAdapter(this);
        recyclerViewContacts.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewContacts.setNestedScrollingEnabled(false);
        // Whenever the util needs a page it calls back with fromIndex and pageSize, which become
        // the pageNo and pageSize query parameters of the request.
        loadMoreUtils = new RecycleViewUtil(vPcfRefreshLayout, recyclerViewContacts, contactNewAdapter, true, new BaseRecycleViewUtil.LoadDataListener() {
            @Override
            public void loadData(int fromIndex, int pageSize) {
                getContactData(fromIndex, pageSize);
            }
        });
        loadMoreUtils.setShowFootViewWhenLoadOver(false);
        // Starts the first page load as soon as the screen is set up.
        loadMoreUtils.refreshData(false);
        // An infinite resistance scales the pull distance down to effectively nothing, so the pull
        // gesture does not move the refresh header.
        vPcfRefreshLayout.setResistance(Float.POSITIVE_INFINITY);

        contactNewAdapter.setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's mData directly, so it must match the list
                // last set through setRecyclerViewData; only the contact's userId is passed to the
                // detail screen.
                ContactBean contactBean = contactNewAdapter.mData.get(position);
                ContactInfoTransfer.start(ContactUnqualifiedActivity.this, contactBean.userId);
            }
        });

    }

    public void getContactData(final int fromIndex, final int pageSize) {
        String url = UrlInfo.ROOT_URL + "/p/order/sells/unqualifiedGet";
        GetBuilder getbulider = OkHttpUtils.get();
        getbulider.url(url);
        getbulider.addParams("token", Global.TOKEN);
        getbulider.addParams("pageNo", fromIndex + "");
        getbulider.addParams("pageSize", pageSize + "");
        // A new callback is built for each request and stored in contactCallback, replacing the
        // previous one.
        contactCallback = new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // DataUtil.dataTrans is applied to the raw body before Gson parsing; a parse
                // failure yields null instead of propagating the exception.
                String string = response.body().string();
                string = DataUtil.dataTrans(string);
                ContactList result;
                try {
                    result = GsonUtil.getInstance().jsonToObj(string, ContactList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                return result;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error an empty list is passed on, so the util still receives a
                // result for the requested page.
                setRecyclerViewData(new ArrayList<>());
            }

            @Override
            public void onResponse(Object responseJson, int id) {
                if (isFinishing()) {
                    return;
                }
                // A null result from a failed parse ends handling here without changing the list.
                if (responseJson == null) {
                    return;
                }
                ContactList result = (ContactList) responseJson;
                loading.dismiss();
                // Only a successful response with at least one item is shown; a failure, a null
                // items list, or success with zero items all fall through to an empty list.
                if (result.isSuccess() && result.items != null && result.items.size() > 0) {
                    setRecyclerViewData(result.items);
                    return;
                }

                setRecyclerViewData(new ArrayList<>());
            }
        };
        getbulider.build().execute(contactCallback);
    }

    public Callback contactCallback;

    public void setRecyclerViewData(List<ContactBean> items) {
        loadMoreUtils.setData(items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_unqualified;
    }
}
