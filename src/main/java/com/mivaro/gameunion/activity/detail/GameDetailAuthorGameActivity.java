/*
 * Shows a paged list of the games by the author passed in the intent, fetched through
 * GameListLoader in pages of 20 and extended when scrolling stops at the last row. The activity is
 * the loader's callback: onLoaded appends rows and advances offset, and onEmpty shows the reload
 * view only before the first page. A refresh footer is shown only while a later page loads.
 * Download and install events from the base class update the matching GameApp in the adapter and
 * redraw its row.
 */
package com.mivaro.gameunion.activity.detail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.activity.base.ListItemViewHolder;
import com.mivaro.gameunion.activity.detail.adapter.SimpleItemHolderFactory;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.gamedetail.GameListCallback;
import com.mivaro.gameunion.gamedetail.GameListLoader;

import java.util.List;

/**
 * Lists the games of the author of the given package, page by page.
 */
public class GameDetailAuthorGameActivity extends BaseAppDownLoadFragmentActivity
    implements AbsListView.OnScrollListener, GameListCallback{
    private ListView listView;
    private ImageButton backButton;
    private View footerView;
    private GameListLoader loader;
    // Offset of the next page to request
    private int offset = 0;
    // Number of items currently in the adapter
    private int loadedCount = 0;
    /**
     * Sent as the size of each request, and also the total below which no further page is
     * requested.
     */
    private int pageSize = 20;
    /**
     * Whether nothing has been loaded yet; an error then shows the reload view.
     */
    private boolean firstLoad = true;
    /**
     * Whether the server marked the last page.
     */
    private boolean reachedEnd = false;
    /**
     * Adapter position just past the last visible row, updated on every scroll.
     */
    private int lastVisibleIndex = 0;
    
    private String packageName;
    private String author;
    
    SimpleItemHolderFactory adapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_game_detail_author_activity);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_custom_title);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.detail_author_game);
        
        author = getIntent().getStringExtra("author");
        packageName = getIntent().getStringExtra("packagename");
        
        listView = (ListView) findViewById(R.id.detail_game_list);
        footerView = getLayoutInflater().inflate(R.layout.refresh, null);
        adapter = new SimpleItemHolderFactory(this);
        // The footer is added before setAdapter so the list can add and remove it later. It is
        // removed below while the full-screen loading view covers the first request.
        listView.addFooterView(footerView);
        if(adapter != null) {
            listView.setAdapter(adapter);
        }
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AuthorGameItemClickListener(this));
        backButton = (ImageButton) findViewById(R.id.left_button);
        backButton.setOnClickListener(new AuthorGameBackListener(this));
        
        showLoadingView();
        listView.removeFooterView(footerView);
        // The first page always starts at offset 0.
        loader = new GameListLoader(this, author, packageName, 0, pageSize, this);
        loader.execute();
    }

    @Override
    public void onDestroy() {
        // Only a request that is still running is cancelled, and cancel(true) may interrupt its
        // worker thread.
        if(loader != null && loader.getStatus() == AsyncTask.Status.RUNNING) {
            loader.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    	// For example, first visible 15 with 5 rows shown gives 20, which equals a 20-item list
    	// when no footer is present.
    	lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // No new page is requested while one is in flight, so a scroll cannot start two loaders.
        if(loader == null || loader.getStatus() != AsyncTask.Status.RUNNING) {
            if(adapter != null && !ListUtil.isEmpty(adapter.getApps())) {
                // Next page is requested once the last item is visible and scrolling has stopped
                if(lastVisibleIndex == adapter.getApps().size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Fewer than 20 rows in total means the first page was short and there is
                    // nothing more to fetch; 12 rows, for example, removes the footer and stops.
                    if(loadedCount < pageSize) {
                        listView.removeFooterView(footerView);
                    } else if (!NetworkUtils.checkNetworkOrTip(this)) {
                        listView.removeFooterView(footerView);
                    } else if (reachedEnd) {
                        listView.removeFooterView(footerView);
                    } else {
                        listView.addFooterView(footerView);
                        loader = new GameListLoader(this, author, packageName, offset, pageSize, this);
                        loader.execute();
                    }
                }
            }
        }
    }

    @Override
    public final void onLoaded(final List appList) {
        listView.removeFooterView(footerView);
        // A null or empty page changes nothing here beyond the footer removal above.
        if(appList != null && appList.size() != 0) {
            hideAllView();
            firstLoad = false;
            // offset grows by 20 for each non-empty page, matching pageSize, so requests go to 0,
            // 20, 40.
            offset += 20;
            adapter.getApps().addAll(appList);
            adapter.notifyDataSetChanged();
            // loadedCount is the adapter's total row count, not this page's size.
            loadedCount = adapter.getCount();
            if (loadedCount >= pageSize && appList.size() > 0) {
                // The end marker is read from the first item of the page, and "1" stops further
                // requests once at least one full page has loaded.
                if(!TextUtils.isEmpty(((GameApp)appList.get(0)).getEndState())) {
                    if(((GameApp)appList.get(0)).getEndState().equals("1")) {
                        reachedEnd = true;
                    }
                }
            }
        }
    }

    @Override
    public final void onEmpty() {
        // Before any rows exist, the reload view replaces the list; after that, an empty page only
        // drops the footer.
        if(firstLoad) {
            showReloadingView();
        }
        listView.removeFooterView(footerView);
    }
    
    private void refreshAppItem(ListView listView, GameApp currGameApp) {
        // Rows not in status 3 are redrawn through the adapter, while status 3 rows skip the full
        // redraw and only have their texts and progress patched below.
        if(currGameApp.getStatus() != 3) {
            adapter.notifyDataSetChanged();
        }
        // The child index is the list index minus the first visible position, so item 7 with row 5
        // at the top is child 2. An offscreen item, or one not in the list, gives an index for
        // which getChildAt returns null.
        int relatedItemPosition = adapter.getApps().indexOf(currGameApp)
                - listView.getFirstVisiblePosition();
        View itemView = listView.getChildAt(relatedItemPosition);
        if (itemView != null) {
            if (currGameApp.getStatus() == 3) {
                ListItemViewHolder holder = (ListItemViewHolder) itemView
                        .getTag();
                holder.speedView.setText(currGameApp.getDownSizeText());
                holder.timeView.setText(currGameApp.getFileSizeText());
                holder.statusView.setText(currGameApp.getSpeedText());
                holder.progressBar.setProgress(currGameApp
                        .getProgressPercent());
            }
        }
    }
    
    @Override
    protected void onReloadDataClick() {
        showLoadingView();
        // A retry asks again from the current offset, which is still 0 if no page has loaded.
        loader = new GameListLoader(this, author, packageName, offset, pageSize, this);
        loader.execute();
    }

    @Override
    public void downLoadCallBack(GameApp currGameApp) {
        List dataList = adapter.getApps();
        // Matching uses GameApp.equals. The entry already in the list is updated and put back at
        // the same index, so the adapter keeps the same object.
        if (dataList.contains(currGameApp)) {
            // For status 9, membership in the local featured list decides the state. If the game
            // is there, the downloaded size is kept and the status becomes -2 for game types 2 or
            // 3, or 8 otherwise. If it is not, size and speed reset to 0 and the existing status
            // stays.
            if (currGameApp.getStatus() == 9) {
                GameApp destApp = (GameApp) dataList.get(dataList.indexOf(currGameApp));
                boolean downloaded = getLocalGames().featuredList.contains(currGameApp);
                if(downloaded) {
                    destApp.setDownloadedSize(currGameApp.getDownloadedSize());
                    if (currGameApp.getGameType() == 2
                            || currGameApp.getGameType() == 3) {
                        destApp.setStatus(-2);
                    } else {
                        destApp.setStatus(8);
                    }
                    destApp.setSavePath(currGameApp.getSavePath());
                    destApp.setDownloadUrl(currGameApp.getDownloadUrl());
                    destApp.setDownloadSpeed(currGameApp.getDownloadSpeed());
                    destApp.setGameType(currGameApp.getGameType());
                    destApp.setDownloadId(currGameApp.getDownloadId());
                    destApp.setTotalSize(currGameApp.getTotalSize());
                    destApp.setSavePath(currGameApp.getSavePath());
                    dataList.set(dataList.indexOf(currGameApp), destApp);
                } else {
                    destApp.setDownloadedSize(0L);
                    destApp.setLocal(currGameApp.isLocal());
                    destApp.setSavePath(currGameApp.getSavePath());
                    destApp.setDownloadUrl(currGameApp.getDownloadUrl());
                    destApp.setDownloadSpeed(0L);
                    destApp.setDownloadId(currGameApp.getDownloadId());
                    destApp.setTotalSize(currGameApp.getTotalSize());
                    destApp.setSavePath(currGameApp.getSavePath());
                    destApp.setGameType(currGameApp.getGameType());
                    dataList.set(dataList.indexOf(currGameApp), destApp);
                }
                refreshAppItem(listView, destApp);
            } else {
                // Any other status copies every download field, status included, straight from the
                // event.
                GameApp destApp = (GameApp) dataList.get(dataList.indexOf(currGameApp));
                destApp.setDownloadedSize(currGameApp.getDownloadedSize());
                destApp.setStatus(currGameApp.getStatus());
                destApp.setLocal(currGameApp.isLocal());
                destApp.setSavePath(currGameApp.getSavePath());
                destApp.setDownloadUrl(currGameApp.getDownloadUrl());
                destApp.setDownloadSpeed(currGameApp.getDownloadSpeed());
                destApp.setGameType(currGameApp.getGameType());
                destApp.setDownloadId(currGameApp.getDownloadId());
                destApp.setTotalSize(currGameApp.getTotalSize());
                destApp.setSavePath(currGameApp.getSavePath());
                dataList.set(dataList.indexOf(currGameApp), destApp);
                refreshAppItem(listView, destApp);
            }
        }
    }

    @Override
    public void localAppInstalledChanged(GameApp packageApp, int action) {
        List gameList = adapter.getApps();
        if (gameList != null && gameList.contains(packageApp)) {
            // Action 2 sets status 6 when a download record exists for the package, or status 9
            // with game type 1 when none does; every other action sets status 8.
            if (action == 2) {
				// Installed: the state depends on whether a download record exists
				if (AppDownloadDao.getDownloadGames(this).contains(packageApp)) {
					((GameApp) gameList.get(gameList.indexOf(packageApp)))
							.setStatus(6);
				} else {
					((GameApp) gameList.get(gameList.indexOf(packageApp)))
							.setStatus(9);
					((GameApp) gameList.get(gameList.indexOf(packageApp)))
							.setGameType(1);
				}
            } else {
               ((GameApp)gameList.get(gameList.indexOf(packageApp))).setStatus(8);
            }
            // One notifyDataSetChanged covers all three cases and runs only when the package is in
            // the list.
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is reported to stats first, then passed on so the default back handling
			// still runs.
			StatsReporter.report("gue_100704_0", "bBack");
		}
		return super.onKeyDown(keyCode, event);
	}
}
