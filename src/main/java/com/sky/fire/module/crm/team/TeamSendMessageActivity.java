/*
 * Lets a user compose a group message from text, picked pictures and mentioned members, post it,
 * and return the server's result to the caller. initData reads the starting pictures, group id,
 * draft text and mention list from the launching intent, then sets up the two grids. Publishing
 * uploads the pictures one at a time through a Handler chain, collects their save URLs in
 * uploadSaveList, and then calls sendPostMsg. Mentions can change through AitActivity's result
 * (request 100) or through an EventIM on the EventBus, which initData registers for and onDestroy
 * unregisters. Cancelling posts an EventIM with an empty list before finishing.
 */
package com.sky.fire.module.crm.team;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.DisplayUtil;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.log.LogUtils;
import com.luck.picture.lib.PictureSelector;
import com.sky.fire.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.EventIM;
import com.sky.fire.bean.PostsBean;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.adapter.AitAdapter;
import com.sky.fire.module.crm.adapter.PicAdapter;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.PostFormBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.StringUtils;
import com.sky.fire.utils.ToastUtil;
import com.sky.fire.utils.UploadUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeamSendMessageActivity extends BaseActivity {

    RecyclerView memberRecyclerView;
    RecyclerView picRecyclerView;
    EditText etContent;
    View tvPublish;


    /**
     * Pictures to post. The intent extra, the picture selector result (request 188) and the
     * adapter's data at publish time each replace it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<ContactBean> aitList = new ArrayList<>();
    AitAdapter aitAdapter;
    PicAdapter picAdapter;
    int screenWidth = 0, picHeight = 0;

    /**
     * Index into selectList of the picture being uploaded. It is reset to 0 only after every
     * picture succeeds, so after a failure the next publish resumes at the failed picture and
     * keeps the URLs already in uploadSaveList.
     */
    int currUploadIndex = 0;
    public ArrayList<String> uploadSaveList = new ArrayList<>();
    /**
     * Message codes the upload callbacks send to handler.
     */
    int uploadSuccess = 100, uploadFail = 199;
    private UploadUtil uploadUtil;
    /**
     * Draft text, saved from the EditText on each click so that Event can put it back after the
     * mention list changes.
     */
    String content = "";

    private String groupId;

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        uploadUtil = new UploadUtil(this);
        selectList = (List<LocalMedia>) getIntent().getSerializableExtra("extra_result_media");
        groupId = getIntent().getStringExtra("baieGroupId");
        content = getIntent().getStringExtra("editContent");
        // A wrong extra type throws before assignment, so aitList keeps its empty initial list. A
        // missing extra makes it null, and it then starts empty too.
        try {
            aitList = ((ArrayList<ContactBean>) getIntent().getSerializableExtra("aitMumbers"));
            LogUtils.e(aitList);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        if (aitList == null) {
            aitList = new ArrayList<>();
        }
        // aitAdapter is created only here.
        if (aitList != null) {
            //设置{@link LinearLayoutManager}水平排列
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            memberRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            aitAdapter = new AitAdapter(aitList);
            memberRecyclerView.setAdapter(aitAdapter);
        }
        screenWidth = DisplayUtil.getDisplayInfo(this)[0];
        // Three columns share the width left after 39dp of spacing. For example, if the screen is
        // 1080px wide and dip2px gives 117, each picture is (1080 - 117) / 3 = 321px tall.
        picHeight = (screenWidth - DisplayUtil.dip2px(this, 39)) / 3;
        picAdapter = new PicAdapter(this, selectList, picHeight, true);
        picRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        picRecyclerView.setAdapter(picAdapter);
        etContent.setText(content);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Publish stays enabled only while the text is non-empty.
                tvPublish.setEnabled(!TextUtils.isEmpty(str));
            }
        });
        aitAdapter.setOnViewItemClickListener(new AitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Removing the last mention closes the page the same way cancel does; sendPostMsg
                // would not post without a mention anyway.
                if (aitAdapter.getData().size() == 0) {
                    EventBus.getDefault().post(new EventIM(new ArrayList<>(), true));
                    finish();
                } else {
                    // Points aitList at the adapter's current list, so posting and AitActivity see
                    // the removals.
                    aitList = aitAdapter.getData();
                }
            }
        });
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true);
    }

    @Override
    public void onBackPressed() {
        // The negative button, labelled sure, confirms leaving; the null positive listener just
        // dismisses the dialog.
        alterWarnOneDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(new EventIM(new ArrayList<>(), true));
                finish();
            }
        }, null);
    }

    /**
     * Handles the page's button clicks. content is captured first, so the add-member path and
     * Event can restore the draft.
     */
    public void OnClick(View view) {
        content = etContent.getText().toString();
        switch (view.getId()) {
            // cancel posting
            case R.id.tv_cancel:
                alterWarnOneDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new EventIM(new ArrayList<>(), true));
                        finish();
                    }
                }, null);
                break;
            // publish
            case R.id.tv_publish:
                // Reads the pictures back from the adapter, which may have had items removed.
                selectList = picAdapter.getData();
                if (TextUtils.isEmpty(content)) {
                    alterWarnTwoDialog();
                } else if (StringUtils.containsEmoji(content)) {
                    Toast.makeText(TeamSendMessageActivity.this, R.string.str_no_emoji, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    showLoading();
                    // Without pictures the post is sent at once; otherwise the upload chain in
                    // handler ends by calling sendPostMsg.
                    if (selectList.size() == 0) {
                        sendPostMsg();
                    } else {
                        upload(selectList.get(currUploadIndex).getPath());
                    }
                }
                break;
            // choose members to mention
            case R.id.iv_add_member:
                LogUtils.e("aitList" + aitList.size());
                LogUtils.e("aitList" + aitList);
                content = etContent.getText().toString();
                Intent mintent = new Intent(this, AitActivity.class);
                mintent.putExtra("baieGroupId", groupId);
                // The current mentions go out as a Serializable; the reply comes back in
                // onActivityResult under request 100 as a parcelable list.
                mintent.putExtra("aitSelList", (Serializable) aitList);
                mintent.putExtra("teamSendPage", true);
                startActivityForResult(mintent, 100);
                break;
            default:
        }
    }

    /**
     * Replaces the mentions with those of any EventIM posted on the bus, including the ones this
     * page posts when it cancels, and puts the saved draft back into the EditText.
     */
    @Subscribe
    public void Event(EventIM eventIM) {
        aitList = eventIM.aitList;
        aitAdapter.setData(aitList);
        etContent.setText(content);
    }

    public void upload(String url) {
        uploadUtil.upload(url, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                // The callbacks report through handler, which was created with the Activity on the
                // main thread, so the next step runs there and not on the upload callback's
                // thread.
                handler.sendEmptyMessage(uploadSuccess);
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                handler.sendEmptyMessage(uploadFail);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == uploadSuccess) {
                // Ignores results that arrive after the page has started closing.
                if (isFinishing()) {
                    return;
                }
                currUploadIndex++;
                // Uploads run one at a time, so each success adds the save URL that uploadUtil
                // reports for the picture just uploaded, in picture order.
                uploadSaveList.add(uploadUtil.getSaveUrl());
                if (currUploadIndex == selectList.size()) {
                    currUploadIndex = 0;
                    sendPostMsg();
                    LogUtils.e(GsonUtil.getInstance().ObjToJson(uploadSaveList));
                    // sendPostMsg has read the URLs; a publish after a failed post uploads again.
                    uploadSaveList.clear();
                } else {
                    upload(selectList.get(currUploadIndex).getPath());
                }
            } else if (msg.what == uploadFail) {
                hideLoading();
                // Loading is hidden and the user must publish again; currUploadIndex stays at the
                // picture that failed.
                ToastUtil.show("上传失败，请重新发布");
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed returns leave pictures and mentions unchanged.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 188:
                // 图片选择
                selectList = PictureSelector.obtainMultipleResult(data);
                picAdapter.setData(selectList);
                break;
            case 100:
                // Replaces the mentions with the list AitActivity returns and redraws the grid.
                aitList = data.getParcelableArrayListExtra("aitList");
                aitAdapter.setData(aitList);
                aitAdapter.notifyDataSetChanged();
                break;
            default:
        }
    }

    public void sendPostMsg() {
        PostFormBuilder builder;
        // This local copy shadows the field, and it is the value the callback stores into the
        // returned posts.
        String content = etContent.getText().toString();
        // A post needs at least one mentioned member; otherwise loading is hidden and nothing is
        // sent.
        if (aitList == null || aitList.size() == 0) {
            hideLoading();
            return;
        }

        List<String> aitNames = new ArrayList<>();
        List<String> aitIds = new ArrayList<>();
        for (int i = 0; i < aitList.size(); i++) {
            ContactBean contactBean = aitList.get(i);
            aitIds.add(contactBean.userId);
            // Every mentioned id is sent, but only the first five names are kept. With seven
            // members, userIds holds seven ids and userNames five names.
            if (i < 5) {
                aitNames.add(contactBean.username);
            }
        }

        if (selectList.size() != 0) {
            // The pictures become one comma-joined string of the uploaded URLs, kept in the imgs
            // field for the callback.
            imgs = StringUtils.join(uploadSaveList, ",");
        } else {
            imgs = "";
        }
        builder = OkHttpUtils.post();
        builder.url(UrlInfo.ROOT_URL + "/p/crm/group_msg/add");
        builder.addParams("token", Global.TOKEN);
        builder.addParams("userIds", StringUtils.join(aitIds, ","));
        builder.addParams("groupId", "" + groupId);
        builder.addParams("imgs", imgs);
        builder.addParams("context", content);
        builder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Runs before onResponse and turns the body into a PostsBean, which onResponse
                // casts back.
                String json = response.body().string();
                LogUtils.e(json);
                return GsonUtil.getInstance().jsonToObj(json, PostsBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                hideLoading();
                PostsBean posts = (PostsBean) response;
                // On success the bean takes the values just sent and goes back to the caller with
                // RESULT_OK; otherwise the server's message is shown and the page stays open.
                if (posts.isSuccess()) {
                    posts.content = content;
                    posts.userIds = StringUtils.join(aitIds, ",");
                    posts.imgs = imgs;
                    posts.userNames = StringUtils.join(aitNames, ",");
                    Intent intent = new Intent();
                    intent.putExtra("posts", posts);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.show(posts.message);
                }
            }
        });
    }

    /**
     * Shows the cancel confirmation. The first listener goes on the negative button labelled sure,
     * the second on the positive button labelled think again. The colours are set after show
     * because getButton returns a button only once the dialog is shown.
     */
    public void alterWarnOneDialog(DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("是否取消发帖？")
                .setNegativeButton(R.string.str_sure, negativeListener)
                .setPositiveButton(R.string.str_think_again, positiveListener).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_positive_text));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_negative_text));
    }

    /**
     * Tells the user the content is empty; its only button just dismisses the dialog.
     */
    public void alterWarnTwoDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.str_post_content_empty)
                .setPositiveButton(R.string.str_i_know, null).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_positive_text));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the bus stops delivering events to a destroyed
        // page.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Comma-joined picture URLs of the post in progress, shared by sendPostMsg and its callback.
     */
    String imgs;


    @Override
    public int getLayoutId() {
        return R.layout.activity_team_send_message;
    }
}
