/*
 * Shows a splash screen with a randomly chosen image and starts the background setup. It refetches
 * the ad configuration on a separate thread once an hour has passed since the stored timestamp,
 * and it initializes Audience Network. It also reads the saved language choice. If a mobile or
 * Wi-Fi connection is up, it configures Firebase Remote Config with defaults parsed from an XML
 * resource, then fetches and activates remote values and hands the outcome to RemoteConfigListener
 * and SplashErrorHandler. Without a connection it only shows a toast.
 */
package bririlix.manga.comic.read.mangareader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.comic.listener.RemoteConfigListener;
import app.comic.listener.SplashErrorHandler;
import app.ads.AdManager;
import app.ads.FetchAdConfigTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import sn.manga.mangareader.read.manga.comic.full.R;

public class SplashActivity extends AppCompatActivity {

    public ImageView splashImage;
    public SharedPreferences languagePrefs;
    /**
     * Read in onCreate with -1 as the default, so a missing saved choice stays distinguishable
     * from choice 0.
     */
    public int languageChoice = 0; 

    public FirebaseRemoteConfig remoteConfig; 
    public AdManager adManager; 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Lets the layout draw under the status bar; the bar itself is tinted or made translucent
        // depending on the API level.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(1140850688);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        splashImage = findViewById(R.id.img_splat);
        Random random = new Random();
        // nextInt(3) returns 0, 1 or 2, so each of the first three drawables is picked with equal
        // odds.
        int index = random.nextInt(3);
        try {
            if (index == 0) {
                Glide.with(SplashActivity.this).load(R.drawable.flat_one).into(splashImage);
            } else if (index == 1) {
                Glide.with(SplashActivity.this).load(R.drawable.flat_two).into(splashImage);
            } else if (index == 2) {
                Glide.with(SplashActivity.this).load(R.drawable.flat_three).into(splashImage);
            } else if (index == 3) {
                Glide.with(SplashActivity.this).load(R.drawable.flat_four).into(splashImage);
            }
        } catch (Exception e) {
            // a splash image that fails to load is ignored
        }

        adManager = AdManager.getInstance(this);
        // The timestamp is read from the preferences file named after app_name, opened on the
        // AdManager's activity; it is 0 when never stored.
        Activity adActivity = adManager.activity;
        long lastAdConfigTime = adActivity.getSharedPreferences(adActivity.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getLong("TIME_ADS_CONFIG_GLOBAL_APP", 0L);
        // the ad configuration is fetched again once an hour has passed
        if (System.currentTimeMillis() - lastAdConfigTime >= 3600000L) {
            FetchAdConfigTask fetchAdConfigTask = new FetchAdConfigTask(adManager);
            // The fetch runs on a plain thread, so onCreate goes on without waiting for it.
            new Thread(fetchAdConfigTask).start();
        }
        AudienceNetworkAds.initialize(adManager.activity);

        languagePrefs = getSharedPreferences("language_choose", Context.MODE_PRIVATE);
        languageChoice = languagePrefs.getInt("language_choose", -1);

        if (isNetworkAvailable()) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600).build();
            remoteConfig.setConfigSettingsAsync(settings);

            // in-app defaults are read from the remote_config_defaults XML
            Map<String, String> defaults = new HashMap<>();
            try {
                Resources resources = getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    XmlResourceParser parser = resources.getXml(R.xml.remote_config_defaults);
                    int eventType = parser.getEventType();
                    String tagName = null;
                    String key = null;
                    String value = null;
                    // Each start tag records its name, text inside a key or value tag is kept, and
                    // each entry end tag stores the pair if both were seen; for example,
                    // <entry><key>k</key><value>v</value></entry> yields k=v.
                    for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                        if (eventType == XmlPullParser.START_TAG) {
                            tagName = parser.getName();
                        } else if (eventType == XmlPullParser.END_TAG) {
                            if (parser.getName().equals("entry")) {
                                if (key != null && value != null) {
                                    defaults.put(key, value);
                                } else {
                                    Log.w("FirebaseRemoteConfig",
                                            "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                // Both are cleared after every entry, so a key from one entry
                                // never pairs with a value from the next.
                                key = null;
                                value = null;
                            }
                            // Cleared on every end tag, so whitespace text between tags is not
                            // taken as key or value text.
                            tagName = null;
                        } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                            // tagIndex ends as 0 for a key tag, 1 for a value tag and -1
                            // otherwise; the hash comparison only narrows the choice, and the
                            // equals call decides the match.
                            int hashCode = tagName.hashCode();
                            int tagIndex;
                            if (hashCode != 106079) {
                                if (hashCode == 111972721 && tagName.equals("value")) {
                                    tagIndex = 1;
                                } else {
                                    tagIndex = -1;
                                }
                            } else if (tagName.equals("key")) {
                                tagIndex = 0;
                            } else {
                                tagIndex = -1;
                            }
                            if (tagIndex != 0) {
                                if (tagIndex != 1) {
                                    Log.w("FirebaseRemoteConfig",
                                            "Encountered an unexpected tag while parsing the defaults XML.");
                                } else {
                                    value = parser.getText();
                                }
                            } else {
                                key = parser.getText();
                            }
                        }
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // A parse error stops the loop, but the entries collected before it are still
                // applied as defaults below.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }
            remoteConfig.setDefaultsAsync(defaults);

            // fetch and activate the remote values, then report to the listeners
            // The success listener is bound to this activity.
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigListener(this)).addOnFailureListener(this, new SplashErrorHandler(this));
        } else {
            Toast.makeText(this, "" + getResources().getString(R.string.check_your_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isNetworkAvailable() {
        // Checks the mobile connection first, then Wi-Fi; getNetworkInfo returns null when the
        // device lacks that network type, and any other transport counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
    }

}
