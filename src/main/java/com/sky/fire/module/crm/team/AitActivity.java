/*
 * Lets the user pick team-group members to @-mention and returns the picked members to the caller.
 * initView reads the member list, any preselected members and flags from the Intent. setListData
 * then drops the current user, marks preselected rows and fills the AitSelAdapter. If no member
 * list was passed, initData calls getGroupMember, which shows cached members first and then
 * replaces them with the server's list. The complete button collects the checked rows and either
 * posts them on EventBus or returns them in the result Intent, depending on isFromTeamSendPage.
 */
package com.sky.fire.module.crm.team;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.log.LogUtils;
import com.sky.fire.R;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.AitContactBean;
import com.sky.fire.bean.AitContactList;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.EventIM;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.model.TeamGroupMemberModel;
import com.sky.fire.module.crm.adapter.AitSelAdapter;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 群成员列表
 */
public class AitActivity extends BaseActivity {
    RecyclerView memberList;
    TextView tvComplete;
    TextView tvTitle;
    View flSelect;
    View ivBack;
    /**
     * Rows shown in the list; this is replaced by new list objects in setListData and
     * getGroupMember.
     */
    List<AitContactBean> mDatas;//列表数据
    AitSelAdapter aitSelAdapter;
    String groupId;
    /**
     * Keyed by userId and rebuilt from selList on every setListData call, used only to look up
     * which rows start checked.
     */
    HashMap<String, ContactBean> selMap;//选中成员
    List<ContactBean> selList;//选中成员列表
    String titleName;//标题名字
    boolean hideControl;//是否隐藏控制条
    boolean isFromTeamSendPage;//是否来自发送页面

    @Override
    public int getLayoutId() {
        return R.layout.activity_ait;
    }

    @Override
    public void initView() {
        super.initView();
        groupId = getIntent().getStringExtra("baieGroupId");
        titleName = getIntent().getStringExtra("titleName");
        hideControl = getIntent().getBooleanExtra("aitControl", false);
        // Members already picked earlier, used to pre-check their rows; may be null if the caller
        // sent none.
        selList = getIntent().getParcelableArrayListExtra("aitSelList");
        mDatas = getIntent().getParcelableArrayListExtra("aitList");
        isFromTeamSendPage = getIntent().getBooleanExtra("teamSendPage", false);
        // Guarantees a non-null list for setListData and for the size check in initData.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(titleName)) {
            tvTitle.setText(titleName);
            tvComplete.setText(R.string.str_ait_confirm);
        }
        // Must come before the listener below, because setListData is what creates aitSelAdapter.
        setListData();
        aitSelAdapter.setOnViewItemChooseListener(new AitSelAdapter.OnItemChooseistener() {
            @Override
            public void haveChoose(boolean have) {
                // The button is enabled only while at least one row is chosen, and its label shows
                // the chosen and maximum counts.
                tvComplete.setEnabled(have);
                tvComplete.setText(getAccomplishStr());
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selList is rebuilt from the adapter's checked rows, skipping the current user.
                // For example, if only the current user is checked, the list ends up empty, a
                // toast is shown and the activity stays open.
                if (selList == null) {
                    selList = new ArrayList<>();
                }
                selList.clear();
                for (AitContactBean bean : aitSelAdapter.getData()) {
                    if (bean.check&&!bean.userId.equals(Global.USERID)) {
                        selList.add(bean);
                    }
                }
                if (selList.size() == 0) {
                    ToastUtil.show("无法@自己，请重新选择");
                    return;
                }
                if (!isFromTeamSendPage) {
                    EventIM eventIM = new EventIM(selList, false);
                    EventBus.getDefault().post(eventIM);
                    setResult(RESULT_OK);

                } else {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("aitList", (ArrayList<? extends Parcelable>) selList);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        changeControlView();
        // In these modes the base back control is hidden and ivBack simply closes the screen.
        if (isFromTeamSendPage || hideControl) {
            back.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        // Outside the send page, back asks for confirmation first. The negative button (str_sure)
        // finishes the activity, and the positive button (str_think_again) just dismisses the
        // dialog.
        if (!isFromTeamSendPage) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alterWarnOneDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
            });
        }
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true);
    }

    /**
     * The first listener is wired to the negative button and the second to the positive button,
     * which is why callers pass the finish action first.
     */
    public void alterWarnOneDialog(DialogInterface.OnClickListener mCancelLt, DialogInterface.OnClickListener mOkLt) {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("是否取消发帖？")
                .setNegativeButton(R.string.str_sure, mCancelLt)
                .setPositiveButton(R.string.str_think_again, mOkLt)
                .create();
        dialog.show();
        // Button colours are set after show(), because the dialog's buttons are only available
        // once it has been shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_positive_text));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_negative_text));
    }

    public String getAccomplishStr() {
        // For example, with 2 chosen out of a maximum of 10, the text is the str_ait_complete
        // string followed by "2/10".
        return getString(R.string.str_ait_complete) + aitSelAdapter.getChooseCount()
                + "/" + aitSelAdapter.getMaxCount();
    }

    @Override
    public void initData() {
        super.initData();
        // Members are fetched only when the caller passed no list through the Intent.
        if (mDatas.size() == 0) getGroupMember();
    }

    //设置列表显示数据
    public void setListData() {
        //去掉自己
        for (int i = 0; i < mDatas.size(); i++) {
            // Only the first row whose userId equals Global.USERID is removed. The break also
            // stops the loop right after remove, so the index shift cannot skip an element.
            ContactBean bean = mDatas.get(i);
            if (Global.USERID.equals(bean.userId)) {
                mDatas.remove(i);
                break;
            }
        }
        // The adapter is created once; later calls, such as after a network refresh, reuse it and
        // only swap its data.
        if (aitSelAdapter == null) {
            aitSelAdapter = new AitSelAdapter(this, mDatas, hideControl);
            memberList.setLayoutManager(new LinearLayoutManager(this));
            memberList.setAdapter(aitSelAdapter);
        }
        // For example, if selList holds users A and C and the rows are A, B and C, then A and C
        // get check = true. Rows not in selMap keep whatever check value they already had.
        if (selList != null && selList.size() > 0) {
            if (selMap == null) {
                selMap = new HashMap<>();
            } else {
                selMap.clear();
            }
            for (ContactBean bean : selList) {
                selMap.put(bean.userId, bean);
            }
            LogUtils.e(selMap);
            ArrayList<AitContactBean> list = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                AitContactBean bean = mDatas.get(i);
                if (selMap.containsKey(bean.userId)) {
                    bean.check = true;
                }
                list.add(bean);
            }
            mDatas = list;
            LogUtils.e(mDatas);
        }
        // The adapter always gets the current mDatas, either as passed in or as the copy built
        // above, and then redraws.
        aitSelAdapter.setData(mDatas);
        aitSelAdapter.notifyDataSetChanged();
        tvComplete.setText(getAccomplishStr());
    }

    public void changeControlView() {
        // The selection control strip is hidden when the caller set aitControl.
        if (hideControl) {
            flSelect.setVisibility(View.GONE);
        } else {
            flSelect.setVisibility(View.VISIBLE);
        }
    }

    //获取群成员
    public void getGroupMember() {
        // Cached members are shown at once if there are any; otherwise the loading dialog appears.
        // The network request below runs in both cases.
        mDatas = TeamGroupMemberModel.getInstance().getAitLocalData(this, groupId);
        if (mDatas.size() > 0) {
            aitSelAdapter.setData(mDatas);
            aitSelAdapter.notifyDataSetChanged();
        } else {
            loading.show();
        }
        // Requests the group's members in a single page of up to 999 entries.
        OkHttpUtils.get()
                .url(UrlInfo.ROOT_URL + "/p/crm/user_yun_xin_group/getDetail")
                .addParams("token", Global.TOKEN)
                .addParams("pageSize", "999")
                .addParams("groupId", groupId)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String body = response.body().string();
                        AitContactList bean = GsonUtil.getInstance().jsonToObj(body, AitContactList.class);
                        // A successful reply is written to the local member cache before being
                        // passed on, so the next opening can show it from getAitLocalData.
                        if (bean.isSuccess()) {
                            TeamGroupMemberModel.getInstance().savaGroupMemberData(AitActivity.this, bean.items, groupId);
                        }
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Replies that arrive after the activity started finishing are ignored,
                        // but the loading dialog is left as it is.
                        if (isFinishing()) return;
                        AitContactList contactList = (AitContactList) response;
                        loading.dismiss();
                        if (contactList.isSuccess()) {
                            // An empty server list keeps the rows already shown. A non-empty one
                            // replaces them and goes through setListData again, so the current
                            // user is removed and preselection is re-applied.
                            if (contactList.items != null && contactList.items.size() > 0) {
                                mDatas = contactList.items;
                                setListData();
                            }
                        }
                    }
                });
    }
}
