/*
 * Drives a bar of shortcut labels in a chat session and turns label taps into messages or
 * navigation events. Startup chains three signed GET requests: accidToUserId maps the session
 * account to a user id, getUpperLevel checks whether that user's parentId equals
 * customization.userId, and only then getShortcutMenu(1) fetches the labels and shows the bar.
 * Every request puts customization.key and a token computed from its query string and
 * customization.secret into two headers. Responses arrive on OkHttp callback threads, and work
 * that touches views or sends messages is posted to rootView first. Trade-data and order-notice
 * taps are throttled per label name through clickHashMap.
 */
package com.orange.uikit.business.session.module.label;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sky.fire.R;
import com.orange.uikit.api.model.session.SessionCustomization;
import com.orange.uikit.business.bean.CardBean;
import com.orange.uikit.business.bean.LabelBean;
import com.orange.uikit.business.session.EventRN;
import com.orange.uikit.business.session.extension.attachment.BusinessAttachment;
import com.orange.uikit.business.session.extension.attachment.DisplayCardAttachment;
import com.orange.uikit.business.session.extension.attachment.StockoutAttachment;
import com.orange.uikit.business.session.module.Container;
import com.orange.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LabelPanel {
    private String menuUrl = "/p/crm/send_entrances/get";//获取传送门列表的接口地址
    private String menuContentUrl = "/p/crm/send_entrance/get";//获取传送门名片内容的接口地址
    private String orderIndex = "/p/crm/bussiness_data/get";//获取最新的生意数据
    /**
     * Queried by getUpperLevel to read the contact's parentId.
     */
    private String checkUserInfo = "/p/order/sell/get";
    /**
     * Queried by accidToUserId to map the session account to a user id.
     */
    private String accidToUserid = "/p/crm/yun_xin_user/getUserId";
    /**
     * These strings are compared against LabelBean.extType and name in the click handler, so they
     * must match the server's values exactly.
     */
    private String TYPE_CARD = "陈列模式";
    private String TYPE_PORTAL = "传送门";
    private String TYPE_MESSAGE_NOTICE = "消息提醒";
    private String TYPE_DATA_CARD = "数据名片";
    private String TYPE_TRADE_INFO = "生意数据";
    private String TYPE_ORDER_NOTICE = "提醒订货";
    private String TYPE_ORDER_QUICK = "快速订货";
    private List<LabelBean> items;
    private LabelAdapter labelAdapter;
    private RecyclerView labelRecycler;
    /**
     * Empty until accidToUserId succeeds; getOrderIndex and sendTradeInfo use whatever value it
     * holds at call time.
     */
    private String contactUserId = "";
    /**
     * Made visible only by getShortcutMenu, and only when the menu returns at least one item.
     */
    private View rlLabel;
    /**
     * Maps a label name to the time in milliseconds of its last accepted click.
     */
    private Map<String, Long> clickHashMap = new HashMap<>();

    protected View rootView;
    protected Container container;

    private SessionCustomization customization;

    /**
     * Replaces the object read by every later request; it does not rerun initData.
     */
    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }


    /**
     * init must run first because the menu response later updates labelAdapter and rlLabel, which
     * init creates.
     */
    public LabelPanel(Container container, View rootView, SessionCustomization customization) {
        this.customization = customization;
        this.container = container;
        this.rootView = rootView;
        init();
        initData();
    }

    private void init() {
        items = new ArrayList<>();
        rlLabel = rootView.findViewById(R.id.rl_label);
        labelRecycler = rootView.findViewById(R.id.labelListView);
        // Horizontal layout, so labels scroll sideways in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(container.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        labelRecycler.setLayoutManager(linearLayoutManager);
        // The list starts empty, so nothing shows until getShortcutMenu supplies data.
        labelAdapter = new LabelAdapter(labelRecycler, items, container);
        labelRecycler.setAdapter(labelAdapter);
        labelAdapter.setOnViewItemClickListener(new LabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The tag was set to the row's LabelBean in LabelAdapter.onBindViewHolder.
                LabelBean labelBean = (LabelBean) view.getTag();

                if (labelBean.extType.equals(TYPE_CARD)) {//陈列模式 调接口获取名片内容
                    getMenuContent(labelBean.id);
                } else if (labelBean.extType.equals(TYPE_DATA_CARD)) {//数据名片
                    // Because of the short-circuit &&, checkClickTime runs and records a time only
                    // for the trade-data label, not for other data-card names.
                    if (labelBean.name.equals(TYPE_TRADE_INFO) && checkClickTime(labelBean.name)) {//生意数据
                        getOrderIndex();//获取最新的生意数据
                    }
                } else if (labelBean.extType.equals(TYPE_PORTAL)) {//传送门
                    if (labelBean.name.equals(TYPE_ORDER_QUICK)) {//快速订货不需要提醒
                        // Posts an EventRN to the default EventBus; no request is made and no
                        // throttle applies to this label.
                        HashMap<String, String> rnParams = new HashMap<>();
                        rnParams.put("needBackNative", "true");
                        rnParams.put("type", "全部");
                        EventRN eventRN = new EventRN(90202, "b2bOrderGoods", rnParams);
                        EventBus.getDefault().post(eventRN);
                    }

                } else if (labelBean.extType.equals(TYPE_MESSAGE_NOTICE)) {//消息提醒
                    // Same short-circuit rule: only the order-notice label is throttled and
                    // recorded.
                    if (labelBean.name.equals(TYPE_ORDER_NOTICE) && checkClickTime(labelBean.name)) {//提醒订货
                        sendNoticeOrder();
                    }

                }
            }
        });


    }

    /**
     * Allows one accepted click per key per 60000 ms. Example: first click at t=0 is allowed and
     * recorded; at t=30000 it is refused with a toast and the stored time stays 0; at t=60001 it
     * is allowed and the stored time becomes 60001. A difference of exactly 60000 is refused
     * because the test is strictly greater.
     */
    public boolean checkClickTime(String item) {
        if (clickHashMap.containsKey(item)) {
            if (System.currentTimeMillis() - clickHashMap.get(item) > 60000) {
                // 时间差大于一分钟，允许点击
                clickHashMap.put(item, System.currentTimeMillis());
                return true;
            } else {
                Toast.makeText(container.activity, "每分钟只能提醒一次", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {

            clickHashMap.put(item, System.currentTimeMillis());
            return true;
        }
    }

    /**
     * The whole startup chain, and so the label bar, only starts when a token is present.
     */
    public void initData() {
        if (!TextUtils.isEmpty(customization.token)) {
            accidToUserId();//先获取接收者的UserId
        }

    }

    /**
     * Builds the query as token=...&userId=..., and the access-token header is computed from that
     * same string, so URL and header must use identical text. Only when the response's parentId
     * equals customization.userId does it request the menu with status 1; any other result leaves
     * the bar unloaded.
     */
    public void getUpperLevel(String userId) {
        OkHttpClient client = new OkHttpClient();
        String query = "token=" + customization.token;
        query = query + "&userId=" + userId;
        AbsNimLog.e("getUpperLevel", "url======" + customization.serverUrl + checkUserInfo);

        client.newCall(new Request.Builder()
                .url(customization.serverUrl + checkUserInfo + "?" + query)
                .addHeader("x-baie-proxy-api-key", customization.key)
                .addHeader("x-baie-proxy-access-token", OKUtils.sha256_HMAC(query, customization.secret))
                .get().build()).
                enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Read on the OkHttp callback thread; no view is touched here, so no post
                        // to rootView is needed.
                        String rsp = response.body().string();
                        try {
                            JSONObject parse = JSON.parseObject(rsp);
                            // Null check first, since a response without parentId yields null from
                            // getString.
                            if (parse.getString("parentId") != null && parse.getString("parentId").equals(customization.userId)) {
                                getShortcutMenu(1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * Uses container.account as the accid; the returned userId feeds getUpperLevel, which
     * continues the chain.
     */
    public void accidToUserId() {
        OkHttpClient client = new OkHttpClient();
        String query = "token=" + customization.token;
        query = query + "&accid=" + container.account;
        client.newCall(new Request.Builder()
                .url(customization.serverUrl + accidToUserid + "?" + query)
                .addHeader("x-baie-proxy-api-key", customization.key)
                .addHeader("x-baie-proxy-access-token", OKUtils.sha256_HMAC(query, customization.secret))
                .get().build()).
                enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String rsp = response.body().string();
                        try {
                            JSONObject parse = JSON.parseObject(rsp);
                            AbsNimLog.e("onResponse", rsp);
                            AbsNimLog.e("onResponse", parse.getString("userId"));
                            // Stored on the callback thread before calling getUpperLevel, which
                            // passes the same value on.
                            contactUserId = parse.getString("userId");
                            getUpperLevel(contactUserId);
                        } catch (Exception e) {


                        }

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * status is sent as the type parameter and channel is always 1; with no serverUrl the method
     * returns without requesting anything.
     */
    public void getShortcutMenu(int status) {
        if (customization.serverUrl == null)
            return;
        String query = "token=" + customization.token;
        query = query + "&type=" + status;
        query = query + "&channel=" + 1;
        String url = customization.serverUrl + menuUrl;
        url = url + "?" + query;
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder()
                .url(url)
                .addHeader("x-baie-proxy-api-key", customization.key)
                .addHeader("x-baie-proxy-access-token", OKUtils.sha256_HMAC(query, customization.secret))
                .get().build()).
                enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String rsp = response.body().string();
                        // Posted to rootView because adapter and visibility changes must run on
                        // the UI thread.
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    MenuList menuList = JSON.parseObject(rsp, new TypeReference<MenuList>() {
                                    });
                                    // This local list shadows the items field.
                                    List<LabelBean> items = menuList.items;
                                    // A missing or empty item list leaves the bar and its current
                                    // contents unchanged.
                                    if (items != null && items.size() > 0) {
                                        rlLabel.setVisibility(View.VISIBLE);
                                        labelAdapter.setData(menuList.items);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * Expects a response whose data field parses to an object holding a records array and a
     * message. Example: data {"message":"m","records":[{"selfCount":"3"}]} becomes
     * {"selfCount":"3","message":"m"}, which is passed to sendTradeInfo. An empty records array
     * makes getJSONObject(0) throw, which is caught, so nothing is sent.
     */
    public void getOrderIndex() {
        if (customization.serverUrl == null) return;

        String query = "token=" + customization.token;
        query = query + "&userId=" + contactUserId;
        String url = customization.serverUrl + orderIndex;
        url = url + "?" + query;
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder()
                .url(url)
                .addHeader("x-baie-proxy-api-key", customization.key)
                .addHeader("x-baie-proxy-access-token", OKUtils.sha256_HMAC(query, customization.secret))
                .get().build()).
                enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String rsp = response.body().string();
                        AbsNimLog.e("getOrderIndex", rsp);
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty body skips parsing entirely.
                                if (!TextUtils.isEmpty(rsp)) {
                                    try {
                                        JSONObject parse = JSON.parseObject(rsp);
                                        // data is read as a string and parsed again, so it works
                                        // whether the server sends data as a nested object or as
                                        // JSON text.
                                        JSONObject data = JSON.parseObject(parse.getString("data"));
                                        JSONObject jsonObject = data.getJSONArray("records").getJSONObject(0);
                                        jsonObject.put("message", data.getString("message"));
                                        sendTradeInfo(jsonObject.toJSONString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * Fetches the card for one label id and hands the parsed CardBean to sendMessage on the UI
     * thread.
     */
    public void getMenuContent(String id) {
        if (customization.serverUrl == null) return;
        String query = "token=" + customization.token;
        query = query + "&id=" + id;
        String url = customization.serverUrl + menuContentUrl;
        url = url + "?" + query;
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder()
                .url(url)
                .addHeader("x-baie-proxy-api-key", customization.key)
                .addHeader("x-baie-proxy-access-token", OKUtils.sha256_HMAC(query, customization.secret))
                .get().build()).
                enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String rsp = response.body().string();
                        AbsNimLog.e("getMenuContent", rsp);
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CardBean menuBeans = JSON.parseObject(rsp, new TypeReference<CardBean>() {
                                    });
                                    // sendMessage only builds a message for the display-card type;
                                    // other types produce no message.
                                    sendMessage(menuBeans);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });

    }


    /**
     * Unlike the trade and card messages, this one is really sent through
     * container.proxy.sendMessage, with the description string as its text and self-sync turned
     * off in its config.
     */
    public void sendNoticeOrder() {
        StockoutAttachment attachment = new StockoutAttachment();

        IMMessage message = MessageBuilder.createCustomMessage(
                container.account,
                container.sessionType,
                container.activity.getString(R.string.str_msg_order_notice_desc),
                attachment);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enableSelfSync = false;
        message.setConfig(config);
        container.proxy.sendMessage(message);
    }

    /**
     * Maps purchasingCount, marketingCount and selfCount to goods, distribution and pin, plus the
     * current contactUserId. The message is inserted with sendLocalMessage rather than sent.
     */
    public void sendTradeInfo(String item) {
        JSONObject jsonObject = JSON.parseObject(item);
        BusinessAttachment attachment = new BusinessAttachment();
        attachment.setGoods(jsonObject.getString("purchasingCount"));
        attachment.setDistribution(jsonObject.getString("marketingCount"));
        attachment.setPin(jsonObject.getString("selfCount"));
        attachment.setContactUserId(contactUserId);

        IMMessage message = MessageBuilder.createCustomMessage(
                container.account,
                container.sessionType,
                attachment);
        /**
         * 要存进数据库
         */
        message.setStatus(MsgStatusEnum.success);
        container.proxy.sendLocalMessage(message);

        // Clears the unread count for this account and session type after the local insert.
        NIMClient.getService(MsgService.class).clearUnreadCount(container.account, message.getSessionType());
    }

    /**
     * The literal strings match TYPE_CARD and TYPE_DATA_CARD.
     */
    public void sendMessage(CardBean menuBeans) {
        if (menuBeans.extType.equals("陈列模式")) {
            DisplayCardAttachment attachment = new DisplayCardAttachment();
            attachment.setTitle(menuBeans.name);
            attachment.setSubTitle(menuBeans.title);
            // The card's items become the attachment's option list; name and title map to title
            // and subtitle.
            attachment.setOptionList(menuBeans.items);

            /**
             * 要存进数据库
             */
            IMMessage message = MessageBuilder.createCustomMessage(
                    container.account,
                    container.sessionType,
                    attachment);

            message.setStatus(MsgStatusEnum.success);
            container.proxy.sendLocalMessage(message);

            // Same unread-count clearing as in sendTradeInfo, after the local insert.
            NIMClient.getService(MsgService.class).clearUnreadCount(container.account, message.getSessionType());
        } else if (menuBeans.extType.equals("数据名片")) {

        }

    }


}
