/*
 * Keeps a ViewFlow's adapter position in step with its data. On each change it finds the shown
 * view among the adapter items, then refreshes the flow's views.
 */
package com.mivaro.photoalbum.view;

import android.database.DataSetObserver;
import android.view.View;

final class FlowDataObserver extends DataSetObserver {
	FlowDataObserver(ViewFlow flow) {
		this.viewFlow = flow;
	}

	final ViewFlow viewFlow;

	/*
	 * (non-Javadoc)
	 * @see android.database.DataSetObserver#onChanged()
	 */
	@Override
	public final void onChanged() {
		View localView = this.viewFlow.getChildAt(this.viewFlow.currentBufferIndex);
		if (null != localView) {
			// The first adapter item equal to the view wins; with no match or no view, the index
			// is kept.
			for (int j = 0; j < this.viewFlow.adapter.getCount(); j++) {
				if (localView.equals(this.viewFlow.adapter.getItem(j))) {
					this.viewFlow.currentAdapterIndex = j;
					break;
				}
			}
		}
		this.viewFlow.refreshViews();
	}

	/*
	 * (non-Javadoc)
	 * @see android.database.DataSetObserver#onInvalidated()
	 */
	@Override
	public final void onInvalidated() {
	}
}
