/*
 * Declares two header queries for a list position, used by the sticky divider decoration: one
 * takes a reverse-layout flag, the other an item view and orientation.
 */
package com.common.lib.recycleview.adapt.stick;

import android.view.View;

public class HeaderPositionCalculator {

	public boolean hasNewHeader(int position, boolean isReverseLayout) {
		throw null;
	}
  
	public boolean hasStickyHeader(View itemView, int orientation, int position) {
		throw null;
	}
}
