/*
 * Supplies the library tabs to a ViewPager, taking the page count and labels from titles. Each tab
 * reuses the fragment held in that fragment class's static instance field and creates one only
 * when the field is still null. Every adapter built afterwards therefore shares the same three
 * fragment objects.
 */
package app.comic.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.library.DownloadFragment;
import app.fragment.library.FollowFragment;
import app.fragment.library.HistoryFragment;

import java.util.ArrayList;

public class ComicTabsPagerAdapter extends FragmentPagerAdapter {

    //mantener el registro de cada elemento de esta manera
    public HistoryFragment firstTab;
    public FollowFragment secondTab;
    public DownloadFragment thirdTab;
    public ArrayList<String> titles;

    public ComicTabsPagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<String> titles) {
        super(fragmentManager);

        this.titles = titles;
        // The new fragment is stored back into the static field, so a later adapter finds it and
        // does not make another.
        if (HistoryFragment.instance == null) {
            HistoryFragment.instance = new HistoryFragment();
        }
        firstTab = HistoryFragment.instance;
        if (FollowFragment.instance == null) {
            FollowFragment.instance = new FollowFragment();
        }
        secondTab = FollowFragment.instance;
        if (DownloadFragment.instance == null) {
            DownloadFragment.instance = new DownloadFragment();
        }
        thirdTab = DownloadFragment.instance;
    }

    @Override
    public int getCount() {
        //numero total de elementos
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {

        // Position 0 maps to the history tab, 1 to follow and 2 to download; any other position
        // yields null.
        switch (position) {
            case 0:
                return firstTab;
            case 1:
                return secondTab;
            case 2:
                return thirdTab;
        }
        return null;
    }
}
