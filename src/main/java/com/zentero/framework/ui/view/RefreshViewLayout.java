/*
 * A RelativeLayout that wraps a content view and adds up to three helpers: a pull-down refresh
 * header, a pull-up footer, and a load-more footer. The hasHeader, hasFooter and hasLoadMore
 * flags, and the matching header, footerHelper and footer objects, must be set before
 * setRefreshView, because it reads them to build the child layout. dispatchTouchEvent turns
 * vertical drags at the top or bottom of the content into pull distances and moves headerState or
 * footerState between DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING and NOMORE. When the
 * header enters REFRESHING, refreshListener is called, and setLoadState(REFRESHING) calls
 * loadMoreListener. The caller ends a cycle with refreshComplete or loadComplete, which set the
 * states back to DONE.
 */
package com.zentero.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.zentero.framework.ui.ViewAnimation;
import com.zentero.framework.util.DisplayUtil;

public class RefreshViewLayout extends RelativeLayout {
    private RefreshView refreshView;
    /**
     * Bottom pull helper: it is a RefreshHeader driven by footerState, separate from the load-more
     * footer below.
     */
    RefreshHeader footerHelper;
    /**
     * Fixed view ids, so that RelativeLayout rules can place the content BELOW the header and
     * ABOVE the footer.
     */
    private static final int IdRefreshHeader = 10085;
    private static final int IdRefreshContent = 10086;
    private static final int IdRefreshFooter = 10087;
    public boolean hasHeader;
    public boolean hasFooter;
    public boolean hasLoadMore;
    /**
     * Registered on the content view only when hasLoadMore is set and the content hosts the
     * footers.
     */
    private final OnScrollToBottomListener scrollToBottomListener = new ScrollListenerImpl(this);
    private boolean attached;
    public RefreshHeader header;
    public RefreshFooter footer;
    /**
     * Touch anchors chosen so that (y - startY) / scrollRatio, or its negation for the bottom,
     * equals the current pull distance.
     */
    private int startY;
    private int bottomStartY;
    /**
     * True while a gesture owns the header or footer, so that later moves keep being handled after
     * the content leaves its top or bottom edge.
     */
    private boolean dragging;
    private boolean bottomDragging;
    /**
     * The finger must travel 3 px for each 1 px of pull.
     */
    private static final float scrollRatio = 3;
    public PullState headerState = PullState.DONE;
    PullState footerState = PullState.DONE;
    public FooterState loadState = FooterState.DONE;
    /**
     * Only notified in onFinishInflate, where one thread waiting on it is woken.
     */
    private final Object lock = new Object();
    private ScrollStateListener stateListener;

    private static final int ANIMATION_DURATION = 300;



    public RefreshViewLayout(Context context) {
        super(context);
    }

    public RefreshViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始一个动画
     */
    private void animateTo(RefreshHeader target, int destination) {
        // Runs for ANIMATION_DURATION ms. The animation starts only if PullAnimation exposes a
        // non-null targetView; otherwise the call does nothing.
        ViewAnimation animation = new PullAnimation(this, target, destination, ANIMATION_DURATION);
        if (animation.targetView != null) {
            animation.targetView.startAnimation(animation);
        }
    }


    /**
     * Does nothing without a footer. It reports the old and new state to footerHelper, then
     * animates footerHelper to match. PULL_TO_REFRESH has no case, because its height follows the
     * finger.
     */
    private void setFooterState(PullState state) {
        if (!hasFooter) {
            return;
        }
        PullState tempState = footerState;
        footerState = state;
        footerHelper.onStateChanged(tempState, footerState);

        switch (footerState) {
            case DONE:
                animateTo(footerHelper, 0);
                break;

            case REFRESHING:
                animateTo(footerHelper, footerHelper.getRefreshHeight());
                if (hasFooter && stateListener != null) {
                    ScrollStateListener listener = stateListener;
                }
                break;

            case RELEASE_TO_REFRESH:
                // With autoRefresh, reaching the release threshold starts refreshing at once
                // through a recursive call, without waiting for ACTION_UP.
                if (footerHelper.autoRefresh) {
                    setFooterState(PullState.REFRESHING);
                }
                break;
            case NOMORE:
                animateTo(footerHelper, 0);
                break;
        }
    }

    /**
     * Returns true only when neither pull helper and not the load-more footer is REFRESHING. The
     * drag code uses it to block entry into RELEASE_TO_REFRESH, so a second refresh cannot start
     * while one is still running.
     */
    final boolean canPull() {
        return footerState != PullState.REFRESHING && loadState != FooterState.REFRESHING
                && headerState != PullState.REFRESHING;
    }

    /**
     * 创建刷新控件并重新布局刷新头、刷新尾，失败时返回 null
     */
    public final RefreshView setRefreshView(Class refreshViewClss) {
        RefreshView refreshView = null;
        try {
            // Needs a public constructor that takes a single Context. Any failure here or below is
            // caught, and the method returns null.
            refreshView = (RefreshView) refreshViewClss.getConstructor(new Class[] { Context.class }).newInstance(
                    getContext());
            this.refreshView = refreshView;
            attached = true;
            // Drops children that were inflated or added earlier, so that repeated calls do not
            // stack content views.
            removeAllViews();

            // Content that can host the helpers itself gets their views handed to it and fills
            // this layout.
            if (refreshView instanceof RefreshHeaderFooterView) {
                if (hasHeader) {
                    ((RefreshHeaderFooterView) refreshView).addHeaderRefreshView(header.getView());
                }
                if (hasFooter) {
                    ((RefreshHeaderFooterView) refreshView).addFooterRefreshView(footerHelper.getView());
                }
                if (hasLoadMore) {
                    ((RefreshHeaderFooterView) refreshView).addFooterRefreshView(footer.getView());
                    refreshView.setOnScrollToBottomListener(scrollToBottomListener);
                }
                addView((View) refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            } else if (refreshView instanceof ScrollRefreshable) {
                // Scrollable content is wrapped instead: the created view goes into a vertical
                // LinearLayout inside a new RefreshScrollView, stacked as header, content, footer,
                // then load-more footer.
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                View view = (View) refreshView;
                // From here on, refreshView, the stored field and the return value all refer to
                // the RefreshScrollView, not the instance that was created.
                refreshView = new RefreshScrollView(getContext());
                this.refreshView = refreshView;
                ((ViewGroup) refreshView).addView(linearLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                if (hasHeader) {
                    linearLayout.addView(header.getView(), new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                linearLayout
                        .addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (hasFooter) {
                    linearLayout.addView(footerHelper.getView(), new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                if (hasLoadMore && (refreshView instanceof ScrollRefreshable)) {
                    linearLayout.addView(footer.getView(), new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    refreshView.setOnScrollToBottomListener(scrollToBottomListener);
                }
                addView((View) refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            } else if (refreshView != null) {
                View view = (View) refreshView;
                // Plain content is laid out by RelativeLayout rules, and touches on it also go to
                // TouchListenerImpl.
                view.setOnTouchListener(new TouchListenerImpl(this));
                view.setId(IdRefreshContent);
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // header view 需要在 add时有id　Identifier
                if (hasHeader) {
                    // The id has to be set before addView, so the BELOW rule on the content can
                    // find the header.
                    View header = this.header.getView();
                    header.setId(IdRefreshHeader);
                    addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    ((LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.BELOW, IdRefreshHeader);
                }

                // The footer is pinned to the parent bottom, and the content is kept ABOVE it.
                if (hasFooter) {
                    View footer = footerHelper.getView();
                    footer.setId(IdRefreshFooter);
                    LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    addView(footer, param);
                    ((LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.ABOVE, IdRefreshFooter);
                }

                // Load-more is not supported for plain content. The exception is caught below, so
                // this combination returns null after the views were already added.
                if (hasLoadMore) {
                    // 上拉加载更多 暂不支持
                    throw new UnsupportedOperationException("IRefreshView not support the ScrollRefresh");
                }
            }

            // Resetting to DONE animates each helper to height 0 and clears the footer's click
            // listener, so every cycle starts collapsed.
            if (hasHeader) {
                setHeaderState(PullState.DONE);
            }
            if (hasFooter) {
                setFooterState(PullState.DONE);
            }
            if (hasLoadMore) {
                setLoadState(FooterState.DONE);
            }
        } catch (Exception e) {
            // By this point the refreshView field and attached may already be set, even though
            // null is returned.
            return null;
        }
        return refreshView;
    }

    /**
     * 刷新完毕，回弹所有的刷新头，需要在列表刷新完毕调用
     */
    public final void refreshComplete() {
        // Safe to call in any state. Each setter returns early when its helper is disabled, and
        // only the header timestamp is guarded by a null check.
        setHeaderState(PullState.DONE);
        if (header != null) {
            header.lastRefreshTime = System.currentTimeMillis();
        }
        if (hasLoadMore) {
            setLoadState(FooterState.DONE);
        }

        if (hasFooter) {
            setFooterState(PullState.DONE);
        }
    }


    /**
     * Does nothing without a header. It does not compare the old and new state, so each call with
     * REFRESHING calls onRefresh again. PULL_TO_REFRESH and RELEASE_TO_REFRESH only notify the
     * header, because the touch code sets their height.
     */
    public void setHeaderState(PullState state) {
        if (!hasHeader) {
            return;
        }
        PullState tempState = headerState;
        headerState = state;
        header.onStateChanged(tempState, headerState);
        switch (headerState) {
            case DONE:
                animateTo(header, 0);
                break;
            case REFRESHING:
                animateTo(header, header.getRefreshHeight());
                // The header animates to its refresh height at the same moment the listener is
                // called, so it stays visible while the reload runs.
                if (hasHeader && refreshListener != null) {
                    refreshListener.onRefresh();
                }

                break;
            case NOMORE:
                animateTo(header, 0);
                break;

        }
    }

    public OnRefreshListener refreshListener;

    /**
     * Does nothing without load-more. Only FAIL leaves a ClickRefreshListener on the footer view;
     * every other state removes the click listener.
     */
    public void setLoadState(FooterState loadState) {
        if (!hasLoadMore) {
            return;
        }
        FooterState tempLoaderState = this.loadState;
        this.loadState = loadState;
        footer.onStateChanged(loadState);
        switch (loadState) {
            case DONE:
                footer.getView().setOnClickListener(null);
                break;

            case FAIL:
                footer.getView().setOnClickListener(new ClickRefreshListener(this));
                break;

            case REFRESHING:
                footer.getView().setOnClickListener(null);
                if (hasLoadMore && loadMoreListener != null) {
                    // Called on every switch to REFRESHING, with no check for a load already in
                    // progress.
                    loadMoreListener.onLoadMore();
                }
                break;

            case NOMORE:
                footer.getView().setOnClickListener(null);
                break;
        }
    }

    public OnLoadMoreListener loadMoreListener;

    /**
     * footer must not be null here. setLoadState skips its work without hasLoadMore, but the
     * timestamp line below still reads footer.
     */
    public final void loadComplete() {
        setLoadState(FooterState.DONE);
        footer.lastLoadTime = System.currentTimeMillis();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int footerDy;
        if (hasHeader) {
            // Header drags start only when the content reports it is at its top. Once started, the
            // gesture continues until it is released or dragging is reset.
            if (dragging || refreshView.isReachTheTop()) {
                header.getView().clearAnimation();//清除动画
                if (!dragging) {
                    dragging = true;
                    startY = (int) ev.getY();
                    // Example: visible height 40 and touch y 500 give startY 380. At y 500, dy =
                    // 40, so the header does not jump; moving to y 620 gives dy = 80.
                    startY -= (int) (header.getVisibleHeight() * scrollRatio);
                }
                int dy;
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // On release, a running refresh snaps back to the refresh height, a
                        // released pull starts refreshing, and any other non-DONE state is set
                        // again or closed to DONE.
                        if (headerState == PullState.REFRESHING) {
                            animateTo(header, header.getRefreshHeight());
                        } else if (headerState == PullState.RELEASE_TO_REFRESH) {
                            setHeaderState(PullState.REFRESHING);
                        } else if (headerState == PullState.NOMORE) {
                            setHeaderState(PullState.NOMORE);
                        } else if (headerState != PullState.DONE) {
                            setHeaderState(PullState.DONE);
                        }
                        dragging = false;
                        startY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        clearAnimation();//清除动画
                        // Pull distance is the finger travel since the anchor, divided by
                        // scrollRatio.
                        dy = (int) ((ev.getY() - startY) / scrollRatio);
                        if (dy > Integer.MAX_VALUE) {
                            startY += (dy - Integer.MAX_VALUE);
                            dy = Integer.MAX_VALUE;
                        }
                        // These checks are separate ifs, not else-ifs, so a state set by one block
                        // is checked again by the blocks after it in the same event.
                        if ((headerState == PullState.RELEASE_TO_REFRESH)) {
                            refreshView.scrollToTop(false);
                            if ((dy < header.getRefreshHeight()) && (dy > 0)) {
                                setHeaderState(PullState.PULL_TO_REFRESH);
                            } else if (dy <= 0) {
                                setHeaderState(PullState.DONE);
                            }
                        }
                        // Crossing the refresh height is allowed only if canPull(). Pulling back
                        // to 0 or below closes the header and ends the drag, so the content gets
                        // the touches again.
                        if (headerState == PullState.PULL_TO_REFRESH) {
                            refreshView.scrollToTop(false);
                            if (dy >= header.getRefreshHeight()
                                    && canPull()) {
                                setHeaderState(PullState.RELEASE_TO_REFRESH);
                            } else if (dy <= 0) {
                                setHeaderState(PullState.DONE);
                                dragging = false;
                                break;
                            }

                        }
                        if (headerState == PullState.DONE) {
                            // The pull only becomes visible after it passes 10 dp, so small moves
                            // at the top do not show the header. Example: at density 3, the
                            // threshold is dy > 30.
                            if (dy > DisplayUtil.getDensity(getContext()) * 10.0f) {
                                setHeaderState(PullState.PULL_TO_REFRESH);
                            }
                        }
                        if (headerState == PullState.NOMORE) {
                            if (dy > 0) {
                                refreshView.scrollToTop(false);
                            }
                        }
                        if (headerState == PullState.RELEASE_TO_REFRESH || headerState == PullState.PULL_TO_REFRESH ||
                                headerState == PullState.NOMORE) {
                            header.setPullDistance(dy);
                            header.updateView();
                        } else if (headerState == PullState.REFRESHING) {
                            // While refreshing, the header never shrinks below its refresh height.
                            // Dragging above that height hands the gesture back to the content.
                            header.setPullDistance(Math.max(dy, header.getRefreshHeight()));
                            header.updateView();
                            if (dy < header.getRefreshHeight()) {
                                dragging = false;
                            } else {
                                refreshView.scrollToTop(false);
                            }
                        }
                        break;
                }
            }
        }


        if (hasFooter) {
            // Mirrors the header logic at the bottom edge, using bottomStartY and footerState.
            // Both blocks can run on the same event.
            if (bottomDragging || refreshView.isReachTheBottom()) {
                footerHelper.getView().clearAnimation();
                if (!bottomDragging) {
                    bottomDragging = true;
                    bottomStartY = (int) ev.getY();
                    // Here the anchor is shifted down, so upward travel grows footerDy. Example:
                    // visible height 0 and touch y 800 give bottomStartY 800, and y 650 then gives
                    // footerDy 50.
                    bottomStartY += (int) (footerHelper.getVisibleHeight() * scrollRatio);
                }
                int dy;
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (footerState == PullState.REFRESHING) {
                            animateTo(footerHelper, footerHelper.getRefreshHeight());
                        } else if (footerState == PullState.RELEASE_TO_REFRESH) {
                            setFooterState(PullState.REFRESHING);
                        } else if (footerState == PullState.NOMORE) {
                            setFooterState(PullState.NOMORE);
                        } else if (footerState != PullState.DONE) {
                            setFooterState(PullState.DONE);
                        }
                        bottomDragging = false;
                        bottomStartY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:

                        clearAnimation();
                        // The sign is negated, so that a finger moving up gives a positive pull.
                        footerDy = -(int) ((ev.getY() - bottomStartY) / scrollRatio);
                        if (footerDy > Integer.MAX_VALUE) {
                            bottomStartY += (footerDy - Integer.MAX_VALUE);
                            footerDy = Integer.MAX_VALUE;
                        }
                        if ((footerState == PullState.RELEASE_TO_REFRESH)) {
                            refreshView.scrollToBottom(false);
                            if ((footerDy < footerHelper.getRefreshHeight()) && (footerDy > 0)) {
                                setFooterState(PullState.PULL_TO_REFRESH);
                            } else if (footerDy <= 0) {
                                setFooterState(PullState.DONE);
                            }
                        }


                        if (footerState == PullState.PULL_TO_REFRESH) {
                            refreshView.scrollToBottom(false);
                            // Uses the same gate as the header. It cannot arm while any refresh or
                            // load is running.
                            if (footerDy >= footerHelper.getRefreshHeight() && canPull()) {
                                setFooterState(PullState.RELEASE_TO_REFRESH);
                            } else if (footerDy <= 0) {
                                setFooterState(PullState.DONE);
                                bottomDragging = false;
                                break;
                            }
                        }
                        // Same 10 dp threshold as the header before a bottom pull shows.
                        if (footerState == PullState.DONE && (footerDy
                                > DisplayUtil.getDensity(getContext()) * 10.0f)) {
                            setFooterState(PullState.PULL_TO_REFRESH);
                        }
                        if (footerState == PullState.NOMORE) {
                            if (footerDy > 0) {
                                refreshView.scrollToBottom(false);
                            }
                        }


                        if (footerState == PullState.RELEASE_TO_REFRESH || footerState == PullState.PULL_TO_REFRESH ||
                                footerState == PullState.NOMORE) {
                            footerHelper.setPullDistance(footerDy);
                            footerHelper.updateView();
                        } else if (footerState == PullState.REFRESHING) {
                            footerHelper.setPullDistance(Math.max(footerDy, footerHelper.getRefreshHeight()));
                            footerHelper.updateView();
                            // Pushing the footer back below its refresh height ends the bottom
                            // drag. Otherwise the content is kept at its bottom.
                            if (footerDy < footerHelper.getRefreshHeight()) {
                                bottomDragging = false;
                            } else {
                                refreshView.scrollToBottom(false);
                            }
                        }
                        break;
                }
            }
        }

        boolean superResult = false;
        try {
            // Any exception thrown while the children handle the event is swallowed, and the event
            // is then reported as not handled.
            superResult = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }

        return superResult;
    }

    /**
     * 从布局中取最后一个 RefreshView 子控件作为刷新控件，并唤醒等待 lock 的线程
     */
    @Override
    protected void onFinishInflate() {
        // If several children are RefreshView instances, the last one wins.
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            if (view instanceof RefreshView) {
                refreshView = (RefreshView) view;
            }
        }
        // This runs after the scan, so a thread woken from lock can see the refreshView that was
        // found.
        synchronized (lock) {
            lock.notify();
        }
    }


}
