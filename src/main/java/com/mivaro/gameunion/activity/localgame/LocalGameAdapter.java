package com.mivaro.gameunion.activity.localgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 本地游戏列表：点击行展开/收起详情，详情按钮见DetailButtonListener
 */
final class LocalGameAdapter extends BaseAdapter {
    final Context context;
    GameItemHolder expandedHolder;
    private List<GameApp> items = new ArrayList<GameApp>();
    private final View.OnClickListener buttonListener;
    private final Map<GameItemHolder, GameApp> boundApps = new WeakHashMap<GameItemHolder, GameApp>();
    private final DisplayImageOptions options = ImageLoader.createOptions(R.drawable.default_icon,
            R.drawable.default_icon, R.drawable.default_icon);

    LocalGameAdapter(LocalGameActivity activity) {
        this.context = activity;
        this.buttonListener = new DetailButtonListener(activity);
    }

    final List<GameApp> getItems() {
        return items;
    }

    final void setItems(List<GameApp> games) {
        items = games == null ? new ArrayList<GameApp>() : games;
        expandedHolder = null;
        notifyDataSetChanged();
    }

    /** 展开详情前从数据库读取该游戏最新的礼包/特权状态 */
    final void loadDetail(GameApp app) {
        if (app == null) {
            return;
        }
        GameApp saved = LocalGameDao.getGameByPackage(context, app.getPackageName());
        if (saved != null) {
            app.setGiftFetch(saved.getGiftFetch());
            app.setHasGift(saved.getGiftStatus());
        }
    }

    /** action 0展开，1收起（同时清除指示标） */
    static void toggleDetail(GameItemHolder holder, int action) {
        if (holder == null || holder.detailLayout == null) {
            return;
        }
        if (action == 0) {
            holder.detailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.indicator1.setVisibility(View.GONE);
            holder.indicator2.setVisibility(View.GONE);
            holder.indicator3.setVisibility(View.GONE);
            holder.indicator4.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GameItemHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_localgame_expandable_list, parent, false);
            holder = new GameItemHolder(view);
            view.setTag(holder);
            holder.launchButton.setOnClickListener(buttonListener);
            holder.privilegeButton.setOnClickListener(buttonListener);
            holder.giftButton.setOnClickListener(buttonListener);
            holder.alarmButton.setOnClickListener(buttonListener);
            holder.deleteButton.setOnClickListener(buttonListener);
        } else {
            holder = (GameItemHolder) view.getTag();
        }
        GameApp app = items.get(position);
        if (holder == expandedHolder && boundApps.get(holder) != app) {
            expandedHolder = null;
        }
        boundApps.put(holder, app);
        holder.nameView.setText(app.getName());
        holder.infoView.setText(app.getVersionName());
        ImageLoader.displayImage(app.getIconUrl(), holder.iconView, options);
        if (holder != expandedHolder) {
            toggleDetail(holder, 1);
        }
        holder.alarmButton.setSelected(app.hasAlarm());
        view.setOnClickListener(new GameItemClickListener(this, holder, app, 0));
        return view;
    }
}
