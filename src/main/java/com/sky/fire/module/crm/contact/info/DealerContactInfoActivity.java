/*
 * Shows the extra "object" panel of a dealer's contact page: the dealer's delivery target, this
 * month's sales and a reminder button. initData starts three independent requests (current object,
 * object history, monthly sales report). Each request stores its result in a field and calls
 * setObjectLayout, so the panel may be redrawn up to three times, in whatever order the replies
 * arrive. setObjectLayout therefore copes with any of the three still missing. The reminder button
 * is rate-limited by a timestamp under the key "object_notice"+userId, which clickNotice writes
 * and setNoticeBt reads.
 */
package com.sky.fire.module.crm.contact.info;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.common.lib.util.GsonUtil;
import com.common.lib.util.SpUtils;
import com.common.lib.util.log.LogUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.uikit.business.session.extension.attachment.ObjectNoticeAttachment;
import com.sky.fire.R;
import com.sky.fire.bean.ObjectBean;
import com.sky.fire.bean.ObjectHistory;
import com.sky.fire.bean.SaleReport;
import com.sky.fire.bean.SaleRoportList;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.SessionHelper;
import com.sky.fire.module.crm.object.ObjectManagerActivity;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.DataUtil;
import com.sky.fire.utils.DateUtil;
import com.sky.fire.view.ObjectItemView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DealerContactInfoActivity extends ContactsInfoActivity {
    /**
     * Starts as an empty SaleReport so setObjectData never gets null, even before or without a
     * sales reply.
     */
    public SaleReport saleReport;
    public String abbreviationName;
    /**
     * Null until getUserObject answers or ObjectManagerActivity returns a result; read by
     * setObjectLayout and openObjectManager.
     */
    ObjectBean objectBean;
    ObjectHistory objectHistory;

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        // Passed to setAbbreviation at the end of initData, after the requests have been started.
        abbreviationName = getIntent().getStringExtra("abbreviationName");

        saleReport = new SaleReport();
        getUserObject();
        getObjectHistory();
        getSaleReport();
        setAbbreviation(abbreviationName);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so the button becomes enabled again once the stored date
        // rules allow it.
        setNoticeBt();
    }


    //判断是否不是提醒当天/如果不是，则无法点我知道了
    public void setNoticeBt() {

        // Defaults to 0L when no reminder has ever been sent for this userId; the enabled state is
        // whatever DateUtil.isDayBefore returns for the stored time.
        long lastNoticeTime = (long) SpUtils.getParam("object_notice" + userId, 0L);
        tvNotice.setEnabled(DateUtil.isDayBefore(lastNoticeTime));
    }


    public void getUserObject() {

        GetBuilder builder = OkHttpUtils.get()
                .url(UrlInfo.ROOT_URL + "/p/crm/objectManage/get");
        builder.addParams("token", Global.TOKEN);
        // Without userId the request carries only the token.
        if (!TextUtils.isEmpty(userId)) {
            LogUtils.e(userId);
            builder.addParams("userId", userId);
        }
        builder.build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        ObjectBean bean = GsonUtil.getInstance().jsonToObj(string, ObjectBean.class);
                        LogUtils.e(string);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Replies can arrive after the user leaves, so finishing activities skip
                        // all view updates.
                        if (isFinishing())
                            return;

                        hideLoading();
                        objectBean = (ObjectBean) response;
                        if (!TextUtils.isEmpty(userId)) {
                            // Stamps the viewed contact's id onto the bean, so it travels with the
                            // object when passed to ObjectManagerActivity.
                            objectBean.userId = userId;
                        }

                        // The bean is stored even when the request failed, but the panel is only
                        // redrawn on success.
                        if (objectBean.isSuccess()) {
                            setObjectLayout();
                        }
                    }
                });

    }


    public void getObjectHistory() {

        GetBuilder builder = OkHttpUtils.get()
                .url(UrlInfo.ROOT_URL + "/p/crm/objectManages/get");
        builder.addParams("token", Global.TOKEN);
        if (!TextUtils.isEmpty(userId)) {
            builder.addParams("userId", userId);
        }
        builder.build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        LogUtils.e(string);
                        ObjectHistory history = GsonUtil.getInstance().jsonToObj(string, ObjectHistory.class);
                        LogUtils.e(string);
                        return history;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (isFinishing())
                            return;

                        objectHistory = (ObjectHistory) response;

                        // Like getUserObject, the history is kept even on failure and only
                        // triggers a redraw on success.
                        if (objectHistory.isSuccess()) {
                            setObjectLayout();
                        }
                    }
                });


    }

    public void setObjectLayout() {
        // Entry point for all three replies and for onActivityResult, so every branch sets both
        // states of each view it touches.
        lyObject.setVisibility(View.VISIBLE);

        //没有对象，需要设置默认值
        if (objectBean == null || TextUtils.isEmpty(objectBean.deliveryCount)) {
            // On the notice date the reminder button is shown; on other days only the tvRemind
            // hint is shown.
            if (showNoticeCondition()) {
                changeNoticeStatus(true);
            } else {
                tvRemind.setVisibility(View.VISIBLE);
            }
            rlDelivery.setVisibility(View.GONE);
        }
        //如果设了产量，设标签
        else {
            tvRemind.setVisibility(View.GONE);
            changeNoticeStatus(false);
            rlDelivery.setVisibility(View.VISIBLE);
            // Rebuilds the delivery row from the current objectBean and whatever saleReport is
            // held at this moment.
            setObjectData(objectBean, saleReport);
        }
        //如果没有历史对象且未设置对象，隐藏右侧箭头
        if (objectHistory == null || objectHistory.items == null || objectHistory.items.size() == 0) {
            if (objectBean == null || TextUtils.isEmpty(objectBean.id)) {
                //未设置对象没有进入图标
                tvObjectTitle.setCompoundDrawables(null, null, null, null);
                lyObject.setOnClickListener(null);
                // Returning skips adding the arrow and listener below.
                return;
            }
        }

        tvObjectTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
        lyObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openObjectManager();
            }
        });


    }

    /**
     * Decides only by today's date through DateUtil.isCompileDate, not by any stored state.
     */
    public boolean showNoticeCondition() {

        return DateUtil.isCompileDate(System.currentTimeMillis());
    }


    public void changeNoticeStatus(boolean show) {
        tvNotice.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    //获取销量
    public void getSaleReport() {

        GetBuilder builder = OkHttpUtils.get()
                .url(UrlInfo.ROOT_URL + "/p/crm/object_manage_report/get");
        builder.addParams("token", Global.TOKEN);
        if (!TextUtils.isEmpty(userId)) {
            builder.addParams("userId", userId);
        }
        // DateUtil.getSettleDate decides which month's report is asked for.
        builder.addParams("month", DateUtil.getSettleDate());
        builder.build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        // The body passes through DataUtil.dataTrans before parsing; the log shows
                        // the same converted text.
                        LogUtils.e("当前月销售数据" + DataUtil.dataTrans(string));
                        SaleRoportList saleRoportList = GsonUtil.getInstance().jsonToObj(DataUtil.dataTrans(string), SaleRoportList.class);

                        return saleRoportList;
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (isFinishing())
                            return;

                        SaleRoportList saleRoportList = (SaleRoportList) response;
                        List<SaleReport> reports = saleRoportList.records;
                        // Only the first record is used; an empty or missing list falls back to a
                        // blank report.
                        if (reports == null || reports.size() == 0) {
                            saleReport = new SaleReport();
                        } else {
                            saleReport = saleRoportList.records.get(0);
                        }
                        // Unlike the other two replies, this redraws with no success check.
                        setObjectLayout();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    //设置对象数据
    public void setObjectData(ObjectBean objectBean, SaleReport saleReport) {
        this.objectBean = objectBean;
        this.saleReport = saleReport;
        // Cleared first so repeated redraws replace the row rather than stack copies.
        rlDelivery.removeAllViews();
        // selfCount is turned into text by concatenation, e.g. 12 becomes "12".
        addObjectItem(rlDelivery, getString(R.string.delivery_month), objectBean.deliveryCount, "" + saleReport.selfCount);
    }

    //添加对象子item
    public void addObjectItem(ViewGroup viewgroup, String itemtitle, String num, String monthNum) {

        // No row is added without a target value.
        if (TextUtils.isEmpty(num)) {
            return;
        }
        ObjectItemView objectItemView = new ObjectItemView(this);
        objectItemView.setData(itemtitle, num, monthNum, true);
        viewgroup.addView(objectItemView);
    }

    @Override
    public void openObjectManager() {

        // Opens as long as either reply has arrived; the null one is passed as a null extra.
        if (objectHistory != null || objectBean != null) {
            Intent intent = new Intent(this, ObjectManagerActivity.class);
            intent.putExtra("object", objectBean);
            intent.putExtra("accid", accid);
            intent.putExtra("userName", contactBean.username);
            LogUtils.e("contactBean.userId" + contactBean.userId);
            intent.putExtra("userId", userId);
            intent.putExtra("objectHistory", objectHistory);
            // The result comes back through onActivityResult with request code 50003.
            startActivityForResult(intent, 50003);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 50002 comes from the subclass's clickNotice (object editing); 50003 from
        // openObjectManager. Both return the edited object under "object".
        if ((requestCode == 50002 || requestCode == 50003) && resultCode == RESULT_OK) {
            objectBean = data.getParcelableExtra("object");
            // A returned object with an id is drawn directly; otherwise the object is fetched
            // again from the server.
            if (!TextUtils.isEmpty(objectBean.id)) {
                setObjectLayout();
            } else {
                getUserObject();
            }


        }

    }


    @Override
    public void clickNotice() {
        // Nothing happens without an IM account to message.
        if (!TextUtils.isEmpty(accid)) {
            //时间记录本地，次日才可再次提醒
            SpUtils.setParam("object_notice" + userId, System.currentTimeMillis());

            // Disabled at once because onResume may not run before the user taps again.
            tvNotice.setEnabled(false);
            sendObjectNotice(accid);
            // Opens the chat with the contact right after the notice message is sent, so the user
            // lands on the conversation.
            SessionHelper.startP2PSession(this, accid, contactBean.username);
        }

    }

    public void sendObjectNotice(String accid) {
        ObjectNoticeAttachment objectNoticeAttachment = new ObjectNoticeAttachment();
        objectNoticeAttachment.setTitle(getString(R.string.catch_message_des));
        objectNoticeAttachment.setContent(getString(R.string.catch_message_content));
        objectNoticeAttachment.setButtonStr(getString(R.string.fillin_object_des));
        objectNoticeAttachment.setCallBackTitle(getString(R.string.callback_des));
        objectNoticeAttachment.setCallBackContent(getString(R.string.callback_send_message));

        // The title string also serves as the message's plain text.
        IMMessage message = MessageBuilder.createCustomMessage(accid, SessionTypeEnum.P2P, getString(R.string.catch_message_des), objectNoticeAttachment);
        // Marked successful before being sent through the NIM message service.
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).sendMessage(message, true);

    }


}
