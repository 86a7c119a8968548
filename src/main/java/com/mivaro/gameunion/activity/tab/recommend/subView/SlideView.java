/*
 * Lays out a fixed row of banner images, one ImageView per BannerEntity, inside the container
 * found by initViews. setData drops null lists, and setDataAndShow drops empty lists or lists
 * equal to the current one, so the row is rebuilt only when its content changes. Each image gets a
 * pre-draw listener, an image load, its entity and index as tags, and a click listener.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.entity.BannerEntity;

import java.util.List;

public class SlideView extends ISubView {

    private LinearLayout container;

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    Context context;
    private List slideData;

    public void setDataAndShow(List slideData) {
        if (ListUtil.isEmpty(slideData)) {
            return;
        } else if (slideData.equals(this.slideData)) {
            return;
        }
        this.slideData = slideData;
        // Old images are removed before the new ones are added, so the row never mixes two data
        // sets.
        container.removeAllViews();
        for (int i = 0; i < slideData.size(); i++) {
            BannerEntity bannerEntity = (BannerEntity) slideData.get(i);
            ImageView imageView = (ImageView) View
                    .inflate(context, R.layout.viewpager_banner_item, null);

            // SlideItemPreDrawListener receives this view and the image, and runs before each draw
            // of that image's view tree.
            imageView.getViewTreeObserver().addOnPreDrawListener(
                    new SlideItemPreDrawListener(this, imageView));
            container.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The entity's id field is what gets passed to ImageLoader as the image source.
            ImageLoader.displayImage(bannerEntity.id, imageView, imageOptions);
            // Stores the entity and its list index on the view under two tag keys, so they can be
            // read back from the view later.
            imageView.setTag(R.id.button_tag, bannerEntity);
            imageView.setTag(R.id.im_position, i);
            imageView.setOnClickListener(new SlideItemClickListener(this));
        }
    }


    @Override
    public int getRootLayout() {
        return R.layout.view_slide_container_fix;
    }

    @Override
    public final void initViews() {

        container = (LinearLayout) findViewById(R.id.container);

    }

    public final void setData(List slideData) {
        if (null != slideData)
            setDataAndShow(slideData);
    }


}
