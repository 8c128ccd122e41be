/*
 * Lists the chapters of one downloaded comic by scanning its folder, with one entry per child
 * holding the child's name, path and total size. onCreate wires the views and hands the shared
 * chapters list to the adapter. When the intent carries a folder path, it starts ChapterLoadTask,
 * whose onPostExecute copies the scanned entries into chapters and refreshes the count and the
 * list. The sort control reverses chapters in place. A tap on a chapter opens the reader with the
 * whole list in its current order and the tapped position.
 */
package bririlix.manga.comic.read.mangareader.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.comic.adapter.DownloadedChapterAdapter;
import app.ads.AdManager;
import app.comic.listener.DetailFileOrderComparator;
import app.model.Chapter;
import app.model.ComicItem;
import app.model.DownloadedChapter;

import sn.manga.mangareader.read.manga.comic.full.R;

public class DetailDownloadActivity extends AppCompatActivity implements View.OnClickListener, DownloadedChapterAdapter.DownloadedChapterListener {
    public TextView sumChapterView, sortText, titleText;
    public LinearLayout sortLayout;
    public ImageView backButton;
    public Button downloadMoreButton;
    /**
     * This is the same list instance the adapter reads, so every change here must be followed by a
     * notify call on the adapter before it shows up.
     */
    public ArrayList<DownloadedChapter> chapters = new ArrayList<>();
    public RecyclerView chapterList;
    public String chapterLink;
    /**
     * This is 1 while the label reads latest and 2 while it reads oldest. Each tap on the sort
     * control reverses the list and flips this value, so the order alternates without any
     * re-sorting.
     */
    public int sortOrder = 1;
    public DownloadedChapterAdapter chapterAdapter;
    public ComicItem comicInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_download);
        sumChapterView = findViewById(R.id.tv_sum_chapter);
        sortText = findViewById(R.id.tv_sort);
        sortLayout = findViewById(R.id.ll_sort);
        sortLayout.setOnClickListener(this);
        backButton = findViewById(R.id.btn_back_chap_downloaded);
        backButton.setOnClickListener(this);
        downloadMoreButton = findViewById(R.id.btn_download_more_chap);
        downloadMoreButton.setOnClickListener(this);
        titleText = findViewById(R.id.tv_name_comic_title);
        chapterList = findViewById(R.id.lv_chap_downloaded);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chapterList.setLayoutManager(linearLayoutManager);
        chapterAdapter = new DownloadedChapterAdapter(this, chapters);
        chapterAdapter.listener=this;
        chapterList.setAdapter(chapterAdapter);
        // The folder path extra gates the whole load. Without it comicInfo stays null, the title
        // is not set and the list stays empty.
        if(getIntent().getStringExtra("link_chapter_downloaded") != null) {
            comicInfo= (ComicItem) getIntent().getSerializableExtra("item_comic_download_chap");
            chapterLink = getIntent().getStringExtra("link_chapter_downloaded");
            titleText.setText(comicInfo.name);
            Log.e("linkChapterDownloaded", chapterLink);
          // The folder scan runs off the main thread. Chapters, counts and the list are refreshed
          // in onPostExecute.
          new ChapterLoadTask(chapterLink).execute();
        }

        // An interstitial is requested on every creation of this screen, whether or not a folder
        // was passed.
        AdManager.getInstance(this).showInterstitial();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_chap_downloaded:
                onBackPressed();
                break;
            case R.id.btn_download_more_chap:
                Intent i=new Intent(this,DetailComicActivity.class);
                i.putExtra("item_comic",comicInfo);
                startActivity(i);
                break;
            case R.id.ll_sort:
                if(sortOrder==1) {
                    sortOrder=2;

                    Collections.reverse(chapters);
                    sortText.setText(getResources().getString(R.string.oldest));
                } else {
                    Collections.reverse(chapters);
                    sortText.setText(getResources().getString(R.string.latest));
                    sortOrder=1;
                }
                chapterAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onChapterClick(int position) {
        Intent i = new Intent(this, ReadComicActivity.class);
        // Rebuilds reader chapters from the list as currently ordered. Each entry gets its index
        // as id, its folder name as title and its folder path, so position 3 points at the fourth
        // entry as shown, reversed or not.
        ArrayList<Chapter> chapterss = new ArrayList<>();
        for(int j=0;j<chapters.size();j++) {
            chapterss.add(new Chapter(""+j, chapters.get(j).name, chapters.get(j).path, "", false));
        }
        i.putExtra("arr_chapter_downloaded", chapterss);
        i.putExtra("position_click_downloaded", position);
        startActivity(i);
    }

    public class ChapterLoadTask extends AsyncTask<Void, Void, String> {
        public String folderPath = "";
        /**
         * Filled only in doInBackground and read in onPostExecute, which runs on the main thread
         * after the scan ends, so the adapter's list is not touched during the scan.
         */
        public ArrayList<DownloadedChapter> scanned = new ArrayList<>();

        public ChapterLoadTask(String folderPath) {
            this.folderPath = folderPath;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty scan keeps the previous chapters, but the count label is still set from
            // whatever chapters holds. The result string is not read.
            if (scanned.size() != 0) {
                chapters.clear();
                chapters.addAll(scanned);
            }
            sumChapterView.setText(getResources().getString(R.string.sum) + " " + chapters.size());
            chapterAdapter.notifyDataSetChanged();
        }

        public String doInBackground(Void... params) {
            File file = new File(folderPath);
            File[] arrList = file.listFiles();

            // A missing folder leaves chapters untouched and the task returns null.
            // So does one that cannot be listed, for which listFiles gives null.
            if (arrList != null) {
                // An empty folder returns early with nothing scanned, so onPostExecute leaves
                // chapters as they were.
                if (arrList.length <= 0) {
                    Log.d("sizearrList", "" + 0);
                    return "OK";
                } else {
                    Log.d("sizearrList", "" + 2);
                    // The scan fills its own list; chapters is refilled from it on the main thread.
                    Arrays.sort(arrList, new DetailFileOrderComparator(this));
                    for (File f : arrList) {
                        String name = f.getName();
                        String path=f.getPath();
                        String size;
                        // folder size in Kb, shown in Mb from 1024 Kb on
                        long result=getFolderSize(f)/1024;
                        // The division is on integers. A 3,500,000-byte folder gives 3417 Kb,
                        // which is at least 1024, so it shows as 3 Mb. A 500,000-byte folder gives
                        // 488 Kb and stays in Kb.
                        if(result>=1024)
                        size=result/1024+" Mb";
                        else size=result+" Kb";
                        scanned.add(new DownloadedChapter(name, size,path));
                    }
                }

            }
            return null;
        }
    }

    /**
     * Sums the byte lengths of every file under a path by recursing into each subdirectory. For a
     * plain file it returns that file's length, so a chapter folder holding two 1000-byte images
     * yields 2000.
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {

                size += getFolderSize(file);
            }
        } else {
            size = dir.length();
        }

        return size;
    }
}
