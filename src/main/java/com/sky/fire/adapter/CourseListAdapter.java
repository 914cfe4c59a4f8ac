/*
 * Binds each CourseBean as a single TextView row whose text colour shows its state. The row view
 * itself is the TextView. The playing-section check wins over the grey not-playable check, and
 * every other section gets the normal text colour. setPlayCourse only stores the course, so
 * colours change on the next bind.
 */
package com.sky.fire.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.sky.fire.R;
import com.sky.fire.bean.CourseBean;

/**
 * Sections of a course in CourseListDialog. The playing section is highlighted; a section that
 * can't be played (charged, not bought, no audition) is grey.
 */
public class CourseListAdapter extends BaseSimpleAdapt<CourseBean> {
    private CourseBean playCourse;

    public CourseListAdapter(Context context) {
        super(context);
    }

    public void setPlayCourse(CourseBean playCourse) {
        this.playCourse = playCourse;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseBean bean = mData.get(position);
        TextView tvTitle = (TextView) holder.itemView;
        tvTitle.setText(bean.title);
        // Matched by id, so a different CourseBean object for the same section still counts as
        // playing; a null playCourse highlights nothing.
        if (playCourse != null && playCourse.id == bean.id) {
            tvTitle.setTextColor(Color.parseColor("#EA5503"));
        } else if (!bean.buyFlg && bean.chargeFlg && !bean.auditionFlg) {
            tvTitle.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            tvTitle.setTextColor(Color.parseColor("#333333"));
        }
    }
}
