/*
 * Shows business figures for the user passed as "userId": a monthly statement label from an
 * estimate request and counts from an OrderIndexBean. That bean comes from the "orderIndex" extra
 * when present and otherwise from a request. Whether userId equals Global.USERID picks the title
 * word, the order endpoint and whether the integral row is shown. Network callbacks write into the
 * same fields and views that DetailInfo-style binding fills via TradeInfoActivity_ViewBinding.
 */
package com.sky.fire.module.crm.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.log.LogUtils;
import com.sky.fire.R;
import com.orange.uikit.business.session.activity.WebActivity;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.EstimateBean;
import com.sky.fire.bean.OrderIndexBean;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.jni.JNI;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.CryptoDesUtils;
import com.sky.fire.utils.DataUtil;
import com.sky.fire.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Response;

public class TradeInfoActivity extends BaseActivity {
    TextView tvTitle,tvTradeStatement,tvGoods,tvDistribution,tvPin,tvIntegralStatement,tvIntegralSelf,tvCustomerCount,tvSuperFineCount,tvSuperfineActive,tvSuperfineDormant;
    String title,userId;
    EstimateBean estimateBean;
    OrderIndexBean orderIndexBean;
    String month;
    private String encodeUserId;
    LinearLayout lyIntegral;
    @Override
    public void initData() {
        super.initData();
        title=getIntent().getStringExtra("titleName");
        userId=getIntent().getStringExtra("userId");
        // The estimate request sends this DES-encrypted form of the user id, while getOrderIndex
        // sends the plain userId.
        encodeUserId= CryptoDesUtils.encrypt(userId, JNI.getDESKey(this) );

        orderIndexBean= this.getIntent().getParcelableExtra("orderIndex");
        // Calling equals on Global.USERID means a missing userId extra compares false and takes
        // the other-user branch.
        if(Global.USERID.equals(userId)){
            title="我";
            lyIntegral.setVisibility(View.VISIBLE);
        }else{
            title="他";
        }
        tvTitle.setText(getString(R.string.str_trade_title,title));
        statistical("sygj-个人信息生意数据");
        getEstimate();
        // A bean passed in the intent is shown directly and no order request is made.
        if(orderIndexBean==null)
            getOrderIndex();
        else
            setOrderIndex();

        StatusBarUtil
                .setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true);
    }



    /**
     * month is the text after the first "年": "A年B" gives "B", and "A年B年C" also gives "B". A time
     * with no "年", or a null time, throws inside the try and leaves month empty.
     */
    public void setEstimateData() {
        try {
            month = estimateBean.time.split("年")[1];
        } catch (Exception e) {
            e.printStackTrace();
            month="";
        }

        // Both labels use the same format string and the same month.
        tvTradeStatement.setText(getString(R.string.str_trade_statement, month));
        tvIntegralStatement.setText(getString(R.string.str_trade_statement, month));
    }

    public void setOrderIndex() {
        // Each count goes through StringUtils.emptyConversionZero before display; the views are
        // filled in the same order as the bean fields are read.
        tvGoods.setText(StringUtils.emptyConversionZero(orderIndexBean.purchasingCount));
        tvDistribution.setText(StringUtils.emptyConversionZero(orderIndexBean.marketingCount));
        tvPin.setText(StringUtils.emptyConversionZero(orderIndexBean.selfCount));
        tvIntegralSelf.setText(StringUtils.emptyConversionZero(orderIndexBean.score));
        tvCustomerCount.setText(StringUtils.emptyConversionZero(orderIndexBean.totalSellNum));
        tvSuperFineCount.setText(StringUtils.emptyConversionZero(orderIndexBean.sepcialNum));
        tvSuperfineActive.setText(StringUtils.emptyConversionZero(orderIndexBean.activeNum));
        tvSuperfineDormant.setText(StringUtils.emptyConversionZero(orderIndexBean.quietNum));
    }

    /**
     * Requests the monthly ("月度") estimate with the token and encrypted user id. onError does
     * nothing, so on failure the two statement labels keep their layout text.
     */
    public void getEstimate() {
        OkHttpUtils.get()
                .url(UrlInfo.ROOT_URL + "/p/order/clearing/estimateGet")
                .addParams("token", Global.TOKEN)
                .addParams("userIdEncryptStr", encodeUserId)
                .addParams("type", "月度")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        LogUtils.e(response);
                        // Parsing happens in parseNetworkResponse, and onResponse receives the
                        // EstimateBean it returns.
                        return GsonUtil.getInstance().jsonToObj(response.body().string(), EstimateBean.class);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        estimateBean = (EstimateBean) response;
                        setEstimateData();
                    }

                });
    }

    /**
     * Own data and another user's data come from different paths. The body is passed through
     * DataUtil.formRecordGetData before parsing, and the views change only when the parsed bean
     * reports success.
     */
    public void getOrderIndex() {
        String url= "";
        if(Global.USERID.equals(userId))
            url=UrlInfo.ROOT_URL + "/p/crm/own_bussiness_data/get";
        else
            url=UrlInfo.ROOT_URL + "/p/crm/bussiness_data/get";
        OkHttpUtils.get()
                .url(url)
                .addParams("token", Global.TOKEN)
                .addParams("userId", userId)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result=response.body().string();
                        return  GsonUtil.getInstance().jsonToObj(DataUtil.formRecordGetData(result), OrderIndexBean.class);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        orderIndexBean = (OrderIndexBean) response;
                        if(orderIndexBean.isSuccess())
                            setOrderIndex();
                    }

                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_info;
    }

    /**
     * The rule icon opens the help page in WebActivity with the page header hidden via the query
     * parameter.
     */
    public void OnClick(View v) {
        if (v.getId() == R.id.iv_rule) {
            WebActivity.start(this, "规则说明", UrlInfo.ROOT_INFO_URL + "/help/report_rule?hideHeader=true");
        }
    }

}
