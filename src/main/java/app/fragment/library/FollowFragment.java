/*
 * Shows followed comics from the local database in a three-column grid and reloads them from the
 * database each time the screen resumes. The adapter wraps followItems, so loadItems refills that
 * same list and notifies the adapter. A long press offers removal from the database and the list,
 * and a tap opens the comic's detail screen.
 */
package app.fragment.library;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.comic.store.ComicDatabase;
import app.comic.adapter.FollowAdapter;
import app.model.ComicItem;

import sn.manga.mangareader.read.manga.comic.full.R;
import bririlix.manga.comic.read.mangareader.activity.DetailComicActivity;

public class FollowFragment extends Fragment implements FollowAdapter.FollowListener {
    public static FollowFragment instance;
    public LinearLayout loadingLayout;
    public RecyclerView followRecyclerView;
    public ArrayList<ComicItem> followItems = new ArrayList<>();
    public FollowAdapter followAdapter;
    public TextView emptyText;
    public ComicDatabase database;

    @Override
    public void onResume() {
        super.onResume();
        loadItems();
    }

    /**
     * Clears before adding, so running from both onActivityCreated and onResume on first display
     * does not double the rows. The empty message follows the size of the database result.
     */
    public final void loadItems() {
        followItems.clear();
        followItems.addAll(database.getFollows());
        Log.e("adsfafef",followItems.size() + "   s");
        if (followItems.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(View.GONE);
        followAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingLayout = getActivity().findViewById(R.id.ll_loading_follow);
        emptyText = getActivity().findViewById(R.id.tv_empty_manga_follow);
        emptyText.setVisibility(View.GONE);
        followAdapter = new FollowAdapter(followItems, getActivity());
        followAdapter.listener = this;
        followRecyclerView = getActivity().findViewById(R.id.lv_follow);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        followRecyclerView.setLayoutManager(gridLayoutManager);
        followRecyclerView.setAdapter(followAdapter);
        // The database must exist before loadItems on the next line, which reads from it.
        database = new ComicDatabase(getActivity());
        loadItems();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow_comic, container, false);
    }



    @Override
    public void showPopupMenu(final int position, View view) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_delete, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_delete:
                        // Removes the follow by the item's link. position was captured from the
                        // long-pressed row when the menu was built.
                        database.removeFollow(followItems.get(position).link);
                        followAdapter.notifyDataSetChanged();
                        followItems.remove(position);
                }
                return false;
            }
        });
        popupMenu.show();
    }

    @Override
    public void openDetail(int position) {
        Intent intent = new Intent(getActivity(), DetailComicActivity.class);
        // The whole ComicItem goes to the detail screen under the item_comic key.
        intent.putExtra("item_comic", followItems.get(position));
        startActivity(intent);
    }

}
