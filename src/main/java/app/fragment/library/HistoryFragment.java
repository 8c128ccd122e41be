/*
 * Shows the reading history stored in ComicDatabase as a vertical list, with an empty-state text
 * when nothing is stored. onActivityCreated looks up the views in the host activity, opens the
 * database, binds an adapter over the histories list and does a first load, and onResume reloads
 * it each time the screen returns. A tap opens DetailComicActivity for that entry's comic. A long
 * press offers a delete menu that removes every history row with the entry's comic link.
 */
package app.fragment.library;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.comic.store.ComicDatabase;
import app.comic.adapter.HistoryAdapter;
import app.model.HistoryItem;

import sn.manga.mangareader.read.manga.comic.full.R;
import bririlix.manga.comic.read.mangareader.activity.DetailComicActivity;

public class HistoryFragment extends Fragment implements HistoryAdapter.HistoryListener {

    public static HistoryFragment instance;
    public HistoryAdapter adapter;
    /**
     * Filled in place and never replaced, because this same object is handed to the adapter.
     */
    public ArrayList<HistoryItem> histories = new ArrayList<>();
    public LinearLayout loadingLayout;
    public ComicDatabase historyDatabase;
    public RecyclerView recyclerView;
    public TextView emptyView;

    @Override
    public void onResume() {
        super.onResume();
        refreshHistory();
    }

    /**
     * Reads all history anew from the database, so edits made elsewhere show up; it needs the
     * views, database and adapter from onActivityCreated, which runs before onResume.
     */
    public final void refreshHistory() {
        this.histories.clear();
        this.histories.addAll(this.historyDatabase.getHistory());
        StringBuilder sb = new StringBuilder();
        sb.append(this.histories.size());
        sb.append("   s");
        Log.e("adsfafef", sb.toString());
        // Zero entries shows the empty text; either way the loading panel is hidden after the
        // load.
        if (this.histories.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
        this.loadingLayout.setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Views are looked up in the activity rather than in this fragment's view, so the layout
        // inflated by onCreateView must already be attached to it at this point.
        this.emptyView = getActivity().findViewById(R.id.tv_empty_manga_history);
        this.emptyView.setVisibility(View.GONE);
        this.loadingLayout = getActivity().findViewById(R.id.ll_loading_history);
        this.historyDatabase = new ComicDatabase(getActivity());
        this.recyclerView = getActivity().findViewById(R.id.lv_history);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new HistoryAdapter(this.histories, getActivity(), 1);
        this.adapter.setListener(this);
        this.recyclerView.setAdapter(this.adapter);
        refreshHistory();
    }

    @Override
    public void onItemClick(int i) {
        Intent intent = new Intent(getActivity(), DetailComicActivity.class);
        // Position i indexes histories directly, and the comic object itself goes as the extra.
        intent.putExtra("item_comic", this.histories.get(i).comic);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_history_comic, viewGroup, false);
    }

    @Override
    public void onItemLongClick(final int i, View view) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_delete, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.menu_delete) {
                    ComicDatabase database = HistoryFragment.this.historyDatabase;
                    String link = HistoryFragment.this.histories.get(i).comic.link;
                    // The row is deleted by comic link with a bound parameter, so every history
                    // row for that comic goes, not only the tapped one.
                    database.getWritableDatabase().execSQL("DELETE FROM table_history WHERE link_comic=?;",
                            new Object[]{link});
                    HistoryFragment.this.adapter.notifyDataSetChanged();
                    HistoryFragment.this.histories.remove(i);
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
        popupMenu.show();
    }
}
