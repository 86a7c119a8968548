/*
 * Search screen for games: a text field with history and suggestions, a paged result list, and
 * full-screen and bottom loading and error views. onCreate wires views and listeners, records the
 * screen size with width as the shorter side, and starts a SearchPageLoadTask at offset 0.
 * Searches run as ResultLoadTask against resultsListener, and reaching the end of the results
 * starts a LoadMoreTask against searchListener unless noMoreData is set. Download and install
 * events from the base class rewrite the status of matching apps in the adapter's groups and
 * refresh the list, and onDestroy cancels any of the three tasks still running.
 */
package com.mivaro.gameunion.activity.search;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.activity.base.BaseCallback;
import com.mivaro.gameunion.common.util.InputMethodUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.entity.AppGroup;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.loadingview.ColorLoadingProgressView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索界面
 * 
 */
public class SearchActivity extends BaseAppDownLoadFragmentActivity implements AbsListView.OnScrollListener, BaseCallback {

	final AtomicBoolean canLoad = new AtomicBoolean(true);
	final AtomicBoolean isSearching = new AtomicBoolean(false);
	/**
	 * Filled in onCreate with width as the shorter side; a 0 here means unknown to the dimension
	 * helpers.
	 */
	int screenWidth = 0;// 屏幕宽度
	int screenHeight = 0;// 屏幕高度
	/**
	 * Start position of the next result page; nextPage adds 20, the same page size fetchSearchPage
	 * sends as count=20.
	 */
	int pageOffset = 0;// 分页加载的起始位置
	/**
	 * When true, reaching the end of the results hides the footer instead of starting a
	 * LoadMoreTask.
	 */
	boolean noMoreData = false;// 是否已没有更多数据
	/**
	 * Start value passed to SearchPageLoadTask in onCreate; resetOffset sets it back to 0.
	 */
	int offset = 0;
	/**
	 * The same default icon is used for all three image-option slots.
	 */
	DisplayImageOptions placeholderImage = ImageLoader.createOptions(
			R.drawable.base_app_default_icon_circle,
			R.drawable.base_app_default_icon_circle,
			R.drawable.base_app_default_icon_circle);

	private LoadMoreTask loadMoreTask;// 加载更多数据任务
	ResultLoadTask searchTask;// 搜索任务
	/**
	 * Started at the end of onCreate; onDestroy cancels it, searchTask and loadMoreTask if still
	 * running.
	 */
	SearchPageLoadTask loaderTask;

	/**
	 * Handler objects built in onCreate around this activity. These fields hold the strong
	 * references, so the weak references given to the tasks keep resolving while the activity
	 * lives.
	 */
	SearchPageListener loaderListener;
	private LoadMoreCallback searchListener;
	SearchSuggestListener keywordListener;
	SearchPageView resultsListener;

	// 搜索关键词相关部件
	EditText searchInput; // 搜索框输入
	ImageView clearIcon; // 清除按钮图标
	ListView suggestionListView;// 搜索关键词列表
	List suggestionList;// 搜索关键词
	SearchSuggestAdapter suggestionAdapter;// 搜索关键词适配器
	SearchApi historyManager;// 搜索接口

	// 搜索结果相关部件
	ListView resultListView;// 搜索结果列表
	View footerView;// 搜索结果列表加载更多布局
	View footerEmptyView;// 搜索结果列表分页加载没有更多数据提示
	View footerLoadingView;// 搜索结果列表分页加载进度
	SearchResultAdapter resultAdapter;// 搜索结果适配器
	String keyword;// 搜索关键词

	ColorLoadingProgressView initialLoadingView;
	LinearLayout suggestionContainer;// 关键词容器，主要用于界面切换
	LinearLayout resultContainer;// 结果列表容器，主要用于界面切换
	TextView emptyText;
	private Button reloadButton;
	private View clearButton;
	LinearLayout historyContainer;// 搜索历史
	private View emptyView;
	private View retryView;
	View loadingContainer;
	
	// 加载进度视图
	ColorLoadingProgressView loadingProgress;
	// 加载失败视图
	View loadingErrorView;
	// 底部加载视图容器
	View bottomLoadingContainer;
	// 底部加载进度视图
	ColorLoadingProgressView bottomLoadingProgress;
	// 底部加载出错视图
	View bottomErrorView;
	// 底部“点击重新加载”按钮
	private View bottomRetryView;

	/**
	 * Switches from suggestions to results; containers and the empty text keep their visibility.
	 */
	static void showResultList(SearchActivity activity) {
		activity.suggestionListView.setVisibility(View.GONE);
		activity.resultListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Bottom paging failed: hide the progress container, stop its spinner and show the retry view.
	 */
	static void showBottomError(SearchActivity activity) {
		activity.bottomLoadingContainer.setVisibility(View.GONE);
		activity.bottomLoadingProgress.stopLoading();
		activity.bottomErrorView.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns 0 so a caller can reset and use the new offset in one expression.
	 */
	static int resetPageOffset(SearchActivity activity) {
		activity.pageOffset = 0;
		return 0;
	}

	static void showSuggestionList(SearchActivity activity) {
		activity.suggestionListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides suggestions, results and the empty text together; hideResultViews runs the same three
	 * steps.
	 */
	static void hideLists(SearchActivity activity) {
		activity.suggestionListView.setVisibility(View.GONE);
		activity.resultListView.setVisibility(View.GONE);
		activity.emptyText.setVisibility(View.GONE);
	}

	/*
	 * 检查搜索框输入：为空或超过100个字符时给出提示并返回false
	 */
	static boolean checkInput(SearchActivity activity) {
		// Empty or whitespace-only input shows a toast and returns false. Over 100 characters,
		// counted before trimming, the text is cut to its first 100 and the cursor kept where it
		// was or moved to the end: a 105-character text with the cursor at 103 becomes 100
		// characters with the cursor at 100. It also returns false, so the caller must not search
		// with it.
		Editable text = activity.searchInput.getText();
		boolean valid;
		if (text != null && !text.toString().trim().equals("")) {
			if (text.length() > 100) {
				ToastUtil.show(activity, activity.getString(R.string.text_out_of_length));
				int selectionEnd = Selection.getSelectionEnd(text);
				String truncated = text.toString().substring(0, 100);
				activity.searchInput.setText(truncated);
				Editable newText = activity.searchInput.getText();
				Selection.setSelection(newText, selectionEnd > newText.length() ? newText.length() : selectionEnd);
				valid = false;
			} else {
				valid = true;
			}
		} else {
			ToastUtil.show(activity, R.string.inputWordText);
			valid = false;
		}
		return valid;
	}

	static boolean startSearch(SearchActivity activity, String text, String extra) {
		boolean started = false;
		// The query is stored before the running check, so it changes even when a task is already
		// running and false is returned.
		activity.resultsListener.setQuery(text, extra);
		if (activity.searchTask == null || activity.searchTask.getStatus() != AsyncTask.Status.RUNNING) {
			activity.searchTask = new ResultLoadTask(new WeakReference<>(activity.resultsListener));
			activity.searchTask.execute(new String[0]);
			started = true;
		}
		return started;
	}

	/**
	 * Hides the full-screen loading view and its error view and stops the spinner.
	 */
	static void hideLoading(SearchActivity activity) {
		activity.loadingContainer.setVisibility(View.GONE);
		activity.loadingProgress.stopLoading();
		activity.loadingErrorView.setVisibility(View.GONE);
	}

	// 根据屏幕分辨率返回尺寸
	static int getSmallDimension(SearchActivity activity) {
		// Sizes by screen class, with screenWidth the shorter side: a side not yet known (0) gives
		// 24; both below 720x1280, e.g. 480x800, give 12; exactly 1080x1920 gives 28; anything
		// else, e.g. 720x1280, gives 16.
		return activity.screenHeight > 0 && activity.screenWidth > 0
				? activity.screenHeight < 1280 && activity.screenWidth < 720 ? 12 : activity.screenHeight == 1920 && activity.screenWidth == 1080 ? 28 : 16 : 24;
	}

	// 根据屏幕分辨率返回尺寸
	static int getLargeDimension(SearchActivity activity) {
		// Same screen classes as getSmallDimension: unknown gives 90, small 60, exactly 1080x1920
		// 110, all others 70.
		return activity.screenHeight > 0 && activity.screenWidth > 0
				? activity.screenHeight < 1280 && activity.screenWidth < 720 ? 60 : activity.screenHeight == 1920 && activity.screenWidth == 1080 ? 110 : 70 : 90;
	}

	/**
	 * Full-screen load failed: hide the progress, stop its spinner and show the error view.
	 */
	static void showLoadingError(SearchActivity activity) {
		activity.loadingContainer.setVisibility(View.GONE);
		activity.loadingProgress.stopLoading();
		activity.loadingErrorView.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns 0 so the reset and the new value can be used in one expression.
	 */
	static int resetOffset(SearchActivity activity) {
		activity.offset = 0;
		return 0;
	}

	/**
	 * Shows the result-list footer with its progress and hides its no-more-data view.
	 */
	static void showFooterLoading(SearchActivity activity) {
		activity.footerView.setVisibility(View.VISIBLE);
		activity.footerLoadingView.setVisibility(View.VISIBLE);
		activity.footerEmptyView.setVisibility(View.GONE);
	}

	static int nextPage(SearchActivity activity) {
		// Adds 20 and returns the new offset: 0, 20, 40 and so on.
		return activity.pageOffset += 20;
	}

	/**
	 * Shows the bottom progress container with a running spinner and hides the bottom error.
	 */
	static void showBottomLoading(SearchActivity activity) {
		activity.bottomLoadingContainer.setVisibility(View.VISIBLE);
		activity.bottomLoadingProgress.showLoading();
		activity.bottomErrorView.setVisibility(View.GONE);
	}

	static void hideResultViews(SearchActivity activity) {
		activity.suggestionListView.setVisibility(View.GONE);
		activity.resultListView.setVisibility(View.GONE);
		activity.emptyText.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws;
		// the custom title layout can only be set after that.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.search_page_container);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.search_title_bar);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.update_search);
		((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.get_nearby_games).setOnClickListener(new NearbyPlayedClickListener(this));
		
		//添加加载视图
		loadingContainer = findViewById(R.id.loading_container);
		loadingProgress = (ColorLoadingProgressView) findViewById(R.id.loading_progress);
		loadingErrorView = findViewById(R.id.loading_error_view);
		retryView = findViewById(R.id.retry_view);
		//添加底部加载更多视图
		bottomLoadingContainer = findViewById(R.id.bottom_loading_container);
		bottomLoadingProgress = (ColorLoadingProgressView) findViewById(R.id.bottom_loading_progress);
		bottomErrorView = findViewById(R.id.bottom_load_error_view);
		bottomRetryView = findViewById(R.id.bottom_retry_view);
		
		// Starts with the full-screen loading view showing and every bottom paging view hidden.
		showInitialLoading();
		//隐藏加载分页加载更多的视图
		hideBottomLoading();
		retryView.setOnClickListener(new RetryClickListener(this));
		bottomRetryView.setOnClickListener(new BottomRetryClickListener(this));
		
		initialLoadingView = (ColorLoadingProgressView) findViewById(R.id.initial_loading_view);
		initialLoadingView.setDefaultIcon();
		emptyText = (TextView) findViewById(R.id.empty_text);

		historyManager = new SearchApi(this);
		searchInput = (EditText) findViewById(R.id.search_edit);
		// The listener fields are set in their declarations, which run at construction before
		// onCreate, so they are non-null here.
		searchInput.setOnTouchListener(inputTouchListener);
		searchInput.setOnKeyListener(inputKeyListener);
		searchInput.addTextChangedListener(inputTextWatcher);
		clearButton = findViewById(R.id.search_clear);
		clearButton.setOnClickListener(clearClickListener);
		historyContainer = (LinearLayout) findViewById(R.id.history_container);
		// showHistory uses historyManager, historyContainer and clearButton, so it must run after
		// all three are assigned.
		showHistory();

		clearIcon = (ImageView) findViewById(R.id.search_clear_icon);
		clearIcon.setOnClickListener(clickListener);
		suggestionListView = (ListView) findViewById(R.id.suggestion_list);
		suggestionList = new ArrayList();
		suggestionAdapter = new SearchSuggestAdapter(this, suggestionList);
		suggestionListView.setAdapter(suggestionAdapter);
		suggestionListView.setOnItemClickListener(itemClickListener);
		suggestionListView.setOnTouchListener(listTouchListener);
		suggestionListView.setSelector(R.drawable.search_main_container_selector);
		
		// The footer is inflated with no parent; its two child views are looked up inside it, not
		// in the activity layout.
		footerView = getLayoutInflater().inflate(R.layout.search_result_loading_view, null);
		footerLoadingView = footerView.findViewById(R.id.load_progress);
		footerEmptyView = footerView.findViewById(R.id.load_data_error);
		resultListView = (ListView) findViewById(R.id.result_list_view);
		// Footer starts hidden; showFooterLoading makes it visible.
		hideFooterViews();
		// Added before setAdapter, since older Android versions reject a footer added after an
		// adapter is set. The footer takes position items.size(), which onScrollStateChanged
		// relies on.
		resultListView.addFooterView(footerView);
		resultAdapter = new SearchResultAdapter(this, this);
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnItemClickListener(new ResultItemClickListener(this));
		// Scroll state changes drive paging through onScrollStateChanged.
		resultListView.setOnScrollListener(this);

		resultContainer = (LinearLayout) findViewById(R.id.result_container);
		emptyView = findViewById(R.id.result_empty_view);
		emptyView.setOnClickListener(new EmptyViewClickListener(this));

		suggestionContainer = (LinearLayout) findViewById(R.id.suggestion_container);
		suggestionContainer.setVisibility(View.GONE);
		// Runs once after 300 ms on the Timer's own thread, not on the UI thread.
		new Timer().schedule(new ShowKeyboardTask(this), 300L);
		reloadButton = (Button) findViewById(R.id.reload_button);
		reloadButton.setOnClickListener(new ReloadClickListener(this));

		// Handlers are built after all views exist, since each receives this activity.
		keywordListener = new SearchSuggestHandler(this);
		resultsListener = new SearchPageHandler(this);
		searchListener = new LoadMoreHandler(this);
		loaderListener = new SearchPageCallback(this);
		
		// Landscape metrics are swapped so the dimension helpers see the same pair either way:
		// 1920x1080 becomes width 1080, height 1920.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		if (screenHeight < screenWidth)// 宽度大于高度时，重新设置宽度和高度
		{
			int temp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = temp;
		}
		// Started last, once loaderListener exists; offset is still 0 here.
		loaderTask = new SearchPageLoadTask(new WeakReference(loaderListener));
		loaderTask.execute(new Integer[]{Integer.valueOf(offset)});
	}

	final void hideFooterViews() {
//		footerView 加载视图
		footerView.setVisibility(View.GONE);
//		footerLoadingView 加载视图
		footerLoadingView.setVisibility(View.GONE);
//		footerEmptyView 加载出错视图
		footerEmptyView.setVisibility(View.GONE);
	}

	final void showInitialLoading() {
//		loadingContainer 加载视图容器
		loadingContainer.setVisibility(View.VISIBLE);
//		loadingProgress 加载视图
		loadingProgress.showLoading();
//		loadingErrorView 加载出错视图
		loadingErrorView.setVisibility(View.GONE);
	}

	final void hideBottomLoading() {
//		bottomLoadingContainer 底部加载视图容器
		bottomLoadingContainer.setVisibility(View.GONE);
//		bottomLoadingProgress 底部加载视图
		bottomLoadingProgress.stopLoading();
//		bottomErrorView 底部加载出错视图
		bottomErrorView.setVisibility(View.GONE);
	}
	
	/*
	 * 隐藏软键盘
	 */
	public final void hideKeyboard() {
		// Flag 0 sets no HIDE_IMPLICIT_ONLY limit on hiding the keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}
	
	/*
	 * 显示搜索历史(最近20个关键词), 点击关键词即搜索
	 */
	final void showHistory() {
		// Old rows are removed first so repeated calls do not stack duplicates. Words come most
		// recent first from getHistory, and the clear button shows only when at least one word
		// exists.
		historyContainer.removeAllViews();
		List<String> words = historyManager.getHistory();
		for (int i = 0; i < words.size(); i++) {
			TextView item = new TextView(this);
			item.setText(words.get(i));
			item.setPadding(10, 10, 10, 10);
			item.setOnClickListener(new HistoryItemClickListener(this, words.get(i)));
			historyContainer.addView(item);
		}
		clearButton.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
	}

	public static String stripQuery(String url) {
		// Cuts at the first '?': "a/b?x=1" gives "a/b"; with no '?' the string is returned as is.
		int idx = url.indexOf('?');
		return idx >= 0 ? url.substring(0, idx) : url;
	}
	
	@Override
	protected void onReloadDataClick() {
		showLoadingView();
	}
	
	/**
	 * Field initializers, so each listener is created with the activity before onCreate runs.
	 */
	private final View.OnTouchListener listTouchListener = new SearchTouchListener(this);
	  
	  private final AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
	  
	  private final View.OnClickListener clickListener = new ClearHistoryClickListener(this);
	  
	  private final View.OnTouchListener inputTouchListener = new SearchFieldTouchListener(this);
	  
	  private final View.OnKeyListener inputKeyListener = new SearchKeyListener(this);
	  
	  private final TextWatcher inputTextWatcher = new InputTextWatcher(this);
	  
	  private final View.OnClickListener clearClickListener = new ClearButtonClickListener(this);
	  
	  @Override
	  public void downLoadCallBack(GameApp app)
	  {
	    // Nothing runs until onCreate has set the adapter.
	    if ((this.resultListView != null) && (this.resultListView.getAdapter() != null))
	    {
	      List<AppGroup> list = this.resultAdapter.getItems();
	      // Each non-null group's headerApp, in list order; contains and indexOf below compare
	      // through GameApp.equals.
	      List<GameApp> headerApps = new ArrayList();
	      if (!ListUtil.isEmpty(list)) {
	        for (int position = 0; position < list.size(); position++)
	        {
	          AppGroup group = list.get(position);
	          if (group != null) {
	            headerApps.add(group.headerApp);
	          }
	        }
	        if (headerApps.contains(app)) {
	          // For status 9, an app found in getLocalGames().featuredList keeps its downloaded
	          // size and speed and gets status 8, or -2 for game type 2 or 3. Otherwise size and
	          // speed are zeroed and status 9 is copied. Example: status 9, type 3, featured gives
	          // -2 with the reported sizes.
	          if (app.getStatus() == 9)
	          {
	            GameApp gameApp1 = headerApps.get(headerApps.indexOf(app));
	            if (getLocalGames().featuredList.contains(app))
	            {
	              gameApp1.setDownloadedSize(app.getDownloadedSize());
	              if (app.getGameType() != 2)
	              {
	                if (app.getGameType() != 3) {
	                  gameApp1.setStatus(8);
	                } else {
	                  gameApp1.setStatus(-2);
	                }
	              }
	              else {
	                gameApp1.setStatus(-2);
	              }
	              gameApp1.setCategory(app.getCategory());
	              gameApp1.setUpdateSize(app.getUpdateSize());
	              gameApp1.setDownloadSpeed(app.getDownloadSpeed());
	              gameApp1.setDiffSize(app.getDiffSize());
	              gameApp1.setDownloadTimes(app.getDownloadTimes());
	              gameApp1.setGameType(app.getGameType());
	              AppGroup appGroup = list.get(headerApps.indexOf(app));
	              appGroup.headerApp = gameApp1;
	              list.set(headerApps.indexOf(app), appGroup);
	            }
	            else {
	              gameApp1.setDownloadedSize(0L);
	              gameApp1.setStatus(app.getStatus());
	              gameApp1.setCategory(app.getCategory());
	              gameApp1.setUpdateSize(app.getUpdateSize());
	              gameApp1.setDownloadSpeed(0L);
	              gameApp1.setDiffSize(app.getDiffSize());
	              gameApp1.setDownloadTimes(app.getDownloadTimes());
	              gameApp1.setStatus(app.getStatus());
	              gameApp1.setGameType(app.getGameType());
	              AppGroup appGroup = list.get(headerApps.indexOf(app));
	              appGroup.headerApp = gameApp1;
	              list.set(headerApps.indexOf(app), appGroup);
	            }
	            refreshListItem(this.resultListView, gameApp1);
	          }
	          else
	          {
	            // Any other status copies every reported field onto the matching header app.
	            GameApp gameApp1 = headerApps.get(headerApps.indexOf(app));
	            gameApp1.setDownloadedSize(app.getDownloadedSize());
	            gameApp1.setStatus(app.getStatus());
	            gameApp1.setCategory(app.getCategory());
	            gameApp1.setUpdateSize(app.getUpdateSize());
	            gameApp1.setDownloadSpeed(app.getDownloadSpeed());
	            gameApp1.setDiffSize(app.getDiffSize());
	            gameApp1.setDownloadTimes(app.getDownloadTimes());
	            gameApp1.setStatus(app.getStatus());
	            gameApp1.setGameType(app.getGameType());
	            AppGroup appGroup = list.get(headerApps.indexOf(app));
	            appGroup.headerApp = gameApp1;
	            list.set(headerApps.indexOf(app), appGroup);
	            refreshListItem(this.resultListView, gameApp1);
	          }
	        }
	        // Status 3 updates only the visible row through refreshListItem; other statuses also
	        // update every group's app list by package name and redraw the whole adapter.
	        if (app.getStatus() != 3)
	        {
	          ListView listView = this.resultListView;
	          updateAppState(app);
	          this.resultAdapter.notifyDataSetChanged();
	        }
	      }
	    }
	  }
	  
	  private void refreshListItem(ListView listView, GameApp app)
	  {
	    // Acts only on status 3, writing sizes, speed and progress straight into the row's views
	    // instead of redrawing the list.
	    if (app.getStatus() == 3)
	    {
	      List<AppGroup> groups = this.resultAdapter.getItems();
	      List<GameApp> headerApps = new ArrayList();
	      View convertView = null;
	      if (!ListUtil.isEmpty(groups)) {
	        for (int position = 0; position < groups.size(); position++)
	        {
	          AppGroup group = groups.get(position);
	          if (group != null) {
	            headerApps.add(group.headerApp);
	          }
	        }
	        // Converts the app's list position into a visible child index: position 7 with first
	        // visible 5 gives child 2. A row off screen, or an app not found (index -1), makes
	        // getChildAt return null, so nothing is written.
	        convertView = listView.getChildAt(headerApps.indexOf(app) - listView.getFirstVisiblePosition());
	      }
	      if ((convertView != null) && (app.getStatus() == 3))
	      {
	        // Reads the row's tag as a SearchResultsHolder.
	        SearchResultsHolder holder = (SearchResultsHolder)convertView.getTag();
	        holder.downSize.setText(app.getDownSizeText());
	        holder.totalSize.setText(app.getFileSizeText());
	        holder.speed.setText(app.getSpeedText());
	        holder.progressLine2.setProgress(app.getProgressPercent());
	      }
	    }
	  }
	  private void updateAppState(GameApp app)
	  {
	    // Walks every group's apps list and updates each app whose package name matches, rather
	    // than using equals as downLoadCallBack does.
	    List<AppGroup> list = this.resultAdapter.getItems();
	    if (!ListUtil.isEmpty(list)) {
	      for (int position = 0; position < list.size(); position++)
	      {
	        AppGroup appGroup = list.get(position);
	        List<GameApp> list1 = appGroup.apps;
	        if (!ListUtil.isEmpty(list1)) {
	          for (int appPos = 0; appPos < list1.size(); appPos++)
	          {
	            GameApp gameApp1 = list1.get(appPos);
	            if ((gameApp1 != null) && (gameApp1.getPackageName().equals(app.getPackageName())))
	            {
	              if (app.getStatus() == 9)
	              {
	                // Here the featured check uses the list's own app, not the reported one; the
	                // status rules match downLoadCallBack.
	                if (getLocalGames().featuredList.contains(gameApp1))
	                {
	                  if (app.getGameType() != 2)
	                  {
	                    if (app.getGameType() != 3) {
	                      gameApp1.setStatus(8);
	                    } else {
	                      gameApp1.setStatus(-2);
	                    }
	                  }
	                  else {
	                    gameApp1.setStatus(-2);
	                  }
	                  gameApp1.setUpdateSize(app.getUpdateSize());
	                  gameApp1.setDownloadedSize(app.getDownloadedSize());
	                  gameApp1.setCategory(app.getCategory());
	                  gameApp1.setDownloadSpeed(app.getDownloadSpeed());
	                  gameApp1.setGameType(app.getGameType());
	                  gameApp1.setDiffSize(app.getDiffSize());
	                  gameApp1.setDownloadTimes(app.getDownloadTimes());
	                }
	                else
	                {
	                  gameApp1.setStatus(app.getStatus());
	                  gameApp1.setUpdateSize(app.getUpdateSize());
	                  gameApp1.setDownloadedSize(0L);
	                  gameApp1.setCategory(app.getCategory());
	                  gameApp1.setDownloadSpeed(0L);
	                  gameApp1.setGameType(app.getGameType());
	                  gameApp1.setDiffSize(app.getDiffSize());
	                  gameApp1.setDownloadTimes(app.getDownloadTimes());
	                  gameApp1.setStatus(app.getStatus());
	                }
	              }
	              else
	              {
	                gameApp1.setStatus(app.getStatus());
	                gameApp1.setUpdateSize(app.getUpdateSize());
	                gameApp1.setDownloadedSize(app.getDownloadedSize());
	                gameApp1.setCategory(app.getCategory());
	                gameApp1.setDownloadSpeed(app.getDownloadSpeed());
	                gameApp1.setGameType(app.getGameType());
	                gameApp1.setDiffSize(app.getDiffSize());
	                gameApp1.setDownloadTimes(app.getDownloadTimes());
	                gameApp1.setStatus(app.getStatus());
	              }
	            }
	          }
	        }
	      }
	    }
	  }
	  
	  @Override
	  public void onPause()
	  {
	    super.onPause();
	  }
	  
	  @Override
	  public void onResume()
	  {
	    super.onResume();
	  }
	  
	  @Override
	  public final void onFirstShow() {}
	  
	  @Override
	  public final void onHide() {}
	  
	  @Override
	  public void finish()
	  {
	    // Hides the soft keyboard before the activity closes.
	    InputMethodUtils.hideSoftInput(this, this.searchInput);
	    super.finish();
	  }
	  
	  @Override
	  public void onScrollStateChanged(AbsListView view, int scrollState)
	  {
	    // Only one load-more task at a time: nothing starts while the previous one is still
	    // running.
	    if ((this.loadMoreTask == null) || (this.loadMoreTask.getStatus() != AsyncTask.Status.RUNNING)){
	    	
		    int lastVisibleItem = resultListView.getLastVisiblePosition();
			// With N items the last position is N-1, or N when the footer row is visible; e.g. 20
			// items and last visible 19 or 20 both count as reaching the end.
			if(lastVisibleItem == resultAdapter.getItems().size() - 1 ||lastVisibleItem == resultAdapter.getItems().size()){
		      if (noMoreData) {
		        hideFooterViews();
		      }
		      else{
		        loadMoreTask = new LoadMoreTask(new WeakReference(searchListener));
		        loadMoreTask.execute(new String[0]);
		      }
		    }
		    
	    }
	  }
	  
	  @Override
	  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){}
	  
	  @Override
	  public void localAppInstalledChanged(GameApp app, int flag)
	  {
		// For flag 2 an app found in AppDownloadDao's download list gets status 6, otherwise
		// status 9 with game type 1; any other flag gives status 8. The header app is matched with
		// equals, then every group's app by package name.
		List<AppGroup> list = this.resultAdapter.getItems();
	    List<GameApp> headerApps = new ArrayList();
	    if (!ListUtil.isEmpty(list)) {
	      for (int position = 0; position < list.size(); position++)
	      {
	        AppGroup appGroup = list.get(position);
	        if (appGroup != null) {
	          headerApps.add(appGroup.headerApp);
	        }
	      }
	      if (headerApps.contains(app)) {
	        if (flag == 2)
	        {
	          if (AppDownloadDao.getDownloadGames(this).contains(app)) {
	        	  headerApps.get(headerApps.indexOf(app)).setStatus(6);
	          } else {
	        	  headerApps.get(headerApps.indexOf(app)).setStatus(9);
	        	  headerApps.get(headerApps.indexOf(app)).setGameType(1);
	          }
	        }
	        else{
	        	headerApps.get(headerApps.indexOf(app)).setStatus(8);
	        }
	      }
	      // Second pass over each group's apps list, matched by package name; the download list is
	      // re-read for every match.
	      for (int position = 0; position < list.size(); position++)
	      {
	        AppGroup appGroup = list.get(position);
	        List<GameApp> list2 = new ArrayList<GameApp>();
	        if (appGroup != null)
	        {
	          list2 = appGroup.apps;
	          if (!ListUtil.isEmpty(list2)) {
	            for (int appPos = 0; appPos < list2.size(); appPos++)
	            {
	              GameApp gameApp1 = list2.get(appPos);
	              if ((gameApp1 != null) && (app != null)) {
	                if (gameApp1.getPackageName().equals(app.getPackageName())) {
	                  if (flag == 2)
	                  {
	                    if (AppDownloadDao.getDownloadGames(this).contains(app)) {
	                      gameApp1.setStatus(6);
	                    } else {
	                      gameApp1.setStatus(9);
	                      gameApp1.setGameType(1);
	                    }
	                  }
	                  else{
	                    gameApp1.setStatus(8);
	                  }
	                }
	              }
	            }
	          }
	        }
	      }
	      // Redraws only when the adapter had items; an empty list leaves everything unchanged.
	      this.resultAdapter.notifyDataSetChanged();
	    }
	  }
	  
	  public static String removePunctuation(String str)
	  {
	    // Removes any Unicode punctuation (\p{P}) plus the listed ASCII and fullwidth symbols; the
	    // '+' inside the class is literal. Then trims: " hi, there! " becomes "hi there".
	    Pattern p = Pattern.compile("[\\p{P}+~$`^=|<>～｀＄＾＋＝｜＜＞￥×]");
	    Matcher m = p.matcher(str);
	    return m.replaceAll("").trim();
	  }
	  
	  @Override
	  public void onDestroy()
	  {
	    // cancel(true) interrupts the background work and makes AsyncTask call onCancelled instead
	    // of onPostExecute; only LoadMoreTask passes that on, to onLoadCancelled.
	    if ((this.loaderTask != null) && (this.loaderTask.getStatus() == AsyncTask.Status.RUNNING)) {
	      this.loaderTask.cancel(true);
	    }
	    if ((this.loadMoreTask != null) && (this.loadMoreTask.getStatus() == AsyncTask.Status.RUNNING)) {
	      this.loadMoreTask.cancel(true);
	    }
	    if ((this.searchTask != null) && (this.searchTask.getStatus() == AsyncTask.Status.RUNNING)) {
	      this.searchTask.cancel(true);
	    }
	    super.onDestroy();
	  }

}
