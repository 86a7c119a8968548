/*
 * Wires four tip tiles from one layout, giving each a TipSizeListener that runs before draw and
 * its own click listener. Field names do not follow layout order: the second field holds the
 * shortcut tip and the third holds the special tip.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.gameunion.R;

public class SubTipView extends ISubView {
    private View firstTipView;
    private View secondTipView;
    private View thirdTipView;
    private View fourthTipView;
    
    public SubTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getRootLayout() {
        return R.layout.view_recommend_sub_tip;
    }

    @Override
    public final void initViews() {
        firstTipView = findViewById(R.id.tip_hot_game);
        thirdTipView = findViewById(R.id.tip_special);
        secondTipView = findViewById(R.id.tip_shortcut);
        fourthTipView = findViewById(R.id.tip_together);
        
        // Each tile gets its own TipSizeListener, built with this view and that tile, on the
        // tile's view tree observer.
        firstTipView.getViewTreeObserver().addOnPreDrawListener(
                new TipSizeListener(this,firstTipView));
        thirdTipView.getViewTreeObserver().addOnPreDrawListener(
                new TipSizeListener(this,thirdTipView));
        secondTipView.getViewTreeObserver().addOnPreDrawListener(
                new TipSizeListener(this,secondTipView));
        fourthTipView.getViewTreeObserver().addOnPreDrawListener(
                new TipSizeListener(this,fourthTipView));
        
        
        // Each tile has a separate listener class bound to its field, so the hot-game tile uses
        // TipFirstClickListener and the shortcut tile uses TipSecondClickListener.
        firstTipView.setOnClickListener(new TipFirstClickListener(this));
        fourthTipView.setOnClickListener(new TipFourthClickListener(this));
        thirdTipView.setOnClickListener(new TipThirdClickListener(this));
        secondTipView.setOnClickListener(new TipSecondClickListener(this));
    }
    
}
