/*
 * Callbacks for the adapters: reload from the error row, plus item click and long click, which
 * receive the data index without the header offset.
 */
package com.common.lib.recycleview.adapt;

import android.view.View;

public interface RecycleViewClickInterface {

    interface OnErrorNetListener {
        void onClickReload();
    }

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    interface OnItemLongClickListener {
        void onItemClick(View view, int position);
    }
}
