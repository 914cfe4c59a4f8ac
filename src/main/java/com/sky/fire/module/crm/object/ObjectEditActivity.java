/*
 * Runs a form that edits one ObjectBean of seven text fields and saves it to the server. initView
 * reads the goObjectManage, object and accid extras. If no bean came in, getUserObject fetches
 * one, and setData fills the fields from it. Count fields strip a leading zero, the two free-text
 * fields show length counters, and any edit enables submit. Submit needs a sale amount;
 * commitObject then posts to edit or add depending on whether the bean has an id, copies the
 * fields into the bean, and on success sends a receipt for a new record and either opens
 * ObjectManagerActivity or returns the bean as the activity result.
 */
package com.sky.fire.module.crm.object;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.log.LogUtils;
import com.sky.fire.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.orange.uikit.business.session.extension.attachment.ObjectReceiptAttachment;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.ObjectBean;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.builder.PostFormBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.DialogUtils;
import com.sky.fire.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public class ObjectEditActivity extends BaseActivity {
    EditText etSaleAmount;
    EditText etOrderAmount;
    EditText etMeetingNumber;
    EditText etBargainAgent;
    EditText etNewShopkeeper;
    EditText etPersonalPlanning;
    EditText etNeedSupport;
    TextView tvSubmit;
    TextView tvSupportWord;
    TextView tvPlanWord;
    ScrollView scrollView;

    /**
     * The record being edited; it stays null until it comes from the intent or the fetch, and
     * putObject creates it if it is still null at submit.
     */
    ObjectBean objectBean;
    /**
     * Chooses what a successful save does next: open the management page, or return the bean to
     * the caller.
     */
    boolean gotoManage;
    /**
     * Account that receives the receipt; when it is empty, sendEditReceipt sends nothing.
     */
    String accid;

    /**
     * The last field that gained focus, used by hideInputMethod; it stays null until one of the
     * listened fields is focused.
     */
    View focusView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_object_edit;
    }

    @Override
    public void initView() {
        super.initView();
        gotoManage = getIntent().getBooleanExtra("goObjectManage",false);
        objectBean = getIntent().getParcelableExtra("object");
        accid = getIntent().getStringExtra("accid");

        // The fetch is asynchronous; its callback calls setData again once the record arrives.
        if (objectBean == null){
            getUserObject();
        }

        etSaleAmount.setOnFocusChangeListener(onFocusChangeListene);
        etOrderAmount.setOnFocusChangeListener(onFocusChangeListene);
        etMeetingNumber.setOnFocusChangeListener(onFocusChangeListene);
        etBargainAgent.setOnFocusChangeListener(onFocusChangeListene);
        etPersonalPlanning.setOnFocusChangeListener(onFocusChangeListene);
        etNeedSupport.setOnFocusChangeListener(onFocusChangeListene);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the sale amount is required; when it is empty, its hint is recolored and
                // nothing is sent.
                if (TextUtils.isEmpty(etSaleAmount.getText().toString())){
                    etSaleAmount.setHintTextColor(Color.parseColor("#FFEA5503"));
                    return;
                }
                // The receipt goes out in commitObject once the server has saved the record.
                commitObject();
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //--点击任意地方，隐藏键盘--//
                hideInputMethod();
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // while the keyboard is being hidden.
                return false;
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving asks for confirmation, and the activity finishes only from the dialog's
                // confirm listener.
                DialogUtils.alterDialog(ObjectEditActivity.this, R.string.str_object_edit_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null);
            }
        });

        //--初始化状态栏--//
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true);

        //--设置提示--//
        DialogUtils.alterOneDialog(this,getString(R.string.str_object_edit_tip),R.string.str_i_know,null);
    }

    @Override
    public void initData() {
        super.initData();
        //--数据监听--//
        setData();
        // The five count fields share fTextWatcher, which also strips leading zeros; the two
        // free-text fields get their own watchers that update counters instead.
        etSaleAmount.addTextChangedListener(fTextWatcher);
        etOrderAmount.addTextChangedListener(fTextWatcher);
        etMeetingNumber.addTextChangedListener(fTextWatcher);
        etBargainAgent.addTextChangedListener(fTextWatcher);
        etNewShopkeeper.addTextChangedListener(fTextWatcher);

        etPersonalPlanning.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 100; for example, 37 characters gives "37/100".
                // Nothing in this code enforces the 100.
                tvPlanWord.setText(s.length()+"/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSubmit.setEnabled(true);
            }
        });

        etNeedSupport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvSupportWord.setText(s.length()+"/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSubmit.setEnabled(true);
            }
        });
    }

    /**
     * Copies the bean's non-empty values into the fields; a null or empty value leaves that field
     * untouched so its hint stays visible.
     */
    public void setData(){
        if (objectBean!=null){
            setEditText(objectBean.deliveryCount,etSaleAmount);
            setEditText(objectBean.ordersCount,etOrderAmount);
            setEditText(objectBean.meettingCount,etMeetingNumber);
            setEditText(objectBean.dealGeneralCount,etBargainAgent);
            setEditText(objectBean.newShopkeeperCount,etNewShopkeeper);
            setEditText(objectBean.personalPlanning,etPersonalPlanning);
            setEditText(objectBean.needForSupport,etNeedSupport);
            
            // Either text may be null, and length() then throws; catching the exception skips the
            // counters. If needForSupport is null, neither counter changes, because the first call
            // already fails.
            try {
                tvSupportWord.setText(objectBean.needForSupport.length()+"/100");
                tvPlanWord.setText(objectBean.personalPlanning.length()+"/100");
            }catch (Exception e){
                e.printStackTrace();
            }
            
            // An id means the record already exists on the server, so submit is labeled as an
            // update, matching the edit URL that commitObject picks.
            if (!TextUtils.isEmpty(objectBean.id)){
                tvSubmit.setText(R.string.str_object_update);
            }
        }
    }
    
    public void setEditText(String text,EditText editText){
        if (!TextUtils.isEmpty(text)){
            editText.setText(text);
        }
    }

    View.OnFocusChangeListener onFocusChangeListene = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus is recorded, so after a field loses focus, focusView still points
            // at it.
            if (hasFocus){
                focusView = v;
            }
        }
    };

    TextWatcher fTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change to a count field makes the form submittable again, including the change
            // that setData makes when it loads values.
            tvSubmit.setEnabled(true);
            setEditable(s);
        }
    };

    /**
     * 隐藏软键盘
     */
    private void hideInputMethod() {
        // When no field has been focused yet, focusView is null and the exception is swallowed, so
        // the touch simply does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            focusView.clearFocus();
        }catch (Exception e){

        }
    }

    /**
     * Removes one leading zero when the text is longer than one character, so "05" becomes "5"
     * while "0" stays. Editing inside afterTextChanged fires the watcher again, so "007" becomes
     * "07" and then "7".
     */
    public void setEditable(Editable s){
        if (s.toString().startsWith("0")&&s.toString().length()>1){
            s.delete(0, 1);
        }
    }

    public void commitObject(){
        showLoading();
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // A bean with an id goes to edit, and anything else goes to add. The id parameter below is
        // added under the same condition.
        if (objectBean!=null&&!TextUtils.isEmpty(objectBean.id)){
            postFormBuilder.url(UrlInfo.ROOT_URL+"/p/crm/objectManage/edit");
        }else {
            postFormBuilder.url(UrlInfo.ROOT_URL+"/p/crm/objectManage/add");
        }
        if (objectBean!=null){
            if (!TextUtils.isEmpty(objectBean.id)){
                postFormBuilder.addParams("id",objectBean.id);
            }
        }
        postFormBuilder.addParams("token", Global.TOKEN);
        // setParams leaves empty fields out of the form, while putObject below still writes them
        // into the bean as empty strings.
        setParams(postFormBuilder,"deliveryCount",etSaleAmount);
        setParams(postFormBuilder,"ordersCount",etOrderAmount);
        setParams(postFormBuilder,"meettingCount",etMeetingNumber);
        setParams(postFormBuilder,"dealGeneralCount",etBargainAgent);
        setParams(postFormBuilder,"newShopkeeperCount",etNewShopkeeper);
        setParams(postFormBuilder,"personalPlanning",etPersonalPlanning);
        setParams(postFormBuilder,"needForSupport",etNeedSupport);

        // After these calls objectBean is never null, which the success path relies on when it
        // stores the id and passes the bean along.
        putObject("deliveryCount",etSaleAmount);
        putObject("ordersCount",etOrderAmount);
        putObject("meettingCount",etMeetingNumber);
        putObject("dealGeneralCount",etBargainAgent);
        putObject("newShopkeeperCount",etNewShopkeeper);
        putObject("personalPlanning",etPersonalPlanning);
        putObject("needForSupport",etNeedSupport);

        postFormBuilder.build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        ObjectBean ob = GsonUtil.getInstance().jsonToObj(json, ObjectBean.class);
                        LogUtils.e(json);
                        return ob;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only hides the loading indicator; no message is shown
                        // and the form stays as it was.
                        hideLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The activity may have closed while the request ran; in that case the
                        // result is dropped.
                        if (isFinishing()){
                            return;
                        }
                        hideLoading();
                        ObjectBean ob = (ObjectBean) response;
                        if (ob.isSuccess()){
                            //--发送回执--//
                            // Sent before the id below is kept, so it still sees objectBean.id
                            // from before this save.
                            sendEditReceipt();
                            // Keeping the server's id means a later save of this bean goes to edit
                            // rather than adding a second record.
                            if (!TextUtils.isEmpty(ob.id)){
                                objectBean.id = ob.id;
                            }
                            if (gotoManage){
                                Intent intent = new Intent(ObjectEditActivity.this,ObjectManagerActivity.class);
                                // The management page is opened for the current user, with the
                                // bean that was just saved.
                                intent.putExtra("userId", Global.USERID);
                                intent.putExtra("object",objectBean);
                                startActivity(intent);
                            }else {
                                // The caller started this page for a result, as the message
                                // holders do with code 50002, and gets the saved bean back.
                                Intent intent = new Intent();
                                intent.putExtra("object",objectBean);
                                setResult(RESULT_OK,intent);
                            }
                            finish();
                        }else {
                            // On failure the page stays open and shows the server's message.
                            ToastUtil.show(ob.message);
                        }
                    }
                });

    }

    public void setParams(PostFormBuilder postFormBuilder,String params,EditText editText){
        //--非空才提交--//
        if (!TextUtils.isEmpty(editText.getText().toString())){
            postFormBuilder.addParams(params, editText.getText().toString());
        }
    }

    /**
     * Writes the field's text into the bean member named by the key; an unknown key changes
     * nothing, so the keys must match those used in commitObject.
     */
    public void putObject(String params, EditText editText){
        //--记录本地编辑信息--//
        String content = editText.getText().toString();
        if (objectBean==null){
            objectBean = new ObjectBean();
        }
        switch (params) {
            case "deliveryCount":
                objectBean.deliveryCount = content;
                break;
            case "ordersCount":
                objectBean.ordersCount = content;
                break;
            case "meettingCount":
                objectBean.meettingCount = content;
                break;
            case "dealGeneralCount":
                objectBean.dealGeneralCount = content;
                break;
            case "newShopkeeperCount":
                objectBean.newShopkeeperCount = content;
                break;
            case "personalPlanning":
                objectBean.personalPlanning = content;
                break;
            case "needForSupport":
                objectBean.needForSupport = content;
                break;
        }

    }

    /**
     * Fetches the current user's record with the token, replaces objectBean with it, and refills
     * the form.
     */
    public void getUserObject() {
        showLoading();
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(UrlInfo.ROOT_URL + "/p/crm/objectManage/get");
        getBuilder.addParams("token", Global.TOKEN);
        getBuilder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                ObjectBean ob = GsonUtil.getInstance().jsonToObj(json, ObjectBean.class);
                LogUtils.e(json);
                return ob;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                if (isFinishing()){
                    return;
                }
                hideLoading();
                objectBean = (ObjectBean) response;
                setData();
                // setData's setText calls fire the watchers that enable submit, so submit is
                // disabled again afterwards; until the user edits, there is nothing new to send.
                tvSubmit.setEnabled(false);
            }
        });

    }

    //发送回执消息
    public void sendEditReceipt(){
        // Without a recipient account there is no one to send the receipt to.
        if (TextUtils.isEmpty(accid)){
            return;
        }
        if (objectBean!=null){
            // At this point the id still reflects the state before this save, so a receipt goes
            // out only when a new record was added, not when an existing one was edited.
            if (!TextUtils.isEmpty(objectBean.id)){
                return;
            }
        }
        ObjectReceiptAttachment attachment = new ObjectReceiptAttachment();
        // A one-to-one custom message to accid, with the receipt title string as its text.
        IMMessage imMessage = MessageBuilder.createCustomMessage(accid, SessionTypeEnum.P2P,
                getString(R.string.str_object_receipt_title),attachment);

        CustomMessageConfig config = new CustomMessageConfig();
        // Turns off self-sync for this receipt.
        config.enableSelfSync = false;
        imMessage.setStatus(MsgStatusEnum.success);
        imMessage.setConfig(config);
        // The existing recent-contact entry for accid is removed before sending.
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(accid,SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
        NIMClient.getService(MsgService.class).sendMessage(imMessage, true);
        // After sending, the receipt is also removed from chatting history on this side.
        NIMClient.getService(MsgService.class).deleteChattingHistory(imMessage);
    }
}
