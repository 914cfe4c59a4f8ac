package com.common.lib.letterssidebar.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.R;

/**
 * Row holder of the letter lists. A row layout that holds a tv_letter TextView gets the section
 * letter shown above its first row.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    public TextView tvLetter;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        tvLetter = itemView.findViewById(R.id.tv_letter);
    }
}
