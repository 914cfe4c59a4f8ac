/*
 * Shows a paged contact list loaded from the CRM customers endpoint, with a search box that both
 * filters the adapter locally and re-queries the server. initData wraps the refresh layout,
 * recycler and adapter in a RecycleViewUtil whose load callback calls getContactData. That method
 * builds the GET request and stores its callback in contactCallback; the callback parses the body
 * into a ContactBiList and passes the records through setRecyclerViewData to
 * loadMoreUtils.setData. Each edit of etSearch goes to searchDimUser, which cancels the stored
 * callback, saves the keyword in queryName and restarts loading so the next request carries it.
 * initData relies on the view fields already being bound.
 */
package com.sky.fire.module.crm.contact.list.base;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.ptr.PtrClassicFrameLayout;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;
import com.common.lib.recycleview.util.BaseRecycleViewUtil;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.log.LogUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContactNewFragment extends BaseFragment implements View.OnClickListener {
    protected PtrClassicFrameLayout vPcfRefreshLayout;
    public EditText etSearch;
    View search;
    public List<ContactBean> mDatas;
    public ContactNewAdapter contactNewAdapter;
    public KProgressHUD loading;
    private InputMethodManager imm;
    /**
     * Stays true until page 1 has been requested; until then loadData drops requests for any other
     * page.
     */
    private boolean isFirst = true;
    protected BaseRecycleViewUtil loadMoreUtils;
    RecyclerView recyclerViewContacts;
    /**
     * Callback of the most recent list request, kept so searchDimUser can pass it as the tag to
     * cancel.
     */
    public Callback contactCallback;

    /**
     * Keyword sent as "username"; when empty the parameter is left out and the full list is
     * requested.
     */
    public String queryName;
    /**
     * Extra parameters copied into every list request; whether it is empty also decides in
     * onResponse which list field receives the records.
     */
    public HashMap<String, String> attchParams = new HashMap<>();
    public View lyChoice;
    public List<ContactBean> searchDatas;

    @Override
    public void initData(Bundle savedInstanceState) {
        loading = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        search.setOnClickListener(this);
        etSearch.setOnClickListener(this);

        mDatas = new ArrayList<>();
        contactNewAdapter = new ContactNewAdapter(getActivity());
        recyclerViewContacts.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewContacts.setNestedScrollingEnabled(false);

        loadMoreUtils = new RecycleViewUtil(vPcfRefreshLayout, recyclerViewContacts, contactNewAdapter, true
                , new BaseRecycleViewUtil.LoadDataListener() {
            @Override
            public void loadData(int pageNo, int pageSize) {
                // 首次加载只处理第一页
                if (isFirst) {
                    if (pageNo != 1) {
                        return;
                    }
                    // After this, every page number passes straight through to getContactData.
                    isFirst = false;
                }
                getContactData(pageNo, pageSize);
            }
        });
        loadMoreUtils.setShowFootViewWhenLoadOver(false);
        loadMoreUtils.refreshData(false);
        vPcfRefreshLayout.setResistance(Float.POSITIVE_INFINITY);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.e("search onTextChanged:" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.e("search afterTextChanged:" + s);
                // Runs on every change, clearing included: the adapter is filtered at once, then a
                // server search starts with the same text, so an empty box triggers a request
                // without "username".
                contactNewAdapter.filter(s);
                searchDimUser(s.toString()); // 重新获取值
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining or losing focus shows or hides the keyboard and the search icon through
                // setSearchEditStatus.
                setSearchEditStatus(hasFocus);
            }
        });
        contactNewAdapter.setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                onContactItemClick(view, pos);
            }
        });
    }

    @Override
    public String getFragmentTag() {
        return "ContactFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_new;
    }

    public void getContactData(int pageNo, int pageSize) {
        GetBuilder get = OkHttpUtils.get();
        get.url(UrlInfo.ROOT_URL + "/p/crm/one_customers/get");
        get.addParams("token", Global.TOKEN);
        get.addParams("pageNo", pageNo + "");
        get.addParams("pageSize", pageSize + "");
        // 添加查询参数
        if (!TextUtils.isEmpty(queryName)) {
            get.addParams("username", queryName);
        }
        // Each entry becomes its own query parameter, added after the paging and keyword ones.
        if (attchParams.size() > 0) {
            for (String key : attchParams.keySet()) {
                get.addParams(key, attchParams.get(key));
            }
        }
        contactCallback = new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                ContactBiList sellerList;
                // A parse failure returns null, which onResponse handles by only dismissing the
                // progress dialog, leaving the list as it was.
                try {
                    String dataTrans = DataUtil.dataTrans(string);
                    GsonUtil instance = GsonUtil.getInstance();
                    sellerList = instance.jsonToObj(dataTrans, ContactBiList.class);
                } catch (Exception e) {
                    sellerList = null;
                    e.printStackTrace();
                }
                return sellerList;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loading.dismiss();
                // A network error shows an empty page rather than leaving the loader waiting.
                setRecyclerViewData(new ArrayList<ContactBean>());
            }

            @Override
            public void onResponse(Object response, int id) {
                // Ignores replies that arrive after the host activity is gone or finishing, so the
                // views are never touched then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                loading.dismiss();
                if (response == null) {
                    return;
                }
                ContactBiList contactBiList = (ContactBiList) response;
                loading.dismiss();
                if (contactBiList.isSuccess() && contactBiList.records != null && contactBiList.records.size() > 0) {
                    // With no extra parameters and a keyword set, page-1 records replace mDatas;
                    // any other combination stores them in searchDatas. For example, queryName
                    // "li" with attchParams empty on page 1 goes to mDatas, while an empty
                    // queryName goes to searchDatas.
                    if (attchParams.size() <= 0 && !TextUtils.isEmpty(queryName)) {
                        if (loadMoreUtils.getPage() == 1) {
                            mDatas = contactBiList.records;
                        }
                    } else {
                        searchDatas = contactBiList.records;
                    }
                    // The records are shown whichever field stored them, including pages after the
                    // first.
                    setRecyclerViewData(contactBiList.records);
                } else {
                    // An unsuccessful reply or an empty record list shows an empty page.
                    setRecyclerViewData(new ArrayList<ContactBean>());
                }
            }
        };
        get.build().execute(contactCallback);
    }

    @Override
    public void onClick(View v) {
        // Tapping the icon always focuses the field; tapping the field only does so when it lacks
        // focus, so taps inside an active field don't toggle the keyboard again.
        switch (v.getId()) {
            case R.id.search:
                setSearchEditStatus(true);
                break;
            case R.id.et_search:
                if (!etSearch.hasFocus()) {
                    setSearchEditStatus(true);
                }
        }
    }

    public void setSearchEditStatus(boolean isFocus) {
        // The icon is hidden while focused only if the box is empty; once text is present its
        // visibility is left unchanged.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            search.setVisibility(isFocus ? View.GONE : View.VISIBLE);
        }
        etSearch.setFocusable(isFocus);         //获取焦点
        etSearch.setFocusableInTouchMode(isFocus);
        if (imm == null) {
            // Fetched once from the activity and reused, so the fragment must be attached the
            // first time this runs.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (isFocus) {
            etSearch.requestFocus();
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    /**
     * 给recyclerView添加头部
     */
    public void addHeader(HeadBaseView headView) {
        if (contactNewAdapter != null) {
            contactNewAdapter.setContactHead(headView);
        }
    }

    public void onContactItemClick(View view, int position) {
        // The position indexes the adapter's mData list directly.
        ContactBean myData = contactNewAdapter.mData.get(position);
        LogUtils.e("item click" + position);
        ContactInfoTransfer.start(getContext(), myData.userId, myData.username, myData.imgUrl);
    }


    /**
     * 取消当前请求，并按关键字重新加载列表
     *
     * @param keyWord
     */
    public void searchDimUser(String keyWord) {
        // The keyword must be stored before setRefreshBegin restarts loading, because
        // getContactData reads queryName when it builds the request.
        if (contactCallback != null) {
            OkHttpUtils.getInstance().cancelTag(contactCallback);
        }
        loadMoreUtils.loadComplete(true);
        this.queryName = keyWord;
        loadMoreUtils.setRefreshBegin();
    }

    public void setRecyclerViewData(List<ContactBean> datas) {
        // Every result path, empty lists included, ends here in loadMoreUtils.setData.
        loadMoreUtils.setData(datas);
    }

    public boolean onBackPressed() {
        return false;
    }

    public void showLoading() {
        loading.show();
    }
}
