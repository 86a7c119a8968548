/*
 * Layout that places a loading, error or empty overlay over its own content according to a
 * LoadState. setState removes all three overlays and adds back only the one for the new state,
 * leaving none for NORMAL. For the error and empty states it also writes the hint into that
 * overlay's text. While the state is not NORMAL, the overlays and the layout itself consume
 * touches, which blocks the content beneath.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qcoinsdk.QcSdkResources;

public class QcSdkStateViewLayout extends RelativeLayout implements
        View.OnTouchListener {
    public View errorView;
    public QcSdkResources resources;
    private View emptyView;
    private View loadingView;
    private LoadState state = LoadState.NORMAL;

    public QcSdkStateViewLayout(Context context) {
        super(context);
        initStateViews();
    }

    public QcSdkStateViewLayout(Context context, AttributeSet attributeSet) {
        // This constructor leaves the overlays unbuilt; onFinishInflate builds them once XML
        // inflation finishes.
        super(context, attributeSet);
    }

    private void initStateViews() {
        this.resources = QcSdkResources.getInstance(getContext());
        // Inflated with no parent, so each overlay is given full-size layout parameters
        // explicitly.
        loadingView = inflate(getContext(),
                resources.getLayoutId("qcsdk_state_loading"), null);
        loadingView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));

        loadingView.setOnTouchListener(this);

        this.errorView = inflate(getContext(),
                resources.getLayoutId("qcsdk_state_error"), null);
        this.errorView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));

        this.errorView.setOnTouchListener(this);

        emptyView = inflate(getContext(),
                resources.getLayoutId("qcsdk_state_empty"), null);
        emptyView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));

        emptyView.setOnTouchListener(this);

    }

    public void setState(LoadState state, String hint) {
        this.state = state;
        // Removing a view that is not a child does nothing, so clearing all three works whatever
        // the previous state was.
        removeView(this.loadingView);
        removeView(this.errorView);
        removeView(this.emptyView);

        switch (state) {
        case ERROR:
            addView(this.errorView);
            TextView textView = (TextView) this.errorView.findViewById(this.resources.getId("tv_state_error"));
            textView.setText(hint);
            break;
        case EMPTY:
            addView(this.emptyView);
            TextView emptyText = (TextView) this.emptyView.findViewById(this.resources.getId("tv_state_empty"));
            emptyText.setText(hint);
            break;
        // The loading overlay ignores the hint.
        case LOADING:
            addView(this.loadingView);
            break;
        default:
            break;

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initStateViews();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Overlays consume touches only outside NORMAL; in NORMAL none of them is attached anyway.
        return state != LoadState.NORMAL;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return state != LoadState.NORMAL ? true : super.onTouchEvent(event);
    }
}
