package com.mivaro.gameunion.activity.downloadmanager;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载管理列表条目的控件。
 */
final class DownloadItemHolder {
    TextView sectionText;
    ImageView iconView;
    TextView nameText;
    TextView loadedSizeText;
    TextView totalSizeText;
    TextView speedText;
    TextView statusText;
    ProgressBar progressBar;
    Button actionButton;
}
