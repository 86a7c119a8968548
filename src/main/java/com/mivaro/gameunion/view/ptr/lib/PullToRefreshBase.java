package com.mivaro.gameunion.view.ptr.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.gameunion.R;

/**
 * 下拉刷新容器：上方是刷新头，下方是列表；列表在顶部时向下拉出刷新头，拉够距离松手即刷新
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

    /** 下拉刷新（目前唯一支持的方式） */
    public static final int MODE_PULL_DOWN_TO_REFRESH = 1;

    private static final int STATE_PULL_TO_REFRESH = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;

    /** 手指移动距离与刷新头露出距离之比 */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final LinearLayout headerLayout;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    private final int headerHeight;
    private final int touchSlop;

    private PullToRefreshListener refreshListener;
    private int state = STATE_PULL_TO_REFRESH;
    private float initialY;
    private float lastY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        headerLayout = new LinearLayout(context);
        headerLayout.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerLayout.addView(headerProgress);
        headerText = new TextView(context);
        headerText.setPadding(headerHeight / 6, 0, 0, 0);
        headerLayout.addView(headerText);
        addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        resetHeader();
    }

    /** 创建被包住的列表控件 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(PullToRefreshListener listener) {
        refreshListener = listener;
    }

    /** 当前（或最近一次）刷新的方式 */
    public final int getCurrentMode() {
        return MODE_PULL_DOWN_TO_REFRESH;
    }

    public final boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** 数据刷新完毕后调用，收起刷新头 */
    public final void onRefreshComplete() {
        if (state != STATE_PULL_TO_REFRESH) {
            resetHeader();
        }
    }

    /** 由代码触发刷新：显示刷新头并回调 */
    public final void setRefreshing() {
        if (state != STATE_REFRESHING) {
            startRefreshing();
        }
    }

    private void resetHeader() {
        state = STATE_PULL_TO_REFRESH;
        headerProgress.setVisibility(View.GONE);
        headerText.setText(R.string.pull_to_refresh_pull_label);
        setHeaderOffset(0);
    }

    private void startRefreshing() {
        state = STATE_REFRESHING;
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.pull_to_refresh_refreshing_label);
        setHeaderOffset(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** 刷新头露出 visible 像素（用负的顶部内边距藏起其余部分） */
    private void setHeaderOffset(int visible) {
        setPadding(getPaddingLeft(), visible - headerHeight, getPaddingRight(), getPaddingBottom());
    }

    private boolean isReadyForPull() {
        if (refreshableView.getCount() == 0 || refreshableView.getChildCount() == 0) {
            return true;
        }
        return refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beingDragged = false;
                initialY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (dy > touchSlop && isReadyForPull()) {
                    lastY = event.getY();
                    beingDragged = true;
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged || isReadyForPull()) {
                    beingDragged = true;
                    lastY = event.getY();
                    int pulled = (int) Math.max(0, (lastY - initialY) / FRICTION);
                    setHeaderOffset(Math.min(pulled, headerHeight * 2));
                    if (pulled >= headerHeight && state == STATE_PULL_TO_REFRESH) {
                        state = STATE_RELEASE_TO_REFRESH;
                        headerText.setText(R.string.pull_to_refresh_release_label);
                    } else if (pulled < headerHeight && state == STATE_RELEASE_TO_REFRESH) {
                        state = STATE_PULL_TO_REFRESH;
                        headerText.setText(R.string.pull_to_refresh_pull_label);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        resetHeader();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
