/*
 * Shows the paged list of user evaluations for one game, loading pages of 20 through
 * EvaluationLoader and receiving them in onUserEvaluationLoadFinsh or onError. The game fields
 * baikeName, softId and apkId are filled in by EvaluationFinishReceiver when the evaluation-finish
 * broadcast arrives, and that receiver also starts a load from offset 0. When the list is scrolled
 * to its end, the next page is requested while offset is below the total read from the first
 * loaded entry, and the footer shows a loading or retry row. Results from the comment editor come
 * back through handleCommentResult, which runs rating and comment submissions on CallbackTask with
 * CommentRequestCallback and SubmitCallback.
 */
package com.mivaro.gameunion.activity.detail;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.BaseFragment;
import com.mivaro.gameunion.activity.detail.adapter.ExtraInfoAdapter;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.entity.StringRecordEntity;
import com.mivaro.gameunion.entity.comment.CommentManager;
import com.mivaro.gameunion.entity.comment.CommentManagerImpl;
import com.mivaro.gameunion.gamedetail.CallbackTask;
import com.mivaro.gameunion.gamedetail.EvaluationCallback;
import com.mivaro.gameunion.gamedetail.EvaluationLoader;
import com.mivaro.gameunion.gamedetail.TaskCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CommentFragment extends BaseFragment implements
        AbsListView.OnScrollListener, EvaluationCallback {

    private ExtraInfoAdapter adapter;
    private ListView commentList;
    private Button submitButton;
    /**
     * Holds every loaded page in order; its first element is a StringRecordEntity whose name is
     * the total count as a decimal string.
     */
    private List comments;
    private View footerView;

    /**
     * Set from broadcast extras by EvaluationFinishReceiver and null until then; onReloadDataClick
     * starts no load while baikeName is null.
     */
    String softId, apkId, baikeName;
    /**
     * Latest page load; onScrollStateChanged starts no new load while it is RUNNING, and onDestroy
     * cancels it.
     */
    EvaluationLoader loadTask;
    /**
     * Start position of the next request; grows by 20 for each non-empty page and is not changed
     * by errors, so a retry asks for the same page.
     */
    int offset = 0;
    /**
     * Reread from the first list element after every non-empty page; paging goes on only while
     * offset is below it and it is at least 20.
     */
    private int totalCount;

    /**
     * Stays true until a non-empty page arrives; onError uses it to choose between the full-page
     * reload view and the footer retry row.
     */
    private boolean firstLoad = true;

    private TaskCallback submitCallback = null;
    private TaskCallback scoreCallback = null;
    CommentManager commentService = null;

    /**
     * Shared with SubmitCallback, which creates it when null, reuses it otherwise and clears it on
     * dismissal.
     */
    ProgressDialog progressDialog = null;

    /**
     * Registers both receivers, builds the header with the comment button and the footer with its
     * loading and retry rows, and wires the click listeners; commentList comes from
     * initFragmentViews and must already be set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoginManager.registerTokenUpdateReceiver(getActivity(), loginReceiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mivaro.gameunion.broadcast_game_evaluation_finish");
        getActivity().registerReceiver(finishReceiver, filter);

        showLoadingView();
        // The list is handed to the adapter here and later extended in place in
        // onUserEvaluationLoadFinsh.
        comments = new ArrayList();
        adapter = new ExtraInfoAdapter(getActivity(), comments);
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.game_detail_comments_toolbar, null);
        submitButton = headerView.findViewById(R.id.comment_bar_btn);
        // Header and footer are added before setAdapter, which older ListView versions require.
        commentList.addHeaderView(headerView);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.list_load_status, null);
        loadingLayout = footerView.findViewById(R.id.load_layout);
        retryLayout = footerView.findViewById(R.id.retry_layout);
        retryButton = footerView.findViewById(R.id.retry_btn);
        commentList.addFooterView(footerView);
        commentList.setOnScrollListener(this);
        if (null != adapter) {
            commentList.setAdapter(adapter);
        }
        emptyView = rootView.findViewById(R.id.empty);
        reloadView = rootView.findViewById(R.id.reload_view);
        reloadView.setOnClickListener(new RetryClickListener(this));
        submitButton.setOnClickListener(new CommentFooterListener(this));
        commentService = CommentManagerImpl.getInstance();
        retryButton.setOnClickListener(new RetryClickListener(this));

        // Each callback is created once and reused for every CallbackTask started in
        // handleCommentResult.
        scoreCallback = new CommentRequestCallback(this);
        submitCallback = new SubmitCallback(this);
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.frag_extra_info;
    }

    @Override
    protected void initFragmentViews() {
        commentList = rootView.findViewById(R.id.comment_list);
    }

    /**
     * A null or empty page shows the empty view and leaves offset, firstLoad and the footer as
     * they were; any other page is appended and advances offset by 20.
     */
    @Override
    public void onUserEvaluationLoadFinsh(List entityList) {
        hideAllView();
        if (entityList == null || entityList.size() == 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            offset += 20;
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            firstLoad = false;
            comments.addAll(entityList);
            adapter.notifyDataSetChanged();
            // The total is read from element 0 on every page, and a name that is not a number
            // throws NumberFormatException. Example: a name of "35" gives totalCount 35, so after
            // the first page offset 20 is below it and paging continues.
            totalCount = Integer.valueOf(((StringRecordEntity) comments.get(0)).name);
            // A total under 20 fits on one page, so the footer is removed for good.
            if (totalCount < 20) {
                commentList.removeFooterView(footerView);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Subtracting 2 lets the value equal comments.size() exactly when the footer, at position
        // comments.size() + 1 after the header, is the last visible row. Example: 20 comments,
        // firstVisibleItem 12 and 10 visible rows give 20.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 2;
    }

    private int lastVisibleIndex = 0;

    /**
     * Requests the next page only when no load is running, the list is not empty, the footer is
     * the last visible row and scrolling has stopped.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (loadTask == null
                || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            if (!ListUtil.isEmpty(comments)) {
                if (lastVisibleIndex == comments.size()
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Example: with a total of 35 and offset 20 the page from 20 is loaded; the
                    // next page raises offset to 40, so the next idle scroll at the end removes
                    // the footer.
                    if (offset < totalCount && totalCount >= 20) {
                        // When offline, the footer shows its retry row instead of starting a
                        // request, and RetryClickListener later resumes from the same offset.
                        if (!NetworkUtils.isNetworkConnected(getActivity())) {
                            footerView.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                            retryLayout.setVisibility(View.VISIBLE);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.VISIBLE);
                            retryLayout.setVisibility(View.GONE);
                            loadTask = new EvaluationLoader(getActivity(), this, baikeName, offset);
                            loadTask.execute();
                        }
                    } else {
                        commentList.removeFooterView(footerView);
                    }
                }
            }

        }
    }

    FrameLayout loadingLayout, retryLayout;
    private View emptyView;
    private View reloadView;

    /**
     * Before any page has loaded, the whole-page reload view replaces the list; after that only
     * the footer switches to its retry row, so the loaded comments stay visible.
     */
    @Override
    public void onError() {
        if (firstLoad) {
            showReloadingView();
        } else {
            footerView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading view and reloads from offset 0; if baikeName is still null, only the
     * loading view changes.
     */
    @Override
    protected void onReloadDataClick() {
        showLoadingView();
        if (baikeName != null) {
            loadTask = new EvaluationLoader(getActivity(), this, baikeName, 0);
            loadTask.execute();
        }
    }

    private BroadcastReceiver loginReceiver = new LoginTokenReceiver(this);

    BroadcastReceiver finishReceiver = new EvaluationFinishReceiver(this);

    /**
     * Each unregister is wrapped because finishReceiver may already have unregistered itself in
     * EvaluationFinishReceiver, and unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    @Override
    public void onDestroy() {
        try {
            LoginManager.unregisterTokenUpdateReceiver(getActivity(), loginReceiver);
        } catch (Exception e) {
        }

        try {
            getActivity().unregisterReceiver(finishReceiver);
        } catch (Exception e) {
        }
        // Cancelling a running load stops its result from being delivered to this destroyed
        // fragment.
        if (null != loadTask && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    private Button retryButton;

    /**
     * Acts only when resultCode equals 1550 and data is present, then may start two CallbackTasks:
     * a rating submission when a score extra is present, and a comment submission when the content
     * is not empty.
     */
    public void handleCommentResult(int resultCode, Intent data) {
        if (resultCode == 1550 && data != null) {
            String baikeName = data.getStringExtra("com.qihoo.appstore.baikeName");
            String commentType = data.getStringExtra("com.qihoo.appstore.commentType");
            String commentContent = data.getStringExtra("com.qihoo.appstore.commentContent");
            String cookieQ = data.getStringExtra("cookie_q");
            String cookieT = data.getStringExtra("cookie_t");
            String pageType = data.getStringExtra("com.qihoo.appstore.commentScore");
            String softId = data.getStringExtra("soft_id");
            if (pageType != null && pageType.length() > 0) {
                // The rating's dialog and toasts appear only when there is no comment text, so a
                // rating sent with a comment shows only the comment's progress and result.
                scoreCallback.onLoadingChanged(TextUtils.isEmpty(commentContent));
                // The rating uses this fragment's baikeName field, not the local baikeName read
                // from the extras above.
                new CallbackTask(new WeakReference(scoreCallback)).execute(this.baikeName, pageType);
            }
            if (!TextUtils.isEmpty(commentContent)) {
                // The argument order must match the indexes read in
                // SubmitCallback.runInBackground.
                new CallbackTask(new WeakReference(submitCallback)).execute(baikeName, commentType, commentContent, cookieQ, cookieT, softId);
            }
        }
    }

}
