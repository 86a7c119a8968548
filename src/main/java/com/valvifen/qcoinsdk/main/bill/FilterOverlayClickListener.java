/*
 * Shows the bill filter overlay when the page title is tapped. The overlay is built on the first
 * click and kept in BillTabPage's fields. Each click then marks the option that matches billType
 * and places the overlay in the root activity's overlay container. Choosing an option runs
 * TotalFilterListener, IncreaseFilterListener or DecreaseFilterListener, and tapping the overlay's
 * title bar runs BillCloseListener.
 */
package com.valvifen.qcoinsdk.main.bill;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qcoinsdk.QcSdkRootActivity;
import com.valvifen.qcoinsdk.main.customview.QcSdkTitleBarLayout;
import com.zentero.framework.util.DisplayUtil;

final class FilterOverlayClickListener implements
                View.OnClickListener {

        final BillTabPage page;

        FilterOverlayClickListener(BillTabPage page) {
            this.page = page;
        }

        @Override
        public final void onClick(View view) {
            QcSdkRootActivity activity = page.activity;
            // The overlay is built once: page.overlay stays non-null afterwards, so later clicks
            // only rebind and reattach it.
            if (page.overlay == null) {
                page.overlay = new LinearLayout(page.activity);
                page.overlay.setOrientation(LinearLayout.VERTICAL);
                // The overlay's own color covers the area below the options panel, which takes
                // only its content height.
                page.overlay.setBackgroundColor(page.resources
                                .getColor(page.sdkResources.getColorId("qcsdk_bill_bg_overlay")));

                page.overlayContent = (LinearLayout) page.inflater.inflate(
                                page.sdkResources.getLayoutId("qcsdk_bill_overlay"), null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                page.overlay.addView(page.overlayContent, params);

                page.overlayTitleBar = (QcSdkTitleBarLayout) page.overlayContent
                                .findViewById(page.sdkResources.getId("titlebar_title"));
                page.overlayTitleBar
                                .setBackgroundResource(page.sdkResources.getDrawableId("qcsdk_bg_title_overlay"));
                // Back and right views are hidden, so the overlay title bar shows only the filter
                // label, and a tap on it closes the overlay.
                page.overlayTitleBar.setOnClickListener(new BillCloseListener(page));
                page.overlayTitleBar.setBackVisible(false);
                page.overlayTitleBar.setRightVisible(false);

                // The custom title mirrors the page's own title, with the filter label followed by
                // a triangle, but here the triangle points up instead of down.
                LinearLayout customLayout = new LinearLayout(page.activity);
                customLayout.setOrientation(LinearLayout.HORIZONTAL);
                customLayout.setGravity(Gravity.CENTER_VERTICAL);

                page.overlayTitle = new TextView(page.activity);
                page.overlayTitle
                                .setTextSize(DisplayUtil
                                                .pxToSp(page.activity,
                                                                page.resources
                                                                                .getDimension(page.sdkResources
                                                                                                .getDimenId("qcsdk_bill_font_large"))));
                page.overlayTitle.setText(page.resources.getString(page.sdkResources
                                .getStringId("qcsdk_bill_total")));
                page.overlayTitle.setGravity(Gravity.CENTER);
                page.overlayTitle
                                .setTextColor(page.resources.getColor(page.sdkResources
                                                .getColorId("qcsdk_bill_black")));
                params = new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                customLayout.addView(page.overlayTitle, params);
                ImageView image1 = new ImageView(page.activity);
                image1.setBackgroundResource(page.sdkResources
                                .getDrawableId("qcsdk_bill_triangle_up"));
                params.leftMargin = DisplayUtil.dpToPx(page.activity, 10.0F);
                customLayout.addView(image1, params);

                page.overlayTitleBar.setCustomView(customLayout);

                // Each option row gets its filter listener, and the choose icon next to it marks
                // the active filter.
                page.overlayTotalLayout = (LinearLayout) page.overlayContent
                                .findViewById(page.sdkResources
                                                .getId("bill_overlay_total_ll"));
                page.overlayTotalLayout.setOnClickListener(new TotalFilterListener(page));
                page.overlayTotalChoose = (ImageView) page.overlayContent
                                .findViewById(page.sdkResources
                                                .getId("bill_overlay_total_choose"));
                page.overlayIncreaseLayout = (LinearLayout) page.overlayContent
                                .findViewById(page.sdkResources
                                                .getId("bill_overlay_increase_ll"));
                page.overlayIncreaseLayout
                                .setOnClickListener(new IncreaseFilterListener(page));
                page.overlayIncreaseChoose = (ImageView) page.overlayContent
                                .findViewById(page.sdkResources
                                                .getId("bill_overlay_increase_choose"));
                page.overlayDecreaseLayout = (LinearLayout) page.overlayContent
                                .findViewById(page.sdkResources
                                                .getId("bill_overlay_decrease_ll"));
                page.overlayDecreaseLayout
                                .setOnClickListener(new DecreaseFilterListener(page));
                page.overlayDecreaseChoose = (ImageView) page.overlayContent
                                .findViewById(page.sdkResources
                                                .getId("bill_overlay_decrease_choose"));
            }

            // Bind
            page.overlayTotalChoose.setVisibility(View.GONE);
            page.overlayIncreaseChoose.setVisibility(View.GONE);
            page.overlayDecreaseChoose.setVisibility(View.GONE);

            // After all three marks are hidden, one mark is shown and the overlay title is set for
            // billType 11, 12 or 13; any other value leaves every mark hidden and the title
            // unchanged.
            if (page.billType == 11) {
                page.overlayTitle.setText(page.resources.getString(page.sdkResources
                                .getStringId("qcsdk_bill_total")));
                page.overlayTotalChoose.setVisibility(View.VISIBLE);
            } else if (page.billType == 12) {
                page.overlayTitle.setText(page.resources.getString(page.sdkResources
                                .getStringId("qcsdk_bill_increase")));
                page.overlayIncreaseChoose.setVisibility(View.VISIBLE);
            } else if (page.billType == 13) {
                page.overlayTitle.setText(page.resources.getString(page.sdkResources
                                .getStringId("qcsdk_bill_decrease")));
                page.overlayDecreaseChoose.setVisibility(View.VISIBLE);
            }

            // 将筛选浮层显示在根界面的浮层容器中
            LinearLayout overlay = page.overlay;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
            activity.overlayShowing = true;
            // An existing container is emptied first, which also detaches the overlay from a
            // previous showing, since adding a view that still has a parent throws
            // IllegalStateException.
            if (activity.overlayContainer == null) {
                activity.createOverlayContainer();
            } else {
                activity.overlayContainer.removeAllViews();
            }
            activity.overlayContainer.addView(overlay, params);
            activity.overlayContainer.setVisibility(View.VISIBLE);
        }
}
