/*
 * Adapts the caller's list of VideoModel to a grid. Recycled cells are reused, and their thumbnail
 * and length text are refilled on each call. The list is kept rather than copied, so changes to it
 * show after the grid refreshes.
 */
package com.sky.fire.module.video.Native.ImportVideoHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sky.fire.R;

import java.util.ArrayList;

/**
 * Grid cells of the import screens: each video's thumbnail with its length.
 */
public class VideoGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<VideoModel> list;

    public VideoGridAdapter(Context context, ArrayList<VideoModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with a video when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when none is recycled; a reused cell is overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.media_item_video_grid, parent, false);
        }
        VideoModel model = list.get(position);
        ((ImageView) convertView.findViewById(R.id.video_thumb)).setImageBitmap(model.getBitmap());
        ((TextView) convertView.findViewById(R.id.video_duration)).setText(model.getDuration());
        return convertView;
    }
}
