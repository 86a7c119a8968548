package com.mivaro.photoalbum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向翻页的相册视图：只保留当前页两侧各sideBuffer页的子视图，左右拖动/甩动翻页。
 */
public class ViewFlow extends AdapterView<Adapter> {

    private static final int SNAP_VELOCITY = 1000;

    private final LinkedList<View> loadedViews = new LinkedList<View>();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private float lastMotionX;
    private boolean dragging;
    private int sideBuffer = 2;
    private int currentScreen;
    private int nextScreen = -1;
    private FlowDataObserver dataObserver;

    Adapter adapter;
    /** 当前页在loadedViews中的位置 */
    int currentBufferIndex;
    /** 当前页在adapter中的位置 */
    int currentAdapterIndex;
    final FlowLayoutListener layoutListener = new FlowLayoutListener(this);

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
        if (changed) {
            scrollTo(currentScreen * getWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastMotionX = ev.getX();
            dragging = !scroller.isFinished();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - lastMotionX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastMotionX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            int deltaX = (int) (lastMotionX - x);
            lastMotionX = x;
            int maxX = (getChildCount() - 1) * getWidth();
            int target = Math.max(0, Math.min(maxX, getScrollX() + deltaX));
            scrollTo(target, 0);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            int velocityX = (int) velocityTracker.getXVelocity();
            if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                snapToScreen(currentScreen - 1);
            } else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                snapToScreen(currentScreen + 1);
            } else {
                int width = getWidth();
                snapToScreen(width == 0 ? currentScreen : (getScrollX() + width / 2) / width);
            }
            velocityTracker.recycle();
            velocityTracker = null;
            dragging = false;
            break;
        default:
            break;
        }
        return true;
    }

    private void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        nextScreen = whichScreen;
        int delta = whichScreen * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (nextScreen != -1) {
            postViewSwitched(nextScreen - currentScreen);
            nextScreen = -1;
        }
    }

    /** 翻页结束：移动窗口，在新的一侧补载视图。 */
    private void postViewSwitched(int direction) {
        if (direction == 0 || adapter == null) {
            return;
        }
        if (direction > 0) {
            currentAdapterIndex++;
            currentBufferIndex++;
            if (currentAdapterIndex > sideBuffer) {
                View recycle = loadedViews.removeFirst();
                detachViewFromParent(recycle);
                currentBufferIndex--;
            }
            int newIndex = currentAdapterIndex + sideBuffer;
            if (newIndex < adapter.getCount()) {
                loadedViews.addLast(makeView(newIndex, true, null));
            }
        } else {
            currentAdapterIndex--;
            currentBufferIndex--;
            if (adapter.getCount() - 1 - currentAdapterIndex > sideBuffer) {
                View recycle = loadedViews.removeLast();
                detachViewFromParent(recycle);
            }
            int newIndex = currentAdapterIndex - sideBuffer;
            if (newIndex > -1) {
                loadedViews.addFirst(makeView(newIndex, false, null));
                currentBufferIndex++;
            }
        }
        requestLayout();
        setVisibleView(currentBufferIndex);
    }

    private void setVisibleView(int indexInBuffer) {
        currentScreen = Math.max(0, Math.min(indexInBuffer, getChildCount() - 1));
        scrollTo(currentScreen * getWidth(), 0);
        invalidate();
    }

    private View makeView(int position, boolean addToEnd, View convertView) {
        View view = adapter.getView(position, convertView, this);
        LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        if (convertView == view) {
            attachViewToParent(view, addToEnd ? -1 : 0, params);
        } else {
            addViewInLayout(view, addToEnd ? -1 : 0, params, true);
        }
        return view;
    }

    /** 按currentAdapterIndex重新载入两侧的视图。 */
    void refreshViews() {
        for (View view : loadedViews) {
            detachViewFromParent(view);
        }
        loadedViews.clear();
        if (adapter == null || adapter.getCount() == 0) {
            currentBufferIndex = 0;
            requestLayout();
            return;
        }
        currentAdapterIndex = Math.max(0, Math.min(currentAdapterIndex, adapter.getCount() - 1));
        int first = Math.max(0, currentAdapterIndex - sideBuffer);
        int last = Math.min(adapter.getCount() - 1, currentAdapterIndex + sideBuffer);
        for (int i = first; i <= last; i++) {
            loadedViews.addLast(makeView(i, true, null));
        }
        currentBufferIndex = currentAdapterIndex - first;
        requestLayout();
        setVisibleView(currentBufferIndex);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null && dataObserver != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            dataObserver = new FlowDataObserver(this);
            adapter.registerDataSetObserver(dataObserver);
        }
        currentAdapterIndex = 0;
        refreshViews();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public View getSelectedView() {
        return currentBufferIndex < loadedViews.size() ? loadedViews.get(currentBufferIndex) : null;
    }

    @Override
    public void setSelection(int position) {
        currentAdapterIndex = position;
        refreshViews();
    }
}
