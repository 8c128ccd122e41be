/*
 * Lists downloaded comics from the local database and builds each row's label by counting the
 * entries in that comic's folder on external storage. onActivityCreated sets up the database,
 * views and adapter. onResume then rebuilds the list each time the screen shows, starting one
 * background counting task per comic, and each task's result appends a row. Tapping a row opens
 * that folder's downloaded chapters, and a long press offers to delete both the database row and
 * the folder.
 */
package app.fragment.library;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.comic.store.ComicDatabase;
import app.comic.adapter.HistoryAdapter;
import app.model.ComicItem;
import app.model.HistoryItem;

import sn.manga.mangareader.read.manga.comic.full.R;
import bririlix.manga.comic.read.mangareader.activity.DetailDownloadActivity;

public class DownloadFragment extends Fragment implements HistoryAdapter.HistoryListener {
    public static DownloadFragment instance;
    public LinearLayout loadingLayout;
    public TextView emptyText;
    public RecyclerView downloadRecyclerView;
    public ArrayList<HistoryItem> downloadItems = new ArrayList<>();
    public HistoryAdapter downloadAdapter;
    /**
     * Computed once when the class loads. A comic's folder is this path plus its name with spaces
     * turned into underscores, e.g. "One Piece" gives DOWNLOAD_DIR + "/One_Piece".
     */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().toString() + "/MangaSN";
    public ComicDatabase database;

    @Override
    public void onResume() {
        super.onResume();
        // Rows are rebuilt on every resume, so the old rows are dropped and the adapter is told
        // before the tasks start appending again.
        downloadItems.clear();
        downloadAdapter.notifyDataSetChanged();
        ArrayList<ComicItem> downloads = database.getDownloads();
        Log.e("arrasdfaf", downloads.size() + "");
        // The empty message goes by the database count, not by the rows, which only appear as the
        // tasks finish.
        if (downloads.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(View.GONE);
        for (int i = 0; i < downloads.size(); i++) {
            // The row for this comic is added later, in onPostExecute, once its folder has been
            // counted.
            CountChaptersTask countChaptersTask = new CountChaptersTask(DOWNLOAD_DIR + "/" + downloads.get(i).name.replace(" ", "_"), downloads.get(i));
            countChaptersTask.execute();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        database = new ComicDatabase(getActivity());
        emptyText = getActivity().findViewById(R.id.tv_empty_manga_download);
        emptyText.setVisibility(View.GONE);
        downloadRecyclerView = getActivity().findViewById(R.id.lv_download);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        downloadAdapter = new HistoryAdapter(downloadItems, getActivity(),2);
        downloadAdapter.setListener(this);
        loadingLayout = getActivity().findViewById(R.id.ll_loading_download);
        downloadRecyclerView.setLayoutManager(linearLayoutManager);
        downloadRecyclerView.setAdapter(downloadAdapter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_comic, container, false);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), DetailDownloadActivity.class);
        // The folder path follows the same rule as in onResume, so it points at the folder whose
        // entries were counted.
        intent.putExtra("link_chapter_downloaded", DOWNLOAD_DIR + "/" + downloadItems.get(position).comic.name.replace(" ", "_"));
        intent.putExtra("item_comic_download_chap", downloadItems.get(position).comic);
        startActivity(intent);
    }


    /**
     * Counts one comic folder off the main thread and turns the number into a list row. As an
     * inner class it reaches the fragment's list and adapter.
     */
    public class CountChaptersTask extends AsyncTask {
        public String path = "";
        public ComicItem item;

        @Override
        public Object doInBackground(Object[] objects) {
            // count ends equal to the number of listed entries, files and subfolders alike. It
            // stays 0 when the folder is missing or empty.
            int count = 0;
            File file = new File(path);
            File[] arrList = file.listFiles();
            // listFiles gives null for a missing path, a plain file or a failed listing.
            if (arrList != null) {
                if (arrList.length <= 0) {
                    Log.d("sizearrList", "0");
                } else {
                    Log.d("sizearrList", "2");
                    // Orders the entries newest first by modification time. The count does not
                    // depend on this order.
                    Arrays.sort(arrList, new ModifiedTimeComparator());
                    for (File pageFile : arrList) {
                        count++;
                    }
                }
            }
            return count;
        }

        public CountChaptersTask(String path, ComicItem item) {
            this.path = path;
            this.item = item;
        }

        @Override
        public void onPostExecute(Object siz) {
            super.onPostExecute(siz);
            // The user may have left the screen before the count ended.
            if (getActivity() == null) return;
            Log.e("finisdfafe", siz + "");
            // The label joins the downloaded string, the count and the chap string with spaces,
            // e.g. a folder with 5 entries gives downloaded + " 5 " + chap.
            HistoryItem newItem = new HistoryItem(item, getActivity().getResources().getString(R.string.downloaded) + " " + siz + " " + getActivity().getResources().getString(R.string.chap));
            downloadItems.add(newItem);
            downloadAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Deletes children before their directory, since a directory with content cannot be deleted,
     * and a missing path counts as success. A failed child sets the result to false but the walk
     * goes on. If the directory itself cannot be removed, the result is false. Example: a folder
     * with one undeletable file returns false, and both that file and the folder remain.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (!fileOrDirectory.exists())
            return true;
        boolean ret = true;
        File[] files = fileOrDirectory.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child == null || !deleteRecursive(child)) {
                    ret = false;
                }
            }
        }
        if (fileOrDirectory.delete()) {
            return ret;
        } else {
            return false;
        }
    }

    @Override
    public void onItemLongClick(int position, View view) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_delete, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()){
                    case R.id.menu_delete:
                        Log.e("asdfafefe", downloadItems.get(position).comic.link);
                        // Deletes the database row matched on the comic link, passed as a bound
                        // parameter. The folder path below trims the name and adds a trailing
                        // slash.
                        database.getWritableDatabase().execSQL("DELETE FROM table_download WHERE link_comic=?;", new Object[]{downloadItems.get(position).comic.link});
                        String link = DOWNLOAD_DIR + "/" + downloadItems.get(position).comic.name.replace(" ", "_").trim() + "/";
                        Log.e("asdfafefe",link);
                        File file = new File(link);
                        if (file != null) {
                            Log.e("adsfadfefe", "not null");
                            deleteRecursive(new File(link));
                        }
                        // The row leaves the list only after the database and the folder are
                        // handled, since both steps read this position's item.
                        downloadItems.remove(position);
                        downloadAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        popupMenu.show();
    }
}
