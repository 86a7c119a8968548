package com.valvifen.qcoinsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.valvifen.qcoinsdk.main.bill.BillTabPage;

/**
 * 钱包账单页的宿主：extra "Cookie"、"qihoo_id"；账单页上方可以盖一层筛选浮层.
 */
public class QcSdkRootActivity extends Activity {

    public String cookie;
    public String qihooId;
    public FrameLayout overlayContainer;
    public boolean overlayShowing;

    private FrameLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        cookie = getIntent().getStringExtra("Cookie");
        qihooId = getIntent().getStringExtra("qihoo_id");
        rootLayout = new FrameLayout(this);
        BillTabPage page = new BillTabPage(this, true);
        rootLayout.addView(page.rootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
    }

    /** 建立盖在账单页上的浮层容器. */
    public final void createOverlayContainer() {
        overlayContainer = new FrameLayout(this);
        overlayContainer.setVisibility(View.GONE);
        rootLayout.addView(overlayContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 收起筛选浮层. */
    public final void hideOverlay() {
        overlayShowing = false;
        if (overlayContainer != null) {
            overlayContainer.setVisibility(View.GONE);
            overlayContainer.removeAllViews();
        }
    }

    /** 关闭钱包页. */
    public final void dismiss() {
        hideOverlay();
        finish();
    }

    @Override
    public void onBackPressed() {
        if (overlayShowing) {
            hideOverlay();
        } else {
            super.onBackPressed();
        }
    }
}
