/*
 * Horizontal row of a spinning icon and a grey status line, switched between loading mode and
 * message mode by updateStatus. FooterStateUpdater indexes messages as 0 for loading, 1 for the
 * failure retry prompt and 2 for no more data.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentero.framework.util.DisplayUtil;

final class LoadMoreFooterView extends LinearLayout {

    private final ImageView iconView;
    final TextView statusText;
    private final RotateAnimation spinAnimation;
    final String[] messages = new String[]{
            "加载中...",
            "加载失败，请点击重试",
            "已无更多数据",
    };
    final LoadMoreFooter owner;

    public LoadMoreFooterView(LoadMoreFooter owner, Context context) {
        super(context);
        this.owner = owner;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int iconWidth = DisplayUtil.dpToPx(getContext(), 16);
        int iconHeight = DisplayUtil.dpToPx(getContext(), 17);

        iconView = new ImageView(context);
        iconView.setImageResource(owner.resources.getDrawableId("qcsdk_bill_upload"));
        LayoutParams loadingLp = new LayoutParams(iconWidth, iconHeight);
        loadingLp.rightMargin = DisplayUtil.dpToPx(getContext(), 10);
        addView(iconView, loadingLp);

        statusText = new TextView(context);
        statusText.setTextColor(Color.rgb(0xb3, 0xb3, 0xb3));
        statusText.setGravity(Gravity.CENTER);
        statusText.setText(messages[0]);
        addView(statusText);

        // The pivot is given in pixels at the icon's center, so the icon turns in place once every
        // 600 ms, linearly and without end.
        spinAnimation = new RotateAnimation(0, 360, iconWidth / 2,
                iconHeight / 2);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setDuration(600);
    }

    /**
     * When isProgressDisplay is true, the icon is shown and spun. Otherwise its animation is
     * cleared and it is set to GONE, so the text is centered alone.
     */
    void updateStatus(boolean isProgressDisplay, String status) {
        if (isProgressDisplay) {
            iconView.setVisibility(VISIBLE);
            iconView.startAnimation(spinAnimation);
            statusText.setText(status);
        } else {
            iconView.clearAnimation();
            iconView.setVisibility(GONE);
            statusText.setText(status);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        // isShown is false after updateStatus has hidden the icon, so a reattached footer restarts
        // the spin only in loading mode.
        if (iconView.isShown()) {
            iconView.startAnimation(spinAnimation);
        }
        super.onAttachedToWindow();
    }
}
