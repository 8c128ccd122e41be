/*
 * Hosts the app's main screen, which has two areas: fl_content shows the Home, Category or
 * Settings fragment, and a separate library layout holds the three Library tabs in a pager. The
 * bottom navigation calls onNavigationItemSelected. That either replaces the fragment through
 * showFragment or swaps visibility to the library layout, so only one area shows at a time. Back
 * opens a dialog whose text and button actions depend on the rateShare value read in onCreate.
 * rateFromDialog is the static helper that opens the store page.
 */
package bririlix.manga.comic.read.mangareader.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.bookcase.CategoryFragment;
import app.bookcase.HomeFragment;
import app.bookcase.SettingsFragment;
import app.comic.adapter.ComicTabsPagerAdapter;
import app.comic.listener.DialogCloseListener;
import app.comic.listener.DialogDismissListener;
import app.comic.listener.DismissThenReloadListener;
import app.comic.listener.RateShareClickListener;

import sn.manga.mangareader.read.manga.comic.full.R;

/**
 * The main screen. The bottom navigation switches between Home, Category, the Library tabs
 * (history, follow, download) and Settings.
 */
public class MainActivity extends AppCompatActivity implements NavigationBarView.OnItemSelectedListener {
    public BottomNavigationView bottomNav;
    /**
     * The "rate_share" preference file. rateShare is 2 once the user chose to rate from the dialog.
     */
    public SharedPreferences prefs;
    /**
     * Loaded once in onCreate; onBackPressed reads this field, not the preference.
     */
    public int rateShare = 0;
    public FrameLayout contentLayout;
    public LinearLayout libraryLayout;
    public TabLayout libraryTabs;
    public ViewPager libraryPager;
    public ComicTabsPagerAdapter libraryAdapter;
    /**
     * Filled in onCreate in the order history, follow, download and handed to
     * ComicTabsPagerAdapter.
     */
    public ArrayList<String> libraryTitles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences("rate_share", Context.MODE_PRIVATE);
        rateShare = prefs.getInt("rate_share", 0);
        contentLayout = findViewById(R.id.fl_content);
        libraryLayout = findViewById(R.id.ll_library);
        libraryTabs = findViewById(R.id.tab_library);
        libraryPager = findViewById(R.id.vp_library);
        libraryTitles.clear();
        libraryTitles.add(getResources().getString(R.string.history));
        libraryTitles.add(getResources().getString(R.string.follow));
        libraryTitles.add(getResources().getString(R.string.download));
        // The same support fragment manager serves both the pager's fragments and the fl_content
        // transactions in showFragment.
        libraryAdapter = new ComicTabsPagerAdapter(getSupportFragmentManager(), this, libraryTitles);
        libraryPager.setAdapter(libraryAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to be
        // set first.
        libraryTabs.setupWithViewPager(libraryPager);
        bottomNav = findViewById(R.id.bottom_navigation);
        bottomNav.setOnItemSelectedListener(this);
        // Home is shown directly rather than through the navigation listener;
        // HomeFragment.getInstance hands out a shared fragment.
        showFragment(HomeFragment.getInstance());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true for every id, including any not in the switch, lets the navigation mark
        // the tapped item as selected.
        switch (item.getItemId()) {
            case R.id.menu_home:
                showFragment(HomeFragment.getInstance());
                break;
            case R.id.menu_category:
                showFragment(CategoryFragment.getInstance());
                break;
            case R.id.menu_library:
                // The library tabs live in their own pager, so the fragment area is only hidden.
                contentLayout.setVisibility(View.GONE);
                libraryLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.menu_setting:
                showFragment(SettingsFragment.getInstance());
                break;
        }
        return true;
    }

    /**
     * The library layout is hidden first, so switching from Library to any fragment tab brings the
     * fragment area back; replace drops whatever fragment fl_content held.
     */
    public void showFragment(Fragment fragment) {
        libraryLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // commit is asynchronous: the new fragment attaches on a later main-looper pass, which is
        // why the tests idle the looper after a selection.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    /**
     * Until the user has chosen to rate (rate_share 2), Back asks for a rating; after that it asks
     * before leaving. Both dialogs can exit the app.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rate);
        TextView titleText = dialog.findViewById(R.id.tv_title_dialog);
        Button rateButton = dialog.findViewById(R.id.btn_rate_dialog);
        Button cancelButton = dialog.findViewById(R.id.btn_cancel_dialog);
        Button exitButton = dialog.findViewById(R.id.btn_exit_dialog);
        // Any value other than 2, including the default 0, gets the rating prompt.
        if (rateShare != 2) {
            titleText.setText(getResources().getString(R.string.rate_message));
            rateButton.setOnClickListener(new RateShareClickListener(this, dialog));
            cancelButton.setOnClickListener(new DialogCloseListener(this, dialog));
        } else {
            titleText.setText(getResources().getString(R.string.exit_message));
            rateButton.setOnClickListener(new DismissThenReloadListener(this, dialog));
            cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));
        }
        // Exit is wired the same way in both cases: it closes the dialog and then finishes this
        // activity.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // A new Dialog is built on every Back press, and no reference to an earlier one is kept.
        dialog.show();
    }

    /**
     * Opens the app's store page like the Settings rate row: the market: scheme first, the web
     * store page when no app handles it.
     */
    public static void rateFromDialog(MainActivity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The flags open the store in a task of its own and keep it out of the history stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
