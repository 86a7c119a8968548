/*
 * Category tab screen: a two-column grid of categories above four banners. Each banner gets a
 * pre-draw listener that sizes it and a click listener that opens its own screen, while the grid
 * gets one that fits its height to the rows. Data comes from CategoryLoader, whose
 * CategoryListener fills the adapter and switches between loading, empty, reload and hidden status
 * views. The views and adapter are package-visible so those listener classes can reach them.
 */
package com.mivaro.gameunion.activity.tab.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.mivaro.gameunion.activity.base.OnLineSubTabBaseActivity;
import com.mivaro.gameunion.activity.main.MainActivity;

public class TabCategoryActivity extends OnLineSubTabBaseActivity
{
    View banner1;
    View banner2;

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate, so the value is in place when the base onCreate runs.
        trackInStack = false;
        super.onCreate(bundle);
        setContentView(0x7f03004d);
        // Sent with the action string exactly as spelled, "CANCLE_POPUP_VIEW".
        sendBroadcast(new Intent("CANCLE_POPUP_VIEW"));
        categoryGrid = (GridView)findViewById(0x7f09022e);
        // A ColorDrawable of color 0 is fully transparent, so tapping a cell shows no selector
        // highlight.
        categoryGrid.setSelector(new ColorDrawable(0));
        adapter = new CategoryAdapter();
        categoryGrid.setAdapter(adapter);
        banner1 = findViewById(0x7f09022a);
        banner2 = findViewById(0x7f09022b);
        banner3 = findViewById(0x7f09022c);
        banner4 = findViewById(0x7f09022d);
        // Registered before data arrives; the grid listener keeps resizing as cells are laid out.
        categoryGrid.getViewTreeObserver().addOnPreDrawListener(new CategoryGridPreDrawListener(this));
        banner1.getViewTreeObserver().addOnPreDrawListener(new CategoryBanner1PreDrawListener(this));
        banner2.getViewTreeObserver().addOnPreDrawListener(new CategoryBanner2PreDrawListener(this));
        banner3.getViewTreeObserver().addOnPreDrawListener(new CategoryBanner3PreDrawListener(this));
        banner4.getViewTreeObserver().addOnPreDrawListener(new CategoryBanner4PreDrawListener(this));
        categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));
        // These IDs are the same four banner views found above, in the same order: first, second,
        // market list, best topics.
        findViewById(0x7f09022a).setOnClickListener(new CategoryFirstClickListener(this));
        findViewById(0x7f09022b).setOnClickListener(new CategorySecondClickListener(this));
        findViewById(0x7f09022c).setOnClickListener(new CategoryBannerClickListener(this));
        findViewById(0x7f09022d).setOnClickListener(new CategoryTopicClickListener(this));
        loadCategories();
    }

    private void loadCategories() {
        // Shown before loading starts; cached data can replace it within the same load call.
        showLoadingView();
        (new CategoryLoader(new CategoryListener(this))).load();
    }

    public GridView categoryGrid;
    CategoryAdapter adapter;
    View banner3;
    View banner4;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onReloadDataClick() {
        // The reload button reruns the full cache-then-network load.
        loadCategories();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        // Key code 82 with a live MainActivity.instance refreshes the user tab; the key still goes
        // on to super.
        if (i == 82 && MainActivity.instance != null)
            MainActivity.instance.refreshUserTab();
        return super.onKeyDown(i, keyevent);
    }
}
