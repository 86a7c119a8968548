package com.valvifen.qcoinsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.mivaro.gameunion.TestServer.next;
import static com.mivaro.gameunion.TestServer.texts;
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
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.coinsaccount.CoinsAccountActivity;
import com.valvifen.qcoinsdk.main.page.QcSdkChargeActivity;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshViewLayout;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

    /** Logs in and opens the coins account from the Me tab. */
    private static CoinsAccountActivity account(String login, String qid) {
        TestServer.login(login, qid);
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
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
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

    private static void waitRows(final QcSdkRootActivity bills, final List<String> expected) {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return rows(bills).equals(expected);
            }
        });
        assertEquals(expected, rows(bills));
    }

    private static void waitText(final Activity activity, final String text) {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return texts(activity.getWindow().getDecorView(), new ArrayList<String>()).contains(text);
            }
        });
        assertTrue(texts(activity.getWindow().getDecorView(), new ArrayList<String>()).contains(text));
    }

    @Test
    public void meTabOpensTheCoinsAccountWithTheWalletBalance() throws Exception {
        CoinsAccountActivity account = account("alice@example.com", "10001");
        assertEquals("Alice", text(account, R.id.user_name));
        waitBalance(account, "0");

        record("10001", "充值", "2024-03-02 10:00", 120, "addfunds");
        record("10001", "礼包", "2024-03-05 12:00", 20, "consume");
        account.findViewById(R.id.refresh_button).performClick();
        waitBalance(account, "100");
    }

    /** Picks a filter from the title's overlay. */
    private static void filter(QcSdkRootActivity bills, int option) {
        ViewGroup custom = (ViewGroup) bills.findViewById(R.id.titlebar_title1).findViewById(R.id.ll_title_custom);
        custom.getChildAt(0).performClick();
        bills.findViewById(option).performClick();
        assertFalse(bills.overlayShowing);
    }

    @Test
    public void billListShowsMonthsAndFiltersByKind() throws Exception {
        CoinsAccountActivity account = account("bob@example.com", "10002");
        account.findViewById(R.id.bill_button).performClick();
        waitText(next(), "暂无账单记录");

        // added out of date order; the list comes newest first
        record("10002", "礼包", "2024-04-03 10:00", 30, "consume");
        record("10002", "道具", "2024-05-06 12:00", 20, "consume");
        record("10002", "充值", "2024-04-01 09:00", 100, "addfunds");
        record("10002", "充值", "2024-05-02 11:00", 50, "addfunds");
        account.findViewById(R.id.bill_button).performClick();
        QcSdkRootActivity bills = (QcSdkRootActivity) next();
        String may = "5月|收入：50 币|支出：20 币";
        String april = "4月|收入：100 币|支出：30 币";
        List<String> all = Arrays.asList(may, "道具|-20|2024-05-06 12:00", "充值|+50|2024-05-02 11:00",
                april, "礼包|-30|2024-04-03 10:00", "充值|+100|2024-04-01 09:00");
        waitRows(bills, all);

        filter(bills, R.id.bill_overlay_increase_ll);
        waitRows(bills, Arrays.asList(may, "充值|+50|2024-05-02 11:00", april, "充值|+100|2024-04-01 09:00"));
        filter(bills, R.id.bill_overlay_decrease_ll);
        waitRows(bills, Arrays.asList(may, "道具|-20|2024-05-06 12:00", april, "礼包|-30|2024-04-03 10:00"));
        filter(bills, R.id.bill_overlay_total_ll);
        waitRows(bills, all);
    }

    @Test
    public void billListLoadsMoreAndRefreshesOnPull() throws Exception {
        for (int i = 1; i <= 25; i++) {
            record("10003", "item" + i, "2024-06-" + (10 + i / 10) + " 10:0" + (i % 10), 1, "consume");
        }
        CoinsAccountActivity account = account("carol@example.com", "10003");
        account.findViewById(R.id.bill_button).performClick();
        QcSdkRootActivity bills = (QcSdkRootActivity) next();
        waitFor(bills, 21);
        final RefreshListView list = find(bills.getWindow().getDecorView(), RefreshListView.class);
        assertEquals("6月|收入：0 币|支出：25 币", rows(bills).get(0));

        // scrolled to the end, the next page comes; then there is no more
        list.setSelection(list.getCount() - 2);
        waitFor(bills, 26);
        assertEquals("item1|-1|2024-06-10 10:01", rows(bills).get(25));
        list.setSelection(list.getCount() - 2);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return footer(list).contains("已无更多数据");
            }
        });
        assertEquals(Arrays.asList("已无更多数据"), footer(list));

        // pulled down from the top, the list is loaded again
        record("10003", "充值", "2024-07-01 08:00", 10, "addfunds");
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RefreshViewLayout layout = find(bills.getWindow().getDecorView(), RefreshViewLayout.class);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {100, 150, 200, 240, 500, 500};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
        waitFor(bills, 22);
        assertEquals("7月|收入：10 币|支出：0 币", rows(bills).get(0));
    }

    private static List<String> footer(ListView list) {
        return texts(list.getAdapter().getView(list.getCount() - 1, null, list), new ArrayList<String>());
    }

    @Test
    public void chargeIsRefusedAndOnlyTheWalletsSuccessBroadcastIsShown() {
        CoinsAccountActivity account = account("alice@example.com", "10001");
        account.findViewById(R.id.charge_button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("10001", intent.getStringExtra("qihoo_id"));
        assertEquals(LoginManager.getQt(), intent.getStringExtra("Cookie"));
        Activity charge = next();
        assertTrue(charge instanceof QcSdkChargeActivity);
        assertTrue(charge.isFinishing());
        assertEquals("充值服务暂不可用", ShadowToast.getTextOfLatestToast());

        // a real charge ends with the wallet's ordered broadcast, result 1
        String action = "com.valvifen.payqcoinsdktre.ChargeSuccess" + account.getPackageName();
        account.sendOrderedBroadcast(new Intent(action), null, null, null, 0, null, null);
        idle();
        assertEquals("充值服务暂不可用", ShadowToast.getTextOfLatestToast());
        account.sendOrderedBroadcast(new Intent(action), null, null, null, 1, null, null);
        idle();
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

        // the bill page's own charge entry opens the same page for the same user
        account.findViewById(R.id.bill_button).performClick();
        next().findViewById(R.id.titlebar_title1).findViewById(R.id.ll_title_right).performClick();
        assertEquals("10001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("qihoo_id"));
    }

    @Test
    public void billPageTheWalletRefusesShowsTheErrorAndRetries() {
        QihooCoinSdk.launchBill(RuntimeEnvironment.getApplication(), "99999", "Q=u%3Dnobody%26qid%3D99999");
        QcSdkRootActivity bills = (QcSdkRootActivity) next();
        waitText(bills, "not logged in");
        bills.findViewById(R.id.btn_state_retry).performClick();
        assertFalse(texts(bills.getWindow().getDecorView(), new ArrayList<String>()).contains("not logged in"));
        waitText(bills, "not logged in");
    }

    /** Waits for the rows; the list is laid out (and scrolled) on the way. */
    private static void waitFor(final QcSdkRootActivity bills, final int rows) {
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return rows(bills).size() == rows;
            }
        });
        assertEquals(rows, rows(bills).size());
    }
}
