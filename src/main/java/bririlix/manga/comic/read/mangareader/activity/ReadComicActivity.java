/*
 * Displays the page images of one chapter in a vertical RecyclerView whose adapter shares the
 * pages list. onCreate picks the mode from the intent. A downloaded chapter is listed from its
 * folder by ImageFolderLoader on a background thread. An online chapter is first written to
 * table_history and then handed to one of three page loaders, each given this activity as its
 * listener or callback. Results land in onGenresLoaded, which refills pages in place, or in
 * onGenresFailed. With a language index outside 0 to 2 no loader starts and nothing hides the
 * loading layout.
 */
package bririlix.manga.comic.read.mangareader.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.callback.GenresCallback;
import app.comic.adapter.ReaderPageAdapter;
import app.comic.listener.ChapterNameComparator;
import app.comic.listener.ReadFileOrderComparator;
import app.comic.store.ComicDatabase;
import app.dalvivan.parse.PageListTask;
import app.model.Chapter;
import app.model.ComicItem;
import app.parser.PageLoader;
import k.a.a.a.a.i.chapter.ImageListLoader;

import sn.manga.mangareader.read.manga.comic.full.R;

/**
 * Shows the pages of one chapter. An online chapter ("item_detail_comic", "chapter_comic",
 * "position_click") takes its page URLs from the source of the stored language index and is
 * written to the reading history. A downloaded chapter ("arr_chapter_downloaded",
 * "position_click_downloaded") has its folder in Chapter.link and reads the page files there.
 */
public class ReadComicActivity extends AppCompatActivity implements GenresCallback, ReaderPageAdapter.OnPageClickListener, View.OnClickListener {
    public RecyclerView pageList;
    public ReaderPageAdapter pageAdapter;
    /**
     * The same list object is given to ReaderPageAdapter, so it must be refilled in place, never
     * reassigned.
     */
    public ArrayList<String> pages = new ArrayList<>();
    public ArrayList<Chapter> chapters = new ArrayList<>();
    public ComicItem comicItem;
    /**
     * Index into chapters of the chapter being read, taken from whichever position extra matches
     * the mode; it is 0 when that extra is absent.
     */
    public int position = 0;
    public RelativeLayout headerLayout;
    public ImageView backButton;
    public TextView chapterText;
    public LinearLayout loadingLayout;
    public int languageIndex = 0;
    public ComicDatabase comicDatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_comic);
        languageIndex = getSharedPreferences("language_choose", Context.MODE_PRIVATE).getInt("language_choose", 0);
        comicDatabase = new ComicDatabase(this);
        headerLayout = findViewById(R.id.rl_header_read);
        chapterText = findViewById(R.id.tv_chapter_read);
        loadingLayout = findViewById(R.id.ll_loading_read);
        backButton = findViewById(R.id.img_back_read);
        backButton.setOnClickListener(this);
        pageList = findViewById(R.id.lv_read_comic);
        pageList.setLayoutManager(new LinearLayoutManager(this));
        pageAdapter = new ReaderPageAdapter(pages, this, 0);
        pageAdapter.clickListener = this;
        pageList.setAdapter(pageAdapter);

        // The downloaded extra is checked first, so an intent carrying both lists is treated as
        // downloaded; with neither, no load starts.
        if (getIntent().getSerializableExtra("arr_chapter_downloaded") != null) {
            chapters = (ArrayList<Chapter>) getIntent().getSerializableExtra("arr_chapter_downloaded");
            position = getIntent().getIntExtra("position_click_downloaded", 0);
            chapterText.setText(chapters.get(position).title);
            new ImageFolderLoader(chapters.get(position).link).execute();
        } else if (getIntent().getSerializableExtra("chapter_comic") != null) {
            comicItem = (ComicItem) getIntent().getSerializableExtra("item_detail_comic");
            chapters = (ArrayList<Chapter>) getIntent().getSerializableExtra("chapter_comic");
            position = getIntent().getIntExtra("position_click", 0);
            // The detail screen's read button passes its list even while it is empty.
            if (position >= chapters.size()) {
                finish();
                return;
            }
            Chapter chapter = chapters.get(position);
            // Stripping ">" here matches the chapter_read value saveHistory stores.
            chapterText.setText(chapter.title.replace(">", "").trim());
            // History is written before any page loads, so a chapter counts as read even if its
            // pages then fail to load.
            saveHistory(chapter);
            String link = chapter.link;
            // the same page sources DownloadActivity downloads from
            if (languageIndex == 0) {
                PageLoader pageLoader = new PageLoader();
                pageLoader.fetchPageUrls(this, link);
                pageLoader.listener = this;
            } else if (languageIndex == 1) {
                // The ID is the text after the last "/", e.g. "123" for a link ending in
                // "/chapter/123"; a link with no "/" gives the whole link, since lastIndexOf
                // returns -1.
                String chapterID = link.substring(link.lastIndexOf("/") + 1);
                PageListTask pageListTask = new PageListTask(this, link);
                // The request URL carries the chapter ID as its identification parameter, while
                // the full link goes to the constructor.
                pageListTask.execute("https://dalvivan.com/chapter/chapterIndexControls?identification=" + chapterID);
                pageListTask.callback = this;
            } else if (languageIndex == 2) {
                ImageListLoader imageListLoader = new ImageListLoader(this);
                imageListLoader.loadImages(link);
                imageListLoader.listener = this;
            }
        }
    }

    /**
     * Keeps one history row per comic: the row of an earlier chapter is replaced. chapter_read is
     * the title without ">", the form the detail screen compares for "continue reading".
     */
    public void saveHistory(Chapter chapter) {
        // saveHistory relies on comicItem, which only the online branch of onCreate sets; both
        // statements bind their values as parameters, so quotes in names or titles need no
        // escaping.
        comicDatabase.getWritableDatabase().execSQL("DELETE FROM table_history WHERE link_comic=?;", new Object[]{comicItem.link});
        comicDatabase.getWritableDatabase().execSQL("INSERT INTO table_history (name_comic, author_comic, category_comic, status_update, rank_comic, new_chapter, link_image, chapter_read, link_comic) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);",
                new Object[]{comicItem.name, comicItem.author, TextUtils.join(",", comicItem.categories), comicItem.statusUpdate, comicItem.rank,
                        comicItem.newChapter, comicItem.image, chapter.title.replace(">", "").trim(), comicItem.link});
    }

    @Override
    public void onGenresLoaded(ArrayList<String> pageUrls) {
        // Replacing the contents rather than the list keeps the adapter's reference valid.
        pages.clear();
        pages.addAll(pageUrls);
        loadingLayout.setVisibility(View.GONE);
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGenresFailed() {
        // On failure the page list is left as it was, empty on a first load.
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * A tap on a page shows or hides the header.
     */
    @Override
    public void onPageClick(int position) {
        // The tapped page's position is not used: every tap flips the header between visible and
        // gone.
        headerLayout.setVisibility(headerLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back_read) {
            // Going through onBackPressed makes the back icon leave the same way as the system
            // Back key.
            onBackPressed();
        }
    }

    /**
     * The number in a page file name, e.g. 12 for "12.jpg"; 0 when it has none.
     */
    public int parsePageNumber(String fileName) {
        // Every non-digit is dropped and the rest read as one number, so "ch2_12.jpg" gives 212,
        // not 12; more digits than an int holds make parseInt throw.
        String digits = fileName.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Lists the page files of a downloaded chapter folder in page-number order. Files with the
     * same number keep newest-first order.
     */
    public class ImageFolderLoader extends AsyncTask<Void, Void, ArrayList<String>> {
        /**
         * Puts the enclosing activity on the task object, which is what the two comparators
         * receive.
         */
        public ReadComicActivity activity = ReadComicActivity.this;
        public String folderPath;

        public ImageFolderLoader(String folderPath) {
            this.folderPath = folderPath;
        }

        @Override
        public ArrayList<String> doInBackground(Void... voids) {
            ArrayList<String> names = new ArrayList<>();
            // listFiles returns null when the path is not a readable directory; the result is then
            // an empty list and no pages show.
            File[] files = new File(folderPath).listFiles();
            if (files != null) {
                Arrays.sort(files, new ReadFileOrderComparator(this));
                for (File file : files) {
                    names.add(file.getName());
                }
                // Collections.sort is stable, so names that ChapterNameComparator ranks equal keep
                // the order the file sort gave them.
                Collections.sort(names, new ChapterNameComparator(this));
            }
            // Names are turned back into full paths under folderPath, the form pages holds for a
            // downloaded chapter.
            ArrayList<String> paths = new ArrayList<>();
            for (String name : names) {
                paths.add(new File(folderPath, name).getPath());
            }
            return paths;
        }

        @Override
        public void onPostExecute(ArrayList<String> paths) {
            // onPostExecute runs on the main thread, so updating the adapter through
            // onGenresLoaded is allowed here.
            onGenresLoaded(paths);
        }
    }
}
