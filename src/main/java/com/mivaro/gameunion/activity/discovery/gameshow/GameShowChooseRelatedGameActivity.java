/*
 * Lists the featured local games so the user can attach one to a post. The games come from
 * LocalGameDao, are shown in a ListView through GameAppAdapter, and taps go to
 * RelatedGameClickListener, which is given this activity. GameShowMeShowActivity starts it with
 * request code 1 and reads the soft_id, package_name, gamename, gamelogo and isLocal extras when
 * the result code is 100.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleActivity;
import com.mivaro.gameunion.db.localgame.LocalGameDao;

import java.util.List;

/**
 * 晒晒玩游戏写入内容界面的选择精品游戏的列表界面
 * 
 */
public class GameShowChooseRelatedGameActivity extends CustomTitleActivity {
	private Context context;
	private ListView listView;
	List gameList;
	private GameAppAdapter adapter;
	private final int requestCode = 100;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		listView = (ListView) findViewById(R.id.game_list);
		// The compose screen opens this list only when featuredList is non-null and non-empty, so
		// on that path the adapter gets at least one game.
		gameList = LocalGameDao.getLocalGames(context).featuredList;
		adapter = new GameAppAdapter(context);
		adapter.setItems(gameList);
		setTitleText(context.getString(R.string.choose_related_game));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RelatedGameClickListener(this));
	}
	@Override
	protected final int getContentView() {
		return R.layout.activity_discovery_gameshow_game_choose;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
