/*
 * Opens the detail screen for a tapped latest-update row, passing the ComicItem at that position
 * in the fragment's latestItems as the "item_comic" extra.
 */
package app.bookcase;

import android.content.Intent;

import app.comic.adapter.HomeComicAdapter;
import bririlix.manga.comic.read.mangareader.activity.DetailComicActivity;

/**
 * Opens the detail screen of the comic tapped in the latest-update section.
 */
public class LatestItemClickListener implements HomeComicAdapter.HomeComicListener {

    public final HomeFragment fragment;

    public LatestItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(fragment.getActivity(), DetailComicActivity.class);
        // The adapter position indexes latestItems directly, which holds because the adapter shows
        // this same list object.
        intent.putExtra("item_comic", fragment.latestItems.get(position));
        fragment.startActivity(intent);
    }
}
