/*
 * Shows the target for the current settlement month of one user, with progress figures from the
 * sales report. The owner can edit the target, others can send a reminder chat message, and a link
 * opens the history screen. initData reads the intent extras and draws the layout once with an
 * empty SaleReport. It then sends the sales-report request, plus a target request when no target
 * id was passed and a history request when no history items were passed. Each response stores its
 * result and calls setObjectLayout again, which redraws the target rows from scratch. Edits come
 * back through onActivityResult under request code 50002 and are forwarded to this screen's
 * caller.
 */
package com.sky.fire.module.crm.object;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.SpUtils;
import com.common.lib.util.log.LogUtils;
import com.sky.fire.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.uikit.business.session.extension.attachment.ObjectNoticeAttachment;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.ObjectBean;
import com.sky.fire.bean.ObjectHistory;
import com.sky.fire.bean.SaleReport;
import com.sky.fire.bean.SaleRoportList;
import com.sky.fire.constant.IdentityTypeEnum;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.SessionHelper;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.DataUtil;
import com.sky.fire.utils.DateUtil;
import com.sky.fire.view.ObjectItemView;

import okhttp3.Call;
import okhttp3.Response;

public class ObjectManagerActivity extends BaseActivity implements View.OnClickListener {

    TextView tvNotice;
    TextView tvRemind;
    TextView tvEdit;
    TextView tvSubTitle;
    LinearLayout lyMonthTarget;
    LinearLayout lyContainer;
    RelativeLayout rlPlan;
    TextView tvPersonPlanning;
    RelativeLayout rlSupport;
    TextView tvNeedSupport;
    TextView tvObjectHistory;
    TextView tvInstructions;

    /**
     * Settlement month from DateUtil.getSettleMonth, shown in the subtitle as the target's month.
     */
    String monthTitle;
    String userId;
    String username;
    /**
     * Chat account of the viewed user. Reminders and chat sessions are only started when it is
     * non-empty.
     */
    String accid;

    ObjectBean objectBean;	//当前对象
    ObjectHistory objectHistory;

    /**
     * Starts as an empty SaleReport so setObjectLayout can read its counts before the report
     * response arrives. It is replaced by the first record, or by a fresh empty one when there are
     * none.
     */
    public SaleReport saleReport;

    @Override
    public void initView() {
        super.initView();
        tvEdit.setOnClickListener(this);
        tvNotice.setOnClickListener(this);
        tvObjectHistory.setOnClickListener(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true);
        //设置月目标
        monthTitle = DateUtil.getSettleMonth();
        tvSubTitle.setText(monthTitle + "月目标");
        SpannableStringBuilder spanText = new SpannableStringBuilder(getString(R.string.str_object_instruction));
        // Colors the characters at indices 6 and 7 of the instruction text, since the span end is
        // exclusive.
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEA5503")), 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInstructions.setText(spanText);

        getIntent().getBooleanExtra("isRed", false);
    }

    /**
     * On the user's own page, the notice button becomes the "register target" action with a red
     * icon. For another user, the button stays enabled only if the last reminder time stored under
     * "object_notice" plus that user's id is before today. The default of 0 means no reminder has
     * been sent. onClick writes this key using the activity's userId, and getUserObject copies
     * that id into objectBean.userId, so the keys match.
     */
    public void setNotice(){
        if (Global.USERID.equals(userId)){
            tvNotice.setText(R.string.str_object_my_register);
            tvNotice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_object_red, 0, 0, 0);
        }
        //不能每日发送提醒
        if (objectBean != null && objectBean.userId != null && !Global.USERID.equals(objectBean.userId)){
            long lastSubmitTime = (long) SpUtils.getParam("object_notice" + objectBean.userId, 0l);
            tvNotice.setEnabled(DateUtil.isDayBefore(lastSubmitTime));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNotice();
    }

    @Override
    public void initData() {
        super.initData();
        accid = getIntent().getStringExtra("accid");
        username = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userId");
        objectBean = getIntent().getParcelableExtra("object");
        objectHistory = getIntent().getParcelableExtra("objectHistory");
        saleReport = new SaleReport();
        setObjectLayout();
        getSaleReport();

        // Without a target id, the target is fetched from the server. The layout drawn so far
        // reflects whatever was passed in, possibly nothing.
        if (objectBean == null || TextUtils.isEmpty(objectBean.id)){
            getUserObject();
        }

        // The history link stays hidden until getObjectHistory returns items. setObjectLayout
        // shows it again at that point.
        if (objectHistory == null || objectHistory.items == null || objectHistory.items.size() == 0){
            tvObjectHistory.setVisibility(View.GONE);
            getObjectHistory();
        }

    }

    /**
     * Safe to call again after each response, because the target rows are removed and rebuilt each
     * time. The edit button appears only for the user's own saved target, and only while
     * DateUtil.isCompileDate accepts the current time.
     */
    public void setObjectLayout(){
        //自己的目标在可编辑时间内可以编辑
        if (objectBean != null && !TextUtils.isEmpty(objectBean.id) && Global.USERID.equals(objectBean.userId) && DateUtil.isCompileDate(System.currentTimeMillis())){
            tvEdit.setVisibility(View.VISIBLE);
        }
        if (showNoticeCondition()){
            // The notice button and the remind label are visible only when no target exists yet,
            // that is, when there is no bean or no id.
            tvNotice.setVisibility(objectBean == null || objectBean.id == null ? View.VISIBLE : View.GONE);
            setNotice();
        } else{
            tvRemind.setVisibility(objectBean == null || objectBean.id == null ? View.VISIBLE : View.GONE);
        }
        //设置月目标布局显示与隐藏
        lyContainer.removeAllViews();          //移除已有的目标布局，重新设置目标
        lyMonthTarget.setVisibility(objectBean == null || objectBean.id == null ? View.GONE : View.VISIBLE);
        //加载月目标数据 有才加载
        if (objectBean != null){
            addObjectItem(getString(R.string.str_target_delivery), objectBean.deliveryCount, "" + saleReport.selfCount);
            addObjectItem(getString(R.string.str_target_orders), objectBean.ordersCount, "" + saleReport.orderQuantity);
            addObjectItem(getString(R.string.str_target_meeting), objectBean.meettingCount, "" + saleReport.ticketNum);
            addObjectItem(getString(R.string.str_target_deal), objectBean.dealGeneralCount, "" + saleReport.newTotal);
            addObjectItem(getString(R.string.str_target_new_shopkeeper), objectBean.newShopkeeperCount, "" + saleReport.newOwner);
            changeItemLayout(objectBean.personalPlanning, rlPlan, tvPersonPlanning);
            changeItemLayout(objectBean.needForSupport, rlSupport, tvNeedSupport);
        }
        if (objectHistory == null || objectHistory.items == null || objectHistory.items.size() == 0){
            tvObjectHistory.setVisibility(View.GONE);
        } else{
            tvObjectHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Commissars never get the notice button. Everyone else gets it only while the current time is
     * inside the DateUtil.isCompileDate window.
     */
    public boolean showNoticeCondition(){
        if (Global.userIdentity == IdentityTypeEnum.COMMISSAR)
            return false;

        return DateUtil.isCompileDate(System.currentTimeMillis());
    }

    /**
     * A null or empty goal adds no row, so only targets that were actually set are listed.
     */
    public void addObjectItem(String title, String goal, String done){
        if (TextUtils.isEmpty(goal))
            return;
        ObjectItemView objectItemView = new ObjectItemView(this);
        objectItemView.setData(title, goal, done, true);
        lyContainer.addView(objectItemView);
    }

    /**
     * Hides the whole section when the text is null or empty. Otherwise it shows the section and
     * fills in the text.
     */
    public void changeItemLayout(String content, View view, TextView textView){
        if (TextUtils.isEmpty(content)){
            view.setVisibility(View.GONE);
        } else{
            view.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_object_manager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_notice:
                if (Global.USERID.equals(userId))     //填写月目标
                {
                    //执行编辑更新操作
                    Intent intent = new Intent(this, ObjectEditActivity.class);
                    if (objectBean != null)
                        intent.putExtra("object", objectBean);
                    startActivityForResult(intent, 50002);
                } else {
                    if (!TextUtils.isEmpty(accid)){		//有ACCID并且不是自己才能发起会话
                        // The timestamp is saved and the button disabled before sending, so
                        // setNotice keeps the button disabled for the rest of the day.
                        SpUtils.setParam("object_notice" + userId, System.currentTimeMillis());
                        tvNotice.setEnabled(false);
                        sendObjectNotice(accid);
                        SessionHelper.startP2PSession(this, accid, username);
                    }
                }
                break;
            case R.id.tv_edit:
                Intent intent = new Intent(this, ObjectEditActivity.class);
                if (objectBean != null)
                    intent.putExtra("object", objectBean);
                startActivityForResult(intent, 50002);
                break;
            case R.id.tv_object_history:
                // The history link is only visible when objectHistory has items, so the extra
                // passed here is the loaded history.
                Intent intentHistory = new Intent(this, ObjectHistoryActivity.class);
                intentHistory.putExtra("objectHistory", objectHistory);
                intentHistory.putExtra("userId", userId);
                startActivity(intentHistory);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(requestCode + " " + resultCode + data);
        LogUtils.e("50002 -1");
        LogUtils.e(requestCode == 50002 && resultCode == RESULT_OK);
        // Only a successful return from the editor under request code 50002 is handled. The edited
        // target is passed back to this activity's caller as its result and then redrawn here.
        if (requestCode == 50002 && resultCode == RESULT_OK){
            objectBean = data.getParcelableExtra("object");
            Intent intent = new Intent();
            intent.putExtra("object", objectBean);
            setResult(RESULT_OK, intent);		//返回本月目标
            LogUtils.e("ObjectManage=" + objectBean.toString());
            setObjectLayout();
        }
    }

    /**
     * Builds a custom P2P message whose attachment carries the title, content, button text and
     * callback texts from string resources. The message is marked as sent successfully before it
     * is handed to the messaging service.
     */
    public void sendObjectNotice(String remindAccid){
        ObjectNoticeAttachment attachment = new ObjectNoticeAttachment();
        attachment.setTitle(getString(R.string.str_object_notice_title));
        attachment.setContent(getString(R.string.str_object_notice_content));
        attachment.setButtonStr(getString(R.string.str_object_notice_button));
        attachment.setCallBackTitle(getString(R.string.str_object_notice_callback_title));
        attachment.setCallBackContent(getString(R.string.str_object_notice_callback_content));
        IMMessage message = MessageBuilder.createCustomMessage(remindAccid, SessionTypeEnum.P2P,  getString(R.string.str_object_notice_title), attachment);
        message.setStatus(MsgStatusEnum.success);
        //发送自定义消息
        NIMClient.getService(MsgService.class).sendMessage(message, true);

    }

    /**
     * Shows the loading indicator until the request succeeds or fails. Unlike the report requests,
     * the body is parsed without DataUtil.dataTrans.
     */
    public void getUserObject(){
        showLoading();
        GetBuilder builder = OkHttpUtils.get().url(UrlInfo.ROOT_URL + "/p/crm/objectManage/get");
        builder.addParams("token", Global.TOKEN);
        if (!TextUtils.isEmpty(userId)) {
            LogUtils.e(userId);
            builder.addParams("userId", userId);
        }
        builder.build().execute(new Callback<ObjectBean>() {
            @Override
            public ObjectBean parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                ObjectBean objectBean = GsonUtil.getInstance().jsonToObj(result, ObjectBean.class);
                LogUtils.e(result);
                return objectBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(ObjectBean objectBean, int id) {
                if (isFinishing())
                    return;
                hideLoading();
                ObjectManagerActivity.this.objectBean = objectBean;
                if (!TextUtils.isEmpty(userId)){
                    // Stamping the requested userId into the bean lets setNotice read the same
                    // throttle key that onClick writes.
                    ObjectManagerActivity.this.objectBean.userId = userId;
                }
                // The layout is redrawn only when the bean reports success. The notice state is
                // refreshed either way.
                if (ObjectManagerActivity.this.objectBean.isSuccess())
                setObjectLayout();
                setNotice();
            }
        });
    }

    /**
     * Requests the report for the settlement month from DateUtil.getSettleDate, optionally
     * filtered by userId. Only the first record is used.
     */
    public void getSaleReport(){
        GetBuilder builder = OkHttpUtils.get().url(UrlInfo.ROOT_URL + "/p/crm/object_manage_report/get");
        builder.addParams("token", Global.TOKEN);
        builder.addParams("month", DateUtil.getSettleDate());
        if (!TextUtils.isEmpty(userId))
            builder.addParams("userId", userId);

        builder.build().execute(new Callback<SaleRoportList>() {
            @Override
            public SaleRoportList parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                LogUtils.e("当前月销售数据" + DataUtil.dataTrans(json));
                return GsonUtil.getInstance().jsonToObj(DataUtil.dataTrans(json), SaleRoportList.class);
            }

            @Override
            public void onResponse(SaleRoportList saleRoportList, int id) {
                if (isFinishing()){
                    return;
                }
                // No records resets the figures to an empty SaleReport, so the rows show its
                // default counts rather than stale values.
                if (saleRoportList.records == null || saleRoportList.records.size() == 0){
                    saleReport = new SaleReport();
                } else{
                    saleReport = saleRoportList.records.get(0);
                }
                setObjectLayout();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });

    }

    /**
     * Fetches all past targets of the user. On response it stores them and redraws, which reveals
     * the history link when items exist.
     */
    public void getObjectHistory(){
        GetBuilder builder = OkHttpUtils.get().url(UrlInfo.ROOT_URL + "/p/crm/objectManages/get");
        builder.addParams("token", Global.TOKEN);
        if (!TextUtils.isEmpty(userId)) {
            LogUtils.e(userId);
            builder.addParams("userId", userId);
        }
        builder.build().execute(new Callback<ObjectHistory>() {
            @Override
            public ObjectHistory parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                ObjectHistory history = GsonUtil.getInstance().jsonToObj(result, ObjectHistory.class);
                LogUtils.e(result);
                return history;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(ObjectHistory objectHistory, int id) {
                if (isFinishing())
                    return;
                ObjectManagerActivity.this.objectHistory = objectHistory;
                setObjectLayout();
            }
        });
    }

}
