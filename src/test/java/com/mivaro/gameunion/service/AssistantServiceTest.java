package com.mivaro.gameunion.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AssistantServiceTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void applicationStartsAndBindsTheService() {
        TestServer.createProviders();
        GameUnionApplication app = (GameUnionApplication) RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);

        ServiceController<AssistantService> service = Robolectric.buildService(AssistantService.class, started)
                .create().startCommand(0, 1);
        IBinder binder = service.get().onBind(started);
        assertNotNull(binder);
        // the host hands the binder to the connection the Application bound with, as a device does
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, AssistantService.class), binder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(binder, app.getAssistantService());
        service.destroy();
    }
}
