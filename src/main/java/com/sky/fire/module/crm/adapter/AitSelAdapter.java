/*
 * Lists contacts with avatar, name and either a selection checkbox or a shipment index, and tracks
 * which ones are checked. Each bean's check flag holds the state that rebinding restores, while
 * selMates keeps the checked beans in the order they were checked so getChooseCount can report how
 * many there are. Checking is capped at 30: a check past the limit is undone and a warning dialog
 * is shown. After every accepted change the choose listener hears whether any row in mData is
 * checked. The hideChoose flag, fixed at construction, switches rows between selection mode and
 * index display.
 */
package com.sky.fire.module.crm.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sky.fire.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sky.fire.bean.AitContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中
 */
public class AitSelAdapter extends RecyclerView.Adapter {

  private List<AitContactBean> mData;
  /**
   * Returned by getMaxCount when the list holds 30 or more entries.
   */
  public int maxCount = 30;
  private List<AitContactBean> selMates = new ArrayList<>();
  private Context mContext;
  private boolean hideChoose;

  public AitSelAdapter(Context context, List<AitContactBean> list, boolean hideChoose) {
    mData = list;
    mContext = context;
    this.hideChoose = hideChoose;
  }

  public void setData(List<AitContactBean> list) {
    mData = list;
    notifyDataSetChanged();
  }

  public List<AitContactBean> getData() {
    return mData;
  }

  /**
   * Caps the count at the list size: 12 contacts give 12, while 45 contacts give maxCount.
   */
  public int getMaxCount() {
    return mData.size() < 30 ? mData.size() : maxCount;
  }

  public int getChooseCount() {
    return selMates.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ait_select, parent, false);
    return new AitViewholder(root);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final AitViewholder viewholder = (AitViewholder) holder;
    AitContactBean mate = mData.get(position);
    viewholder.tvName.setText(mate.username);

    // Prefers imgUrl and falls back to icon when imgUrl is null or empty; the default avatar shows
    // while loading and the image is cropped to a circle.
    RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(mContext)
            .load(TextUtils.isEmpty(mate.imgUrl) ? mate.icon : mate.imgUrl);
    drawableRequestBuilder.apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default));
    drawableRequestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
    drawableRequestBuilder.into(viewholder.ivAvatar);

    // The index appears only when hideChoose is true and the bean has one, so the checkbox and the
    // index are never visible together.
    if(!TextUtils.isEmpty(mate.shipmentIndex)) {
      viewholder.tvStockIndex.setVisibility(hideChoose? View.VISIBLE:View.GONE);
      viewholder.tvStockIndex.setText(mate.shipmentIndex);
    } else {
      viewholder.tvStockIndex.setVisibility(View.GONE);
    }

    // The old listener is detached before setChecked so that, on a recycled view, restoring this
    // row's state does not fire the previous row's listener and change that row's selection.
    viewholder.checkBox.setOnCheckedChangeListener(null);
    viewholder.checkBox.setChecked(mate.check);
    viewholder.checkBox.setTag(position);
    viewholder.checkBox.setVisibility(hideChoose ? View.GONE : View.VISIBLE);
    viewholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reverting with setChecked(false) calls this listener again with false, which goes
        // through the else branch and reports the choose state again.
        if(isChecked && selMates.size()>=30){
         viewholder.checkBox.setChecked(false);
          alterWarnDialog();
        }else {
          // The bean is read again by position and its flag is written back, so the checked state
          // survives rebinding and scrolling.
          AitContactBean mate = mData.get(position);
          mate.check = isChecked;
          mData.set(position, mate);
          if (mate.check) {
            selMates.add(mate);
          } else {
            selMates.remove(mate);
          }
          if (onItemChooseistener != null) {
            boolean choose = false;
            // Reports true at the first checked bean and stops there; false is reported only when
            // no bean in mData is checked.
            for (AitContactBean item : mData) {
              choose |= item.check;
              if (choose) {
                onItemChooseistener.haveChoose(true);
                return;
              }
            }
            onItemChooseistener.haveChoose(false);
          }
        }
      }
    });
  }

  @Override public int getItemCount() {
    return mData.size();
  }

  public static class AitViewholder extends RecyclerView.ViewHolder {
    public TextView tvName;
    public ImageView ivAvatar;
    public CheckBox checkBox;
    public TextView tvStockIndex;

    public AitViewholder(View itemView) {
      super(itemView);
      tvName = itemView.findViewById(R.id.tv_name);
      tvStockIndex = itemView.findViewById(R.id.tv_stock_index);
      ivAvatar = itemView.findViewById(R.id.iv_avatar);
      checkBox = itemView.findViewById(R.id.checkbox);
    }
  }

  private OnItemChooseistener onItemChooseistener;
  public void setOnViewItemChooseListener(OnItemChooseistener onItemChooseistener) {
    this.onItemChooseistener = onItemChooseistener;
  }
  public interface OnItemChooseistener {
    void haveChoose(boolean have);
  }
  public void alterWarnDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(R.string.str_ait_max)
            .setPositiveButton(R.string.str_i_know,null);
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.dialog_positive_text));
  }
}
