/*
 * Draws a drawable divider across the list's padded width for each visible child whose adapter
 * position falls inside a window cut by a start position and a count of trailing items. The
 * divider goes under the child when the next visible child has a sticky header, and at the child's
 * top otherwise. onDraw always takes the vertical path, and getItemOffsets asks the header
 * calculator about the position after each item from the start position on.
 */
package com.common.lib.recycleview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.recycleview.adapt.stick.HeaderPositionCalculator;
import com.common.lib.recycleview.adapt.stick.OrientationProvider;

/**
 * @描述 吸附式的Divider
 */
public class StickyHeadDividerDecoration extends RecyclerView.ItemDecoration {

    private HeaderPositionCalculator mHeaderPositionCalculator;
    private Drawable mDivider;//分割线的样式
    /**
     * First adapter position that can get a divider.
     */
    private int startDividerPosition;//开始显示分割线的position
    /**
     * Count of trailing items left without a divider: with 10 items and a value of 2, the last
     * position that can get one is 7.
     */
    private int endDividerPosition;//结束显示分割线的position
    private OrientationProvider mOrientationProvider;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //目前只考虑垂直列表中的情况
        drawVertical(c, parent);
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // top and bottom start at the padded edges but are replaced for each child that gets a
        // divider.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        int totalCount = parent.getAdapter().getItemCount();
        for (int i = startDividerPosition; i < childCount; i++) {
            // -1 means draw nothing, 1 means draw under the child, 0 means draw at the child's
            // top.
            int shouldDrawDivider = -1;
            if (mDivider == null) {
                break;
            }
            if (canvas == null) {
                break;
            }
            View child = parent.getChildAt(i);
            int nowPosition = parent.getChildAdapterPosition(child);

            // Children that are not bound to an adapter position, or that lie outside the window,
            // keep -1 and get no divider.
            if (nowPosition != RecyclerView.NO_POSITION && nowPosition >= startDividerPosition && nowPosition <= totalCount - 1 - endDividerPosition) {
                // The last visible child has no next view, so it keeps -1 and gets no divider.
                View nextView = parent.getChildAt(i + 1);
                int nextPosition = -1;
                if (nextView != null) {
                    nextPosition = parent.getChildAdapterPosition(nextView);
                    // A next child without an adapter position cannot be checked for a sticky
                    // header, so the current child is skipped.
                    if (nextPosition == RecyclerView.NO_POSITION) {
                        continue;
                    }
                    boolean isSticky = mHeaderPositionCalculator.hasStickyHeader(nextView, RecyclerView.VERTICAL, nextPosition);
                    shouldDrawDivider = isSticky ? 1 : 0;
                }

            }
            if (shouldDrawDivider == 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Divider height comes from the drawable's intrinsic height and begins just under
                // the child's bottom margin.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
                continue;
            }
            if (shouldDrawDivider == 0) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Here the divider overlaps the child, starting at its top margin.
                top = child.getTop() + params.topMargin;
                bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
                continue;
            }
        }

    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position >= startDividerPosition && mHeaderPositionCalculator != null) {
            if(mHeaderPositionCalculator.hasNewHeader(position + 1, mOrientationProvider.isReverseLayout(parent))){
            
            }
        }
    }
   
}
