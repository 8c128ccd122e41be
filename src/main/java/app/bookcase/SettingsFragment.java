/*
 * Shows the settings screen and handles its rows: open search, rate the app in the store, share a
 * store link and switch language. onActivityCreated binds the rows from the activity layout and
 * hides the language row when config says so. It also starts the interstitial load and the banner
 * display through the shared AdManager. getInstance hands out one shared instance.
 */
package app.bookcase;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.comic.store.AppConfig;
import app.ads.AdManager;

import sn.manga.mangareader.read.manga.comic.full.R;
import bririlix.manga.comic.read.mangareader.activity.ChooseLanguageActivity;
import bririlix.manga.comic.read.mangareader.activity.SearchComicActivity;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    public static SettingsFragment instance;
    public ImageView searchSettingImage;
    public LinearLayout shareLayout;
    public LinearLayout rateLayout;
    public LinearLayout languageLayout;

    public static SettingsFragment getInstance() {
        if (instance == null) {
            instance = new SettingsFragment();
        }
        return instance;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmen_settings, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchSettingImage = getActivity().findViewById(R.id.img_search_setting);
        searchSettingImage.setOnClickListener(this);
        rateLayout=getActivity().findViewById(R.id.ll_rate_app);
        rateLayout.setOnClickListener(this);
        shareLayout=getActivity().findViewById(R.id.ll_share_app);
        shareLayout.setOnClickListener(this);
        languageLayout=getActivity().findViewById(R.id.ll_choose_language);
        languageLayout.setOnClickListener(this);
        // Only the exact value "0" hides the language row. Otherwise the row keeps the visibility
        // the layout gives it.
        if (AppConfig.statusLanguage.equals("0")){
            languageLayout.setVisibility(View.GONE);
        }

        adsLayout=getActivity().findViewById(R.id.rl_ads);
        // The banner goes into the rl_ads layout looked up just above, so that lookup must come
        // first.
        adManager = AdManager.getInstance(getActivity());
        adManager.loadFacebookInterstitial();
        adManager.showFacebookBanner(adsLayout);
    }
    public AdManager adManager;
    public RelativeLayout adsLayout;
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_search_setting:
                intent = new Intent(getActivity(), SearchComicActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_rate_app:
                // Tries the store app's market URI first. NO_HISTORY keeps the store page off the
                // back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
                break;
            case R.id.ll_share_app:
                // Sends plain text through a chooser, and any failure is only logged. The store
                // link in the message carries a fixed package id rather than getPackageName().
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Downloader");
                    String shareMessage = "\n The best manga reading app available today. \"Manga Full\"\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "sn.manga.mangareader.read.manga.comic.full" +"\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch(Exception e) {
                    Log.e("errorshare",e.getMessage()+"");
                }
                break;
            case R.id.ll_choose_language:
                // finish() only requests closing, so getActivity() still returns the activity when
                // the next lines build and start the language picker. The settings screen is not
                // left on the back stack behind the picker.
                getActivity().finish();
                intent = new Intent(getActivity(), ChooseLanguageActivity.class);
                startActivity(intent);
        }
    }

}
