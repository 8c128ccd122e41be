/*
 * Builds the home screen once the host activity exists. It binds views from the activity's layout,
 * wires three comic lists to their adapters, and starts network loads whose source depends on a
 * language number read from shared preferences. Each adapter wraps one list field, and each loader
 * is handed a result object built around this fragment. Clicks on the search bar, the search icon
 * and the more button all come back through onClick. getInstance hands out one shared instance.
 */
package app.bookcase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import app.comic.store.AppConfig;
import app.comic.adapter.HomeComicAdapter;
import app.model.ComicItem;
import app.parser.ComicListLoader;
import app.dalvivan.parse.ItemErrorListener;
import app.dalvivan.parse.ItemLoadErrorListener;
import app.dalvivan.parse.ItemLoadResponseListener;
import app.dalvivan.parse.ItemParser;
import app.dalvivan.parse.ItemResponseListener;
import app.dalvivan.parse.MangaListParser;
import k.a.a.a.a.i.chapter.SearchLoader;

import sn.manga.mangareader.read.manga.comic.full.R;
import bririlix.manga.comic.read.mangareader.activity.MainActivity;
import bririlix.manga.comic.read.mangareader.activity.SearchComicActivity;

public class HomeFragment extends Fragment implements View.OnClickListener {
    public Button moreButton;
    public static HomeFragment instance;
    public ImageView searchImage;
    public RecyclerView latestRecyclerView;
    public RecyclerView popularRecyclerView;
    public RecyclerView recommendRecyclerView;
    public ArrayList<ComicItem> latestItems = new ArrayList<>();
    public ArrayList<ComicItem> popularItems = new ArrayList<>();
    public ArrayList<ComicItem> recommendItems = new ArrayList<>();
    public ArrayList<ComicItem> typeItems = new ArrayList<>();
    public HomeComicAdapter latestAdapter;
    public HomeComicAdapter popularAdapter;
    public HomeComicAdapter recommendAdapter;
    public MainActivity mainActivity;
    public LinearLayout homeLoadingLayout;
    public LinearLayout searchLayout;
    public LinearLayout upLayout;
    public SharedPreferences languagePreferences;
    /**
     * Language number read from preferences in onActivityCreated. The values 0, 1 and 2 each pick
     * a load path below, and any other value starts no load at all.
     */
    public int languageChoice = 0;

    public HomeFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preferences file and the key inside it are both named "language_choose".
        languagePreferences=this.getActivity().getSharedPreferences("language_choose",Context.MODE_PRIVATE);
        // A missing key gives 0, so a fresh install takes the branch that loads the AppConfig
        // endpoints.
        languageChoice=languagePreferences.getInt("language_choose",0);
        homeLoadingLayout =  getActivity().findViewById(R.id.ll_loading_home);
        // The cast throws ClassCastException if the host is not MainActivity. onClick uses this
        // field to switch the bottom navigation tab.
        mainActivity = (MainActivity) getActivity();
        searchImage =  getActivity().findViewById(R.id.img_search);
        moreButton=getActivity().findViewById(R.id.btn_more_manga);
        moreButton.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        upLayout=getActivity().findViewById(R.id.ll_up);
        Log.e("adsfadfefe",AppConfig.statusUp+"              s");
        // Only the exact string "0" hides the layout, and any other value shows it. A null
        // statusUp would throw here.
        if(AppConfig.statusUp.equals("0")){
            upLayout.setVisibility(View.GONE);
        }
        else {
            upLayout.setVisibility(View.VISIBLE);
        }

        searchLayout=getActivity().findViewById(R.id.edt_search);
        searchLayout.setOnClickListener(this);
        // Each list gets its own adapter with a distinct mode number (1, 2 or 3) and a click
        // listener built around this fragment. The adapters keep the field lists themselves, so
        // later changes to those lists appear after a notify.
        latestAdapter = new HomeComicAdapter(getActivity(), 1, latestItems);
        latestAdapter.listener = new LatestItemClickListener(this);
        latestRecyclerView =  getActivity().findViewById(R.id.lv_latest_update);
        // The latest row scrolls sideways in one line, popular uses a 3-column grid and
        // recommended a 2-column grid.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        latestRecyclerView.setLayoutManager(gridLayoutManager);

        latestRecyclerView.setAdapter(latestAdapter);
        popularRecyclerView =  getActivity().findViewById(R.id.lv_popular_manga);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 3);
        popularRecyclerView.setLayoutManager(gridLayoutManager2);
        popularAdapter = new HomeComicAdapter(getActivity(), 2, popularItems);
        popularAdapter.listener = new PopularItemClickListener(this);
        popularRecyclerView.setAdapter(popularAdapter);
        recommendRecyclerView =  getActivity().findViewById(R.id.lv_recomend_comic);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getActivity(), 2);
        recommendRecyclerView.setLayoutManager(gridLayoutManager3);
        recommendAdapter = new HomeComicAdapter(getActivity(), 3, recommendItems);
        recommendAdapter.listener = new RecommendItemClickListener(this);
        recommendRecyclerView.setAdapter(recommendAdapter);
        // The lists are instance fields, and getInstance reuses one instance. Without clearing, a
        // repeat run of this method would keep the earlier items. Clearing happens before any load
        // starts.
        latestItems.clear();
        typeItems.clear();
        popularItems.clear();
        recommendItems.clear();
        // Each language loads its home lists from a different source
        if (languageChoice == 1){
            // Two Volley requests, each with its own new queue, an empty list to collect into and
            // an error listener. Volley delivers responses on the main thread, which is busy
            // running this method, so setting callback afterwards still happens before any
            // response arrives.
            ItemParser loaderListener = new ItemParser(getActivity());
            ArrayList recentList = new ArrayList<>();
            Volley.newRequestQueue(loaderListener.context)
                    .add(new StringRequest(Request.Method.GET, "https://dalvivan.com/chapter/getRecentChapters",
                    new ItemResponseListener(loaderListener, recentList), new ItemErrorListener(loaderListener)));
            loaderListener.callback = new RecentResultListener(this);
            MangaListParser popular=new MangaListParser(getActivity());
            ArrayList popularList = new ArrayList<>();
            Volley.newRequestQueue(popular.context)
                    .add(new StringRequest(Request.Method.GET, "https://dalvivan.com/manga/getMostViewedMangas",
                    new ItemLoadResponseListener(popular, popularList), new ItemLoadErrorListener(popular)));
            popular.callback = new MostViewedResultListener(this);
        }else if (languageChoice == 0){
            // Three ComicListLoader instances fetch the AppConfig update, new and popular
            // endpoints, each with its own callback object.
            ComicListLoader loaderListener = new ComicListLoader();
            loaderListener.fetchComicList(getActivity(), AppConfig.apiUpdate);
            loaderListener.callback = new LatestLoaderCallback(this);
            ComicListLoader loaderListener1 = new ComicListLoader();
            loaderListener1.fetchComicList(getActivity(), AppConfig.apiNew);
            loaderListener1.callback = new FeaturedLoaderCallback(this);
            ComicListLoader loaderListener2 = new ComicListLoader();
            loaderListener2.fetchComicList(getActivity(), AppConfig.apiPopular);
            loaderListener2.callback = new PopularLoaderCallback(this);
        }else if (languageChoice == 2){
            // Two SearchLoader instances request the list sorted by update time and by creation
            // time, each reporting to its own listener.
            SearchLoader loaderListener=new SearchLoader(getActivity());
            loaderListener.search("https://readmanga.live/list?sortType=updated");
            loaderListener.listener = new ListLoaderCallbackUpdated(this);
            SearchLoader loaderListener1=new SearchLoader(getActivity());
            loaderListener1.search("https://readmanga.live/list?sortType=created");
            loaderListener1.listener = new ListLoaderCallbackCreated(this);
        }
    }

    /**
     * Creates the shared fragment on the first call and returns that same object afterwards. The
     * static field keeps it alive between uses.
     */
    public static HomeFragment getInstance() {
        if (instance == null) {
            instance = new HomeFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attach set to false because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The search bar and the search icon open the same search activity. The more button starts
        // no activity; it moves the bottom navigation to the category tab.
        switch (v.getId()) {
            case R.id.btn_more_manga:
                mainActivity.bottomNav.setSelectedItemId(R.id.menu_category);
                break;
            case R.id.edt_search:
                intent = new Intent(getActivity(), SearchComicActivity.class);
                startActivity(intent);
                break;
            case R.id.img_search:
                intent = new Intent(getActivity(), SearchComicActivity.class);
                startActivity(intent);
                break;
        }
    }


}
