/*
 * Drives an editable picture grid of up to 9 images. initData keeps the caller's selectList by
 * reference and builds showList as a copy of it. When controls are on and fewer than 9 are
 * selected, an empty LocalMedia is appended as the add slot, and getItemViewType marks that last
 * item as TYPE_ADD. Tapping the add slot opens the PictureSelector gallery, tapping a picture
 * previews it, and the close icon removes it from both lists. mContext must be an Activity, since
 * every tap casts it.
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

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list, changed by close taps and returned by getData.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Items on screen: selectList's entries, followed by the add slot if present.
     */
    private List<LocalMedia> showList = new ArrayList<>();
    private int TYPE_PIC = 0, TYPE_ADD = 1;
    /**
     * When false there is no add slot and close icons are hidden, so the grid is view-only.
     */
    private boolean showControl;
    private int picHeight;
    private Context mContext;

    public PicAdapter(Context context, List<LocalMedia> selectList, int picHeight, boolean showControl) {
        this.showControl = showControl;
        this.mContext = context;
        this.picHeight = picHeight;
        initData(selectList);
    }

    private void initData(List<LocalMedia> selectList) {
        this.selectList = selectList;
        showList.clear();
        for (LocalMedia localMedia : selectList) {
            showList.add(localMedia);
        }
        // For example, 3 selected gives 4 items with the slot at index 3. 9 selected gives 9
        // pictures and no slot.
        if (showControl && showList.size() < 9) {
            showList.add(new LocalMedia());
        }
    }

    public void setData(List<LocalMedia> selectList) {
        initData(selectList);
        notifyDataSetChanged();
    }

    public List<LocalMedia> getData() {
        return selectList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_add, parent, false);
            // Both item kinds are squares with picHeight on each side.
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
        // Positions beyond showList are left unbound.
        if (position > showList.size() - 1) {
            return;
        }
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
                // The add slot is always last, so picture positions match selectList indexes and
                // the preview starts on the tapped image.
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
                final int finalPosition = position;
                picViewholder.ivClose.setVisibility(showControl ? View.VISIBLE : View.GONE);
                picViewholder.ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full-list check runs before selectList shrinks. At 9 there was no
                        // add slot, so one is appended; removing one of 9 leaves 8 pictures plus
                        // the slot. Each removal takes the first element equal to the one at the
                        // bound position.
                        showList.remove(showList.get(finalPosition));
                        if (selectList.size() == 9) {
                            showList.add(new LocalMedia());
                        }
                        selectList.remove(selectList.get(finalPosition));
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
        // Exactly 9 selected, or controls off, means every item is a picture.
        if (selectList.size() != 9 && showControl) {
            if (showList.size() - 1 == position) {
                return TYPE_ADD;
            }
            return TYPE_PIC;
        } else {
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
