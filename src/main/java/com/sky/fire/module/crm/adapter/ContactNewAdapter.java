/*
 * Shows contacts in a list whose first data row can be a caller-supplied header view. It builds on
 * BaseSimpleAdapt, which holds mData and mHeaders. When a header is set, setData puts a
 * placeholder ContactBean with dataType "head" at index 0. getItemViewType maps that bean to
 * CONTENT_VIEW_HEAD and every other bean to CONTENT_VIEW_TYPE, and onCreateDataViewHolder turns
 * those two types into the header holder or a contact row. setContactHead re-runs setData on the
 * current list, so the placeholder appears whether the header is set before or after the data.
 * filter hands the typed text and the fuzzy rule to the header view, then redraws.
 */
package com.sky.fire.module.crm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.lib.letterssidebar.viewholder.BaseRecyclerViewHolder;
import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.sky.fire.R;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.module.crm.contact.list.DefaultFuzzySearchRule;
import com.sky.fire.module.crm.contact.list.IFuzzySearchRule;
import com.sky.fire.module.crm.contact.list.header.view.HeadBaseView;
import com.sky.fire.utils.ProjectUtil;

import java.util.List;

public class ContactNewAdapter extends BaseSimpleAdapt<ContactBean> {
    private final static int CONTENT_VIEW_HEAD = 8;
    private final static int CONTENT_VIEW_TYPE = 9;
    /**
     * Rule passed to the header view on every filter call.
     */
    private IFuzzySearchRule mIFuzzySearchRule = new DefaultFuzzySearchRule();
    /**
     * One header view is shared by every header holder. While it is null, no placeholder row is
     * inserted and filter does nothing.
     */
    HeadBaseView headerView;

    public ContactNewAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // The header view is reused rather than inflated, so its layout params are reset to full
        // width and wrapped height for the RecyclerView.
        if (viewType == CONTENT_VIEW_HEAD) {
            headerView.getView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SimpleViewHolder(headerView.getView());
        } else if (viewType == CONTENT_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contant, parent, false);
            return new ContactViewHolder(view);
        }
        // Any view type other than the two above gets no holder here.
        return null;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header's holder is a SimpleViewHolder, so it is skipped here and left to the header
        // view, without the row click the base class set on it.
        if (holder instanceof ContactViewHolder) {
            ContactBean bean = mData.get(position);
            ContactViewHolder viewHolder = (ContactViewHolder) holder;
            // An empty username shows as "#".
            viewHolder.tvName.setText(TextUtils.isEmpty(bean.username) ? "#" : bean.username);

            // Epithet sources in order: abbreviationName translated by ProjectUtil, then the level
            // name for epithetId, then the bean's own epithet. For example, with abbreviationName
            // empty and epithetId set, the level name is shown.
            String epithet = bean.epithet;
            if (!TextUtils.isEmpty(bean.abbreviationName)) {
                epithet = ProjectUtil.epithetTranslation(bean.abbreviationName);
            } else {
                if (!TextUtils.isEmpty(bean.epithetId)) {
                    epithet = ProjectUtil.getLevelName(bean.epithetId);
                }
            }

            // When no source gives an epithet, the label is hidden, so a recycled row does not
            // keep old text.
            if (TextUtils.isEmpty(epithet)) {
                viewHolder.tvEpithet.setVisibility(View.GONE);
            } else {
                viewHolder.tvEpithet.setVisibility(View.VISIBLE);
                viewHolder.tvEpithet.setText(epithet);
            }
            // Each marker shows only when its flag is exactly 1.
            viewHolder.vActive.setVisibility(bean.activeFlg == 1 ? View.VISIBLE : View.GONE);
            viewHolder.vDormancy.setVisibility(bean.ifQuiet == 1 ? View.VISIBLE : View.GONE);
            // Glide loads imgUrl into the avatar, using the default head image as placeholder and
            // applying a circle crop.
            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(bean.imgUrl);
            requestBuilder.apply(RequestOptions.placeholderOf(R.drawable.img_default_head));
            requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
            requestBuilder.into(viewHolder.ivAvatar);
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    public static class ContactViewHolder extends BaseRecyclerViewHolder {
        protected TextView tvName;
        protected TextView tvEpithet;
        protected ImageView ivAvatar;
        protected View vDormancy;
        protected View vActive;

        public ContactViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvEpithet = (TextView) itemView.findViewById(R.id.tv_client_attribute);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_head);
            vDormancy = itemView.findViewById(R.id.view_dormancy);
            vActive = itemView.findViewById(R.id.view_active);
        }
    }

    /**
     * Calling setData(mData) inserts the placeholder into the current list, so the header row
     * appears at once.
     */
    public void setContactHead(HeadBaseView headBaseView) {
        this.headerView = headBaseView;
        setData(mData);
    }

    @Override
    public void setData(List<ContactBean> data) {
        // The placeholder is added only when a header exists. A null list is passed to the base
        // unchanged.
        if (headerView != null && data != null) {
            data = insertHeadData(data);
        }
        super.setData(data);
    }

    public void filter(CharSequence prefix) {
        if (headerView == null) {
            return;
        }
        headerView.filter(prefix, mIFuzzySearchRule);
        notifyDataSetChanged();
    }

    /**
     * With a header, one entry of mData is the placeholder, so at least two entries mean a real
     * contact exists. For example, size 1 is only the header row.
     */
    public boolean haveClient() {
        if (headerView == null) {
            return mData.size() > 0 ? true : false;
        } else {
            return mData.size() > 1 ? true : false;
        }

    }

    /**
     * Adds to the given list itself, not a copy, so the caller's list also gains the placeholder
     * at index 0.
     */
    public List<ContactBean> insertHeadData(List<ContactBean> data) {
        ContactBean contactBean = new ContactBean();
        contactBean.dataType = "head";
        data.add(0, contactBean);
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = super.getItemViewType(position);

        // Only type 0 from the base is resolved against mData. The index subtracts the base's
        // header rows, so with one base header, position 1 reads mData index 0. Other base types
        // are returned unchanged.
        if (itemViewType == 0) {
            int dataIndex = position - mHeaders.size();
            ContactBean contactBean = mData.get(dataIndex);
            if ("head".equals(contactBean.dataType)) {
                return CONTENT_VIEW_HEAD;
            } else {
                return CONTENT_VIEW_TYPE;
            }
        }

        return itemViewType;
    }

}
