package com.common.lib.recycleview.adapt.stick;

import android.graphics.Rect;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the drawn bounds of sticky headers by adapter position, so a touch can be mapped back to
 * the header under it.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final SparseArray<Rect> mHeaderRects = new SparseArray<>();

    /**
     * Returns the position whose header contains (x, y), or -1.
     */
    public int findHeaderPositionUnder(int x, int y) {
        for (int i = 0; i < mHeaderRects.size(); i++) {
            if (mHeaderRects.valueAt(i).contains(x, y)) {
                return mHeaderRects.keyAt(i);
            }
        }
        return -1;
    }
}
