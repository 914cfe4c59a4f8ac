/*
 * Base list adapter that orders rows by the pinyin of one field found by reflection, placing them
 * after an optional header and before an optional footer. sort() fills each row's fuzzyKey and
 * sortLetter and reorders the list in place; it runs in the constructor and in updateRecyclerView.
 * Subclasses supply the layouts and holders, and their bind code calls initLetter and
 * initClickListener with the data position. getPositionForSection answers in adapter positions, so
 * a side bar can scroll straight to a letter.
 */
package com.common.lib.letterssidebar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.letterssidebar.anotation.Letter;
import com.common.lib.letterssidebar.entity.SortModel;
import com.common.lib.letterssidebar.utils.PinYin4jUtils;
import com.common.lib.letterssidebar.viewholder.BaseRecyclerViewHolder;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List sorted by the pinyin of the field marked @Letter(isSortField = true), A to Z with "#" last.
 * Adapter positions run: one optional header (view type 0), the rows (type 1), one optional footer
 * (type 2). mDatas holds the rows shown.
 */
public abstract class BaseSortRecyclerViewAdapter<T extends SortModel, VH extends BaseRecyclerViewHolder>
        extends RecyclerView.Adapter<VH> {
    public Context ctx;
    /**
     * This is the same list object that was passed in, sorted in place, so the caller's list is
     * reordered too.
     */
    public List<T> mDatas;
    /**
     * Either 0 or 1; every row's adapter position is its data index plus this count.
     */
    private int headViewSize;
    private int footViewSize;
    private OnRecyclerViewClickListener mClickListener;

    public BaseSortRecyclerViewAdapter(Context ctx, List<T> datas) {
        this.ctx = ctx;
        this.mDatas = datas;
        sort(datas);
    }

    public abstract int getItemLayoutId();

    public abstract int getFooterLayoutId();

    public abstract int getHeaderLayoutId();

    public abstract VH getViewHolder(View convertView, int viewType);

    /**
     * The name shown for the row at data position.
     */
    public abstract String nickName(int position);

    /**
     * Sorts the list and shows it; the caller notifies.
     */
    public void updateRecyclerView(List<T> datas) {
        // Sorting before assigning means the rows are already in order when the caller's notify
        // makes the list read mDatas.
        sort(datas);
        mDatas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 uses the header layout, type 2 the footer layout, and anything else the row
        // layout.
        int layoutId = viewType == 0 ? getHeaderLayoutId() : viewType == 2 ? getFooterLayoutId() : getItemLayoutId();
        View view = LayoutInflater.from(ctx).inflate(layoutId, parent, false);
        return getViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headViewSize) {
            return 0;
        }
        // With one header, five rows and one footer, position 0 is type 0, positions 1 to 5 are
        // type 1, and position 6 is type 2.
        return position >= headViewSize + mDatas.size() ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return headViewSize + mDatas.size() + footViewSize;
    }

    public int getHeadViewSize() {
        return headViewSize;
    }

    public void addHeader() {
        headViewSize = 1;
        notifyDataSetChanged();
    }

    public void removeHeader() {
        headViewSize = 0;
        notifyDataSetChanged();
    }

    /**
     * The footer comes only with a footer layout.
     */
    public void addHeaderAndFooter() {
        headViewSize = 1;
        footViewSize = getFooterLayoutId() == 0 ? 0 : 1;
        notifyDataSetChanged();
    }

    /**
     * Shows the row's letter when it starts a section, else hides it.
     */
    public void initLetter(VH holder, int position) {
        if (holder.tvLetter == null) {
            return;
        }
        // position indexes mDatas directly, so a caller with a header must subtract
        // getHeadViewSize first.
        String letter = mDatas.get(position).sortLetter;
        // A row starts a section when it is the first row or its letter differs from the row
        // above; because the rows are sorted, each letter heads one run.
        if (position == 0 || !letter.equals(mDatas.get(position - 1).sortLetter)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(letter);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
    }

    /**
     * Row clicks reach the listener with the data position.
     */
    public void initClickListener(VH holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // position is the value given at bind time, captured when the listener was
                    // set.
                    mClickListener.onClick(v, position);
                }
            }
        });
    }

    /**
     * Adapter position of the first row under the letter, or -1.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < mDatas.size(); i++) {
            String letter = mDatas.get(i).sortLetter;
            if (letter != null && letter.charAt(0) == section) {
                // Converts the data index back to an adapter position by adding the header count.
                return i + headViewSize;
            }
        }
        return -1;
    }

    public void setRecyclerViewClickListener(OnRecyclerViewClickListener listener) {
        mClickListener = listener;
    }

    private void sort(List<T> datas) {
        if (datas == null) {
            return;
        }
        for (T item : datas) {
            // A null field value gives an empty array, which leads to "#".
            String[] pinyin = PinYin4jUtils.stringToPinyin(sortValue(item));
            item.fuzzyKey = Arrays.asList(pinyin);
            char first = pinyin.length > 0 && pinyin[0].length() > 0 ? Character.toUpperCase(pinyin[0].charAt(0)) : '#';
            // "张三" gives "zhang", so "Z"; text starting with a digit, such as "7a", gives '7',
            // which is outside A to Z and becomes "#".
            item.sortLetter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
        }
        Collections.sort(datas, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                if (!a.sortLetter.equals(b.sortLetter)) {
                    // When the letters differ, "#" sorts after every letter and the others sort
                    // alphabetically.
                    return a.sortLetter.equals("#") ? 1 : b.sortLetter.equals("#") ? -1 : a.sortLetter.compareTo(b.sortLetter);
                }
                // Within one letter the joined pinyin is compared ignoring case, so "zhangsan"
                // comes before "zhaoliu".
                return String.join("", a.fuzzyKey).compareToIgnoreCase(String.join("", b.fuzzyKey));
            }
        });
    }

    private static String sortValue(Object item) {
        // Searches the item's class, then each superclass in turn; the first marked field found
        // wins, and without one the value is null.
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Letter letter = field.getAnnotation(Letter.class);
                if (letter != null && letter.isSortField()) {
                    try {
                        // Lets private fields be read.
                        field.setAccessible(true);
                        Object value = field.get(item);
                        return value == null ? null : value.toString();
                    } catch (IllegalAccessException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public interface OnRecyclerViewClickListener {
        void onClick(View v, int position);
    }
}
