/*
 * Click listener that opens the login screen through LoginManager on every click, whatever view
 * was clicked.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;

final class LoginClickListener
    implements android.view.View.OnClickListener
{

    final MyCaresFragment fragment;

    LoginClickListener(MyCaresFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        LoginManager.showLogin();
    }
}
