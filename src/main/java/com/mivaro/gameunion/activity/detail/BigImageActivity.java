/*
 * Opens a full-screen pager over the image URLs passed in the intent, with one dot per image under
 * it. onCreate copies the URL array into a list and builds the adapter with this activity as its
 * click callback. It then draws the dots, selects the start page given by the which_one extra and
 * attaches a page listener that receives this activity. Tapping an image closes the screen.
 */
package com.mivaro.gameunion.activity.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.detail.adapter.ImageClickCallback;
import com.mivaro.gameunion.activity.detail.adapter.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the given images full screen in a pager with a dot indicator.
 */
public class BigImageActivity extends Activity implements ImageClickCallback {

	private ImagePagerAdapter pagerAdapter;
	
	private List imageList;
	
	private ViewGroup dotContainer;
	
	ImageView[] dotViews;
	
	private ImageView dotView;

	ViewPager pager;
	
	private int selectedIndex;
	
	private String[] imageUrls;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_image);
		imageUrls = getIntent().getStringArrayExtra("image_urls");
		// The extra must be a decimal string such as "2"; Integer.valueOf throws if it is missing
		// or not a number.
		selectedIndex = Integer.valueOf(getIntent().getStringExtra("which_one"));

		pager = (ViewPager) findViewById(R.id.image_pager);
		dotContainer = (ViewGroup) findViewById(R.id.dot);
		imageList = new ArrayList();
		for (int i = 0; i < imageUrls.length; i++) {
			imageList.add(imageUrls[i]);
		}
		pagerAdapter = new ImagePagerAdapter(this, this, imageList);
		// initDots reads both imageList and selectedIndex, so both must be filled before this
		// call.
		initDots();
		if (pagerAdapter != null) {
			pager.setAdapter(pagerAdapter);
		}
		pager.setCurrentItem(selectedIndex);
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}
	private void initDots() {

		dotViews = new ImageView[imageList.size()];

		for (int i = 0; i < imageList.size(); i++) {

			dotView = new ImageView(this);
			// Each dot is 10 by 10 pixels with a 20-pixel left margin. Only the dot at
			// selectedIndex gets the selected drawable, so index 2 of 4 images lights the third
			// dot.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					10, 10);
			params.setMargins(20, 0, 0, 0);
			dotView.setLayoutParams(params);
			dotViews[i] = dotView;
			if (i == selectedIndex) {
				dotViews[i].setBackgroundResource(R.drawable.game_detail_dot_selected);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.game_detail_dot_normal);
			}

			dotContainer.addView(dotViews[i]);

		}
	}
	
	@Override
	public final void onImageClick() {
		finish();
	}
	
}
