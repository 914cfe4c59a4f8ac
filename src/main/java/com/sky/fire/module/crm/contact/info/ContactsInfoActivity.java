/*
 * Contact detail screen. initData reads userId, name and avatar from the intent, and then init
 * wires up the remark box and sends three independent GET requests: business counts, user info,
 * and the chat account with the saved note. A reply is ignored once the activity is finishing.
 * Replies fill orderIndexBean, contactBean, accid and the remark text, which OnClick later reads
 * to open trade details, the object manager, a phone call, a chat session or the profile page. The
 * remark box shows a commit bar while it is focused and non-empty, and addNote posts the text and
 * hides the bar on success.
 */
package com.sky.fire.module.crm.contact.info;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.AppUtil;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.log.LogUtils;
import com.sky.fire.R;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.BaseBean;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.OrderIndexBean;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.jni.JNI;
import com.sky.fire.model.ContactModel;
import com.sky.fire.module.crm.SessionHelper;
import com.sky.fire.module.crm.activity.DetailInfoActivity;
import com.sky.fire.module.crm.activity.TradeInfoActivity;
import com.sky.fire.module.crm.object.ObjectEditActivity;
import com.sky.fire.module.crm.object.ObjectManagerActivity;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.CryptoDesUtils;
import com.sky.fire.utils.DataUtil;
import com.sky.fire.utils.ProjectUtil;
import com.sky.fire.utils.StringUtils;
import com.sky.fire.utils.ToastUtil;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

public class ContactsInfoActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;


    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.rl_delivery)
    RelativeLayout rlDelivery;
    @BindView(R.id.tv_object_title)
    TextView tvObjectTitle;
    @BindView(R.id.tv_activie)
    TextView tvActivie;
    @BindView(R.id.ly_object)
    LinearLayout lyObject; //出货套数

    @BindView(R.id.tv_appellation)
    TextView tvAppellation;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_goods)
    TextView tvGoods; //在购商品
    @BindView(R.id.tv_distribution)
    TextView tvDistribution; //营销分销
    @BindView(R.id.tv_pin)
    TextView tvPin;//个人PIN
    @BindView(R.id.et_remark)
    EditText etRemark;//备注
    @BindView(R.id.ly_commit)
    View lyCommit;

    /**
     * Mirrors the remark box focus; while it is false the text watcher ignores changes, so the
     * note set by getAccid does not reveal the commit bar.
     */
    private boolean etHasFocus;

    /**
     * Contact shown on this page; it is sent as userId, customerId or userNumber in every request
     * and compared with Global.USERID to choose the own-data endpoint.
     */
    public String userId;
    public String userName;
    /**
     * Chat account id, set only by a getAccid reply whose message is success; while it is empty,
     * the send-message click shows a toast instead of opening a session.
     */
    public String accid;
    private String imgUrl;
    @BindView(R.id.v_dormancy)
    View vDormancy;
    @BindView(R.id.tv_input_number)
    TextView tvInputNumber;
    @BindView(R.id.fl_send_message)
    FrameLayout flSendMessage;
    @BindView(R.id.ly_trade_info)
    LinearLayout lyTradeInfo;
    @BindView(R.id.ly_remark)
    LinearLayout lyRemark;

    /**
     * Holds the cached contact, or the server reply once one succeeds; it stays null when the
     * cache has no entry and no successful reply has come yet.
     */
    public ContactBean contactBean;

    /**
     * Last business-count reply, stored whether or not it reports success; it is passed unchanged
     * to TradeInfoActivity and is null if no reply has arrived.
     */
    private OrderIndexBean orderIndexBean;

    @Override
    public void initData() {
        super.initData();
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        imgUrl = getIntent().getStringExtra("userAvatar");
        try {
            CryptoDesUtils.encrypt(userId, JNI.getDESKey(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after the extras are read, because the requests it starts send userId.
        init();

        statistical("进入个人信息页面");
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true);
    }

    public void init() {
        // On gaining focus the commit bar appears only if the box already holds text; losing focus
        // leaves the bar as it was.
        etRemark.setOnFocusChangeListener((view, hasFocus) -> {
            etHasFocus = hasFocus;
            if (etHasFocus)
                lyCommit.setVisibility(TextUtils.isEmpty(etRemark.getText().toString()) ? View.GONE : View.VISIBLE);
        });

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips changes made while unfocused, such as the saved note filled in by
                // getAccid.
                if (!etHasFocus) return;
                lyCommit.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // The counter updates only for non-empty text, e.g. deleting the single character
                // of "a" leaves 1/300 showing; 300 is only displayed here and not enforced.
                if (!TextUtils.isEmpty(s))
                    tvInputNumber.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The three requests are sent one after another without waiting, so their replies can
        // arrive in any order.
        getOrderIndex();
        getUserInfo();
        getAccid(userId);
    }

    /**
     * 用户信息接口
     */
    public void getUserInfo() {
        // Cached data is shown at once, with the intent's name and avatar overwriting the cached
        // ones even when they are empty; with no cache hit, a loading indicator waits for the
        // reply instead.
        contactBean = ContactModel.getInstance().getContactFromUserId(this, userId);
        if (contactBean != null) {
            contactBean.username = userName;
            contactBean.imgUrl = imgUrl;
            setUserData();
        } else {
            showLoading();
        }
        OkHttpUtils.get().url(UrlInfo.ROOT_URL + "/p/crm/user_info/get")
                .addParams("userId", userId)
                .addParams("token", Global.TOKEN)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        // The data part of the reply is extracted before it is parsed into a
                        // ContactBean.
                        return GsonUtil.getInstance().jsonToObj(DataUtil.formRecordGetData(str), ContactBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (isFinishing()) return;
                        hideLoading();
                        ContactBean contactBean = (ContactBean) response;
                        // Only a reply whose message is exactly "SUCCESS" replaces the bean;
                        // otherwise the cached bean, or null, stays in place.
                        if (contactBean.message.equals("SUCCESS")) {
                            ContactsInfoActivity.this.contactBean = contactBean;
                            setUserData();
                        }
                    }
                });
    }

    /**
     * 设置用户数据
     */
    public void setUserData() {
        tvNickName.setText(contactBean.username);
        tvWechat.setText(getString(R.string.str_wechat_format, TextUtils.isEmpty(contactBean.wechat) ? "暂无" : contactBean.wechat));
        // The title comes from the level id; setAbbreviation leaves the title view untouched when
        // the level name is empty.
        setAbbreviation(ProjectUtil.getLevelName(contactBean.epithetId));
        tvActivie.setVisibility(contactBean.activeFlg == 1 ? View.VISIBLE : View.GONE);
        vDormancy.setVisibility(contactBean.ifQuiet == 1 ? View.VISIBLE : View.GONE);

        // Trade info is shown on the user's own page, for a contact whose parentId is the user's
        // id, or when no parent is recorded; this method only ever makes it visible.
        if (Global.USERID.equals(userId) || Global.USERID.equals(contactBean.parentId) || TextUtils.isEmpty(contactBean.parentId))
            lyTradeInfoSetVisiable();
        // The avatar loads with a default placeholder and a circle crop.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(contactBean.imgUrl);
        requestBuilder.apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default));
        requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
        requestBuilder.into(ivAvatar);
    }


    /***
     * 获取订单数据
     */
    public void getOrderIndex() {
        String url = UrlInfo.ROOT_URL + "/p/crm/own_bussiness_data/get";
        // The own page uses the own_bussiness_data endpoint; every other userId uses
        // bussiness_data.
        if (!Global.USERID.equals(userId)) {
            url = UrlInfo.ROOT_URL + "/p/crm/bussiness_data/get";
        }
        OkHttpUtils.get().url(url)
                .addParams("token", Global.TOKEN)
                .addParams("userId", userId)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        return GsonUtil.getInstance().jsonToObj(DataUtil.formRecordGetData(str), OrderIndexBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (isFinishing()) return;
                        // Stored before the success check, so a failed reply still reaches
                        // TradeInfoActivity through the trade info click.
                        orderIndexBean = (OrderIndexBean) response;
                        if (orderIndexBean.isSuccess()) {
                            tvGoods.setText(StringUtils.emptyConversionZero(orderIndexBean.purchasingCount)); //在购商品
                            tvDistribution.setText(StringUtils.emptyConversionZero(orderIndexBean.marketingCount)); //营销分销
                            tvPin.setText(StringUtils.emptyConversionZero(orderIndexBean.selfCount)); //个人PIN数

                        }

                    }
                });
    }

    /***
     * 添加备注
     */
    public void addNote() {
        String note = etRemark.getText().toString();
        // An empty note sends nothing and shows no loading indicator.
        if (TextUtils.isEmpty(note)) return;
        showLoading();
        OkHttpUtils.post().url(UrlInfo.ROOT_URL + "/p/crm/customer_note/add")
                .addParams("token", Global.TOKEN)
                .addParams("customerId", userId)
                .addParams("note", note)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        return GsonUtil.getInstance().jsonToObj(str, BaseBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (isFinishing()) return;
                        hideLoading();
                        BaseBean baseBean = (BaseBean) response;
                        // On success the bar is hidden and focus is dropped, but the text stays in
                        // the box.
                        if (baseBean.isSuccess()) {
                            lyCommit.setVisibility(View.GONE);
                            etRemark.clearFocus();
                        }
                    }
                });
    }


    /***
     * 获取accid
     * @param userNumber 用户编号
     */
    public void getAccid(String userNumber) {
        // getAccid and getUserInfo both call hideLoading when their reply arrives, so the first
        // reply can end the loading display while the other request is still pending.
        showLoading();
        OkHttpUtils.get().url(UrlInfo.ROOT_URL + "/p/crm/yun_xin_user/get")
                .addParams("token", Global.TOKEN)
                .addParams("userNumber", userNumber)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        // The whole body is parsed here, whereas getUserInfo first extracts the
                        // data part.
                        return GsonUtil.getInstance().jsonToObj(str, ContactBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (isFinishing()) return;
                        hideLoading();
                        ContactBean contactBean = (ContactBean) response;
                        // This reply is matched against lower-case "success"; on a match the saved
                        // note fills the remark box and accid is kept for chat.
                        if (contactBean.message.equals("success")) {
                            etRemark.setText(contactBean.note);
                            accid = contactBean.accid;
                        }
                    }
                });
    }

    /**
     * 设置称呼
     */
    public void setAbbreviation(String name) {
        // An empty level name leaves the title view as it was; otherwise the title is shown with
        // the translated epithet.
        if (TextUtils.isEmpty(name)) return;
        tvAppellation.setVisibility(View.VISIBLE);
        tvAppellation.setText(ProjectUtil.epithetTranslation(name));
    }

    /***
     * 打开出货套数
     */
    public void openObjectManager() {
        statistical("sygj-个人信息-出货套数");
        Intent intent = new Intent(this, ObjectManagerActivity.class);
        LogUtils.e("userId" + userId);
        // The page's own userId: contactBean is an empty bean, without userId, until a cache hit
        // or a successful user info reply.
        intent.putExtra("userId", userId);
        startActivityForResult(intent, 50003);
    }

    public void lyTradeInfoSetVisiable() {
        lyTradeInfo.setVisibility(View.VISIBLE);
    }

    public void clickNotice() {
        statistical("sygj-个人信息-提醒制定");
        // Opens ObjectEditActivity with request code 50002 and no extras.
        startActivityForResult(new Intent(this, ObjectEditActivity.class), 50002);
    }

    /***
     * 监听事件
     */
    public void OnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_notice: //提醒制定
                clickNotice();
                break;
            case R.id.ly_trade_info://交易详情
                intent = new Intent(this, TradeInfoActivity.class);
                // The title falls back from realName to username to phone; for example, an empty
                // realName and an empty username give the phone number.
                intent.putExtra("titleName", !TextUtils.isEmpty(contactBean.realName) ? contactBean.realName
                        : TextUtils.isEmpty(contactBean.username) ? contactBean.phone : contactBean.username);
                intent.putExtra("orderIndex", orderIndexBean);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.ly_object://出货套数
                statistical("sygj-客户名单-出货套数");
                openObjectManager();
                break;
            case R.id.tv_commit:
                addNote();
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.fl_phone:
                AppUtil.phoneCall(this, contactBean.phone);
                break;
            case R.id.fl_send_message://发消息
                // accid stays unset until getAccid succeeds; until then the toast asks the user to
                // contact customer service.
                if (TextUtils.isEmpty(accid)) {
                    ToastUtil.show("无法获取客户联系信息，请与客服沟通。");
                    return;
                }
                statistical("sygj-个人信息发送私信");
                SessionHelper.startP2PSession(this, accid, contactBean.username);
                break;
            case R.id.ly_personal_information:
                intent = new Intent(this, DetailInfoActivity.class);
                intent.putExtra("userInfo", contactBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_info;
    }
}
