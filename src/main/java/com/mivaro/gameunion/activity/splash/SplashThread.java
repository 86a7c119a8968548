/*
 * Timer thread for the splash: it sleeps 2000 ms and then sends empty message 0 to the activity's
 * handler. If interrupted, the trace is printed and the message is sent at once.
 */
package com.mivaro.gameunion.activity.splash;

final class SplashThread extends Thread {
    final SplashActivity activity;

    SplashThread(SplashActivity splashactivity) {
        super();
        activity = splashactivity;
    }

    @Override
    public final void run() {
        try
        {
            sleep(2000L);
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        activity.handler.sendEmptyMessage(0);
    }
}
