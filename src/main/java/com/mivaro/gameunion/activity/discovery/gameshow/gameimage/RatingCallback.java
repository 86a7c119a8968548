/*
 * Applies a follow request's result to the activity. It always hides the loading overlay first. On
 * code 0 or 4000 it sets the rated flag and the two follow containers, then stores the returned
 * status as the author's relation in currentFeed and in feeds. Codes 2000 and 3000 finish the
 * activity, 10002 shows a network toast, and other codes only hide the overlay.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.floatdialog.goddess.GoddessAttentionCallback;

final class RatingCallback implements GoddessAttentionCallback {

    final RatingClickListener ratingListener;

    RatingCallback(RatingClickListener l) {
        ratingListener = l;
    }

    @Override
    public final void onAttentionResult(int errorCode, String msg, boolean success, int status) {
        // This runs before the switch, so the overlay that RatingClickListener showed is removed
        // for every code, including the ones that finish the activity.
        ratingListener.activity.loadingContainer.setVisibility(View.GONE);
        ratingListener.activity.loadingView.hideLoading();

        switch (errorCode) {
            case 0:
            case 4000:
                // When success is true, the flag is toggled locally. When it is false, the flag is
                // derived from status using the same grouping as showFeed's relation check.
                if (success) {
                    ratingListener.activity.rated = !ratingListener.activity.rated;
                    ratingListener.activity.ratingOffContainer.setVisibility(ratingListener.activity.rated ? View.GONE
                            : View.VISIBLE);
                    ratingListener.activity.ratingOnContainer.setVisibility(ratingListener.activity.rated ? View.VISIBLE
                            : View.GONE);
                } else {
                    // A status outside 0 to 4 leaves the flag and both containers unchanged.
                    if (status == 0
                            || status == 1
                            || status == 4) {
                        ratingListener.activity.rated = false;
                        ratingListener.activity.ratingOffContainer
                                .setVisibility(View.VISIBLE);
                        ratingListener.activity.ratingOnContainer
                                .setVisibility(View.GONE);
                    } else if (status == 2
                            || status == 3) {
                        // Statuses 2 and 3 mean followed. For example, status 3 sets rated to true
                        // and shows ratingOnContainer.
                        ratingListener.activity.rated = true;
                        ratingListener.activity.ratingOffContainer
                                .setVisibility(View.GONE);
                        ratingListener.activity.ratingOnContainer
                                .setVisibility(View.VISIBLE);
                    }
                }

                // The status is stored as relation in both branches, so showing this page again
                // through showFeed reproduces the same follow state.
                ratingListener.activity.currentFeed.user.relation = status;
                ratingListener.activity.feeds.set(ratingListener.activity.currentPosition,
                        ratingListener.activity.currentFeed);
                break;
            case 2000:
            case 3000:
                ratingListener.activity.finish();
                break;
            case 10002:
                ToastUtil.showToast(
                        ratingListener.activity,
                        R.string.err_network_unavailable);
                break;
            default:
                break;
        }
    }
}
