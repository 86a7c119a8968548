/*
 * Keeps the application's shared assistantService field in step with the bound service: a
 * connection wraps the binder through AssistantServiceStub.asInterface and stores it, and a
 * disconnect clears it to null.
 */
package com.mivaro.gameunion;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivaro.gameunion.service.AssistantServiceStub;

final class GameUnionServiceConnection implements ServiceConnection {
  final GameUnionApplication application;

  GameUnionServiceConnection(GameUnionApplication application) {
    this.application = application;
  }

  @Override
  public final void onServiceConnected(ComponentName componentName, IBinder binder) {
    // A null binder returns early and leaves whatever assistantService already held.
    if (binder == null) {
      return;
    }
    application.assistantService = AssistantServiceStub.asInterface(binder);
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentName) {
    // Code that reads assistantService must expect null both before the first connect and after a
    // disconnect.
    application.assistantService = null;
  }
}
