package com.mivaro.gameunion.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.mivaro.gameunion.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void confirmRunsTheCallbackAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder calls = new StringBuilder();
        ConfirmDialog dialog = new ConfirmDialog(activity, true);
        dialog.setTitleText("Delete");
        dialog.setMessage("Delete this download?");
        dialog.setCallback(new DialogCallback() {
            public void onConfirm() {
                calls.append("confirm;");
            }

            public void onCancel() {
                calls.append("cancel;");
            }

            public void onDismiss() {
                calls.append("dismiss;");
            }
        });
        dialog.show();
        assertTrue(ConfirmDialog.isDialogShowing());
        dialog.getPositiveButton().performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("confirm;dismiss;", calls.toString());
        assertFalse(ConfirmDialog.isDialogShowing());
    }
}
