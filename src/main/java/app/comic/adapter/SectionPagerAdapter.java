/*
 * Supplies the chapter and summary tabs to a ViewPager, taking the page count and labels from
 * titles. The constructor gets both fragments once from their classes' getInstance methods. The
 * same two objects are then returned for every request.
 */
package app.comic.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.chapter.ChapterFragment;
import app.ui.chapter.SummaryFragment;

import java.util.ArrayList;

public class SectionPagerAdapter extends FragmentPagerAdapter {
    //mantener el registro de cada elemento de esta manera
    public ArrayList<String> titles;
    public ChapterFragment firstTab;
    public SummaryFragment secondTab;

    public SectionPagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<String> titles) {
        super(fragmentManager);
        this.titles = titles;
        firstTab = ChapterFragment.getInstance();
        secondTab = SummaryFragment.getInstance();
    }

    @Override
    public int getCount() {

        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {

        // Only positions 0 and 1 map to a fragment; any other position yields null.
        switch (position) {
            case 0:
                return firstTab; // capítulos
            case 1:
                return secondTab; // resumen
        }
        return null;
    }
}
