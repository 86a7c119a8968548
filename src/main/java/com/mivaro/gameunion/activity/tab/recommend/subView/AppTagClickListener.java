package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.network.type.NetworkType;
import com.mivaro.gameunion.common.network.type.NetworkTypeDetector;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;

final class AppTagClickListener implements View.OnClickListener {
    final CommView view;
    private int position;

    public AppTagClickListener(CommView _this, int position) {
        this.view = _this;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        final GameApp app = (GameApp) v.getTag();
        if (app != null) {
            app.setSource("");
            int num = AccountHelper.getMobileDownloadLimit(view.context);
            long size = 0;
            try {
                long giftLong = app.hasGiftFlag();
                size = (app.getTotalSize() - giftLong) / 1024 / 1024;
            } catch (Exception e) {
            }
            int status = app.isLocal();
            if (status == -1 || status == 9) {
                NetworkType networkType = NetworkTypeDetector.getInstance()
                        .getNetworkType();
                if ((networkType.code == 5
                        || networkType.code == 2
                        || networkType.code == 4
                        || networkType.code == 3
                        || networkType.code == 13)
                        && size > num) {
                    CommView.access$2400(view, app);
                } else {
                    if (view.recommendBox != null) {
                        if (view.recommendBox.layout == 0) {
                            StatsReporter.report("",
                                    "" + position + "" + (app.getDownloadType() - 1) + ""
                                            + app.versionCode());
                        } else if (view.recommendBox.layout == 1) {
                            StatsReporter.report("",
                                    "" + position + ""
                                            + (app.getDownloadType() - 1) + "" + app.versionCode());
                        }
                    }
                    if (app.getDownloadType() == 2
                            || app.getDownloadType() == 3) {
                        app.resumeDownload();
                    } else {
                        if (TextUtils.isEmpty(app.getDownloadUrl())) {
                            ToastUtil.showTip(view.context, R.string.toast_url);
                        } else {
                            app.startDownload();
                        }
                    }
                }
            }
            if (status == 1
                    || status == 5
                    || status == 10 || status == 4
                    || status == 15) {
                if (app.getDownloadType() == 1) {
                    NetworkType networkType = NetworkTypeDetector.getInstance()
                            .getNetworkType();
                    if ((networkType.code == 5
                            || networkType.code == 2
                            || networkType.code == 4
                            || networkType.code == 3
                            || networkType.code == 13)
                            && size >= num) {
                        CommView.access$2400(view, app);
                    } else {
                        if (view.recommendBox != null) {
                            if (view.recommendBox.layout == 0) {
                                StatsReporter
                                        .report("",
                                                "" + position + ""
                                                        + (app.getDownloadType() - 1) + ""
                                                        + app.versionCode());
                            } else if (view.recommendBox.layout == 1) {
                                StatsReporter
                                        .report("",
                                                "" + position + ""
                                                        + (app.getDownloadType() - 1) + ""
                                                        + app.versionCode());
                            }
                        }
                        app.startDownload();
                    }
                }
                if (app.getDownloadType() == 2) {
                    NetworkType networkType = NetworkTypeDetector.getInstance()
                            .getNetworkType();
                    if ((networkType.code == 5
                            || networkType.code == 2
                            || networkType.code == 4
                            || networkType.code == 3
                            || networkType.code == 13)
                            && size >= num) {
                        CommView.access$2500(view, app);
                    } else {
                        if (view.recommendBox != null) {
                            if (view.recommendBox.layout == 0) {
                                StatsReporter
                                        .report("",
                                                "" + position + ""
                                                        + (app.getDownloadType() - 1) + ""
                                                        + app.versionCode());
                            } else if (view.recommendBox.layout == 1) {
                                StatsReporter.report(
                                        "",
                                        "" + position + ""
                                                + (app.getDownloadType() - 1)
                                                + "" + app.versionCode());
                            }
                        }
                        app.resumeDownload();
                    }
                }
                if (app.getDownloadType() == 3) {
                    NetworkType networkType = NetworkTypeDetector.getInstance()
                            .getNetworkType();
                    if ((networkType.code == 5
                            || networkType.code == 2
                            || networkType.code == 4
                            || networkType.code == 3
                            || networkType.code == 13)
                            && size >= num) {
                        CommView.access$2500(view, app);
                    } else {
                        if (view.recommendBox != null) {
                            if (view.recommendBox.layout == 0) {
                                StatsReporter
                                        .report("",
                                                "" + position + ""
                                                        + (app.getDownloadType() - 1) + ""
                                                        + app.versionCode());
                            } else if (view.recommendBox.layout == 1) {
                                StatsReporter
                                        .report("",
                                                "" + position + ""
                                                        + (app.getDownloadType() - 1) + ""
                                                        + app.versionCode());
                            }
                        }
                        app.resumeDownload();
                    }
                }
            }
            if (status == 3 || status == 2
                    || status == 7) {
                if (view.recommendBox != null) {
                    if (view.recommendBox.layout == 0) {
                        StatsReporter
                                .report("",
                                        "" + position + ""
                                                + (app.getDownloadType() - 1) + ""
                                                + app.versionCode());
                    } else if (view.recommendBox.layout == 1) {
                        StatsReporter
                                .report("",
                                        "" + position + ""
                                                + (app.getDownloadType() - 1) + ""
                                                + app.versionCode());
                    }
                }
                app.pauseDownload();
            }
            if (status == 8) {
                if (view.recommendBox != null) {
                    if (view.recommendBox.layout == 0) {
                        StatsReporter
                                .report("",
                                        "" + position + ""
                                                + (app.getDownloadType() - 1) + ""
                                                + app.versionCode());
                    } else if (view.recommendBox.layout == 1) {
                        StatsReporter.report("",
                                "" + position + ""
                                        + (app.getDownloadType() - 1)
                                        + "" + app.versionCode());
                    }
                }
                app.install(view.context);
            }
            if (status == 6) {
                if (view.recommendBox != null) {
                    if (view.recommendBox.layout == 0) {
                        StatsReporter
                                .report("",
                                        "" + position + ""
                                                + (app.getDownloadType() - 1) + ""
                                                + app.versionCode());
                    } else if (view.recommendBox.layout == 1) {
                        StatsReporter
                                .report("",
                                        "" + position + "" + (app.getDownloadType() - 1) + ""
                                                + app.versionCode());
                    }
                }
                app.launch(view.context);
            }
            if (status == -2) {
                NetworkType networkType = NetworkTypeDetector.getInstance()
                        .getNetworkType();
                if ((networkType.code == 5
                        || networkType.code == 2
                        || networkType.code == 4
                        || networkType.code == 3
                        || networkType.code == 13)
                        && size >= num) {
                    CommView.access$2500(view, app);
                } else {
                    if (view.recommendBox != null) {
                        if (view.recommendBox.layout == 0) {
                            StatsReporter
                                    .report("",
                                            "" + position + ""
                                                    + (app.getDownloadType() - 1) + ""
                                                    + app.versionCode());
                        } else if (view.recommendBox.layout == 1) {
                            StatsReporter
                                    .report("",
                                            "" + position + ""
                                                    + (app.getDownloadType() - 1) + ""
                                                    + app.versionCode());
                        }
                    }
                    app.resumeDownload();
                }

            }
        }
    }
}
