package com.mivaro.gameunion.activity.myself;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleActivity;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.entity.UserSettingEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择“摇一摇启动”的游戏：列出本机游戏，选中后存入 shake 设置（package_name/game_name）.
 */
public class ChooseShakeStartingGameActivity extends CustomTitleActivity {

    int selectedPosition = -1;
    GameListAdapter adapter;
    final Handler handler = new ChooseShakeHandler(this);

    private ListView listView;
    private Button startButton;
    private View emptyView;

    @Override
    protected final int getContentView() {
        return R.layout.activity_choose_shake_game;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.shake_start_game_hint);
        listView = (ListView) findViewById(R.id.choose_shake_game_list);
        emptyView = findViewById(R.id.choose_shake_empty);
        startButton = (Button) findViewById(R.id.choose_shake_start);
        startButton.setOnClickListener(new StartClickListener(this));
        findViewById(R.id.choose_shake_refresh).setOnClickListener(new RefreshClickListener(this));
        List games = loadGames();
        selectedPosition = indexOfSaved(games);
        adapter = new GameListAdapter(this, handler, selectedPosition);
        adapter.setItems(games);
        listView.setAdapter(adapter);
        updateSelection();
    }

    // 本机已安装的游戏
    private List loadGames() {
        GameListsEntity local = LocalGameDao.getLocalGames(this);
        List games = new ArrayList();
        if (local != null && local.featuredList != null) {
            games.addAll(local.featuredList);
        }
        emptyView.setVisibility(games.isEmpty() ? View.VISIBLE : View.GONE);
        return games;
    }

    // 已保存的摇一摇游戏在列表中的位置，没有为 -1
    private int indexOfSaved(List games) {
        String json = UserSettingEntity.loadShakeSetting(this);
        if (TextUtils.isEmpty(json)) {
            return -1;
        }
        try {
            String pkg = new JSONObject(json).optString("package_name");
            for (int i = 0; i < games.size(); i++) {
                if (pkg.equals(((GameApp) games.get(i)).getPackageName())) {
                    return i;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 选中项变化后更新“确定”按钮
    final void updateSelection() {
        startButton.setEnabled(adapter != null && selectedPosition >= 0
                && selectedPosition < adapter.getCount());
    }

    // 确定：保存所选游戏并返回设置页
    final void onStartClicked() {
        if (selectedPosition < 0 || selectedPosition >= adapter.getCount()) {
            ToastUtil.show(this, R.string.shake_start_game_hint);
            return;
        }
        GameApp app = (GameApp) adapter.getItem(selectedPosition);
        try {
            JSONObject obj = new JSONObject();
            obj.put("package_name", app.getPackageName());
            obj.put("game_name", app.getName());
            UserSettingEntity.saveShakeSetting(this, obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        ToastUtil.show(this, R.string.shake_start_set_success_tip);
        setResult(RESULT_OK);
        finish();
    }

    // 刷新：重新读取本机游戏
    final void onRefreshClicked() {
        List games = loadGames();
        selectedPosition = indexOfSaved(games);
        adapter.clearSelection();
        adapter.selectedPosition = selectedPosition;
        adapter.setItems(games);
        adapter.notifyDataSetChanged();
        updateSelection();
    }
}
