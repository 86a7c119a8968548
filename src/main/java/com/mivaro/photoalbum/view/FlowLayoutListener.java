/*
 * Applies a ViewFlow's stored adapter index as its selection after a global layout. It unregisters
 * the flow's layoutListener first, so when that is this listener it fires only once.
 */
package com.mivaro.photoalbum.view;

import android.view.ViewTreeObserver;

final class FlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  FlowLayoutListener(ViewFlow flow) {
    this.viewFlow = flow;
  }

  final ViewFlow viewFlow;

  /* (non-Javadoc)
 * @see android.view.ViewTreeObserver.OnGlobalLayoutListener#onGlobalLayout()
 */
  @Override
public final void onGlobalLayout()
  {
    this.viewFlow.getViewTreeObserver().removeGlobalOnLayoutListener(this.viewFlow.layoutListener);

    this.viewFlow.setSelection(this.viewFlow.currentAdapterIndex);
  }
}
