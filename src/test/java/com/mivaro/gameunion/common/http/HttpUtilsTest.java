package com.mivaro.gameunion.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.account.AvatarUploadTask;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.entity.UserInfoEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private Application app;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.createProviders();
    }

    @Test
    public void signedGetReturnsTheLoggedInUser() throws Exception {
        TestServer.login("alice@example.com", "10001");
        ApiResponse r = HttpUtils.getSync(app, ApiUrls.GET_MY_INFO_URL, new HashMap());
        assertEquals(0, r.errno);
        assertEquals("Alice", new JSONObject(r.data).getJSONObject("user").getString("nick"));
    }

    @Test
    public void asyncGiftCheckCountsNewGiftsPerPackage() throws Exception {
        TestServer.login("alice@example.com", "10001");
        final ApiResponse[] got = new ApiResponse[1];
        Map<String, String> params = new HashMap<String, String>();
        params.put("pnames", "com.example.dragonlegend,com.example.unknown");
        HttpUtils.getAsync(app, ApiUrls.GIFT_CHECK_NEW_URL, params, new ResultListener() {
            @Override
            protected void onResult(ApiResponse result) {
                got[0] = result;
            }
        });
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return got[0] != null;
            }
        });
        assertNotNull(got[0]);
        JSONObject data = new JSONObject(got[0].data);
        assertTrue(data.getInt("result") > 0);
        assertEquals("com.example.unknown=0", data.getJSONArray("presult").getString(1));
    }

    @Test
    public void signedPostStoresWhatTheNextGetReads() throws Exception {
        TestServer.login("bob@example.com", "10002");
        Map<String, String> post = new HashMap<String, String>();
        post.put("nick", "Bobby");
        assertEquals(0, HttpUtils.postSync(app, ApiUrls.SET_MY_INFO_URL, null, post).errno);
        ApiResponse r = HttpUtils.getSync(app, ApiUrls.GET_MY_INFO_URL, null);
        assertEquals("Bobby", new JSONObject(r.data).getJSONObject("user").getString("nick"));
    }

    @Test
    public void avatarUploadIsStoredAndServed() throws Exception {
        TestServer.login("carol@example.com", "10003");
        File avatar = new File(app.getCacheDir(), "avatar.jpg");
        FileOutputStream out = new FileOutputStream(avatar);
        out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4});
        out.close();
        final Object[] got = new Object[2];
        new AvatarUploadTask(app, avatar.getPath(), new AvatarUploadCallback() {
            public void onResult(int errno, String errmsg, UserInfoEntity ui) {
                got[0] = errno;
                got[1] = ui;
            }

            public void onProgress() {
            }
        }).execute();
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return got[0] != null;
            }
        });
        assertEquals(0, got[0]);
        String url = ((UserInfoEntity) got[1]).avatar;
        assertTrue(url, url.contains("/upload/"));
    }

    @Test
    public void errno2000LogsTheUserOut() {
        TestServer.login("alice@example.com", "10001");
        // the server no longer knows this session
        LoginManager.getUserSession().qt = "Q=u%3Dalice%26qid%3D99999; T=expired";
        ApiResponse r = HttpUtils.getSync(app, ApiUrls.GET_MY_INFO_URL, null);
        assertEquals(2000, r.errno);
        assertFalse(LoginManager.isLoggedIn());
        boolean sent = false;
        Application host = (Application) LoginManager.getContext().getApplicationContext();
        for (Intent i : shadowOf(host).getBroadcastIntents()) {
            sent |= "com.mivaro.gameunion.BROADCAST_USER_LOGOUT_FROM_NET".equals(i.getAction());
        }
        assertTrue(sent);
    }
}
