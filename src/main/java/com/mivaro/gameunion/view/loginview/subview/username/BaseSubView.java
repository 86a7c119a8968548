/*
 * Base for the login sub views. It registers a token-update receiver on construction and binds a
 * root view. The subclass then looks up its widgets in initViews and handles forwarded broadcasts
 * in handleTokenUpdate.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.loginview.SubCtrlLoginView;

public abstract class BaseSubView {

    /**
     * Field initializers run before the constructor body, so this is non-null when it is
     * registered.
     */
    protected BroadcastReceiver receiver = new SubViewReceiver(this);

    protected Context context;

    protected SubCtrlLoginView loginView;

    /**
     * Root view of this sub view
     */
    protected View rootView;

    public BaseSubView(Context context, SubCtrlLoginView loginView) {
        this.context = context;
        this.loginView = loginView;

        // Every instance registers here; unregisterReceiver must be called to undo it.
        LoginManager.registerTokenUpdateReceiver(this.context, receiver);
    }

    /**
     * A null argument skips binding, so rootView stays unchanged and initViews is not called.
     */
    public final void bind(View rootView) {
        if (rootView != null && loginView != null && context != null) {
            this.rootView = rootView;
            initViews();
        }
    }

    public void unregisterReceiver() {
        LoginManager.unregisterTokenUpdateReceiver(this.context, receiver);
    }

    protected abstract void initViews();

    protected abstract void handleTokenUpdate(Intent intent);
}
