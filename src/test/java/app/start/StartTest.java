/*
 * Covers the start path: the splash screen loading config defaults and choosing where to go, the
 * remote-config result handler, and the language picker. Every test begins with AppState.reset(0)
 * and then clears the language_choose preferences, so no language is stored. nextStarted names
 * whichever screen was started, and splash builds a screen and runs the main looper once.
 * XmlSplash supplies its own defaults XML through a wrapped Resources, so a test can feed
 * malformed entries to the splash screen's defaults reading.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Xml;

import com.google.android.gms.tasks.Tasks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.Map;

import app.bookcase.HomeFragment;
import app.comic.listener.RemoteConfigListener;
import app.comic.store.AppConfig;
import app.testing.AppState;
import app.testing.LocalServer;
import bririlix.manga.comic.read.mangareader.activity.ChooseLanguageActivity;
import bririlix.manga.comic.read.mangareader.activity.MainActivity;
import bririlix.manga.comic.read.mangareader.activity.SplashActivity;
import sn.manga.mangareader.read.manga.comic.full.R;

/** The splash screen, config defaults, and the language choice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    LocalServer server;

    @Before
    public void setUp() throws Exception {
        AppState.reset(0);
        // reset(0) has just stored language 0. Clearing the file removes that choice so the splash
        // sees none, while reset's other effects on statics stay in place.
        prefs().edit().clear().commit();
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        // Stops the server so each test gets its own port and request log.
        server.stop();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("language_choose", Context.MODE_PRIVATE);
    }

    static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when nothing was started, which the offline test relies on.
        return next == null ? null : next.getComponent().getClassName();
    }

    static <T extends Activity> T splash(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        AppState.waitFor(() -> true);
        return activity;
    }

    @Test
    public void splashAppliesXmlDefaultsThenOpensLanguageOrMainScreen() {
        // Each value is first set to a marker, so the assertions below prove that the splash wrote
        // it.
        AppConfig.version = AppConfig.apiSearch = AppConfig.statusMode = AppConfig.statusLanguage = "unset";
        SplashActivity first = splash(SplashActivity.class);
        assertEquals("1.1", AppConfig.version);
        assertEquals("google.com", AppConfig.apiSearch);
        assertEquals("0", AppConfig.statusMode);
        assertEquals("1", AppConfig.statusLanguage);
        // With no stored language, the splash opens the language screen and finishes itself.
        assertEquals(ChooseLanguageActivity.class.getName(), nextStarted());
        assertTrue(first.isFinishing());

        // A stored choice, here 2, sends the next splash straight to the main screen.
        prefs().edit().putInt("language_choose", 2).commit();
        splash(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void splashOfflineShowsToastAndStays() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both mobile and Wi-Fi are reported as disconnected, so the splash sees no network at
            // all.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        SplashActivity activity = splash(SplashActivity.class);
        assertEquals(activity.getString(R.string.check_your_internet), ShadowToast.getTextOfLatestToast());
        // Offline, the splash shows the toast and starts nothing.
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void remoteConfigListenerForcesLanguageZeroAndNavigatesOnFailure() {
        SplashActivity activity = splash(SplashActivity.class);
        // Discards the intent the splash started on its own, so the checks below see only the
        // listener's navigation.
        nextStarted();
        // statusLanguage "0": language 0 is stored and the language screen is skipped
        activity.remoteConfig.setDefaultsAsync(Map.of("statusLanguage", "0", "apiNew", "remote"));
        new RemoteConfigListener(activity).onComplete(Tasks.forResult(true));
        assertEquals("remote", AppConfig.apiNew);
        // statusLanguage 0 forces choice 0 into the preferences.
        assertEquals(0, prefs().getInt("language_choose", -1));
        assertEquals(MainActivity.class.getName(), nextStarted());

        // a failed task keeps AppConfig and still leaves the splash screen
        activity.languageChoice = -1;
        AppConfig.apiNew = "kept";
        new RemoteConfigListener(activity).onComplete(Tasks.forException(new Exception("offline")));
        // A failed task leaves AppConfig unchanged.
        assertEquals("kept", AppConfig.apiNew);
        assertEquals(ChooseLanguageActivity.class.getName(), nextStarted());
        activity.languageChoice = 1;
        new RemoteConfigListener(activity).onComplete(Tasks.forException(new Exception("offline")));
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    /** A splash screen whose defaults XML is the test's own text. */
    public static class XmlSplash extends SplashActivity {
        /**
         * Static, so a test can set it before Robolectric builds the activity.
         */
        static String xml;
        /**
         * Built on the first call and reused afterwards.
         */
        Resources wrapped;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            if (wrapped == null) {
                // Uses the same assets, metrics and configuration as the real resources, so every
                // other lookup behaves as before.
                wrapped = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public XmlResourceParser getXml(int id) {
                        // Any other XML resource comes from the real resources.
                        if (id != R.xml.remote_config_defaults) {
                            return super.getXml(id);
                        }
                        try {
                            XmlPullParser parser = Xml.newPullParser();
                            parser.setInput(new StringReader(xml));
                            // The proxy forwards each call on the resource parser interface to a
                            // pull parser reading the test's text, so the splash reads that string
                            // in place of the packaged defaults file.
                            return (XmlResourceParser) Proxy.newProxyInstance(XmlSplash.class.getClassLoader(),
                                    new Class<?>[] {XmlResourceParser.class}, (p, m, a) -> m.invoke(parser, a));
                        } catch (Exception e) {
                            // Parser set-up errors are rethrown unchecked because getXml declares
                            // no checked exceptions.
                            throw new RuntimeException(e);
                        }
                    }
                };
            }
            return wrapped;
        }
    }

    @Test
    public void defaultsEntryMissingItsValueIsSkipped() {
        // Three entries: a key without a value, a value without a key, and a complete pair.
        XmlSplash.xml = "<defaultsMap>\n <entry>\n  <key>statusUp</key>\n </entry>\n"
                + " <entry><value>stray</value></entry>\n"
                + " <entry><key>apiNew</key><value>new</value></entry>\n</defaultsMap>";
        AppConfig.statusUp = "unset";
        splash(XmlSplash.class);
        // statusUp, whose entry has no value, ends up empty rather than keeping its marker, and
        // the complete entry after the malformed ones is still read.
        assertEquals("", AppConfig.statusUp);
        assertEquals("new", AppConfig.apiNew);
        // No language is stored, so the splash still goes on to the language screen.
        assertEquals(ChooseLanguageActivity.class.getName(), nextStarted());
    }

    @Test
    public void chooseLanguageStoresSourceAndOpensMainScreen() {
        // Paired by index with stored: ll_choose_sp must store 1, ll_choose_fr 2 and ll_choose_en
        // 0.
        int[] rows = {R.id.ll_choose_sp, R.id.ll_choose_fr, R.id.ll_choose_en};
        int[] stored = {1, 2, 0};
        ChooseLanguageActivity choose = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        Intent main = null;
        for (int i = 0; i < rows.length; i++) {
            choose.findViewById(rows[i]).performClick();
            assertEquals(stored[i], prefs().getInt("language_choose", -1));
            // Keeps each intent, so the last one, from the row that stores 0, starts the main
            // screen below.
            main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        }
        // source 0's home loads stay on the local server
        AppConfig.apiUpdate = AppConfig.apiNew = AppConfig.apiPopular = server.base + "/none";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Three or more requests show that the home screen began its source-0 loads against the
        // local server.
        AppState.waitFor(() -> server.requests.size() >= 3);
        assertTrue(HomeFragment.instance.isAdded());
        assertTrue(activity.findViewById(R.id.fl_content).isShown());
    }
}
