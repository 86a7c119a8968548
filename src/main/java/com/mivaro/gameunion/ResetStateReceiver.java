/*
 * Clears the static token and userId held by AccountHelper whenever a broadcast reaches this
 * receiver; the intent's action and extras are never checked.
 */
package com.mivaro.gameunion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.preference.AccountHelper;

final class ResetStateReceiver extends BroadcastReceiver {
  final GameUnionApplication application;

  ResetStateReceiver(GameUnionApplication application) {
    this.application = application;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Clear the cached account values.
    AccountHelper.token = null;
    AccountHelper.userId = null;
  }
}
