package com.mivaro.gameunion.activity.downloadmanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.pinndHeaderListView.PinnedHeaderAdapter;
import com.mivaro.gameunion.view.pinndHeaderListView.PinnedHeaderListView;
import com.mivaro.gameunion.view.pinndHeaderListView.SectionInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理的分组列表："下载任务"在前，"已下载"在后；每组第一条显示组标题，
 * 滚动时置顶头显示当前组。条目按钮按状态暂停、继续、安装或打开。
 */
final class DownloadListAdapter extends BaseAdapter
        implements PinnedHeaderAdapter, AbsListView.OnScrollListener, View.OnClickListener {
    final AppDownloadActivity activity;
    private final List gameList = new ArrayList();
    private SectionInfo sectionInfo;
    private final DisplayImageOptions iconOptions = ImageLoader.createOptions(
            R.drawable.icon_default_game, R.drawable.icon_default_game, R.drawable.icon_default_game);

    DownloadListAdapter(AppDownloadActivity activity) {
        this.activity = activity;
    }

    final List getGameList() {
        return gameList;
    }

    final void setSectionInfo(SectionInfo sectionInfo) {
        this.sectionInfo = sectionInfo;
    }

    @Override
    public int getCount() {
        return gameList.size();
    }

    @Override
    public Object getItem(int position) {
        return gameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.download_list_item, parent, false);
            holder = new DownloadItemHolder();
            holder.sectionText = (TextView) convertView.findViewById(R.id.section_title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.download_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.download_name);
            holder.loadedSizeText = (TextView) convertView.findViewById(R.id.download_loaded_size);
            holder.totalSizeText = (TextView) convertView.findViewById(R.id.download_total_size);
            holder.speedText = (TextView) convertView.findViewById(R.id.download_speed);
            holder.statusText = (TextView) convertView.findViewById(R.id.download_status);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
            holder.actionButton = (Button) convertView.findViewById(R.id.download_action);
            holder.actionButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (DownloadItemHolder) convertView.getTag();
        }
        GameApp app = (GameApp) gameList.get(position);
        if (sectionInfo != null) {
            int section = sectionInfo.getSectionForPosition(position);
            if (section >= 0 && sectionInfo.getPositionForSection(section) == position) {
                holder.sectionText.setVisibility(View.VISIBLE);
                holder.sectionText.setText((String) sectionInfo.getSections()[section]);
            } else {
                holder.sectionText.setVisibility(View.GONE);
            }
        }
        holder.nameText.setText(app.getName());
        ImageLoader.displayImage(app.getIconUrl(), holder.iconView, iconOptions);
        double totalMb = app.getTotalSize() / 1024d / 1024d;
        double loadedMb = app.getDownloadedSize() / 1024d / 1024d;
        holder.loadedSizeText.setText(String.format("%.1f", loadedMb) + "MB");
        holder.totalSizeText.setText("/" + String.format("%.1f", totalMb) + "MB");
        holder.progressBar.setProgress(app.getProgressPercent());
        holder.speedText.setText(app.getStatus() == 3 ? app.getSpeedText() : "");
        holder.statusText.setText(app.getStatusText());
        holder.actionButton.setText(actionText(app.getStatus()));
        holder.actionButton.setTag(app);
        return convertView;
    }

    private static int actionText(int status) {
        switch (status) {
            case 0:
            case 2:
            case 3:
                return R.string.download_action_pause;
            case 6:
                return R.string.download_action_install;
            case 8:
                return R.string.download_action_open;
            default:
                return R.string.download_action_resume;
        }
    }

    @Override
    public void onClick(View view) {
        GameApp app = (GameApp) view.getTag();
        if (app == null) {
            return;
        }
        switch (app.getStatus()) {
            case 0:
            case 2:
            case 3:
                app.pauseTask();
                break;
            case 6:
                app.install(activity);
                break;
            case 8:
                app.launchGame(activity);
                break;
            default:
                if (app.getGameType() == 1) {
                    app.startDownloadTask();
                } else {
                    app.resumeTask();
                }
                break;
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (sectionInfo == null || position < 0 || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        int section = sectionInfo.getSectionForPosition(position);
        if (section < 0) {
            return PINNED_HEADER_GONE;
        }
        int nextSectionPosition = sectionInfo.getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if (sectionInfo == null) {
            return;
        }
        int section = sectionInfo.getSectionForPosition(position);
        if (section < 0) {
            return;
        }
        TextView title = (TextView) header.findViewById(R.id.section_header_title);
        if (title != null) {
            title.setText((String) sectionInfo.getSections()[section]);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
