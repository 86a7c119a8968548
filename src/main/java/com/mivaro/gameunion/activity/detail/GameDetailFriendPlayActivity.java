/*
 * Shows a paged list of the friends who play the game whose id arrives in the softid extra. The
 * list is loaded through GiftFriendsLoader in pages of 20 and continued when scrolling stops at
 * the last row. onLoaded, onError and the scroll callbacks share offset, loadedCount and the
 * refresh footer. The loading, error and reload views are shown through inherited methods.
 */
package com.mivaro.gameunion.activity.detail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.CustomTitleOnLineLoadingFragmentActivity;
import com.mivaro.gameunion.activity.detail.adapter.FriendsAdapter;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.entity.GameDetailGiftFriendsEntity;
import com.mivaro.gameunion.gamedetail.GiftFriendsCallback;
import com.mivaro.gameunion.gamedetail.GiftFriendsLoader;

import java.util.List;

/**
 * Lists the friends who play the given game, page by page.
 */
public class GameDetailFriendPlayActivity extends CustomTitleOnLineLoadingFragmentActivity 
	implements GiftFriendsCallback, AbsListView.OnScrollListener{

	private ListView listView;
    private View footerView;
    private GiftFriendsLoader loader;
    
    private String softId;
    private TextView titleView;
    
    // Offset of the next page to request
    private int offset = 0;
    // Number of items currently in the adapter
    private int loadedCount = 0;
    private int pageSize = 20;
    // Whether nothing has been loaded yet
    private boolean firstLoad = true;
    private int lastVisibleIndex = 0;
    
	FriendsAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.detail_friend_list);
        // getExtras() returns null when the intent has no extras, and the value must be a String
        // or the cast fails.
        softId = (String) getIntent().getExtras().get("softid");
        titleView.setText(R.string.detail_friends_playlist);
        adapter = new FriendsAdapter(this);
        footerView = getLayoutInflater().inflate(R.layout.refresh, null);
        listView.addFooterView(footerView);
        if(adapter != null) {
            listView.setAdapter(adapter);
        }
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new FriendItemClickListener(this));
        showLoadingView();
        // The footer was added before setAdapter so it can be toggled later. It stays hidden while
        // the loading view covers the first request.
        listView.removeFooterView(footerView);
        loader = new GiftFriendsLoader(this, softId, 0, pageSize, this);
        loader.execute();
	}
	@Override
    protected final int getLayoutId() {
        return R.layout.activity_game_detail_friends_play_activity;
    }
	@Override
	protected void onDestroy() {
		// cancel(true) may interrupt a request still running when the screen closes.
		if(loader != null && loader.getStatus() == AsyncTask.Status.RUNNING) {
            loader.cancel(true);
        }
		super.onDestroy();
	}
	@Override
	public final void onLoaded(GameDetailGiftFriendsEntity result) {
		listView.removeFooterView(footerView);
		if(result != null) {
			hideAllView();
			firstLoad = false;
			// Any non-null result advances offset by 20, even one with no friends.
			offset += 20;
			List friendsList = result.getFriends();
			if(!ListUtil.isEmpty(friendsList)) {
				adapter.getItems().addAll(friendsList);
				adapter.notifyDataSetChanged();
				loadedCount = adapter.getCount();
			} else if (ListUtil.isEmpty(adapter.getItems())) {
				showErrorView();
			}
		}
	}
	@Override
	public final void onError() {
        // Once a page has loaded, an error leaves the list as it is and only drops the footer.
        if(firstLoad) {
            showReloadingView();
        }
        listView.removeFooterView(footerView);
	}
	@Override
	protected void onReloadDataClick() {
		showLoadingView();
        // A reload always restarts at offset 0.
        loader = new GiftFriendsLoader(this, softId, 0, pageSize, this);
        loader.execute();
	}
	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // For example, first visible 15 with 5 rows shown gives 20, matching a 20-item list.
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A running loader blocks another page request.
        if(loader == null || loader.getStatus() != AsyncTask.Status.RUNNING) {
            if(adapter != null && !ListUtil.isEmpty(adapter.getItems())) {
                // Next page is requested once the last item is visible and scrolling has stopped
                if(lastVisibleIndex == adapter.getItems().size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // There is no end marker here, so paging stops only when fewer than 20 items
                    // are loaded in total or the network check fails.
                    if(loadedCount < pageSize) {
                        listView.removeFooterView(footerView);
                    } else if (!NetworkUtils.checkNetworkOrTip(this)) {
                        listView.removeFooterView(footerView);
                    } else {
                        listView.addFooterView(footerView);
                        loader = new GiftFriendsLoader(this, softId, offset, pageSize, this);
                        loader.execute();
                    }
                }
            }
        }
    }
}
