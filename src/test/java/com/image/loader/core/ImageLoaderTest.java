package com.image.loader.core;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.ImageView;

import com.mivaro.gameunion.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void displaysAServerImageInAnImageView() {
        Application app = RuntimeEnvironment.getApplication();
        String url = TestServer.get() + "img/game_1001.png";
        ImageLoader.init(app);
        final ImageView view = new ImageView(app);
        ImageLoader.displayImage(url, view, ImageLoader.createOptions(0, 0, 0));
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return view.getDrawable() != null;
            }
        });
        assertNotNull(view.getDrawable());
        assertNotNull(ImageLoader.loadBitmap(url));
    }
}
