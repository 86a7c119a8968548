/*
 * Binder implementation that carries out each call by reaching directly into the owning service's
 * download manager and chat queue. Download calls look up the running task in manager.taskMap,
 * keyed by the app's current URL. Each acts on that task and then refreshes the notification or
 * reports a status code through manager.callback. addMessage parses a JSON chat message, submits
 * its send task to a shared pool and records the task in the queue.
 */
package com.mivaro.gameunion.service;

import com.mivaro.gameunion.common.network.type.NetworkType;
import com.mivaro.gameunion.common.network.type.NetworkTypeDetector;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.entity.FriendChatEntity;
import com.mivaro.gameunion.chat.MessageSendTask;
import com.mivaro.gameunion.service.chat.ChatMsgQueue;
import com.mivaro.gameunion.service.downloadmgr.AppDownloadManager;
import com.mivaro.gameunion.service.downloadmgr.DownloadTask;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.preference.AccountHelper;

import java.util.concurrent.Executors;

final class AssistantCallback extends AssistantServiceStub {
    final AssistantService service;

    AssistantCallback(AssistantService paramAssistantService) {
        super();
        this.service = paramAssistantService;
    }

    @Override
    public final void addDownload(GameApp paramGameApp) {
        this.service.downloadManager.addDownload(paramGameApp);
    }

    @Override
    public final void clearHistory(String paramString) {
    }

    @Override
    public final void clearMessage(String paramString) {
    }

    @Override
    public final void pauseDownload(GameApp paramGameApp) {
        AppDownloadManager manager = this.service.downloadManager;
        // When no task is running for this URL, only the notification is refreshed.
        DownloadTask task = (DownloadTask) manager.taskMap.get(paramGameApp.getCurrentUrl());
        if (task != null) {
            task.pause();
        }
        // Pausing leaves the entry in taskMap, so the count passed here is unchanged; the true
        // flag marks a pause, and removeDownload passes false.
        manager.notificationDialogMgr.updateDownloading(manager.taskMap.size(), paramGameApp, true);
    }

    @Override
    public final void removeDownload(GameApp paramGameApp) {
        AppDownloadManager manager = this.service.downloadManager;
        DownloadTask task = (DownloadTask) manager.taskMap.get(paramGameApp.getCurrentUrl());
        if (task != null) {
            task.cancel();
        }
        // The stored row is deleted even when no in-memory task existed, so a download known only
        // to storage is dropped as well.
        AppDownloadDao.deleteByUrl(manager.context, paramGameApp.getCurrentUrl());
        if (paramGameApp != null) {
            manager.taskMap.remove(paramGameApp.getCurrentUrl());
        }
        manager.notificationDialogMgr.updateDownloading(manager.taskMap.size(), paramGameApp, false);
        // Status 9 is reported only after the task is cancelled and its row and map entry are
        // removed.
        manager.callback.onStatusChanged(paramGameApp, 9);
    }

    @Override
    public final void resumeDownload(GameApp paramGameApp) {
        AppDownloadManager manager = this.service.downloadManager;
        int limit = AccountHelper.getMobileDownloadLimit(manager.context);
        long remainMb = 0L;
        try {
            // Integer division to whole megabytes: total 52,428,800 and downloaded 10,485,760
            // leave 41,943,040 bytes, which is 40. If reading the sizes throws, remainMb stays 0,
            // so the download resumes whenever the limit is positive.
            remainMb = (paramGameApp.getTotalSize() - paramGameApp.getDownloadedSize()) / 1024L / 1024L;
        } catch (Exception e) {
        }
        NetworkType networkType = NetworkTypeDetector.getInstance().getNetworkType();
        // 移动网络下剩余大小达到限制时不直接继续下载
        if (networkType.code != 5 && networkType.code != 2 && networkType.code != 4
                && networkType.code != 3 && networkType.code != 13 || remainMb < limit) {
            manager.addDownload(paramGameApp);
        } else {
            manager.callback.onStatusChanged(paramGameApp, 15);
        }
    }

    @Override
    public final void pauseAll() {
        // 暂停全部下载（网络断开时）
        AppDownloadManager manager = this.service.downloadManager;
        // Iterates over a copy of the values taken at this moment rather than the live map view;
        // the entries stay in the map.
        Object[] tasks = manager.taskMap.values().toArray();
        for (int i = 0; i < tasks.length; i++) {
            ((DownloadTask) tasks[i]).pause();
        }
    }

    @Override
    public final void stopAlarm() {
        // Delegates to startStatusMonitor, which creates a watcher only when none exists yet.
        this.service.startStatusMonitor();
    }

    @Override
    public final void stopDownloadExecutor() {
        AppDownloadManager manager = this.service.downloadManager;
        try {
            // shutdown lets already submitted tasks finish but accepts no new ones; the field is
            // nulled so later code can detect that there is no executor. Any exception is
            // swallowed.
            if (manager.executor != null) {
                manager.executor.shutdown();
                manager.executor = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void addMessage(String paramString) {
        ChatMsgQueue messageManager=this.service.messageManager;
        FriendChatEntity friendChatEntity = FriendChatEntity.parseFromJson(paramString);
        if (friendChatEntity != null) {
            // The upload code is set before the send task is built from this entity.
            friendChatEntity.uploadCode = 101;
            MessageSendTask sendTask = new MessageSendTask(messageManager.context,friendChatEntity,messageManager.uploadCallback);
            if (sendTask.message != null) {
                // The three-thread pool is static and shared by all MessageSendTask instances, and
                // it is created on the first send.
                if (MessageSendTask.executor == null)
                    MessageSendTask.executor = Executors.newScheduledThreadPool(3);
                MessageSendTask.executor.submit(sendTask.sendTask);
            }
            // The task is recorded even when its message was null and nothing was submitted; the
            // list is locked because other threads also use it.
            synchronized ( messageManager.messages) {
                messageManager.messages.add(sendTask);
            }
        }
    }

}
