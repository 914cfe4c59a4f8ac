/*
 * Shows a list of LabelBean items as label rows, each displaying its name, and forwards taps to
 * one click listener. Each bound row's clickable layout carries its LabelBean as the view tag, so
 * the listener reads the bean from the clicked view rather than from a position. setData swaps the
 * backing list and rebinds every row.
 */
package com.orange.uikit.business.session.module.label;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sky.fire.R;
import com.orange.uikit.business.bean.LabelBean;
import com.orange.uikit.business.session.module.Container;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter {

    private OnItemClickListener onViewItemClickListener;
    /**
     * Holds the caller's list by reference; getItemCount calls size() on it, so it must not be
     * null.
     */
    private List<LabelBean> mData;
    private Container container;

    LabelAdapter(RecyclerView view, List<LabelBean> data_inflates, final Container container) {
        this.container = container;
        this.mData = data_inflates;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new list.
     */
    public void setData(List<LabelBean> data_inflates) {
        this.mData = data_inflates;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_label, parent, false);

        return new LabelViewholder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LabelViewholder.
        final LabelViewholder viewholder = ((LabelViewholder)holder);
        viewholder.label.setText(mData.get(position).name);
        // The tag is the bean itself, which the click listener casts back to LabelBean.
        viewholder.lyLabel.setTag(mData.get(position));
        viewholder.lyLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (onViewItemClickListener != null) {
                    onViewItemClickListener.onItemClick(v);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnViewItemClickListener(OnItemClickListener onItemClickListener) {
        this.onViewItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the label text and its clickable layout once per inflated row.
     */
    public static class LabelViewholder extends RecyclerView.ViewHolder {
        public final TextView label;

        public View lyLabel;

        public LabelViewholder(View view) {
            super(view);
            this.label = view.findViewById(R.id.tv_label);

            this.lyLabel = view.findViewById(R.id.ly_label);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);

    }
}
