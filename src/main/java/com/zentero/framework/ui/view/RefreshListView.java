package com.zentero.framework.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zentero.framework.ui.adapter.SectionListAdapter;

/**
 * 可放进 RefreshViewLayout 的列表：刷新头/尾作为列表头/尾，滚到底部时回调，
 * 用分组适配器时可把当前分组头置顶显示
 */
public class RefreshListView extends ListView implements RefreshHeaderFooterView, AbsListView.OnScrollListener {

    private OnScrollToBottomListener scrollToBottomListener;
    private SectionListAdapter sectionAdapter;
    private boolean pinnedHeaderEnabled;
    private View pinnedView;
    private int pinnedSection = -1;
    private int pinnedOffset;
    private boolean pinnedVisible;
    private boolean pinnedTouched;

    public RefreshListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    /** 设置分组适配器，pinnedHeader 为 true 时当前分组头停在列表顶部 */
    public void setAdapter(SectionListAdapter adapter, boolean pinnedHeader) {
        sectionAdapter = adapter;
        pinnedHeaderEnabled = pinnedHeader;
        pinnedView = null;
        pinnedSection = -1;
        setAdapter(adapter);
    }

    /** 定位到某个位置（列表头也计在内） */
    public void setSelectSection(int position) {
        setSelection(position);
    }

    @Override
    public boolean isReachTheTop() {
        if (getFirstVisiblePosition() > 0) {
            return false;
        }
        return getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean isReachTheBottom() {
        int count = getCount();
        if (count == 0 || getChildCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() < count - 1) {
            return false;
        }
        return getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
    }

    @Override
    public void scrollToTop(boolean smooth) {
        if (smooth) {
            smoothScrollToPosition(0);
        } else {
            setSelection(0);
        }
    }

    @Override
    public void scrollToBottom(boolean smooth) {
        int last = Math.max(0, getCount() - 1);
        if (smooth) {
            smoothScrollToPosition(last);
        } else {
            setSelection(last);
        }
    }

    @Override
    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        scrollToBottomListener = listener;
    }

    @Override
    public void addHeaderRefreshView(View view) {
        addHeaderView(view, null, false);
    }

    @Override
    public void addFooterRefreshView(View view) {
        addFooterView(view, null, false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 列表尾露出时回调（只有刷新头尾时不算）
        int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (scrollToBottomListener != null && dataCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            scrollToBottomListener.onScrollToBottom();
        }
    }

    /** 按首个可见条目更新置顶分组头 */
    private void updatePinnedHeader() {
        pinnedVisible = false;
        if (!pinnedHeaderEnabled || sectionAdapter == null || getChildCount() == 0) {
            return;
        }
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        PinnedHeaderState state = sectionAdapter.getPinnedHeaderState(position);
        if (state == PinnedHeaderState.PINNED_HEADER_GONE) {
            return;
        }
        // 每次都重新绑定，分组展开状态变化时置顶头跟着变
        pinnedSection = sectionAdapter.getSectionForPosition(position);
        pinnedView = sectionAdapter.getSectionView(pinnedView, pinnedSection);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedView.getMeasuredHeight();
        pinnedView.layout(0, 0, width, height);
        pinnedOffset = 0;
        if (state == PinnedHeaderState.PINNED_HEADER_CLIP && getChildCount() > 1) {
            // 下一个分组头把当前分组头顶上去
            int nextTop = getChildAt(1).getTop();
            if (nextTop < height) {
                pinnedOffset = nextTop - height;
            }
        }
        pinnedVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updatePinnedHeader();
        if (pinnedVisible) {
            int saved = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            pinnedView.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点中置顶分组头时展开或收起该分组，不传给下面的条目
        if (pinnedVisible && pinnedView != null) {
            boolean inside = ev.getY() < getPaddingTop() + pinnedOffset + pinnedView.getHeight();
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                pinnedTouched = inside;
            }
            if (pinnedTouched) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    pinnedTouched = false;
                    if (action == MotionEvent.ACTION_UP && inside) {
                        sectionAdapter.toggleSection(pinnedSection);
                    }
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
