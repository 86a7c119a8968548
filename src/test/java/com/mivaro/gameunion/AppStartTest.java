package com.mivaro.gameunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.mivaro.gameunion.TestServer.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.gameunion.activity.guidance.GuidanceActivity;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.splash.SplashActivity;
import com.mivaro.gameunion.activity.tab.category.TabCategoryActivity;
import com.mivaro.gameunion.activity.tab.find.TabFindActivity;
import com.mivaro.gameunion.activity.tab.me.TabMeActivity;
import com.mivaro.gameunion.activity.tab.rankinglist.TabRankingListActivity;
import com.mivaro.gameunion.activity.tab.recommend.TabRecommendActivity;
import com.mivaro.gameunion.activity.usercheck.UserCheckActivity;
import com.mivaro.gameunion.db.gift.GiftDao;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.db.typejson.TypeJsonDao;
import com.mivaro.gameunion.entity.GiftInfo;
import com.mivaro.gameunion.entity.ResultCodeEntity;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as a phone runs it: launcher (consent) → splash → guidance on first run → main screen.
 * Also the README's start command: it prints the main screen's visible texts and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void device() {
        TestServer.createProviders();
    }

    /** Lets the splash screen's 2 s pass. */
    private static Activity afterSplash() throws InterruptedException {
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idle();
        return next();
    }

    @Test
    public void firstRunShowsConsentAndGuidanceThenTheMainScreen() throws Exception {
        Activity consent = Robolectric.buildActivity(UserCheckActivity.class).setup().get();
        consent.findViewById(R.id.confirmBtn).performClick();
        Activity splash = next();
        assertTrue(splash instanceof SplashActivity);
        Activity guidance = afterSplash();
        assertTrue(guidance instanceof GuidanceActivity);

        ViewPager pager = (ViewPager) guidance.findViewById(R.id.account_guidance_pager);
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View buttons = pager.getChildAt(i).findViewById(R.id.account_guidance_item_btn_layout);
            if (buttons.getVisibility() == View.VISIBLE) {
                buttons.findViewById(R.id.account_guidance_item_btn).performClick();
            }
        }
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<String>();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + main.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertTrue(texts.containsAll(java.util.Arrays.asList("Recommend", "Category", "Ranking", "Find", "Me")));
        savePng(main, new File("target/start.png"));
    }

    @Test
    public void laterRunGoesStraightToTheMainScreen() throws Exception {
        ResultCodeEntity consent = new ResultCodeEntity();
        consent.code = 4;
        consent.message = "1";
        TypeJsonDao.saveTypeJson(RuntimeEnvironment.getApplication(), consent);
        AccountHelper.markGuidanceShown(RuntimeEnvironment.getApplication());

        Robolectric.buildActivity(UserCheckActivity.class).setup();
        assertTrue(next() instanceof SplashActivity);
        assertTrue(afterSplash() instanceof MainActivity);
        assertNull(next());
    }

    @Test
    public void consentGivenWithoutMarketingIsNotAskedAgain() {
        Robolectric.buildActivity(UserCheckActivity.class).setup().get().findViewById(R.id.confirmBtn).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Activity again = Robolectric.buildActivity(UserCheckActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?>[] tabs = {TabRecommendActivity.class, TabCategoryActivity.class, TabRankingListActivity.class,
                TabFindActivity.class, TabMeActivity.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.getTabHost().setCurrentTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i], main.getLocalActivityManager().getCurrentActivity().getClass());
        }
    }

    @Test
    public void mainScreenFetchesGiftsForInstalledGames() {
        GameApp game = new GameApp();
        game.setPackageName("com.example.dragonlegend");
        game.setName("Dragon Legend");
        LocalGameDao.saveGame(RuntimeEnvironment.getApplication(), game);

        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return GiftDao.getGiftByPackage(RuntimeEnvironment.getApplication(),
                        "com.example.dragonlegend") != null;
            }
        });
        GiftInfo gift = GiftDao.getGiftByPackage(RuntimeEnvironment.getApplication(), "com.example.dragonlegend");
        assertEquals("com.example.dragonlegend", gift.packageName);
    }

    public static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
