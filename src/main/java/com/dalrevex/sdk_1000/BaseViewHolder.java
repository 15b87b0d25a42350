/*
 * Caches child views by id in a SparseArray kept as the parent view's tag, so repeated get calls
 * skip findViewById.
 */
package com.dalrevex.sdk_1000;

import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The view's tag must be unused or already this cache; any other tag object makes this
		// cast throw.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}

}
