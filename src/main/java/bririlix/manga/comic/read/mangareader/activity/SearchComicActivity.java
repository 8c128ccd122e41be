/*
 * Lets the user type a query and lists matching comics in a vertical RecyclerView. Pressing the
 * keyboard action clears the current results and sends the trimmed query to one of four loaders,
 * chosen by the saved language value 0 to 3. Each loader reports back through onListLoaded or
 * onListFailed, which refill mList or show the empty message. Tapping a row opens
 * DetailComicActivity with that item. The cancel text and the back key both show an interstitial
 * before the activity closes.
 */
package bririlix.manga.comic.read.mangareader.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.comic.store.AppConfig;
import app.comic.adapter.ComicAdapter;
import app.comic.listener.SearchScrollListener;
import app.callback.ComicListCallback;
import app.model.ComicItem;
import app.ads.AdManager;
import app.parser.ComicListLoader;
import app.dalvivan.parse.ComicSearchTask;
import k.a.a.a.a.i.chapter.SearchTask;
import k.a.a.a.a.i.task.ListTask;

import sn.manga.mangareader.read.manga.comic.full.R;

public class SearchComicActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, ComicAdapter.ComicClickListener, ComicListCallback {

    
    public ProgressBar loadingMoreBar;
    public EditText edt_search_manga;
    public TextView tv_cancel, tv_empty_manga;

    
    public ComicAdapter adapter_search;
    /**
     * Refilled in place and never reassigned; adapter_search is built from this list in onCreate,
     * and every change here is followed by notifyDataSetChanged.
     */
    public ArrayList<ComicItem> mList = new ArrayList<>();
    public RecyclerView lv_manga_search;
    public LinearLayout ui_loading;

    
    public RelativeLayout rl_ads;
    public AdManager adManager;
    public int totalItems, firstVisibleItem, visibleItems;
    public SharedPreferences pre;
    /**
     * Read from the language_choose preference in onCreate with 0 as the default, and used to pick
     * the search backend in onEditorAction; a value outside 0 to 3 starts no request.
     */
    public int language = 0;
    /**
     * Reset to 0 for each new search; only the language 1 branch sends it, as the string "0".
     */
    public int page = 0;
    public boolean userScrolled = false;

    @Override
    public void onItemClick(int position) {
        // The position indexes mList, so it must be a row of the list currently shown; the whole
        // ComicItem goes into the intent under item_comic, so it must be Parcelable or
        // Serializable.
        Log.e("comicsadfae", mList.get(position).link);
        Intent intent = new Intent(this, DetailComicActivity.class);
        intent.putExtra("item_comic", mList.get(position));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the default back handling finishes the activity;
        // the cancel text is routed here too, so it gets the same ad.
        adManager.showInterstitial();
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_comic);
        loadingMoreBar = findViewById(R.id.loading_more);
        loadingMoreBar.setVisibility(View.GONE);
        // language_choose is used as both the preferences file name and the key.
        pre = getSharedPreferences("language_choose", Context.MODE_PRIVATE);
        language = pre.getInt("language_choose", 0);
        tv_empty_manga = findViewById(R.id.tv_empty_manga);
        tv_empty_manga.setVisibility(View.GONE);
        ui_loading = findViewById(R.id.ll_loading);
        ui_loading.setVisibility(View.GONE);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        lv_manga_search = findViewById(R.id.lv_search_manga);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_manga_search.setLayoutManager(linearLayoutManager);
        edt_search_manga = findViewById(R.id.edt_search);
        // Requests focus first and asks for the keyboard only if focus was granted; the call on
        // the following lines asks again without that check.
        showSoftKeyboard(edt_search_manga);
        edt_search_manga.setOnEditorActionListener(this);
        edt_search_manga.setOnClickListener(this);

        InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        input.showSoftInput(edt_search_manga, InputMethodManager.SHOW_IMPLICIT);

        // The adapter also receives the language value.
        adapter_search = new ComicAdapter(mList, this, language);
        lv_manga_search.setAdapter(adapter_search);
        lv_manga_search.addOnScrollListener(new SearchScrollListener(this, linearLayoutManager));
        adapter_search.setClickListener(this);
        rl_ads = findViewById(R.id.rl_ads);
        // The interstitial is loaded, a banner is placed in rl_ads, and an interstitial is shown
        // as soon as the screen opens.
        adManager = AdManager.getInstance(this);
        adManager.loadFacebookInterstitial();
        adManager.showFacebookBanner(rl_ads);
        adManager.showInterstitial();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The emptiness check uses the untrimmed text while the query sent is trimmed, so "  abc "
        // is searched as "abc".
        if (!edt_search_manga.getText().toString().isEmpty()) {
            // Old rows are removed and the adapter is told before the request starts, so stale
            // results vanish while ui_loading is shown.
            mList.clear();
            adapter_search.notifyDataSetChanged();
            page = 0;
            ui_loading.setVisibility(View.VISIBLE);
            String searchString = edt_search_manga.getText().toString().trim();
            if (language == 0) {
                
                // The trimmed query is appended as is to AppConfig.apiSearch to form the request
                // URL.
                String url = AppConfig.apiSearch + searchString;
                ComicListLoader loader = new ComicListLoader();
                loader.fetchComicList(this, url);
                loader.callback = this;
            } else if (language == 1) {
                
                // The page (0 after the reset above) and the query go to the task, which runs
                // against AppConfig.apiCategorySp.
                ComicSearchTask comicSearchTask = new ComicSearchTask(page + "", searchString);
                comicSearchTask.execute(AppConfig.apiCategorySp);
                comicSearchTask.setCallback(this);
            } else if (language == 2) {
                
                // The query is the task's only argument, and results arrive through the listener
                // field.
                SearchTask searchTask = new SearchTask();
                searchTask.execute(searchString);
                searchTask.listener = this;
            } else if (language == 3) {
                String url = "https://komikcast.com/?s=" + searchString;
                ListTask listTask = new ListTask(this, 2);
                listTask.execute(url);
                listTask.setListener(this);
            }
            // getCurrentFocus can return null; a new unattached View then stands in so
            // getWindowToken has an object to be called on.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view == null) {
                view = new View(this);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            Toast.makeText(this, "" + getResources().getString(R.string.warning_search), Toast.LENGTH_SHORT).show();
        }
        // Returning false leaves the action unconsumed, so the framework's default handling for it
        // still runs.
        return false;
    }

    @Override
    public void onListLoaded(ArrayList<ComicItem> list) {
        // The loaded list replaces the previous results rather than being appended to them; for
        // example, 12 items hide tv_empty_manga and 0 items show it.
        Log.e("arrrsfse", list.size() + "                    s");
        mList.clear();
        mList.addAll(list);
        ui_loading.setVisibility(View.GONE);
        if (list.size() == 0) {
            tv_empty_manga.setVisibility(View.VISIBLE);
        } else {
            tv_empty_manga.setVisibility(View.GONE);
        }
        adapter_search.notifyDataSetChanged();
    }

    @Override
    public void onListFailed() {
        // mList is not touched here, so the rows left by onEditorAction's clear stay, and the
        // loading view gives way to the empty message.
        Log.e("arrrsfse", "error                    s");
        ui_loading.setVisibility(View.GONE);
        tv_empty_manga.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only tv_cancel is handled; clicks on the search field, which are also routed here, match
        // no case and do nothing.
        switch (v.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
        }
    }

    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }



}
