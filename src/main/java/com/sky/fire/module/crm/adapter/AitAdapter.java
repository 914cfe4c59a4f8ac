/*
 * Shows the contacts picked for an @-mention as removable "@name" rows. The owner supplies the
 * list through the constructor or setData and reads it back with getData; each row's close icon
 * removes its entry directly from that shared list, tells the item-click listener and refreshes
 * every row. Removing the last remaining entry first asks for confirmation in a dialog, which is
 * built with the Context captured when the first row view was created.
 */
package com.sky.fire.module.crm.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sky.fire.R;
import com.sky.fire.bean.ContactBean;

import java.util.List;

public class AitAdapter extends RecyclerView.Adapter {

  private Context mContext;
  private List<ContactBean> mData;
  /**
   * Set to true by the constructor and never changed here, so each row's close icon is visible.
   */
  private boolean showClose;
  public AitAdapter(List<ContactBean> list) {
    mData = list;
    showClose = true;
  }

  public void setData(List<ContactBean> list) {
    mData = list;
    notifyDataSetChanged();
  }

  public List<ContactBean> getData() {
    return mData;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The parent's Context is kept so the confirmation dialog can be built later;
    // alterWarnOneDialog therefore needs at least one row to have been created.
    mContext = parent.getContext();
    View root = LayoutInflater.from(mContext).inflate(R.layout.chat_at_list_item, parent, false);
    return new MemberViewholder(root);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MemberViewholder viewholder = (MemberViewholder) holder;
    ContactBean bean = mData.get(position);
    viewholder.label.setText("@" + bean.username);
    viewholder.ivCancle.setVisibility(showClose ? View.VISIBLE : View.GONE);
     // The listener captures this bind's position; each removal calls notifyDataSetChanged, which
     // rebinds all rows so every listener gets its new index.
     viewholder.ivCancle.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
       // With one entry left, the removal runs only from the dialog's negative button; the
       // positive button gets a null listener and just closes the dialog, leaving the list
       // unchanged.
       if(mData.size()==1){
         alterWarnOneDialog(new DialogInterface.OnClickListener() {
           @Override public void onClick(DialogInterface dialog, int which) {
             mData.remove(position);
             onViewItemClickListener.onItemClick(v);
             notifyDataSetChanged();
           }
         }, null);
       }else {
         mData.remove(position);
         if (onViewItemClickListener != null) {
           onViewItemClickListener.onItemClick(v);
         }
         notifyDataSetChanged();
       }
      }
    });
  }

  @Override public int getItemCount() {
    return mData.size();
  }

  public static class MemberViewholder extends RecyclerView.ViewHolder {
    public TextView label;
    public ImageView ivCancle;

    public MemberViewholder(View itemView) {
      super(itemView);
      label = itemView.findViewById(R.id.tv_label);
      ivCancle = itemView.findViewById(R.id.iv_cancle);
      itemView.findViewById(R.id.ly_ait_item);
    }
  }

  private OnItemClickListener onViewItemClickListener;
  public void setOnViewItemClickListener(OnItemClickListener listener) {
    this.onViewItemClickListener = listener;
  }
  public interface OnItemClickListener {
    void onItemClick(View view);
  }

  public void alterWarnOneDialog(DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(R.string.str_ait_remove_last)
            .setNegativeButton(R.string.str_sure, cancelListener)
            .setPositiveButton(R.string.str_think_again, confirmListener);
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
    // The button colours are set after show(), because getButton returns the dialog's buttons only
    // once it has been shown.
    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.dialog_positive_text));
    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.dialog_negative_text));
  }
}
