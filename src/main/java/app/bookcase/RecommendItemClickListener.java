/*
 * Opens the detail screen for a tapped recommended row, passing the ComicItem at that position in
 * the fragment's recommendItems as the "item_comic" extra.
 */
package app.bookcase;

import android.content.Intent;

import app.comic.adapter.HomeComicAdapter;
import bririlix.manga.comic.read.mangareader.activity.DetailComicActivity;

/**
 * Opens the detail screen of the comic tapped in the recommended section.
 */
public class RecommendItemClickListener implements HomeComicAdapter.HomeComicListener {

    public final HomeFragment fragment;

    public RecommendItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(fragment.getActivity(), DetailComicActivity.class);
        // The adapter position indexes recommendItems directly, which holds because the adapter
        // shows this same list object.
        intent.putExtra("item_comic", fragment.recommendItems.get(position));
        fragment.startActivity(intent);
    }
}
