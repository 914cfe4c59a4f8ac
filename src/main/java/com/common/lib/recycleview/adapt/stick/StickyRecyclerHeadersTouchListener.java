/*
 * Claims touch events on a RecyclerView, but only while a header click listener is set. A touch is
 * claimed when the gesture detector reports a tap, or when a press lands on a header that the
 * decoration finds under the touch point. The other two callbacks are empty, so claimed events get
 * no further handling here.
 */
package com.common.lib.recycleview.adapt.stick;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnHeaderClickListener {
    }

   
    private GestureDetector mTapDetector;
    
 
    private StickyRecyclerHeadersDecoration mDecor;
    
   
    private OnHeaderClickListener mOnHeaderClickListener; 
    

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        boolean handled = false;
        // With no listener, every event passes through to the list untouched.
        if (mOnHeaderClickListener != null) {
            if (mTapDetector.onTouchEvent(e)) {
                handled = true;
            } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // Coordinates are cut to whole pixels, and a result of -1 means no header lies
                // under the press, so only presses on a header are claimed.
                int position = mDecor.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
                if (position != -1) {
                    handled = true;
                }
            }
        }

        return handled;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }

   
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) { }
}
