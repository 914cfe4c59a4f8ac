/*
 * Reports a RecyclerView's orientation, restricted to RecyclerView orientation constants, and
 * whether its layout is reversed.
 */
package com.common.lib.recycleview.adapt.stick;

import androidx.recyclerview.widget.RecyclerView;

public interface OrientationProvider {

	@RecyclerView.Orientation
	int getOrientation(RecyclerView recyclerView);

	boolean isReverseLayout(RecyclerView recyclerView);
}
