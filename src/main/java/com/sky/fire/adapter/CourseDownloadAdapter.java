/*
 * Lists downloaded courses by title for CourseDownloadManagerActivity. The rows come from
 * BaseSimpleAdapt's mData. Each row's tap listener reads showCheckbox when it is tapped, so a mode
 * change alters tap behaviour at once, while checkbox visibility follows on the next bind. The del
 * mark is stored on each CourseBean, so marks survive scrolling and rebinding.
 */
package com.sky.fire.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.sky.fire.R;
import com.sky.fire.bean.CourseBean;
import com.sky.fire.module.course.CourseDownloadManagerActivity;

/**
 * Downloaded courses. A tap opens the course; in delete mode (setShowCheckbox) it marks the row
 * for deletion instead (CourseBean.del).
 */
public class CourseDownloadAdapter extends BaseSimpleAdapt<CourseBean> {
    private CourseDownloadManagerActivity activity;
    private boolean showCheckbox;

    public CourseDownloadAdapter(CourseDownloadManagerActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Switches delete mode on or off; leaving it clears the marks.
     */
    public void setShowCheckbox() {
        // Each call flips the mode rather than setting it, and nothing is redrawn here, so
        // checkboxes show or hide only once the rows are bound again.
        showCheckbox = !showCheckbox;
        if (!showCheckbox) {
            // Marks are cleared only on leaving delete mode; entering it keeps whatever del values
            // the beans already carry.
            for (CourseBean bean : mData) {
                bean.del = false;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_download, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CourseBean bean = mData.get(position);
        final CheckBox cbDel = holder.itemView.findViewById(R.id.cb_del);
        ((TextView) holder.itemView.findViewById(R.id.tv_course_title)).setText(bean.title);
        cbDel.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        // Checked state is restored from bean.del on every bind, so a recycled row does not show
        // another course's mark.
        cbDel.setChecked(bean.del);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showCheckbox) {
                    // The bean and the checkbox are flipped together, so the row needs no rebind
                    // to show the new mark.
                    bean.del = !bean.del;
                    cbDel.setChecked(bean.del);
                } else {
                    activity.skipAudioPage(bean);
                }
            }
        });
    }
}
