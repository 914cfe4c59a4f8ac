/*
 * Shows card options as a numbered list in a RecyclerView and acts on a tapped option according to
 * its type. Type 1 posts an EventRN on the default EventBus, and type 2 opens WebActivity with the
 * option's name and URL. The adapter holds the list it is given and the context used to start the
 * activity. setData swaps in a new list and redraws every row.
 */
package com.orange.uikit.business.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orange.R$id;
import com.orange.R$layout;
import com.orange.uikit.business.bean.CardBean;
import com.orange.uikit.business.session.EventRN;
import com.orange.uikit.business.session.activity.WebActivity;
import com.orange.uikit.business.session.module.label.LabelAdapter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OptionAdapter extends RecyclerView.Adapter {
	private List<CardBean.Option> mData;
	private LabelAdapter.OnItemClickListener onViewItemClickListener;
	private Context mContext;

	public OptionAdapter(Context context, List<CardBean.Option> data) {
		mContext = context;
		mData = data;
	}

	public void setData(List<CardBean.Option> data){
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R$layout.item_msg_option, parent, false);
		OptionViewholder viewHolder = new OptionViewholder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		OptionViewholder viewholder = ((OptionViewholder) holder);
		// Labels count from one, so the option at position 0 named "A" shows as "1、A".
		viewholder.tvOption.setText(position + 1 + "、" + mData.get(position).name);
		// The bound Option is kept as the view's tag.
		viewholder.tvOption.setTag(mData.get(position));
		viewholder.tvOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				optionOnClick(position);
			}
		});
	}

	/**
	 * Types other than 1 and 2 are ignored.
	 */
	public void optionOnClick(int position){
		CardBean.Option option = mData.get(position);
		if(option.getType() == 1){//RN
			// The props map, the code 90202 and the option's URL travel together in the posted
			// event.
			HashMap props = new HashMap<>();
			props.put("needBackNative", "true");
			props.put("type",  "全部");
			EventRN eventRN = new EventRN(90202, option.url, props);
			EventBus.getDefault().post(eventRN);

		}else if(option.getType() == 2){
			WebActivity.start(mContext, option.name, option.url);
		}

	}

	@Override
	public int getItemCount() {
		// The list must not be null, since its size is read directly.
		return mData.size();
	}

	public static class OptionViewholder extends RecyclerView.ViewHolder {
		public TextView tvOption;
		public View lyLabel;

		public OptionViewholder(View itemView) {
			super(itemView);
			tvOption = (TextView) itemView.findViewById(R$id.tv_content);
			lyLabel = itemView.findViewById(R$id.ly_label);
		}
	}
}
