package app.ads;

import android.app.Activity;
import android.content.Context;

import sn.manga.mangareader.read.manga.comic.full.R;

/**
 * Run on its own thread by SplashActivity once an hour. There is no ad configuration server
 * here, so the task only records the time of the fetch as "TIME_ADS_CONFIG_GLOBAL_APP" in the
 * preferences file named after the app, which SplashActivity reads to time the next run.
 */
public class FetchAdConfigTask implements Runnable {

    public final AdManager adManager;

    public FetchAdConfigTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        Activity activity = adManager.activity;
        activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit()
                .putLong("TIME_ADS_CONFIG_GLOBAL_APP", System.currentTimeMillis())
                .apply();
    }
}
