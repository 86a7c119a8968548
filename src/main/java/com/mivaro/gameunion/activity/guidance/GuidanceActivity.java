/*
 * Full-screen first-run guide that shows four drawables in a ViewPager through
 * GuidancePagerAdapter, with a row of dots that GuidancePageListener recolours as pages change.
 * The back key is swallowed, so the guide ends only through the button on the last page, which
 * runs GuidanceFinishAction. Opening this screen also starts ForegroundAppMonitor.
 */
package com.mivaro.gameunion.activity.guidance;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.service.usage.ForegroundAppMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * @title GuidanceActivity
 * @package com.mivaro.gameunion.activity.guidance
 */
public class GuidanceActivity extends Activity implements View.OnTouchListener {
    private ViewPager viewPager;
    private List<Drawable> pages;
    /**
     * One dot per page, with its length equal to pages.size(). GuidancePageListener reads and
     * recolours it, so it stays package-visible.
     */
    ImageView dots[];
    private ImageView dot;
    private ViewGroup dotContainer;
    private GuidancePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_guidance_main);
        viewPager = (ViewPager) findViewById(R.id.account_guidance_pager);
        dotContainer = (ViewGroup) findViewById(R.id.account_guidance_statuspoints);
        // The adapter shows the button page at position 3, so these four entries keep the finish
        // button on the last page.
        pages = new ArrayList<Drawable>();
        pages.add(getResources().getDrawable(R.drawable.account_guidance_pic1));
        pages.add(getResources().getDrawable(R.drawable.account_guidance_pic2));
        pages.add(getResources().getDrawable(R.drawable.account_guidance_pic3));
        pages.add(getResources().getDrawable(R.drawable.account_guidance_pic4));

        adapter = new GuidancePagerAdapter(this, pages, new GuidanceFinishAction(this));//实例化PagerAdapter
        // Dots are built before the adapter and page listener are attached, so the array is filled
        // before onPageSelected can index it.
        initDots();
        if (adapter != null) {
            viewPager.setAdapter(adapter);
        }
        viewPager.setOnPageChangeListener(new GuidancePageListener(this));
        ForegroundAppMonitor.start();

    }

    private void initDots() {
        if (pages != null) {
            // LayoutParams sizes are raw pixels. A 1080x1920 screen gets 30-pixel dots with
            // 15-pixel margins, and any other size gets 15-pixel dots with 10-pixel margins; the
            // first dot has no left margin.
            dots = new ImageView[pages.size()];
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            for (int i = 0; i < pages.size(); i++) {
                dot = new ImageView(this);
                LinearLayout.LayoutParams layoutParams;
                if (screenHeight == 1920 && screenWidth == 1080) {
                    layoutParams = new LinearLayout.LayoutParams(30, 30);
                    if (i == 0)
                        layoutParams.setMargins(0, 0, 15, 0);
                    else
                        layoutParams.setMargins(15, 0, 15, 0);
                } else {
                    layoutParams = new LinearLayout.LayoutParams(15, 15);
                    if (i == 0)
                        layoutParams.setMargins(0, 0, 10, 0);
                    else
                        layoutParams.setMargins(10, 0, 10, 0);
                }
                dot.setLayoutParams(layoutParams);
                dots[i] = dot;
                // Page 0 is shown first, so its dot starts white and the rest start grey.
                if (i == 0) {
                    dots[i].setBackgroundResource(R.drawable.account_guidance_dot_white);
                } else {
                    dots[i].setBackgroundResource(R.drawable.account_guidance_dot_grey);
                }
                dotContainer.addView(dots[i]);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on both key down and key up, so the press never reaches the default
        // handling and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
