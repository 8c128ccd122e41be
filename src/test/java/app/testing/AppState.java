package app.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.ads.AdManager;
import app.bookcase.CategoryFragment;
import app.bookcase.HomeFragment;
import app.bookcase.SettingsFragment;
import app.comic.store.AppConfig;
import app.fragment.library.DownloadFragment;
import app.fragment.library.FollowFragment;
import app.fragment.library.HistoryFragment;
import app.ui.chapter.ChapterFragment;
import app.ui.chapter.SummaryFragment;

/**
 * Resets the app's static state between tests (Robolectric keeps statics across tests) and waits
 * for work that ends on the main looper.
 */
public class AppState {

    /** Forgets every shared fragment and sets the stored source language. */
    public static void reset(int language) {
        HomeFragment.instance = null;
        CategoryFragment.instance = null;
        SettingsFragment.instance = null;
        HistoryFragment.instance = null;
        FollowFragment.instance = null;
        DownloadFragment.instance = null;
        ChapterFragment.instance = null;
        SummaryFragment.instance = null;
        AdManager.instance = null;
        AppConfig.statusUp = "0";
        AppConfig.statusMode = "0";
        AppConfig.statusLanguage = "1";
        RuntimeEnvironment.getApplication().getSharedPreferences("language_choose", Context.MODE_PRIVATE)
                .edit().putInt("language_choose", language).commit();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
