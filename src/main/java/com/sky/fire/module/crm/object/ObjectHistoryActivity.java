/*
 * Lists a user's past monthly targets with a month label and a year header on each entry, and
 * attaches sales figures fetched from the server. initData reads the history and userId from the
 * intent. handleData then turns the history items into historyList, and getSaleReport sends the
 * report request. The adapter is built on historyList only after that. When the asynchronous
 * response arrives, it is keyed by month and passed to the adapter. historyList must be filled
 * before getSaleReport reads its size. The response callback relies on objectAdapter having been
 * assigned in initData.
 */
package com.sky.fire.module.crm.object;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.statusBar.StatusBarUtil;
import com.common.lib.util.GsonUtil;
import com.common.lib.util.log.LogUtils;
import com.sky.fire.R;
import com.sky.fire.base.BaseActivity;
import com.sky.fire.bean.ObjectBean;
import com.sky.fire.bean.ObjectHistory;
import com.sky.fire.bean.SaleReport;
import com.sky.fire.bean.SaleRoportList;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.adapter.ObjectAdapter;
import com.sky.fire.network.OkHttpUtils;
import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.callback.Callback;
import com.sky.fire.utils.DataUtil;
import com.sky.fire.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ObjectHistoryActivity extends BaseActivity {

    RecyclerView recyclerView;

    ObjectHistory objectHistory;
    List<ObjectBean> historyList;

    ObjectAdapter objectAdapter;

    /**
     * Filled only by the getSaleReport response and keyed by SaleReport.month. If two records
     * share a month, the later one replaces the earlier.
     */
    HashMap<String, SaleReport> saleReportHashMap;
    String userId;

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarMode(this, true);

    }

    @Override
    public void initData() {
        super.initData();
        objectHistory = getIntent().getParcelableExtra("objectHistory");
        userId = getIntent().getStringExtra("userId");
        saleReportHashMap = new HashMap<>();
        handleData();
        getSaleReport();
        objectAdapter = new ObjectAdapter(historyList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(objectAdapter);

    }

    /**
     * Rebuilds historyList from scratch in item order, setting monthTitle on each entry and
     * yearTitle only where a new year starts. If the history is null or has no items, the list
     * stays empty.
     */
    public void handleData(){
        historyList = new ArrayList<>();
        if (objectHistory !=null && objectHistory.items.size() > 0){
            ObjectBean objectBean;
            int lastYear = 0;
            Calendar calendar = Calendar.getInstance();
            // DateFormat.parse(String) reads from the start of the text, so any time part after
            // the date in createTime is ignored.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            for (int i = 0; i < objectHistory.items.size(); i++) {
                objectBean = objectHistory.items.get(i);
                int year;
                int month;
                Date date = null;
                try {
                    date = format.parse(objectBean.createTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so adding 1 gives a month from 1 to 12.
                month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // after the 25th the target belongs to the next month
                if (day > 25){
                    // Example: day 28 of month 12 in year Y becomes month 1 of year Y+1. Day 28 of
                    // month 5 becomes month 6 of the same year.
                    if (month == 12){
                        year ++;
                        month = 1;
                    } else{
                        month ++;
                    }
                }

                // The first entry always gets a year header, and later entries get one only when
                // their settlement year differs from the previous entry's. Entries in the same run
                // of years keep whatever yearTitle they already carried.
                if (lastYear == 0){
                    objectBean.yearTitle = "" + year;
                    lastYear = year;
                } else{
                    if (year != lastYear){
                        objectBean.yearTitle = "" + year;
                        lastYear = year;
                    }
                }

                objectBean.monthTitle = "" + month;
                historyList.add(objectBean);
            }
        }
    }

    /**
     * Asks for the first page of report records, optionally filtered by userId. The month
     * difference between the first and last history entries is only logged. The request itself
     * always uses the fixed pageSize.
     */
    public void getSaleReport(){

        GetBuilder builder = OkHttpUtils.get().url(UrlInfo.ROOT_URL + "/p/crm/object_manage_report/get");
        //通过分页来获取历史的日期销售数据 月份数量由pageSize指定
        builder.addParams("token", Global.TOKEN);
        builder.addParams("pageNo", "1");
        if (historyList.size() > 1){
            String pageSize = "" + DateUtil.getMonthDiff(historyList.get(0).createTime, historyList.get(historyList.size() - 1).createTime);
            LogUtils.e("pageSize" + pageSize);
        }
        builder.addParams("pageSize", "66");
        if (!TextUtils.isEmpty(userId))
            builder.addParams("userId", userId);
        builder.build().execute(new Callback<SaleRoportList>() {
            @Override
            public SaleRoportList parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                LogUtils.e("历史销售数据" + DataUtil.dataTrans(json));
                // The body passes through DataUtil.dataTrans before Gson parsing, both for the log
                // line and for the parsed object.
                return GsonUtil.getInstance().jsonToObj(DataUtil.dataTrans(json), SaleRoportList.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(SaleRoportList saleRoportList, int id) {
                // Skips the update when the activity is closing, so the adapter is not touched
                // after the screen is leaving.
                if (isFinishing())
                    return;
                for (SaleReport saleReport : saleRoportList.records) {
                    saleReportHashMap.put(saleReport.month, saleReport);
                }
                LogUtils.e(saleReportHashMap);
                objectAdapter.setSaleReport(saleReportHashMap);
            }
        });

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_object_history;
    }
}
