package com.mivaro.gameunion.floatdialog.hotgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.floatdialog.HotGameDialog;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 热门游戏列表：图标和名称，点击关闭弹窗并打开游戏详情
 */
public final class HotGameAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private final HotGameDialog dialog;
    private ArrayList games = new ArrayList();
    private final DisplayImageOptions options = ImageLoader.createOptions(R.drawable.float_hotgame_default_icon,
            R.drawable.float_hotgame_default_icon, R.drawable.float_hotgame_default_icon);

    public HotGameAdapter(Context context, HotGameDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public void setData(ArrayList games) {
        this.games = games == null ? new ArrayList() : games;
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.floatdialog_hotgame_list_item, parent, false);
            view.setOnClickListener(this);
        }
        GameApp game = (GameApp) games.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.hotgame_item_icon);
        TextView name = (TextView) view.findViewById(R.id.hotgame_item_name);
        name.setText(game.getName());
        ImageLoader.displayImage(game.getIconUrl(), icon, options);
        view.setTag(R.id.hotgame_item_name, game);
        return view;
    }

    @Override
    public void onClick(View v) {
        GameApp game = (GameApp) v.getTag(R.id.hotgame_item_name);
        if (game != null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            ActivityLauncher.openGameDetail(context, null, game.getPackageName(), false);
        }
    }
}
