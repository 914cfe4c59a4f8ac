/*
 * Backs a letter-sorted contact list with an optional header and fuzzy search. The base adapter
 * shows mDatas, while mBackDataList keeps the full list that searches run against; both are set on
 * construction and by updateRecyclerView. filter passes the query to the header loader, then runs
 * FuzzySearchFilter, whose results replace mDatas and refresh the list. Contact rows show name,
 * optional epithet and a circular avatar, and their call icon dials the contact's phone. View type
 * 0 is served by the header loader, so setHeaderViewHolder must have been called before such a
 * view is needed.
 */
package com.sky.fire.module.crm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.lib.letterssidebar.adapter.BaseSortRecyclerViewAdapter;
import com.common.lib.letterssidebar.viewholder.BaseRecyclerViewHolder;
import com.common.lib.util.AppUtil;
import com.sky.fire.R;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.module.crm.contact.list.DefaultFuzzySearchRule;
import com.sky.fire.module.crm.contact.list.IFuzzySearchRule;
import com.sky.fire.module.crm.contact.list.header.HeaderBaseLoader;
import com.sky.fire.module.crm.contact.list.viewholder.HeaderBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseSortRecyclerViewAdapter<ContactBean, BaseRecyclerViewHolder> {

  /**
   * Full unfiltered list; mDatas holds the rows currently shown, which may be a filtered subset of
   * it.
   */
  private List<ContactBean> mBackDataList;
  private Context context;
  HeaderBaseLoader headerBaseLoader;
  private IFuzzySearchRule mIFuzzySearchRule;
  private FuzzySearchFilter mFilter;

    public ContactAdapter(Context context,List<ContactBean> list) {
      super(context,list);
      this.context = context;
      mBackDataList = list;
      this.mIFuzzySearchRule = new DefaultFuzzySearchRule();
    }

    @Override public int getItemLayoutId() {
      return R.layout.item_contact_phone;
    }

    @Override public int getFooterLayoutId() {
      return 0;
    }

    @Override
    public int getHeaderLayoutId() {
      // Returns 0 when no header loader is set, otherwise the loader's own layout.
      return headerBaseLoader == null ? 0 : headerBaseLoader.getLayoutId();
    }

    @Override
    public void updateRecyclerView(List<ContactBean> mDatas){
      super.updateRecyclerView(mDatas);
      // Also resets the backing list so that later searches run over the new data.
      this.mBackDataList = mDatas;
    }

    @Override
    public BaseRecyclerViewHolder getViewHolder(View convertView, int viewType) {
      // Type 0 goes to the header loader and type 2 to the footer holder; every other type becomes
      // a contact row.
      switch (viewType) {
        case 0:
          return headerBaseLoader.getRecyclerViewHolder(convertView);
        case 2:
          return new FooterHolder(convertView);
        default:
          return new ContactViewHolder(convertView);
      }
    }

    public List<ContactBean> getData(){
      return mDatas;
    }

    public void setHeaderViewHolder(HeaderBaseLoader headerBaseLoader) {
      this.headerBaseLoader = headerBaseLoader;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder,int position) {
      if(holder instanceof ContactViewHolder){
        // Adapter positions include the header rows: with one header, adapter position 3 maps to
        // mDatas index 2. The bound check skips positions past the end of mDatas.
        final int mPos = position - getHeadViewSize();
        if (mPos < mDatas.size()) {
          initLetter(holder, mPos);
          ContactViewHolder contactHolder = (ContactViewHolder)holder;
          contactHolder.tvName.setText(nickName(mPos));
          String epithet = mDatas.get(mPos).epithet;
          if (TextUtils.isEmpty(epithet)){
            contactHolder.tvEpithet.setVisibility(View.GONE);
          }else {
            contactHolder.tvEpithet.setVisibility(View.VISIBLE);
            contactHolder.tvEpithet.setText(epithet);
          }
          RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(mDatas.get(mPos).imgUrl);
          drawableRequestBuilder.apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default));
          drawableRequestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
          drawableRequestBuilder.into(contactHolder.ivAvatar);
          contactHolder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // mPos is captured, but the contact is looked up in mDatas when the icon is tapped,
              // so the number comes from whatever list is shown at that moment.
              AppUtil.phoneCall(context,mDatas.get(mPos).phone);
            }
          });
          initClickListener(holder, mPos);
        }
      }else if(holder instanceof HeaderBaseViewHolder){
        headerBaseLoader.onBindViewHolder(holder,position);
      }else if(holder instanceof FooterHolder){

      }
    }

    /**
     * 获取昵称
     */
    @Override
    public String  nickName(int postion) {
      return mDatas.get(postion).username;
    }

    /**
     * The header loader filters itself with the same fuzzy rule. The filter object is created once
     * and reused. Filter.filter runs asynchronously, so the notifyDataSetChanged below fires
     * before the results arrive and publishResults refreshes again once they do; with an empty
     * backing list no filtering runs at all.
     */
    public void filter(CharSequence sequence) {
      if (this.headerBaseLoader != null) {
        this.headerBaseLoader.filter(sequence, mIFuzzySearchRule);
      }
      if (this.mBackDataList.size() != 0) {
        if (mFilter == null) {
          this.mFilter = new FuzzySearchFilter();
        }
        mFilter.filter(sequence);
      }
      notifyDataSetChanged();
    }

    /**
     * recyclerView的底部布局
     */
    public static class FooterHolder extends BaseRecyclerViewHolder {

      public FooterHolder(View itemView) {
        super(itemView);
      }
    }

    public static class ContactViewHolder extends BaseRecyclerViewHolder {

      protected TextView tvName,tvEpithet;
      protected ImageView ivAvatar,ivCall;
      public ContactViewHolder(View itemView) {
        super(itemView);
        tvName =  itemView.findViewById(R.id.tv_name);
        tvEpithet =  itemView.findViewById(R.id.tv_epithet);
        ivAvatar =  itemView.findViewById(R.id.iv_avatar);
        ivCall =  itemView.findViewById(R.id.iv_call);
      }
    }

  /**
   * 数组过滤
   */
  private class FuzzySearchFilter extends Filter {
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();
      List<ContactBean> fuzzySearchList = null;
      // An empty query restores the full backing list. Otherwise matches are taken from the full
      // backing list too, so a shorter or changed query finds every match. This runs on
      // Filter's worker thread.
      if(TextUtils.isEmpty(constraint)){
        fuzzySearchList = mBackDataList;
      }else{
        fuzzySearchList = new ArrayList<>();
        for (ContactBean data : mBackDataList) {
          // The rule gets the query, the username and the bean's fuzzy key; the constructor
          // installs DefaultFuzzySearchRule.
          if (mIFuzzySearchRule.accept(constraint, data.username,data.getFuzzyKey())) {
            fuzzySearchList.add(data);
          }
        }
      }
      filterResults.values = fuzzySearchList;
      filterResults.count = fuzzySearchList.size();
      return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // Runs on the UI thread; for an empty query mDatas becomes the very same list object as
      // mBackDataList.
      mDatas = (List<ContactBean>) results.values;
      notifyDataSetChanged();
    }
  }
}
