package app.bookcase;

import android.content.Intent;

import app.comic.adapter.HomeComicAdapter;
import bririlix.manga.comic.read.mangareader.activity.DetailComicActivity;

/**
 * Opens the detail screen of the comic tapped in the popular (new manga) section.
 */
public class PopularItemClickListener implements HomeComicAdapter.HomeComicListener {

    public final HomeFragment fragment;

    public PopularItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(fragment.getActivity(), DetailComicActivity.class);
        intent.putExtra("item_comic", fragment.popularItems.get(position));
        fragment.startActivity(intent);
    }
}
