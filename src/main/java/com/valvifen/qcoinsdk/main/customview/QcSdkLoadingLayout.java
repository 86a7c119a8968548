/*
 * Loading layout that centres an ImageView whose background is a frame animation. When attached it
 * posts a LoadingStarter to the image, and when detached it stops the frame animation.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvifen.qcoinsdk.QcSdkResources;
import com.zentero.framework.util.DisplayUtil;

public class QcSdkLoadingLayout extends RelativeLayout {
    private ImageView loadingImage;
    AnimationDrawable frameAnimation;

    public QcSdkLoadingLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadingImage = new ImageView(getContext());

        loadingImage.setBackgroundResource(QcSdkResources.getInstance(
                getContext()).getDrawableId("qcsdk_loading"));

        int width = com.zentero.framework.util.DisplayUtil.dpToPx(getContext(), 82.5f);

        int height = DisplayUtil.dpToPx(getContext(), 65.5f);

        // The qcsdk_loading drawable must be an animation list, or this cast throws
        // ClassCastException.
        frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        LayoutParams layoutParams = new LayoutParams(width, height);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the 82.5 x 65.5 dp image sits in the
        // middle of the layout.
        layoutParams.addRule(13);
        addView(loadingImage, layoutParams);

    }

    protected void onAttachedToWindow() {
        // Posting runs the runnable on a later turn of the UI thread's queue, not inside this
        // callback.
        loadingImage.post(new LoadingStarter(this));
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        frameAnimation.stop();
        super.onDetachedFromWindow();
    }
}
