/*
 * Runs when the splash screen's remote config task completes and sends the app on to its next
 * screen. On success it copies ten string keys from splashActivity.remoteConfig into the static
 * AppConfig fields. A statusLanguage of "0" forces languageChoice to 0 and stores that under
 * language_choose. Both outcomes then open ChooseLanguageActivity if languageChoice is still -1
 * and MainActivity otherwise, and finish the splash activity so that Back does not return to it.
 */
package app.comic.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.comic.store.AppConfig;
import bririlix.manga.comic.read.mangareader.activity.ChooseLanguageActivity;
import bririlix.manga.comic.read.mangareader.activity.MainActivity;
import bririlix.manga.comic.read.mangareader.activity.SplashActivity;

public class RemoteConfigListener implements OnCompleteListener<Boolean> {

    public final SplashActivity splashActivity;

    public RemoteConfigListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        String apiPopular;
        String apiNew;
        String apiCategory;
        String apiSearch;
        String statusLanguage;
        String version;
        String statusMode;
        String apiUpdate;
        String apiCategorySp;
        String statusUp;
        Intent intent;

        // On failure nothing is copied, so AppConfig keeps whatever it already held (its defaults
        // unless set before), and only the routing at the end runs.
        if (task.isSuccessful()) {

            Log.e("statusUpdate", "Config params updated: " + task.getResult().booleanValue());
            statusUp = this.splashActivity.remoteConfig.getString("statusUp");
            apiPopular = this.splashActivity.remoteConfig.getString("apiPopular");
            apiNew = this.splashActivity.remoteConfig.getString("apiNew");
            // The remote key is spelled statusmode in lower case, unlike the statusMode field it
            // fills.
            statusMode = this.splashActivity.remoteConfig.getString("statusmode");
            version = this.splashActivity.remoteConfig.getString("version");
            apiUpdate = this.splashActivity.remoteConfig.getString("apiUpdate");
            apiCategory = this.splashActivity.remoteConfig.getString("apiCategory");
            apiSearch = this.splashActivity.remoteConfig.getString("apiSearch");
            apiCategorySp = this.splashActivity.remoteConfig.getString("apiCategorySp");
            statusLanguage = this.splashActivity.remoteConfig.getString("statusLanguage");
            AppConfig.statusUp = statusUp;
            AppConfig.statusLanguage = statusLanguage;
            AppConfig.apiCategorySp = apiCategorySp;
            AppConfig.apiCategory = apiCategory;
            AppConfig.apiSearch = apiSearch;
            AppConfig.apiNew = apiNew;
            AppConfig.apiPopular = apiPopular;
            AppConfig.version = version;
            AppConfig.statusMode = statusMode;
            AppConfig.apiUpdate = apiUpdate;
            // A statusLanguage of "0" skips the picker: setting languageChoice to 0 makes the
            // check below choose MainActivity, and 0 is also saved in languagePrefs. For example,
            // a first start with languageChoice -1 and statusLanguage "0" opens MainActivity.
            if (statusLanguage.equals("0")) {
                this.splashActivity.languageChoice = 0;
                SharedPreferences.Editor editor = this.splashActivity.languagePrefs.edit();
                editor.putInt("language_choose", 0);
                editor.apply();
            }
            // Only -1 leads to ChooseLanguageActivity; any other value opens MainActivity.
            if (splashActivity.languageChoice == -1) {
                intent = new Intent(splashActivity, ChooseLanguageActivity.class);
            } else {
                intent = new Intent(splashActivity, MainActivity.class);
            }
            splashActivity.startActivity(intent);
            this.splashActivity.finish();
            return;
        }
        // This is the failure path, so the routing uses only the languageChoice the splash
        // activity already held.
        if (splashActivity.languageChoice == -1) {
            intent = new Intent(splashActivity, ChooseLanguageActivity.class);
        } else {
            intent = new Intent(splashActivity, MainActivity.class);
        }
        splashActivity.startActivity(intent);
        this.splashActivity.finish();
    }
}
