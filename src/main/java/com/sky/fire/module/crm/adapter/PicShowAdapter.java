/*
 * Drives a picture grid over two caller-owned lists, selectList and showList, keeping both by
 * reference. getItemViewType treats the last item as the add slot unless selectList holds exactly
 * 9, so the caller must supply showList with that slot in place. The add slot opens the
 * PictureSelector gallery and a picture opens the preview. The close icon removes the entry at the
 * same index from both lists and redraws. mContext must be an Activity, since each tap casts it.
 */
package com.sky.fire.module.crm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sky.fire.R;

import java.util.List;

/**
 * Read-only counterpart of the picture grid. selectList, showList, picHeight and mContext are set
 * by the constructor; showList is selectList plus an add slot at the end while fewer than 9.
 */
public class PicShowAdapter extends RecyclerView.Adapter {
    private List<LocalMedia> selectList;
    private List<LocalMedia> showList;
    private int TYPE_PIC = 0, TYPE_ADD = 1;
    private int picHeight;
    private Context mContext;

    public PicShowAdapter(Context context, List<LocalMedia> selectList, List<LocalMedia> showList, int picHeight) {
        this.mContext = context;
        this.selectList = selectList;
        this.showList = showList;
        this.picHeight = picHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both item kinds are sized to a picHeight square.
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_add, parent, false);
            view.getLayoutParams().height = picHeight;
            view.getLayoutParams().width = picHeight;
            return new PicViewholder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic, parent, false);
            view.getLayoutParams().height = picHeight;
            view.getLayoutParams().width = picHeight;
            return new PicViewholder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PicViewholder picViewholder = (PicViewholder) holder;
        // The gallery opens with the current selection preselected and request code 188.
        if (selectList.size() < 9 && getItemViewType(position) == TYPE_ADD) {
            picViewholder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加
                    PictureSelector.create((Activity) mContext)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMedia(selectList)
                            .forResult(188);
                }
            });
        } else {
            if (getItemViewType(position) == TYPE_PIC) {
                // The preview index is the grid position, which matches selectList while the slot
                // stays last.
                picViewholder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 预览
                        PictureSelector.create((Activity) mContext)
                                .themeStyle(R.style.picture_default_style)
                                .openExternalPreview(position, selectList);
                    }
                });
                LocalMedia localMedia = showList.get(position);
                Glide.with(mContext).load(localMedia.getPath()).into(picViewholder.ivPic);
                // The close icon's visibility is not set in this adapter, so it keeps whatever the
                // item_pic layout gives it.
                picViewholder.ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by index in both lists, using the position captured at bind. For
                        // example, tapping position 2 drops entry 2 from each list and shifts
                        // later pictures down one.
                        selectList.remove(position);
                        showList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return showList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Exactly 9 selected means no add slot. Otherwise position showList.size() - 1 is the
        // slot, so 4 items put the slot at position 3.
        if (selectList.size() == 9) {
            return TYPE_PIC;
        } else {
            if (showList.size() - 1 == position) {
                return TYPE_ADD;
            }
            return TYPE_PIC;
        }
    }

    public static class PicViewholder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView ivPic;
        public ImageView ivClose;

        public PicViewholder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            ivPic = (ImageView) view.findViewById(R.id.iv_del);
            ivClose = (ImageView) view.findViewById(R.id.iv_close);
        }
    }
}
