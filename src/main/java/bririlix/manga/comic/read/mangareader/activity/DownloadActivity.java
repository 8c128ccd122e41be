/*
 * Shows a comic's chapters in a three-column grid, marks those that already have a folder on
 * external storage as downloaded, and starts downloads for the selected ones. onCreate loads the
 * chapters from the intent into the shared chapters list. For each stored download whose link
 * matches the comic, it starts DownloadedChaptersTask to match folder names against chapter
 * titles. A download tap sets every selected chapter to state 1 and asks one of three page-list
 * loaders, chosen by the saved language index, for its pages. Each loader gets a listener that
 * carries the chapter's position. startDownload fetches one file per DownloadRequest and moves the
 * chapter at its index between states 0, 1 and 2.
 */
package bririlix.manga.comic.read.mangareader.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.comic.store.ComicDatabase;
import app.comic.adapter.DownloadBannerAdapter;
import app.ads.AdManager;
import app.comic.listener.ChapterPageDownloaderOne;
import app.comic.listener.ChapterPageDownloaderThree;
import app.comic.listener.ChapterPageDownloaderTwo;
import app.comic.listener.DownloadChapterCallback;
import app.comic.listener.DownloadFileOrderComparator;
import app.comic.listener.DownloadStartListener;
import app.comic.listener.IgnoreResultListener;
import app.comic.listener.IgnoreStatusListener;
import app.comic.listener.LifecycleNoOpListener;
import app.model.Chapter;
import app.model.ComicItem;
import app.model.DownloadRequest;
import app.model.ReaderState;
import k.a.a.a.a.i.chapter.ImageListLoader;
import app.dalvivan.parse.PageListTask;
import app.parser.PageLoader;

import sn.manga.mangareader.read.manga.comic.full.R;

public class DownloadActivity extends AppCompatActivity implements View.OnClickListener, DownloadBannerAdapter.DownloadBannerListener {
    /**
     * Root for downloaded comics. A comic's folder is its name with spaces turned into
     * underscores, so a comic named Blue Sky is scanned at this path plus /Blue_Sky.
     */
    public static final String downloadDirectory = Environment.getExternalStorageDirectory().toString() + "/MangaSN";
    public TextView sumChapterView, sortText;
    public ImageView backButton;
    public int sortOrder = 1;
    public LinearLayout downloadLayout, sortLayout, checkAllLayout;
    /**
     * Source of the stored downloads, each with a link and a name; it is read once in onCreate to
     * find this comic's folder.
     */
    public ComicDatabase comicRepository;
    /**
     * Holds folder names with the Chapter_ prefix removed, written in doInBackground and read in
     * onPostExecute. A folder named Chapter_12 is stored as 12.
     */
    public ArrayList<String> downloadedNames = new ArrayList<>();
    public DownloadBannerAdapter chapterAdapter;
    public RecyclerView chapterList;
    /**
     * In each ReaderState, downloadStatus holds the download state and selected holds the selection.
     * State 0 means not downloaded, 1 means downloading and 2 means downloaded.
     */
    public ArrayList<ReaderState> chapters = new ArrayList<>();
    public ComicItem comicInfo;
    public RelativeLayout adContainer;
    public AdManager adManager;
    public TextView downloadButtonText, checkAllText;
    public ImageView downloadButtonIcon, checkAllIcon;
    /**
     * This is 0 while the check-all control offers to select and 1 while it offers to deselect;
     * each tap toggles it.
     */
    public int allChecked = 0;
    /**
     * Read once in onCreate from the stored preference, with 0 as the default. The values 0, 1 and
     * 2 each pick a different page-list loader at download time.
     */
    public int languageIndex = 0;
    public SharedPreferences languagePreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        comicRepository = new ComicDatabase(this);
        languagePreferences = getSharedPreferences("language_choose", Context.MODE_PRIVATE);
        languageIndex = languagePreferences.getInt("language_choose", 0);

        PRDownloader.initialize(this.getApplicationContext(),PRDownloaderConfig.newBuilder().build());
        PRDownloaderConfig.Builder configBuilder = PRDownloaderConfig.newBuilder();
        configBuilder.setDatabaseEnabled(true);

        PRDownloaderConfig config = configBuilder.build();
        PRDownloader.initialize(this.getApplicationContext(),config);

        checkAllIcon = findViewById(R.id.img_check_all);
        checkAllText = findViewById(R.id.tv_check_all);
        sortLayout = findViewById(R.id.ll_sort);
        sortLayout.setOnClickListener(this);
        sumChapterView = findViewById(R.id.tv_sum_chapter);
        sortText = findViewById(R.id.tv_sort);
        checkAllLayout = findViewById(R.id.ll_check_all);
        checkAllLayout.setOnClickListener(this);
        downloadLayout = findViewById(R.id.ll_download);
        downloadLayout.setOnClickListener(this);
        backButton = findViewById(R.id.img_back_download_comic);
        backButton.setOnClickListener(this);
        chapterList = findViewById(R.id.lv_chapter_to_download);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        chapterList.setLayoutManager(gridLayoutManager);
        downloadButtonText = findViewById(R.id.tv_btn_download);
        downloadButtonIcon = findViewById(R.id.img_btn_download);
        chapterAdapter = new DownloadBannerAdapter(chapters, this);
        chapterAdapter.listener = this;
        chapterList.setAdapter(chapterAdapter);
        if (getIntent().getSerializableExtra("chapter_to_download") != null) {
            ArrayList<Chapter> chapterss = (ArrayList<Chapter>) getIntent().getSerializableExtra("chapter_to_download");
            for (int i = 0; i < chapterss.size(); i++) {
                // Every chapter starts not downloaded and unselected. The folder scan raises its
                // status to 2 later if a matching folder exists.
                chapters.add(new ReaderState(chapterss.get(i), 0, false, 0));
            }
            sumChapterView.setText(getResources().getString(R.string.sum) + " " + chapterss.size());
            comicInfo = (ComicItem) getIntent().getSerializableExtra("comic_to_download");

            // Stored downloads are matched by link, ignoring case, and each match starts a folder
            // scan. States change only after a scan finishes, so the notify below first shows
            // every chapter at state 0.
            ArrayList<ComicItem> downloads = comicRepository.getDownloads();
            for (int i = 0; i < downloads.size(); i++) {
                if (downloads.get(i).link.equalsIgnoreCase(comicInfo.link)) {
                    new DownloadedChaptersTask(downloadDirectory + "/" + downloads.get(i).name.replace(" ", "_"), downloads.get(i)).execute();

                }
            }
            chapterAdapter.notifyDataSetChanged();
        }
        adContainer = findViewById(R.id.rl_ads);
        adManager = AdManager.getInstance(this);
        adManager.loadFacebookInterstitial();
        adManager.showFacebookBanner(adContainer);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown before the normal back handling finishes the screen.
        adManager.showInterstitial();
        super.onBackPressed();
    }

    public class DownloadedChaptersTask extends AsyncTask<Void, Void, Integer> {
        public String folderPath = "";

        @Override
        public Integer doInBackground(Void... voids) {
            // folderPath is the comic folder built in onCreate from the download root and the
            // stored comic name.
            File file = new File(folderPath);
            File[] arrList = file.listFiles();

            // listFiles gives null for a missing folder or one that cannot be listed.
            if (arrList != null) {
                // An empty folder leaves downloadedNames as it was, so no chapter state changes.
                if (arrList.length <= 0) {
                    Log.d("sizearrList", "" + 0);
                } else {
                    // The list is cleared only when the folder has entries, right before it is
                    // refilled.
                    downloadedNames.clear();
                    Log.d("sizearrList", "" + 2);
                    // The sort order does not affect matching, because onPostExecute compares
                    // every name with every chapter.
                    Arrays.sort(arrList, new DownloadFileOrderComparator(this));
                    for (File f : arrList) {
                        String name = f.getName();
                        name = name.replace("Chapter_", "");
                        downloadedNames.add(name);
                    }
                }

            }
            return 0;
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // chapters whose folder already exists are shown as downloaded
            if (downloadedNames.size() != 0) {
                for (int i = 0; i < downloadedNames.size(); i++) {
                    for (int j = 0; j < chapters.size(); j++) {
                        // A title matches when, with every > removed and the outer spaces trimmed,
                        // it equals the folder name ignoring case. For example, the title 12 >
                        // becomes 12 and matches the folder Chapter_12. A chapter matched more
                        // than once just stays at 2.
                        if (chapters.get(j).chapter.title.replace(">", "").trim().equalsIgnoreCase(downloadedNames.get(i)))
                            chapters.get(j).downloadStatus = 2;
                    }
                }
                chapterAdapter.notifyDataSetChanged();
            }
        }

        public DownloadedChaptersTask(String folderPath, ComicItem comicInfo) {
            this.folderPath = folderPath;
        }
    }

    @Override
    public void onAdd(int position) {
        // Any selection makes the download control look active by drawing it in black.
        chapters.get(position).selected = true;
        chapterAdapter.notifyDataSetChanged();
        downloadButtonText.setTextColor(getResources().getColor(R.color.colorBlack));
        downloadButtonIcon.setColorFilter(getResources().getColor(R.color.colorBlack));
    }

    @Override
    public void onRemove(int position) {
        chapters.get(position).selected = false;
        chapterAdapter.notifyDataSetChanged();
        // All chapters are scanned after this one is cleared. The control stays black while any
        // chapter is still selected and goes back to the inactive text color when none is.
        int check = 0;
        for (int j = 0; j < chapters.size(); j++) {
            if (chapters.get(j).selected)
                check = 1;

        }
        if (check == 1) {
            downloadButtonText.setTextColor(getResources().getColor(R.color.colorBlack));
            downloadButtonIcon.setColorFilter(getResources().getColor(R.color.colorBlack));
        } else {
            downloadButtonText.setTextColor(getResources().getColor(R.color.colorText));
            downloadButtonIcon.setColorFilter(getResources().getColor(R.color.colorText));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_check_all:
                // The first tap selects chapters and switches the label to deselect in red. The
                // second tap clears the selection of every chapter, whatever its state, and
                // restores the labels.
                if (allChecked == 0) {
                    allChecked = 1;
                    // only chapters not yet downloaded or downloading get selected
                    for (int j = 0; j < chapters.size(); j++) {
                        if (chapters.get(j).downloadStatus == 0)
                            chapters.get(j).selected = true;

                    }
                    checkAllText.setText(getResources().getString(R.string.deselect_all));
                    checkAllText.setTextColor(getResources().getColor(R.color.colorRed));
                    checkAllIcon.setColorFilter(getResources().getColor(R.color.colorRed));
                    downloadButtonText.setTextColor(getResources().getColor(R.color.colorBlack));
                    downloadButtonIcon.setColorFilter(getResources().getColor(R.color.colorBlack));
                } else {
                    allChecked = 0;
                    for (int j = 0; j < chapters.size(); j++) {
                        chapters.get(j).selected = false;

                    }
                    checkAllText.setText(getResources().getString(R.string.check_all));
                    checkAllText.setTextColor(getResources().getColor(R.color.colorBlack));
                    checkAllIcon.setColorFilter(getResources().getColor(R.color.colorBlack));
                    downloadButtonText.setTextColor(getResources().getColor(R.color.colorText));
                    downloadButtonIcon.setColorFilter(getResources().getColor(R.color.colorText));
                }
                chapterAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_sort:
                // Reversing in place moves every position; in a list of 10, position 0 becomes 9
                // and 9 becomes 0.
                if (sortOrder == 1) {
                    sortOrder = 2;
                    Collections.reverse(chapters);
                    sortText.setText(getResources().getString(R.string.oldest));
                } else {
                    Collections.reverse(chapters);
                    sortText.setText(getResources().getString(R.string.latest));
                    sortOrder = 1;
                }
                chapterAdapter.notifyDataSetChanged();
                break;
            case R.id.img_back_download_comic:
                onBackPressed();
                break;
            case R.id.ll_download:
                // check becomes 1 if at least one chapter is selected. With none selected, the tap
                // does nothing.
                int check = 0;
                for (int j = 0; j < chapters.size(); j++) {
                    if (chapters.get(j).selected)
                        check = 1;

                }
                if (check == 1) {
                    Toast.makeText(DownloadActivity.this, "" + getResources().getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                    // Each selected chapter is unselected and set to state 1 before its page list
                    // is requested, and only that grid cell is refreshed.
                    for (int pos = 0; pos < chapters.size(); pos++) {
                        if (!chapters.get(pos).selected)
                            continue;
                        chapters.get(pos).selected = false;
                        chapters.get(pos).downloadStatus = 1;
                        chapterAdapter.notifyItemRangeChanged(pos, 1);
                        String link = chapters.get(pos).chapter.link;

                        // the page source depends on the chosen language
                        if (languageIndex == 0) {
                            // The loader gets this activity and the chapter link. Its listener
                            // carries pos, so the pages found can be tied back to this chapter.
                            PageLoader imageLoader = new PageLoader();
            imageLoader.fetchPageUrls(this, link);
                            imageLoader.listener = new ChapterPageDownloaderOne(DownloadActivity.this, pos);
                          } else if (languageIndex == 1) {
                            // The chapter id is the text after the last slash: a link ending in
                            // /chapter/4567 gives 4567, which is then appended to the page-list
                            // query.
                            String chapterID = link.substring(link.lastIndexOf("/") + 1);
                            String pageListLink = "https://dalvivan.com/chapter/chapterIndexControls?identification=" + chapterID;
                            Log.e("linkImagess", pageListLink + "                      " + chapters.get(pos).chapter.link);
                            PageListTask parser = new PageListTask(DownloadActivity.this, link);
                            parser.execute(pageListLink);
                            parser.callback = new ChapterPageDownloaderTwo(DownloadActivity.this, pos);
                        } else if (languageIndex == 2) {
                            // The third loader is built with the activity and given the link, and
                            // its listener also carries pos.
                            ImageListLoader imageLoader = new ImageListLoader(this);
                            imageLoader.loadImages(link);
                            imageLoader.listener = new ChapterPageDownloaderThree(DownloadActivity.this, pos);
                        }
                    }
                    // Every selected chapter was just unselected, so the download control returns
                    // to its inactive color.
                    downloadButtonText.setTextColor(getResources().getColor(R.color.colorText));
                    downloadButtonIcon.setColorFilter(getResources().getColor(R.color.colorText));
                }
                break;
        }
    }

    /**
     * Downloads one file of a chapter. Start sets the chapter at request.chapterIndex to state 1 and
     * completion sets it to 2.
     */
    public void startDownload(DownloadRequest request) {
        // Builds a library request from the url, folder and file name held by the request. The
        // listeners below run later, as the library reports start, completion or error.
        com.downloader.request.DownloadRequest task = PRDownloader.download(request.url, request.dirPath, request.fileName).build();
        task.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                // request.chapterIndex is an index into chapters as ordered at the time of the
                // download click.
                chapters.get(request.chapterIndex).downloadStatus = 1;
                chapterAdapter.notifyDataSetChanged();
                Log.e("statusDownload", "startDownload");
            }
        });
        // Pause and progress events are ignored; only start, completion and error change a
        // chapter's state.
        task.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {

            }
        });

        task.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress info) {
            }
        });

        task.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Completing this one file marks the whole chapter at that index as downloaded.
                chapters.get(request.chapterIndex).downloadStatus = 2;
                chapterAdapter.notifyDataSetChanged();
            }

            // retry the same request on error
            @Override
            public void onError(Error exception) {
                // Each error starts a fresh task for the same request, three retries in all; then
                // the chapter goes back to state 0, so it can be selected again.
                if (++request.attempts < 3) {
                    // The retry reuses the same request object, so its attempts counter carries
                    // over from one task to the next.
                    startDownload(request);
                } else {
                    chapters.get(request.chapterIndex).downloadStatus = 0;
                    chapterAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Runs the same kind of single-file download as startDownload, but from an AsyncTask. Its
     * start, pause, cancel, progress and completion handling live in separate listener classes
     * built with this task; the start and completion listeners also get the request.
     */
    public class DownloadTask extends AsyncTask<DownloadRequest, Void, String> {
        public int position;
        /**
         * Lets the listener classes reach the activity and its chapters through the task.
         */
        public DownloadActivity activity = DownloadActivity.this;

        @Override
        public String doInBackground(DownloadRequest... requests) {
            DownloadRequest request = requests[0];

            com.downloader.request.DownloadRequest task = PRDownloader.download(
                    request.getUrl(),
                    request.getDirPath(),
                    request.getFileName()
            ).build();

            task.setOnStartOrResumeListener(new DownloadStartListener(this, request));

            task.setOnPauseListener(new LifecycleNoOpListener(this));

            task.setOnCancelListener(new IgnoreStatusListener(this));

            task.setOnProgressListener(new IgnoreResultListener(this));

            // The return value is null, and onPostExecute does nothing with it.
            task.start(new DownloadChapterCallback(this, request));

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        public DownloadTask(int id, int position) {
            this.position = position;
        }
    }
}
