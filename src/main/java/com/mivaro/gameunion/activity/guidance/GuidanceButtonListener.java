/*
 * Click listener for the last guide page's button that calls the adapter's finish listener, which
 * GuidanceActivity supplies as a GuidanceFinishAction.
 */
package com.mivaro.gameunion.activity.guidance;

import android.view.View;

/**
 * @title GuidanceButtonListener
 * @package com.mivaro.gameunion.activity.guidance
 */
final class GuidanceButtonListener implements View.OnClickListener {
    final GuidancePagerAdapter adapter;

    GuidanceButtonListener(GuidancePagerAdapter guidanceAdapter) {
        adapter = guidanceAdapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onFinish();
    }
}
