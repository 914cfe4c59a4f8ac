/*
 * A RecyclerView adapter that lays out headers, then data items, then footers, or instead shows
 * one loading, error or empty row chosen by mMode. getItemCount, getItemViewType and
 * onBindViewHolder all read mMode and the three lists, so their position rules must stay in step.
 * onCreateViewHolder routes each view type to a subclass hook. onBindViewHolder strips the header
 * offset before passing an index to the footer or data hooks. The public mutators change the lists
 * or mode and then fire the matching notify call.
 */
package com.common.lib.recycleview.adapt;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.R;
import com.common.lib.recycleview.entity.Footer;

import java.util.ArrayList;
import java.util.List;

/**
 * 可自定义点击事件
 *
 * */
public abstract class BaseAdapt<T> extends RecyclerView.Adapter {
    public int mMode;   //0:正常，1:加载中,2:错误，3:空
    /**
     * While left at -10, state rows get MATCH_PARENT height; any other value is used as their
     * height in pixels.
     */
    private int mHeadHeight = -10;
    private Context mContext;
    public List<Object> mHeaders;  //Object为包涵主显内容及其它内容的类型
    public List<Object> mFooters;
    /**
     * The caller's list is kept by reference; it is never null, because the constructor and
     * setData replace null with an empty list.
     */
    public List<T> mData;

    public BaseAdapt(Context context, List<T> data) {
        this(context, data, 0);
    }

    public BaseAdapt(Context context, List<T> data, int mode) {
        this(context, data, null, null, mode);
    }

    public Context getContext() {
        return mContext;
    }

    public BaseAdapt(Context context, List<T> data,
                     List<Object> headers, List<Object> footers,
                     int mode) {
        mData = data == null ? new ArrayList<T>() : data;
        mHeaders = headers == null ? new ArrayList<>() : headers;
        mFooters = footers == null ? new ArrayList<>() : footers;
        // Loading (1) is kept even with no data, and any other mode becomes empty (3) when the
        // list is empty, so passing mode 0 with an empty list yields 3.
        if (mode == 1) {
            mode = 1;
        } else if (mData.isEmpty()) {
            mode = 3;
        }
        mMode = mode;
        mContext = context;
    }

    public void setData(List<T> data) {
        setData(data, 0);
    }

    /**
     * Applies the same rule as the constructor, e.g. setData(emptyList, 0) ends in mode 3, then
     * redraws everything.
     */
    public void setData(List<T> data, int mode) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mode == 1) {
            mode = 1;
        } else if (mData.isEmpty()) {
            mode = 3;
        }
        mMode = mode;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            // New items start after headers and existing data, e.g. 2 headers and 5 items give
            // insert position 7.
            int position = mData.size() + mHeaders.size();
            // An adapter in a state mode (e.g. 3, created empty) switches to 0 to show the data.
            mData.addAll(data);
            if (mMode != 0) {
                mMode = 0;
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(position, data.size());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // In the state modes, a header row (4) appears only when isShowHeadWhenEmpy returns true;
        // every other row is the state view.
        if (mMode == 1) {
            //索引类型，0:self,1:加载中,2:错误，3:空，4:头部view，5:底部view,6:加载更多
            if (position < mHeaders.size() && isShowHeadWhenEmpy()) {
                return 4;
            }
            return 1;
        } else if (mMode == 2) {
            if (position < mHeaders.size() && isShowHeadWhenEmpy()) {
                return 4;
            }
            return 2;
        } else if (mMode == 3) {
            if (position < mHeaders.size() && isShowHeadWhenEmpy()) {
                return 4;
            }
            // With mData empty, the single row after the headers becomes a footer (5) instead of
            // the empty view when footers exist.
            if (position >= mHeaders.size() + mData.size() && isShowHeadWhenEmpy() && mFooters.size() > 0) {
                return 5;
            }
            return 3;
        }
        // In mode 0, headers take 0..h-1, data h..h+d-1, and footers follow; e.g. with 1 header, 3
        // items and 1 footer, position 0 is 4, positions 1..3 are 0, and 4 is a footer type.
        if (position < mHeaders.size()) {
            return 4;
        } else if (position >= mHeaders.size() + mData.size()) {
            if (mFooters.size() == 0)
                return 5;
            // A Footer object gets the load-more type 6; any other footer object gets plain type
            // 5.
            if (mFooters.get(position - mHeaders.size() - mData.size()) instanceof Footer) {
                return 6;
            }
            return 5;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // Outside mode 0 the data is not counted: there is one state row, preceded by all headers
        // when isShowHeadWhenEmpy is true.
        if (mMode == 0) {
            return mHeaders.size() + mData.size() + mFooters.size();
        } else {
            return isShowHeadWhenEmpy() ? 1 + mHeaders.size() : 1;
        }
    }

    /**
     * Final, so subclasses supply views only through the hooks. State rows are forced to full
     * width, with the parent's height or mHeadHeight as their height.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            RecyclerView.ViewHolder holder = onCreateLoadingViewHolder(parent);
            // A null loading holder is returned before any layout params are set on it.
            if (holder == null) return null;
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeadHeight == -10 ? ViewGroup.LayoutParams.MATCH_PARENT : mHeadHeight));
            return holder;
        } else if (viewType == 2) {
            RecyclerView.ViewHolder holder = onCreateErrorViewHolder(parent);
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeadHeight == -10 ? ViewGroup.LayoutParams.MATCH_PARENT : mHeadHeight));
            return holder;
        } else if (viewType == 3) {
            RecyclerView.ViewHolder holder = onCreateEmptyViewHolder(parent);
            // When isShowEmptyView returns false, the empty row still exists but is sized 0x0 so
            // it takes no space.
            if (isShowEmptyView()) {
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeadHeight == -10 ? ViewGroup.LayoutParams.MATCH_PARENT : mHeadHeight));
            } else {
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            }
            return holder;
        } else if (viewType == 4) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == 5) {
            return onCreateFooterViewHolder(parent);
        } else if (viewType == 6) {
            return onCreateLoadMoreViewHolder(parent);
        }
        // Type 0, and any type not handled above, goes to onCreateDataViewHolder.
        return onCreateDataViewHolder(parent, viewType);
    }

    /**
     * Indexes passed to the footer and data hooks are relative to their own list, e.g. with 2
     * headers, position 5 binds data index 3.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mMode == 1) {
            if (position < mHeaders.size() && isShowHeadWhenEmpy() && mHeaders.size() > 0) {
                onBindHeaderViewHolder(holder, position);
            } else {
                onBindLoadingViewHolder(holder, position);
            }
        } else if (mMode == 2) {
            if (position < mHeaders.size() && isShowHeadWhenEmpy() && mHeaders.size() > 0) {
                onBindHeaderViewHolder(holder, position);
            } else {
                onBindErrorViewHolder(holder, position);
            }
        } else if (mMode == 3) {
            if (position < mHeaders.size() && isShowHeadWhenEmpy() && mHeaders.size() > 0) {
                onBindHeaderViewHolder(holder, position);
            } else if (position >= mHeaders.size() + mData.size() && isShowHeadWhenEmpy() && mFooters.size() > 0) {
                onBindFooterViewHolder(holder, position - mHeaders.size() - mData.size());
            } else {
                onBindEmptyViewHolder(holder, position);
            }
        } else {
            if (position < mHeaders.size()) {
                if (mHeaders.size() > 0) {
                    onBindHeaderViewHolder(holder, position);
                }
            } else if (position >= mHeaders.size() + mData.size()) {
                if (mFooters.size() > 0) {
                    onBindFooterViewHolder(holder, position - mHeaders.size() - mData.size());
                }
            } else {
                // The data index is stored in the view tag so the shared click listener can report
                // it without recomputing offsets.
                holder.itemView.setTag(R.id.position_recycleview, position - mHeaders.size());
                holder.itemView.setOnClickListener(onClickListener);
                onBindDataViewHolder(holder, position - mHeaders.size());
            }
        }
    }

    public void addFooter(Object o) {
        // A footer already in the list is not added twice; instead the last footer row is
        // refreshed, whichever footer that is.
        if (!mFooters.contains(o)) {
            mFooters.add(o);
            notifyItemInserted(mHeaders.size() + mData.size() + mFooters.size() - 1);
        } else {
            notifyItemChanged(mHeaders.size() + mData.size() + mFooters.size() - 1);
        }
    }

    public void setFooter(Object o) {
        int count = mFooters.size();
        mFooters.clear();
        mFooters.add(o);
        // After this there is exactly one footer; only a single footer before is a plain change.
        if (count == 1) {
            notifyItemChanged(mHeaders.size() + mData.size() + mFooters.size() - 1);
        } else {
            notifyDataSetChanged();
        }
    }

    public void removeFooter(Object o) {
        // Only the first equal footer is removed; its adapter position is headers plus data plus
        // its index in mFooters.
        if (mFooters.contains(o)) {
            int index = mFooters.indexOf(o);
            mFooters.remove(index);
            notifyItemRemoved(mHeaders.size() + mData.size() + index);
        }
    }

    public void changeMode(int iMode) {
        // Values outside 0..3 fall back to 0 (e.g. 5 becomes 0); unlike setData, an empty list
        // does not force mode 3 here.
        mMode = iMode < 0 ? 0 : iMode > 3 ? 0 : iMode;
        notifyDataSetChanged();
    }

    private RecycleViewClickInterface.OnItemClickListener mOnItemClickListener;
    /**
     * One listener instance serves every data row and reads the index from the view tag. The
     * callback runs 50 ms later through a new Handler on the clicking thread's looper.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (mOnItemClickListener != null) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mOnItemClickListener.onItemClick(view, (Integer) view.getTag(R.id.position_recycleview));
                    }
                }, 50);
            }
        }
    };

    public void setOnItemClickListener(RecycleViewClickInterface.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private RecycleViewClickInterface.OnItemLongClickListener mOnItemLongClickListener;
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(final View view) {
            if (mOnItemLongClickListener != null) {
                new Handler().post(new Runnable() {
                    public void run() {
                        mOnItemLongClickListener.onItemClick(view, (Integer) view.getTag(R.id.position_recycleview));
                    }
                });
            }
            return false;
        }
    };

    /**
     * Subclasses return false to collapse the empty row to zero size.
     */
    protected boolean isShowEmptyView() {
        return true;
    }

    /**
     * Subclasses return true to keep headers visible in the state modes, and in empty mode to show
     * footers in place of the empty row.
     */
    protected boolean isShowHeadWhenEmpy() {
        return false;
    }

    /*************加载更多回调***********************/
    public RecyclerView.ViewHolder onCreateLoadMoreViewHolder(ViewGroup parent) {
        // Returning null leaves type 6 rows without a holder, so subclasses that add Footer
        // objects override this.
        return null;
    }

    /*************加载中回调************************/
    public abstract RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent);
    
    public void onBindLoadingViewHolder(RecyclerView.ViewHolder holder, int position) {
        //在Adapter中实现 也可以不实现
    }

    /*************空数据回调***********************/
    public abstract RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent);
    
    public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder, int position) {
        //在Adapter中实现 也可以不实现
    }

    /*************异常回调***********************/
    public abstract RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent);
    
    public void onBindErrorViewHolder(RecyclerView.ViewHolder holder, int position) {
        //在Adapter中实现 也可以不实现
    }

    /*************头部回调***********************/
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Default has no holder; subclasses that add headers override this.
        return null;
    }
    
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        //在Adapter中实现 也可以不实现
    }
    
    /*************尾部回调***********************/
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        // Default has no holder; subclasses that add non-Footer footers override this.
        return null;
    }
    
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        //在Adapter中实现 也可以不实现
    }

    /*************数据回调***********************/
    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    /**
     * position is already an index into mData, with the header count removed.
     */
    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

}
