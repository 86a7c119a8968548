/*
 * Applies the result of a like request started by PraiseClickListener to the activity's like
 * icons, count text and liked flag. On success with a non-empty count, it flips liked and shows
 * the count, scaled to ten-thousands when large. It then writes the count and the new flag back
 * into currentFeed and into feeds at currentPosition, so the caller receives them on exit.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.discovery.gameshow.listener.FeedLikeListener;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.ToastUtil;

final  class PraiseCallback implements FeedLikeListener {

    final PraiseClickListener praiseListener;

    PraiseCallback(PraiseClickListener l) {
        praiseListener = l;
    }

    @Override
    public final void onLikeResult(int errorCode, final String msg,
                                   final String currentTime, String praiseCount) {

        // Errors only touch the UI for the codes listed below; any other code is ignored.
        switch (errorCode) {
            case 0:
                // If the count is empty, nothing changes, not even the liked flag, even when the
                // server reports success.
                if (!TextUtils.isEmpty(praiseCount)) {
                    if (!praiseCount.equals("0")) {
                        praiseListener.activity.praiseCountText.setVisibility(View.VISIBLE);
                    } else {
                        praiseListener.activity.praiseCountText.setVisibility(View.GONE);
                    }
                    // The flag is flipped locally rather than read from the response, so the icons
                    // show the opposite of the state that PraiseClickListener sent.
                    praiseListener.activity.liked = !praiseListener.activity.liked;
                    praiseListener.activity.likedIcon.setVisibility(praiseListener.activity.liked ? View.VISIBLE : View.GONE);
                    praiseListener.activity.unlikedIcon.setVisibility(praiseListener.activity.liked ? View.GONE : View.VISIBLE);

                    // praiseCount must be a decimal number here, otherwise Long.valueOf throws a
                    // NumberFormatException.
                    long temp = Long.valueOf(praiseCount);
                    // Counts from 10000 up use integer division. For example, 25300 becomes 2 and
                    // is shown followed by the ten_thousand string, while 9999 is shown whole
                    // through formatThousands.
                    if (temp >= 10000) {
                        temp = temp / 10000;
                        String shown = String.valueOf(temp);
                        praiseListener.activity.praiseCountText.setText(AppUtils.formatThousands(shown)
                                + praiseListener.activity.getResources().getString(R.string.ten_thousand));
                    } else {
                        praiseListener.activity.praiseCountText.setText(AppUtils.formatThousands(praiseCount));
                    }
                    praiseListener.activity.currentFeed.setPraiseCount(praiseCount);
                    // upByMe is stored as the same "1"/"0" strings that showFeed reads back when
                    // this page is shown again.
                    String upByMe = praiseListener.activity.liked ? "1" : "0";
                    praiseListener.activity.currentFeed.setUpByMe(upByMe);
                    praiseListener.activity.feeds.set(praiseListener.activity.currentPosition, praiseListener.activity.currentFeed);
                }
                break;
            // Codes 2000 and 3000 close the viewer without setting a result.
            case 2000:
            case 3000:
                praiseListener.activity.finish();
                break;
            // 10002 only shows the network-unavailable toast.
            case 10002:
                ToastUtil.showToast(
                        praiseListener.activity,
                        R.string.err_network_unavailable);
                break;
            default:
                break;
        }
    }
}
