/*
 * Builds and drives the bill tab: a title bar with a filter toggle and optional back and charge
 * actions, a state view for the loading, error and empty states, and a pull-to-refresh sectioned
 * list created on the first successful load. Requests go through BillDataConnection in one of
 * three modes: 21 for a fresh load, 22 for a pull refresh and 23 for loading the next page. The
 * connection's callback is built around this page. The months and items lists are shared by
 * reference with BillListAdapter, so addMonths and addItems fill them, and onDataChanged rebinds
 * the list and finishes the refresh or load-more indicators. reload is the common restart path,
 * used at construction, on retry and after a filter change.
 */
package com.valvifen.qcoinsdk.main.bill;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qcoinsdk.HttpRequester;
import com.valvifen.qcoinsdk.QcSdkResources;
import com.valvifen.qcoinsdk.QcSdkRootActivity;
import com.valvifen.qcoinsdk.main.customview.LoadMoreFooter;
import com.valvifen.qcoinsdk.main.customview.LoadState;
import com.valvifen.qcoinsdk.main.customview.ProgressHeaderLayout;
import com.valvifen.qcoinsdk.main.customview.QcSdkStateViewLayout;
import com.valvifen.qcoinsdk.main.customview.QcSdkTitleBarLayout;
import com.zentero.framework.net.RequestHandle;
import com.zentero.framework.net.RequestParams;
import com.zentero.framework.ui.adapter.SectionSelectHandler;
import com.zentero.framework.ui.view.FooterState;
import com.zentero.framework.ui.view.PullState;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshViewLayout;
import com.zentero.framework.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public final class BillTabPage implements SectionSelectHandler {

    /**
     * Next page to request on load more; it restarts at 2 after a fresh load, a refresh or a state
     * change, because those fetch page 1, and it grows by one after each successful load more.
     */
    int pageIndex;
    /**
     * Rows per request, fixed at construction by calcPageSize.
     */
    int pageSize;
    /**
     * Filter sent with each request; the filter listeners label 11 as total, 12 as increase and 13
     * as decrease.
     */
    int billType;
    /**
     * Mode of the last request, read by onDataChanged to pick the completion steps.
     */
    int requestMode;
    /**
     * Message for the error state; renderState fills in the default string when it is empty.
     */
    String errorHint;

    /**
     * Shared with BillListAdapter by reference; clear and addAll here are what the adapter sees.
     */
    final List months = new ArrayList();
    private final List items = new ArrayList();
    final QcSdkRootActivity activity;
    final LayoutInflater inflater;
    final Resources resources;
    QcSdkResources sdkResources;
    /**
     * Created together with the list on the first mode 21 result, so it is null until then and is
     * null-checked where it is used.
     */
    BillListAdapter billAdapter;
    /**
     * Also null until onDataChanged handles the first mode 21 result.
     */
    private RefreshViewLayout refreshLayout;
    private RefreshListView listView;
    private BillDataConnection dataConnection;
    /**
     * Last rendered state; setPageState skips rendering when asked for the same one.
     */
    private PageState pageState;

    // Views
    public LinearLayout rootView;
    private QcSdkTitleBarLayout titleBar;
    TextView totalText;
    private LinearLayout bodyLayout;
    private QcSdkStateViewLayout stateView;

    // Overlay layer
    LinearLayout overlay;
    LinearLayout overlayContent;
    QcSdkTitleBarLayout overlayTitleBar;
    LinearLayout overlayTotalLayout;
    LinearLayout overlayIncreaseLayout;
    LinearLayout overlayDecreaseLayout;
    TextView overlayTitle;
    ImageView overlayTotalChoose;
    ImageView overlayIncreaseChoose;
    ImageView overlayDecreaseChoose;

    public BillTabPage(QcSdkRootActivity context, boolean hasTitleBar) {
        activity = context;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = activity.getResources();
        sdkResources = QcSdkResources.getInstance(activity);

        // The connection reports its results through a callback that holds this page.
        final BillCallback callback = new BillCallback(new BillCallbackImpl(this));
        dataConnection = new BillDataConnection(activity, callback);

        pageIndex = 2;
        pageSize = calcPageSize(2);
        billType = 11;
        requestMode = 21;
        // Starting in loading means the setPageState(loading) call in reload changes nothing the
        // first time, so the state view is rendered directly further down.
        pageState = PageState.loading;

        if (rootView == null) {
            // 初始化标题栏
            rootView = (LinearLayout) inflater.inflate(sdkResources.getLayoutId("qcsdk_tabpage_bill"), null);
            titleBar = (QcSdkTitleBarLayout) rootView.findViewById(sdkResources.getId("titlebar_title1"));
            titleBar.setBackVisible(true);

            // The back click and the charge action are wired only when hasTitleBar is set; without
            // it, the right view is hidden.
            if (hasTitleBar) {
                final BackClickListener backClickListener = new BackClickListener(this);
                titleBar.backButton.setOnClickListener(backClickListener);
            }

            if (hasTitleBar) {
                titleBar.setRightVisible(true);
                final TextView jumpChargeTextView = new TextView(context);
                jumpChargeTextView.setText(sdkResources.getStringId("qcsdk_jump_charge"));
                ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                jumpChargeTextView.setLayoutParams(params);

                titleBar.setRightView(jumpChargeTextView, new ChargeClickListener(
                        this));
            } else {
                titleBar.setRightVisible(false);
            }

            // Tapping the title area opens the filter overlay; its label, totalText, is rewritten
            // by the filter listeners.
            LinearLayout customLayout = new LinearLayout(context);
            customLayout.setOnClickListener(new FilterOverlayClickListener(this));

            customLayout.setOrientation(LinearLayout.HORIZONTAL);
            customLayout.setGravity(Gravity.CENTER_VERTICAL);
            customLayout.setPadding(20, 10, 20, 10);

            totalText = new TextView(context);
            // setTextSize takes sp, so the pixel dimension is converted first.
            totalText.setTextSize(DisplayUtil.pxToSp(
                            context,
                            resources.getDimension(sdkResources.getDimenId("qcsdk_bill_font_large"))));
            totalText.setText(resources.getString(sdkResources.getStringId("qcsdk_bill_total")));
            totalText.setGravity(Gravity.CENTER);
            totalText.setTextColor(resources
                    .getColor(sdkResources.getColorId("qcsdk_bill_name_gray")));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            customLayout.addView(totalText, params);
            ImageView image1 = new ImageView(context);
            image1.setBackgroundResource(sdkResources.getDrawableId("qcsdk_bill_triangle_down"));

            params.leftMargin = DisplayUtil.dpToPx(context, 10.0F);
            customLayout.addView(image1, params);

            titleBar.setCustomView(customLayout);

            bodyLayout = (LinearLayout) rootView.findViewById(sdkResources.getId("bill_page_body"));

            // The state view fills the body; the list is later added inside it by onDataChanged,
            // not beside it.
            if (stateView == null) {
                stateView = new QcSdkStateViewLayout(activity);
                LinearLayout.LayoutParams stateViewParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                bodyLayout.addView(stateView, stateViewParams);
            }

            // Bind
            renderState(pageState);
        }

        // 请求第一页数据
        reload();
    }

    /**
     * Rows per request are twice a screen's worth of items, with at least 10 items per screen. A
     * 1920 px screen with 120 px rows gives 16 + 0.5 = 16.5, truncated to 16 and returned as 32.
     * An 800 px screen with 100 px rows gives 8, raised to 10 and returned as 20. Any failure also
     * returns 20.
     */
    private int calcPageSize(int page) {
        int pagesize = 10;
        try {
            pagesize = (int) (DisplayUtil.getScreenHeight(activity)
                    / resources.getDimension(sdkResources
                            .getDimenId("qcsdk_bill_item_height")) + 0.5f);
            pagesize = pagesize > 10 ? pagesize : 10;
        } catch (Exception e) {
            pagesize = 10;
        }
        return 2 * pagesize;
    }

    /**
     * Draws the given state on the state view; the error and empty states also clear the shared
     * lists so no stale rows remain behind them.
     */
    private void renderState(PageState state) {
        if (state == PageState.normal) {
            stateView.setState(LoadState.NORMAL, null);
        } else if (state == PageState.exception) {
            if (TextUtils.isEmpty(errorHint)) {
                errorHint = resources.getString(sdkResources
                        .getStringId("qcsdk_state_error_hint"));
            }

            // The retry button is rebound on each error render, and it calls reload.
            stateView.errorView.findViewById(stateView.resources.getId("btn_state_retry"))
                            .setOnClickListener(new RetryClickListener(this));
            stateView.setState(LoadState.ERROR, this.errorHint);

            clearData();
        } else if (state == PageState.nodata) {
            String emptyHint = stateView.getContext().getString(
                            stateView.resources.getStringId("qcsdk_state_error_empty"));
            stateView.setState(LoadState.EMPTY, emptyHint);
            clearData();
        } else if (state == PageState.loading) {
            stateView.setState(LoadState.LOADING, null);
        }
    }

    /**
     * Empties both shared lists and, once the adapter exists, resets the expanded row and rebinds,
     * so the cached section count drops to zero.
     */
    public final void clearData() {
        months.clear();
        items.clear();
        if (billAdapter != null) {
            BillListAdapter.clearExpandedItem();
            billAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public final void selectSection(int idx) {
        listView.setSelectSection(idx + 1);
    }

    /**
     * Modes 21 and 22 go through requestBills; mode 23 builds the request here and stores its
     * handle on the connection so cancelRequest can stop it.
     */
    final void requestBillData(int pageindex, int pagesize, int reqmode) {
        if (dataConnection != null) {

            requestMode = reqmode;
            if (requestMode == 21) {
                dataConnection.requestBills(billType, requestMode,
                        pagesize, pageindex);
            } else if (requestMode == 22) {
                dataConnection.requestBills(billType, requestMode, pagesize, pageindex);
            } else if (requestMode == 23){
                RequestParams params = dataConnection.buildParams(billType, pagesize, pageindex);
                dataConnection.requestHandle = (RequestHandle) new HttpRequester(dataConnection.context)
                        .request(BillDataConnection.BILL_LIST_URL, params,
                                new BillListResponseHandler(dataConnection, billType, requestMode));
            }

            // Setting limitByItems makes the adapter report empty sections while the months may
            // declare more bills than are loaded; onDataChanged clears it.
            if(billAdapter != null){
                billAdapter.limitByItems = true;
            }
        }
    }

    final void setPageState(PageState pageState) {
        // 与上次状态相同，不需要更新视图
        if (this.pageState.equals(pageState)){
            return;
        }

        // 保存状态
        this.renderState(pageState);
        this.pageState = pageState;
        // Any real state change also restarts paging at page 2.
        pageIndex = 2;
    }



    /**
     * Ends a pull refresh; since the refresh fetched page 1, the next load more asks for page 2.
     * Success collapses the header, and failure sets it back to DONE.
     */
    final void finishRefresh(ResultState resultState) {
        pageIndex = 2;
        if (resultState == ResultState.succ) {
            refreshLayout.refreshComplete();
        } else if (resultState == ResultState.fail) {
            refreshLayout.setHeaderState(PullState.DONE);
        }
    }

    /**
     * Appends the parcelable list under key month to the shared months; if the list is missing,
     * addAll throws and the exception is swallowed, so nothing is added.
     */
    public final void addMonths(android.os.Message msg) {
        Bundle data = msg.getData();
        if (data != null) {
            try {
                List list = data.getParcelableArrayList("month");
                months.addAll(list);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Completes the request named by requestMode, then rebinds the adapter.
     */
    public final void onDataChanged() {


        if (requestMode == 21) {
            // The list, its adapter and the refresh and load-more listeners are created once, on
            // the first fresh-load result, and placed inside the state view.
            if (refreshLayout == null && refreshLayout == null) {
                refreshLayout = new RefreshViewLayout(activity);
                refreshLayout.refreshListener = new PullRefreshListener(this);
                refreshLayout.hasHeader = true;
                refreshLayout.header = new ProgressHeaderLayout(activity);
                refreshLayout.headerState = PullState.DONE;
                refreshLayout.loadMoreListener = new LoadMoreListener(this);
                refreshLayout.hasLoadMore = true;
                refreshLayout.footer = new LoadMoreFooter(activity);
                refreshLayout.loadState = FooterState.DONE;
                refreshLayout.hasFooter = false;

                listView = (RefreshListView) refreshLayout
                                .setRefreshView(RefreshListView.class);
                billAdapter = new BillListAdapter(activity, months,
                                items, this);
                listView.setAdapter(billAdapter, true);
                stateView.addView(refreshLayout, new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
            }
            refreshLayout.refreshComplete();
            // Switching to normal also resets pageIndex to 2 through setPageState.
            setPageState(PageState.normal);
            finishLoadMore(ResultState.succ);
        } else if (requestMode == 22) {
            finishRefresh(ResultState.succ);
            finishLoadMore(ResultState.succ);
        } else if (requestMode ==23){
            finishLoadMore(ResultState.succ);
            // Only a successful load more advances paging; for example, once page 2 is loaded, the
            // next load more asks for page 3.
            pageIndex += 1;
        }

        // Rebinding refreshes the adapter's cached month count, and clearing limitByItems lets the
        // sections report their declared counts again.
        if(billAdapter != null){
            billAdapter.notifyDataSetChanged();
            billAdapter.limitByItems = false;
        }
    }


    /**
     * Same as addMonths, but for the parcelable list under key item.
     */
    public final void addItems(Message msg) {
        Bundle data = msg.getData();
        if (data != null) {
            try {
                List list = data.getParcelableArrayList("item");
                items.addAll(list);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Maps a load-more result onto the footer: success completes it, failure shows the fail state
     * and nomore shows the end state.
     */
    final void finishLoadMore(ResultState state) {
        if (state == ResultState.succ) {
            refreshLayout.loadComplete();
        } else if (state == ResultState.fail) {
            refreshLayout.setLoadState(FooterState.FAIL);
        } else if (state == ResultState.nomore) {
            refreshLayout.setLoadState(FooterState.NOMORE);
        }
    }


    /**
     * Order matters. The pending request is cancelled first so its result cannot land in the
     * cleared lists. Next, the indicators and scroll position are reset, and the try covers the
     * list not existing yet. Then page 1 is requested in mode 21.
     */
    public final void reload() {
        cancelRequest();
        try {
            refreshLayout.refreshComplete();
            refreshLayout.loadComplete();
            listView.setSelection(0);
        } catch (Exception e) {
        }

        clearData();
        requestBillData(1, pageSize, 21);
        setPageState(PageState.loading);
    }

    /**
     * Cancels the connection's request only when one exists and has not finished; exceptions from
     * cancelling are ignored.
     */
    final void cancelRequest() {
        if (dataConnection != null) {
            try{
                if (dataConnection.requestHandle != null && !dataConnection.requestHandle.isFinished()){
                    dataConnection.requestHandle.cancel();
                }
            }catch (Exception e){
            }
        }
    }
}
