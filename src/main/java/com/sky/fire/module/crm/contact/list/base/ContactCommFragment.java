/*
 * Shows a paged, searchable contact list. initData wires the list, adapter and a paging helper
 * whose load callback calls getContactData, which sends a GET with token, page number, page size
 * and, when set, the search text as username. Typing in the search box filters the adapter's rows,
 * then searchDimUser cancels any pending request, stores the text and restarts loading. The
 * callback field is shared by both paths, so a new request or search cancels the previous one
 * before any later result can land. Results and errors both reach the paging helper through
 * setRecyclerViewData.
 */
package com.sky.fire.module.crm.contact.list.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.lib.ptr.PtrClassicFrameLayout;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;
import com.common.lib.recycleview.util.BaseRecycleViewUtil;
import com.common.lib.util.GsonUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sky.fire.R;
import com.sky.fire.base.BaseFragment;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.ContactBiList;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.adapter.ContactNewAdapter;
import com.sky.fire.module.crm.contact.info.ContactInfoTransfer;
import com.sky.fire.module.crm.contact.list.header.view.HeadBaseView;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.DataUtil;
import com.sky.fire.utils.RecycleViewUtil;
import com.sky.fire.view.SearchView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContactCommFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.recycler_view_contacts)
    RecyclerView recyclerViewContacts;

    EditText etSearch;
    public ContactNewAdapter contactNewAdapter;
    public List<ContactBean> mDatas;
    public KProgressHUD loading;
    /**
     * Last search text; when non-empty it is sent as the username parameter on every page request,
     * and empty or null means no filter.
     */
    public String queryName;
 @BindView(R.id.v_pcf_refresh_layout)
    protected PtrClassicFrameLayout vPcfRefreshLayout;


    /**
     * Created in initData, so searchDimUser and setRecyclerViewData must not run before it.
     */
    protected BaseRecycleViewUtil loadMoreUtils;
    /**
     * Guards the first load: until a request for page 1 arrives, load requests for any other page
     * are ignored.
     */
    private boolean isFirst = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        etSearch = searchView.getSearchEdit();
        loading = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        contactNewAdapter = new ContactNewAdapter(getActivity());
        recyclerViewContacts.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewContacts.setNestedScrollingEnabled(false);

        // The listener receives the page number and page size for each load the helper starts, and
        // forwards them to getContactData.
        loadMoreUtils = new RecycleViewUtil(vPcfRefreshLayout, recyclerViewContacts, contactNewAdapter, true, new BaseRecycleViewUtil.LoadDataListener() {
            @Override
            public void loadData(int next, int page_size) {
                if (isFirst){
                    // Example: if the helper first asks for page 2, nothing is sent and isFirst
                    // stays true; the first page 1 request clears it, and every later page passes
                    // straight through.
                    if (next!=1)return;//第一次, 如果下一页不是等于1, 就先不进行加载
                    isFirst = false;
                }
                getContactData(next, page_size);
            }
        });
        loadMoreUtils.setShowFootViewWhenLoadOver(false);
        loadMoreUtils.refreshData(false);
        //阻力无穷大, 禁止下拉刷新
        vPcfRefreshLayout.setResistance(Float.POSITIVE_INFINITY);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Filters the rows already held by the adapter first, then searchDimUser asks the
                // server for the same text.
                contactNewAdapter.filter(editable);
                searchDimUser(editable.toString());
            }
        });
        //增加点击空白隐藏搜索框
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The search view's edit status follows the text field's focus.
                searchView.setSearchEditStatus(hasFocus);
            }
        });
        recyclerViewContacts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch to the RecyclerView, so scrolling and item
                // clicks still work while the search field is closed.
                searchView.setSearchEditStatus(false);
                return false;
            }
        });
        contactNewAdapter.setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onContactItemClick(view, position);
            }
        });
    }

    /**
     * Holds the callback of the newest request and is also its cancel tag; getContactData and
     * searchDimUser both cancel by it before starting new work.
     */
    Callback callback;

    /**
     * next is the page number, starting at 1; the response body goes through DataUtil.dataTrans
     * and is then parsed as a ContactBiList.
     */
    public void getContactData(int next, int page_size) {
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(UrlInfo.ROOT_URL + "/p/crm/one_customers/get");
        getBuilder.addParams("token", Global.TOKEN);
        getBuilder.addParams("pageNo", next + "");
        getBuilder.addParams("pageSize", page_size + "");
        if (!TextUtils.isEmpty(queryName)) getBuilder.addParams("username", queryName);
        // Cancels the request tagged with the previous callback, so an older page or query cannot
        // overwrite newer results.
        if (callback!=null)
            OkHttpUtils.getInstance().cancelTag(callback);
        callback = new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String data = response.body().string();
                data = DataUtil.dataTrans(data);
                ContactBiList list = GsonUtil.getInstance().jsonToObj(data, ContactBiList.class);
                return list;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed request hands the helper an empty list instead of leaving the old rows.
                setRecyclerViewData(new ArrayList<>());
                loading.dismiss();
            }

            @Override
            public void onResponse(Object o, int i) {
                // Results that arrive after the host activity is gone or finishing are dropped so
                // no detached view is touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ContactBiList result = (ContactBiList) o;
                loading.dismiss();
                // Only a successful response with at least one record fills the list; a failure
                // flag, null records or zero records all hand over an empty list.
                if (result.isSuccess() && result.records != null && result.records.size() > 0) {
                    setRecyclerViewData(result.records);
                    // mDatas is set to the adapter's own list object after the helper has stored
                    // the page.
                    mDatas = contactNewAdapter.mData;
                } else {
                    setRecyclerViewData(new ArrayList<>());
                }
            }
        };
        getBuilder.build().execute(callback);
    }

    /**
     * 更新搜索的列表信息
     */
    public void searchDimUser(String queryName) {
        // Order matters: the pending request is cancelled and the helper's current load closed
        // before queryName changes, and queryName is stored before setRefreshBegin so the
        // restarted load reads the new text in getContactData.
        if (callback!=null)
            OkHttpUtils.getInstance().cancelTag(callback);
        loadMoreUtils.loadComplete(true);
        this.queryName = queryName;
        loadMoreUtils.setRefreshBegin();
    }

    public void addHeader(HeadBaseView headerViewHolder) {
        // Calls before initData has created the adapter are ignored, so the header is lost.
        if (contactNewAdapter!=null)
            contactNewAdapter.setContactHead(headerViewHolder);
    }

    @Override
    public String getFragmentTag() {
        return "ContactCommFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_list_base;
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Every list update goes through the paging helper rather than the adapter directly.
     */
    public void setRecyclerViewData(List<ContactBean> records) {
        loadMoreUtils.setData(records);
    }

    public ContactCommFragment() {
    }

    public void onContactItemClick(View view, int pos) {
        // pos indexes the adapter's mData; the row's id, name and image URL open the contact
        // details.
        ContactBean data = contactNewAdapter.mData.get(pos);
        ContactInfoTransfer.start(getContext(), data.userId, data.username, data.imgUrl);
    }
}
