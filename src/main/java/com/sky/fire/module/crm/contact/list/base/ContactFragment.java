/*
 * Shows a contact list with a key side bar, search filtering and item clicks that open contact
 * details. initData builds the adapter over an empty list, calls getContactData, then attaches the
 * text watcher, side-bar touch handler and click listener. getContactData shows locally stored
 * contacts at once, or a spinner when there are none. It then requests the remote list, saves it
 * through ContactModel while parsing, and swaps it into the adapter on success. An empty or failed
 * result calls showEmpty, which does nothing here.
 */
package com.sky.fire.module.crm.contact.list.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.common.lib.letterssidebar.LetterSideBar;
import com.common.lib.letterssidebar.adapter.BaseSortRecyclerViewAdapter;
import com.common.lib.letterssidebar.interf.OnLetterTouchListener;
import com.common.lib.letterssidebar.widget.LetterRecyclerView;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.log.LogUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sky.fire.R;
import com.sky.fire.base.BaseFragment;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.ContactBiList;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.model.ContactModel;
import com.sky.fire.module.crm.adapter.ContactAdapter;
import com.sky.fire.module.crm.contact.info.ContactInfoTransfer;
import com.sky.fire.module.crm.contact.list.header.HeaderBaseLoader;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.view.SearchView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContactFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    LetterRecyclerView recyclerView;
    @BindView(R.id.sideBar)
    public LetterSideBar sideBar;
    @BindView(R.id.tv_dialog)
    TextView tvDialog;

    @BindView(R.id.searchView)
    SearchView searchView;

    EditText etSearch;

    public ContactAdapter adapter;
    public List<ContactBean> mDatas;
    public KProgressHUD loading;
    @BindView(R.id.fl_empty)
    public View flEmpty;

    @Override
    public void initData(Bundle savedInstanceState){
        etSearch = searchView.getSearchEdit();
        loading = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        // Reassigning mDatas later does not change the list the adapter was built with; later
        // updates go through updateRecyclerView.
        mDatas = new ArrayList<>();
        adapter = new ContactAdapter(getActivity(), mDatas);
        recyclerView.setAdapter(adapter);

        getContactData();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Search here is local only; typing sends no request.
                adapter.filter(editable);
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                searchView.setSearchEditStatus(false);
                return false;
            }
        });
        sideBar.setLetterTouchListener(recyclerView, adapter, tvDialog, new OnLetterTouchListener() {
            @Override
            public void onLetterTouch(String key, int touchPosition) {
                // Looks up the first row of the touched key's first character; -1 means no row
                // starts with it, and the list stays where it is.
                int position = adapter.getPositionForSection(key.charAt(0));
                if(position==-1){
                    return;
                }
                recyclerView.scrollToPosition(position);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // scrollToPositionWithOffset with 0 puts the section's first row at the top, which
                // scrollToPosition alone does not ensure; the cast fails if the list uses another
                // layout manager.
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void onActionUp() {

            }
        });
        adapter.setRecyclerViewClickListener(new BaseSortRecyclerViewAdapter.OnRecyclerViewClickListener() {
            @Override
            public void onClick(View v, int position) {
                onContactItemClick(v, position);
            }
        });
    }

    public void getContactData() {
        // getLocalData must return a list rather than null, since size() is called on it right
        // away.
        mDatas = ContactModel.getInstance().getLocalData(getActivity());
        if (mDatas.size()>0) {
            adapter.updateRecyclerView(mDatas);
            adapter.notifyDataSetChanged();
        }else {
            // The spinner appears only when there are no stored contacts; onResponse and onError
            // both dismiss it.
            loading.setLabel("       通讯录列表加载中   \n可能需要较长时间，请稍等");
            loading.show();
        }
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(UrlInfo.ROOT_URL + "/p/roseBi/temp/recommend");
        getBuilder.addParams("tableName", "recommend");
        // The request carries a fixed table name and the current user's id as parentId.
        getBuilder.addParams("parentId", Global.USERID);
        getBuilder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String data = response.body().string();
                LogUtils.e("客户名单" + data);
                ContactBiList list = GsonUtil.getInstance().jsonToObj(data, ContactBiList.class);
                if (list.isSuccess()) {
                    // On success the parsed list is saved and replaced by what savaBiDataList
                    // returns; this runs before onResponse, so the save happens even if the
                    // activity is gone.
                    list.data = ContactModel.getInstance().savaBiDataList(getContext(),list.data);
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
                // A result that arrives after the activity is gone or finishing is dropped without
                // touching the views.
                if (getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                ContactBiList result = (ContactBiList) o;
                loading.dismiss();
                // Only non-empty data replaces the list; otherwise the stored contacts shown
                // earlier stay, since showEmpty leaves the adapter unchanged.
                if (result.isSuccess() && result.data != null&&result.data.size()>0) {
                    mDatas = result.data;
                    adapter.updateRecyclerView(mDatas);
                    adapter.notifyDataSetChanged();
                } else {
                    showEmpty();
                }
            }
        });
    }

    /**
     * Does nothing here; flEmpty is bound but not shown or hidden in this class.
     */
    public void showEmpty() {
    }

    public void addHeader(HeaderBaseLoader headerViewHolder) {
        // Ignored before initData creates the adapter; the holder is set before addHeader runs.
        if (adapter!=null) {
            adapter.setHeaderViewHolder(headerViewHolder);
            adapter.addHeader();
        }
    }

    @Override
    public String getFragmentTag() {
        return "ContactFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_list_fragment;
    }
    @Override
    public void onClick(View v) {
    }

    public ContactFragment() {
    }


    public void onContactItemClick(View view, int pos) {
        // The position indexes adapter.getData().
        ContactBean data = adapter.getData().get(pos);
        // Opens the contact details with the row's id, name and image URL.
        ContactInfoTransfer.start(getContext(),data.userId,data.username,data.imgUrl);
    }
}
