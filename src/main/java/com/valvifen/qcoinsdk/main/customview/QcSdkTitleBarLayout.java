/*
 * Title bar inflated from XML whose child views are looked up in onFinishInflate. The public
 * fields and setters therefore work only after inflation finishes, and would throw
 * NullPointerException before that. The setters swap the custom or right-side content, and switch
 * the back button and the right area between VISIBLE and GONE. The back button gets a
 * TitleBarBackListener.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qcoinsdk.QcSdkResources;

public class QcSdkTitleBarLayout extends RelativeLayout {

    public View backButton;
    public LinearLayout customContainer;
    public TextView titleText;
    private final Context context;
    private QcSdkResources resources;
    private LinearLayout rightContainer;

    public QcSdkTitleBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        resources = QcSdkResources.getInstance(this.context);

    }

    public final void setCustomView(View view) {
        customContainer.removeAllViews();
        customContainer.addView(view);
        // A custom view takes the title's place, so the title text is cleared.
        titleText.setText(null);
    }

    public final void setRightView(View view, View.OnClickListener clickListener) {
        rightContainer.removeAllViews();
        rightContainer.addView(view);
        // The listener goes on the container, not on the view, so a tap in the right area reaches
        // it unless the child handles the click itself.
        rightContainer.setOnClickListener(clickListener);
    }

    public final void setBackVisible(boolean visible) {
        if (visible)
            backButton.setVisibility(View.VISIBLE);
        else
            backButton.setVisibility(View.GONE);

    }

    public final void setRightVisible(boolean visible) {
        if (visible)
            rightContainer.setVisibility(View.VISIBLE);
        else
            rightContainer.setVisibility(View.GONE);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backButton = findViewById(resources.getId("btn_title_back"));
        titleText = (TextView) findViewById(resources.getId("tv_title_name"));
        customContainer = (LinearLayout) findViewById(resources
                .getId("ll_title_custom"));
        rightContainer = (LinearLayout) findViewById(resources
                .getId("ll_title_right"));
        backButton.setOnClickListener(new TitleBarBackListener(this));
    }
}
