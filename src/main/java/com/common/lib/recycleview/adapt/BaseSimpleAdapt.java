/*
 * A BaseAdapt with ready-made loading, error, empty and load-more rows inflated from library
 * layouts, leaving only data rows to subclasses. It starts with an empty list, so the base
 * constructor puts it in empty mode (3) until data arrives. The error row forwards clicks to an
 * OnErrorNetListener. Each Footer object's type sets the load-more row's text, divider lines and
 * spinner.
 */
package com.common.lib.recycleview.adapt;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.R;
import com.common.lib.recycleview.entity.Footer;

import java.util.ArrayList;

/**
 *
 * 一个简单的实现：默认Data的ViewType为0，其它为内部ViewType
 */
public abstract class BaseSimpleAdapt<T> extends BaseAdapt<T> {
    public BaseSimpleAdapt(Context context) {
        super(context, new ArrayList<T>());
    }

    /**
     * Plain holder for the state rows, which need no view lookups after inflation.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);

        }
    }
    /**
     * While null, clicks on the error row do nothing.
     */
    RecycleViewClickInterface.OnErrorNetListener mErrorNetListener;
    public void setOnErrorNetClickListener(RecycleViewClickInterface.OnErrorNetListener errorNetListener){
        mErrorNetListener = errorNetListener;
    }
    /*************加载中回调***********************/
    @Override
    public RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.base_simple_loading,parent,false );
        return new SimpleViewHolder(view);
    }
    /*************异常回调***********************/
    @Override
    public RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.base_simple_error,parent,false );
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindErrorViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Expects the error layout's root to be a ViewGroup whose first child is the reload
        // target; the listener is reattached on every bind.
        ViewGroup view=(ViewGroup) holder.itemView;
        view.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorNetListener!=null){
                    mErrorNetListener.onClickReload();
                }
            }
        });
    }

    /*************空数据回调*********************/
    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.base_simple_empty,parent,false );
        return new SimpleViewHolder(view);
    }

    /*************加载更多回调***********************/
    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        // Still returns null from the base, so a subclass that adds non-Footer footers must
        // override this.
        return super.onCreateFooterViewHolder(parent);
    }
    @Override
    public RecyclerView.ViewHolder onCreateLoadMoreViewHolder(ViewGroup parent) {
        // Backs type 6 rows; the holder looks up its four child views once, so binding only
        // toggles them.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore,parent,false );
        return new LoadMoreViewHolder(view);
    }
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLoading;
        TextView loadMore;
        View line1;
        View line2;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            ivLoading = itemView.findViewById(R.id.ivLoading);
            loadMore = itemView.findViewById(R.id.load_more);
            line1 = itemView.findViewById(R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
        }
    }
    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is the index into mFooters, already offset by the base class; non-Footer
        // objects are left untouched.
        if(mFooters.get(position) instanceof Footer){
            Footer footer = (Footer) mFooters.get(position);
            LoadMoreViewHolder holderA = (LoadMoreViewHolder) holder;
            // 1:加载中,2:网络异常,3:无更多数据,4:超时
            if (footer.getType() == 1){
                holderA.line1.setVisibility(View.GONE);
                holderA.line2.setVisibility(View.GONE);
                holderA.loadMore.setText("正在加载...");
                holderA.ivLoading.setVisibility(View.VISIBLE);
                holderA.ivLoading.setBackgroundResource(R.drawable.anim_loading_black);
                AnimationDrawable animationDrawable = (AnimationDrawable) holderA.ivLoading.getBackground();
                animationDrawable.start();
            }else if(footer.getType() == 2){
                holderA.loadMore.setText("网络异常");
                holderA.line1.setVisibility(View.GONE);
                holderA.line2.setVisibility(View.GONE);
                holderA.ivLoading.setVisibility(View.GONE);
            }else if(footer.getType() == 3){
                // Only the no-more-data state shows the two side lines.
                holderA.loadMore.setText("无更多数据");
                holderA.line1.setVisibility(View.VISIBLE);
                holderA.line2.setVisibility(View.VISIBLE);
                holderA.ivLoading.setVisibility(View.GONE);
            }else if(footer.getType() == 4){
                holderA.loadMore.setText("网络连接超时");
                holderA.line1.setVisibility(View.GONE);
                holderA.line2.setVisibility(View.GONE);
                holderA.ivLoading.setVisibility(View.GONE);
            }
        }
    }

}
