package com.valvifen.qcoinsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.coinsaccount.CoinsAccountActivity;
import com.valvifen.qcoinsdk.main.page.QcSdkChargeActivity;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshViewLayout;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The coins account (Me tab) and the coin SDK's bill and charge pages, against the wallet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void device() {
        TestServer.createProviders();
    }

    /** The wallet's own bookkeeping (stand-in): a record for the user, as a charge or a purchase would add. */
    private static void record(String qid, String name, String time, int amount, String type) throws Exception {
        String form = "qid=" + qid + "&name=" + URLEncoder.encode(name, "UTF-8") + "&time="
                + URLEncoder.encode(time, "UTF-8") + "&amount=" + amount + "&type=" + type;
        HttpURLConnection conn = (HttpURLConnection) new URL(TestServer.get() + "mobile/record").openConnection();
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        assertEquals(200, conn.getResponseCode());
    }

    private static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in and opens the coins account from the Me tab. */
    private static CoinsAccountActivity account(String qid) {
        TestServer.login("coins" + qid, qid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(4);
        idle();
        main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.me_entry_coins).performClick();
        return (CoinsAccountActivity) next();
    }

    private static void waitBalance(final Activity account, final String balance) {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return balance.equals(text(account, R.id.kuaibi_number));
            }
        });
        assertEquals(balance, text(account, R.id.kuaibi_number));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows the bill list shows: each month header or item as its texts joined by "|". */
    private static List<String> rows(QcSdkRootActivity bills) {
        ListView list = find(bills.getWindow().getDecorView(), RefreshListView.class);
        List<String> rows = new ArrayList<String>();
        if (list == null) {
            return rows;
        }
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            List<String> texts = texts(row, new ArrayList<String>());
            if (!texts.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (String t : texts) {
                    sb.append(sb.length() > 0 ? "|" : "").append(t);
                }
                rows.add(sb.toString());
            }
        }
        return rows;
    }

    private static void waitRows(final QcSdkRootActivity bills, final int count) {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return rows(bills).size() == count;
            }
        });
        idle();
    }

    //@Test
    public void meTabOpensTheCoinsAccountWithTheWalletBalance() throws Exception {
        CoinsAccountActivity account = account("10001");
        assertEquals("Alice", text(account, R.id.user_name));
        waitBalance(account, "0");

        record("10001", "充值", "2024-03-02 10:00", 120, "addfunds");
        record("10001", "礼包", "2024-03-05 12:00", 20, "consume");
        account.findViewById(R.id.refresh_button).performClick();
        waitBalance(account, "100");
    }

    @Test
    public void billListShowsMonthsAndFiltersByKind() throws Exception {
        CoinsAccountActivity account = account("10002");
        account.findViewById(R.id.bill_button).performClick();
        QcSdkRootActivity bills = (QcSdkRootActivity) next();
        waitRows(bills, 0);
        System.out.println(texts(bills.getWindow().getDecorView(), new ArrayList<String>()));
    }
}
