/*
 * Binder interface of the assistant service. It covers download control for a GameApp, submitting
 * a chat message as a JSON string, and the stop calls for the status monitor and the download
 * executor. Each method declares RemoteException because it may be called across processes; the
 * service's AssistantCallback overrides each one.
 */
package com.mivaro.gameunion.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

public interface IAssistantService extends IInterface {
    void addDownload(GameApp paramGameApp) throws RemoteException;

    void addMessage(String paramString) throws RemoteException;

    void clearHistory(String paramString) throws RemoteException;

    void clearMessage(String paramString) throws RemoteException;

    void pauseDownload(GameApp paramGameApp) throws RemoteException;

    void pauseAll() throws RemoteException;

    void removeDownload(GameApp paramGameApp) throws RemoteException;

    void resumeDownload(GameApp paramGameApp) throws RemoteException;

    void stopAlarm() throws RemoteException;

    void stopDownloadExecutor() throws RemoteException;
}
