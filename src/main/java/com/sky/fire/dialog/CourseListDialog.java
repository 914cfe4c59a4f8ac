/*
 * Bottom sheet that lists courses. Tapping a playable course posts an EventAudioStatus on the
 * default EventBus and closes the sheet. A locked course either ignores the tap or shows a toast,
 * depending on which rule blocks it. setData fills the adapter and marks the course now playing.
 */
package com.sky.fire.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.recycleview.adapt.RecycleViewClickInterface;
import com.sky.fire.R;
import com.sky.fire.adapter.CourseListAdapter;
import com.sky.fire.bean.CourseBean;
import com.sky.fire.bean.EventAudioStatus;
import com.sky.fire.global.Global;
import com.sky.fire.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseListDialog extends BaseCustomDialog implements View.OnClickListener {

    RecyclerView recyclerView;
    CourseListAdapter courseListAdapter;

    /**
     * getView assigns recyclerView and courseListAdapter while this super call runs; the fields
     * have no initializers, so those values are kept.
     */
    public CourseListDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_course_list_close:
                cancel();
                break;
        }
    }

    @Override
    public View getView(Context context) {
        View dialogView = View.inflate(context, R.layout.dialog_course_list, null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(mLayoutManager);
        courseListAdapter = new CourseListAdapter(mContext);
        recyclerView.setAdapter(courseListAdapter);
        courseListAdapter.setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CourseBean data = courseListAdapter.mData.get(position);
                //未购买、收费且不可试看的课程不能点，
                // 已购买的课程没有等级限制可以点
                if(!data.buyFlg && data.chargeFlg && !data.auditionFlg){
                    return;
                }
                // For example, with GRADE 2 and lastUserEpithetId 3, an unbought course shows the
                // toast; a bought course skips both checks.
                if (!data.buyFlg && Global.GRADE < data.lastUserEpithetId) {
                    ToastUtil.show("当前课程未解锁");
                    return;
                }
                EventAudioStatus eventAudioStatus = new EventAudioStatus(data);
                EventBus.getDefault().post(eventAudioStatus);
                cancel();
            }
        });
        dialogView.findViewById(R.id.tv_course_list_close).setOnClickListener(this);
        return dialogView;
    }

    public void setData(List<CourseBean> datas, CourseBean currItem) {
        // The playing course is set before the data, and a null list is replaced by an empty one.
        courseListAdapter.setPlayCourse(currItem);
        courseListAdapter.setData(datas == null ? new ArrayList<>() : datas);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogBottomAnimation;
    }

}
