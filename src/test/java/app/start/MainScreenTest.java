/*
 * Drives the main screen and several other screens in Robolectric and checks what each tap opens
 * or shows. Each test starts from AppState.reset(0) and points the three source-0 API URLs at a
 * local server that answers 404, so no outside network is used. open and select build or switch a
 * screen and then run the main looper. next pops a started intent, and resolves makes a view
 * intent resolvable for the store tests. The static fragment instances are read directly after
 * each switch, so they must be cleared between tests, as setUp does.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.bookcase.CategoryFragment;
import app.bookcase.HomeFragment;
import app.bookcase.SettingsFragment;
import app.comic.store.AppConfig;
import app.fragment.library.DownloadFragment;
import app.fragment.library.FollowFragment;
import app.fragment.library.HistoryFragment;
import app.model.Chapter;
import app.model.ComicItem;
import app.testing.AppState;
import app.testing.LocalServer;
import bririlix.manga.comic.read.mangareader.activity.ChooseLanguageActivity;
import bririlix.manga.comic.read.mangareader.activity.DetailComicActivity;
import bririlix.manga.comic.read.mangareader.activity.DetailDownloadActivity;
import bririlix.manga.comic.read.mangareader.activity.DownloadActivity;
import bririlix.manga.comic.read.mangareader.activity.MainActivity;
import bririlix.manga.comic.read.mangareader.activity.SearchComicActivity;
import sn.manga.mangareader.read.manga.comic.full.R;

/** Settings, the Back dialog and bottom navigation, and the screens' ad calls. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    LocalServer server;
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Store-app link to this app's listing. The rate actions are expected to open it, or the web
     * link below when nothing handles it.
     */
    String market = "market://details?id=" + app.getPackageName();
    String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();

    @Before
    public void setUp() throws Exception {
        // Clears the static fragment singletons left by earlier tests and stores source 0, whose
        // URLs are redirected on the next line.
        AppState.reset(0);
        server = new LocalServer();
        // every source-0 load goes to the local server (404)
        AppConfig.apiUpdate = AppConfig.apiNew = AppConfig.apiPopular = server.base + "/none?";
    }

    @After
    public void tearDown() {
        // Stops the server so the next test gets a fresh port and an empty request log.
        server.stop();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // An always-true condition does not wait. waitFor still runs the main looper once, so
        // posted work such as fragment transactions finishes before the test reads any state.
        AppState.waitFor(() -> true);
        return activity;
    }

    void select(MainActivity activity, int item) {
        // Selecting an item fires the activity's navigation handling, and the idle that follows
        // lets the fragment switch complete.
        activity.bottomNav.setSelectedItemId(item);
        AppState.waitFor(() -> true);
    }

    Intent next() {
        // Each call consumes one started intent and gives null once none are left, which is how
        // the tests check that a tap started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    void resolves(String uri) {
        // Registers a fake store activity for a view intent of exactly this URI. Once activity
        // checking is on, only registered URIs can be started.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Page";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void settingsRowsOpenSearchStoreShareAndLanguage() {
        MainActivity activity = open(MainActivity.class, null);
        select(activity, R.id.menu_setting);
        SettingsFragment settings = SettingsFragment.instance;
        assertTrue(settings.isVisible());

        settings.searchSettingImage.performClick();
        assertEquals(SearchComicActivity.class.getName(), next().getComponent().getClassName());

        settings.shareLayout.performClick();
        // Sharing goes through a chooser, so the actual ACTION_SEND intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id="));

        // no app handles market: -> the web store page
        shadowOf(app).checkActivities(true);
        // Only the web URI is registered at first, so the rate tap must fall back to it.
        // Registering market afterwards makes the same tap open the store app instead.
        resolves(web);
        settings.rateLayout.performClick();
        assertEquals(web, next().getData().toString());
        resolves(market);
        settings.rateLayout.performClick();
        assertEquals(market, next().getData().toString());

        assertTrue(settings.languageLayout.isShown());
        settings.languageLayout.performClick();
        assertEquals(ChooseLanguageActivity.class.getName(), next().getComponent().getClassName());
        // Opening the language screen also finishes the main screen.
        assertTrue(activity.isFinishing());

        // statusLanguage "0" hides the language row
        SettingsFragment.instance = null;
        // The instance was cleared just above, so a non-null instance below can only come from the
        // new main screen opened with statusLanguage 0.
        AppConfig.statusLanguage = "0";
        select(open(MainActivity.class, null), R.id.menu_setting);
        assertEquals(View.GONE, SettingsFragment.instance.languageLayout.getVisibility());
    }

    Dialog back(MainActivity activity, int title) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is identified by its title text, which tells the rate prompt apart from the
        // exit prompt.
        assertEquals(activity.getString(title), ((TextView) dialog.findViewById(R.id.tv_title_dialog)).getText().toString());
        return dialog;
    }

    void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // Every button is expected to dismiss the dialog, whatever else it does.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backDialogAsksToRateThenToExit() {
        MainActivity activity = open(MainActivity.class, null);
        // Cancelling the first prompt starts nothing.
        click(back(activity, R.string.rate_message), R.id.btn_cancel_dialog);
        assertNull(next());

        click(back(activity, R.string.rate_message), R.id.btn_rate_dialog);
        // Rating stores 2 under rate_share and opens the store-app link. Activity checking is off
        // in this test, so the intent is recorded without needing a handler.
        assertEquals(2, app.getSharedPreferences("rate_share", Context.MODE_PRIVATE).getInt("rate_share", 0));
        assertEquals(market, next().getData().toString());

        // a new main screen reads rate_share 2 and asks before leaving
        activity = open(MainActivity.class, null);
        // After rating, a new screen's back dialog is the exit prompt, and its rate button still
        // opens the store app.
        click(back(activity, R.string.exit_message), R.id.btn_rate_dialog);
        assertEquals(market, next().getData().toString());
        click(back(activity, R.string.exit_message), R.id.btn_cancel_dialog);
        // Cancel keeps the screen open; only the exit button finishes it.
        assertFalse(activity.isFinishing());
        click(back(activity, R.string.exit_message), R.id.btn_exit_dialog);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomNavigationShowsEachTab() {
        MainActivity activity = open(MainActivity.class, null);
        // Home is the tab shown on start.
        assertTrue(HomeFragment.instance.isVisible());
        select(activity, R.id.menu_category);
        assertTrue(CategoryFragment.instance.isVisible());
        // Switching tabs removes the previous fragment rather than hiding it.
        assertFalse(HomeFragment.instance.isAdded());

        select(activity, R.id.menu_library);
        // The library tab swaps the whole content area for a separate layout with its own tab
        // strip.
        assertFalse(activity.contentLayout.isShown());
        assertTrue(activity.libraryLayout.isShown());
        Fragment[] tabs = {HistoryFragment.instance, FollowFragment.instance, DownloadFragment.instance};
        String[] titles = {"History", "Follow", "Download"};
        // Selects each library tab in order. Each one must show the title at that index and make
        // its fragment visible with the user-visible hint set.
        for (int i = 0; i < tabs.length; i++) {
            activity.libraryTabs.getTabAt(i).select();
            AppState.waitFor(() -> true);
            assertEquals(titles[i], activity.libraryTabs.getTabAt(i).getText().toString());
            assertTrue(tabs[i].isVisible());
            assertTrue(tabs[i].getUserVisibleHint());
        }

        select(activity, R.id.menu_setting);
        assertTrue(SettingsFragment.instance.isVisible());
        // Leaving the library hides its layout again.
        assertFalse(activity.libraryLayout.isShown());
        select(activity, R.id.menu_home);
        assertTrue(HomeFragment.instance.isVisible());
    }

    @Test
    public void screensWithAdCallsStillRespond() {
        // Settings' banner and interstitial are covered by settingsRowsOpenSearchStoreShareAndLanguage
        SearchComicActivity search = open(SearchComicActivity.class, null);
        // Searching with nothing typed shows a warning toast instead of searching.
        search.onEditorAction(search.edt_search_manga, EditorInfo.IME_ACTION_SEARCH, null);
        assertEquals(search.getString(R.string.warning_search), ShadowToast.getTextOfLatestToast());
        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());

        // The comic's URL points at the local server, which holds no page for it and answers 404.
        ComicItem comic = new ComicItem("", server.base + "/comic", "Local Comic", "Author", "1", "", "N", new ArrayList<>(List.of("Action")));
        DetailComicActivity detail = open(DetailComicActivity.class,
                new Intent(app, DetailComicActivity.class).putExtra("item_comic", comic));
        // The name is shown from the comic passed in the intent.
        assertEquals("Local Comic", detail.nameText.getText().toString());
        detail.findViewById(R.id.img_back_detail).performClick();
        assertTrue(detail.isFinishing());

        // One chapter, whose URL also gets a 404 from the local server.
        ArrayList<Chapter> chapters = new ArrayList<>(List.of(new Chapter("1", "1", server.base + "/c1", "", false)));
        Activity download = open(DownloadActivity.class, new Intent(app, DownloadActivity.class)
                .putExtra("chapter_to_download", chapters).putExtra("comic_to_download", comic));
        // The downloaded list opens without any intent extras.
        Activity downloaded = open(DetailDownloadActivity.class, null);
        // Both list screens share the sort row and Back behaviour. One tap on the sort row
        // switches its label to oldest, and Back finishes the screen.
        for (Activity screen : new Activity[] {download, downloaded}) {
            screen.findViewById(R.id.ll_sort).performClick();
            assertEquals(screen.getString(R.string.oldest), ((TextView) screen.findViewById(R.id.tv_sort)).getText().toString());
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }
}
