/*
 * Shows a filterable comic list for one of four content sources, chosen by an integer kept in
 * shared preferences. onActivityCreated reads that source, binds views from the host activity,
 * fills the genre and sort name lists for it and starts the first load through reloadComics.
 * reloadComics empties the shared comicList and starts a source-specific request whose result
 * comes back through onListLoaded or onListFailed, which refill the list and switch the loading
 * and empty layouts. The filter panel confirms choices by copying the two label texts into
 * selectedGenre and selectedSort and reloading, while cancelling resets the labels. loadMore
 * appends further pages of the source-1 request to the same list.
 */
package app.bookcase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dpizarro.uipicker.library.picker.PickerUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.comic.store.AppConfig;
import app.comic.adapter.ComicAdapter;
import app.callback.ComicListCallback;
import app.model.ComicItem;
import app.parser.ComicListLoader;
import app.dalvivan.parse.ComicListTask;
import k.a.a.a.a.i.chapter.SearchLoader;
import k.a.a.a.a.i.task.ListTask;
import com.dpizarro.uipicker.library.picker.PickerUISettings;
import sn.manga.mangareader.read.manga.comic.full.R;

import bririlix.manga.comic.read.mangareader.activity.DetailComicActivity;
import bririlix.manga.comic.read.mangareader.activity.SearchComicActivity;

/**
 * Acts as the list callback for full reloads, as the click listener for every view registered in
 * onActivityCreated, and as the row click listener of the adapter.
 */
public class CategoryFragment extends Fragment implements ComicListCallback, View.OnClickListener, ComicAdapter.ComicClickListener {
    /**
     * Set by getInstance and never cleared, so fields such as comicList and the name lists live on
     * while the same object is reused.
     */
    public static CategoryFragment instance;
    public ComicAdapter categoryAdapter;

    public LinearLayout emptyCategoryLayout;
    public RecyclerView categoryList;
    public Button loadAgainButton;

    /**
     * The adapter is constructed with this list and notified after each change, so the list is
     * always changed in place and never replaced.
     */
    public ArrayList<ComicItem> comicList = new ArrayList<>();
    public ProgressBar loadingBar;
    public ProgressBar loadingMoreBar;

    public ImageView searchButton;

    public RelativeLayout hideFilterLayout;
    public PickerUI genrePicker;
    public PickerUI sortPicker;

    public LinearLayout bottomFilterLayout;

    public LinearLayout filterBottomLayout;
    public TextView categoryTitle;


    public TextView popularFilterText;
    public TextView genreFilterText;
    public RelativeLayout popularFilterLayout;
    public RelativeLayout genreFilterLayout;
    public ImageView cancelFilterButton;
    public ImageView chooseFilterButton;


    /**
     * Positions of the current choices in genreNames and sortNames; sources 1 to 3 build their
     * requests from these indexes, while source 0 uses selectedGenre and selectedSort.
     */
    public int genreIndex = 0;
    public int sortIndex = 0;

    public ArrayList<String> genreNames = new ArrayList<>();
    public ArrayList<String> sortNames = new ArrayList<>();

    public  int visibleItems, totalItems, firstVisibleItem;

    /**
     * Applied filter values shown on the two filter labels; source 0 puts them straight into its
     * request URL.
     */
    public String selectedGenre = "action";
    public String selectedSort = "POPULAR";

    public SharedPreferences languagePrefs;
    /**
     * Content source from 0 to 3; any other value matches no branch, so no request starts and both
     * name lists stay empty.
     */
    public int sourceIndex = 0 ;
    /**
     * Item offset of the last source-1 page requested; reloadComics sets it to 0 for sources 1 and
     * 2, and loadMore raises it.
     */
    public int pageOffset = 0;
    public boolean userScrolled = false;
    /**
     * Creates the fragment on the first call and returns that same object on every later call, so
     * state from earlier views carries over.
     */
    public static CategoryFragment getInstance() {
        if (instance == null) {
            instance = new CategoryFragment();
        }
        return instance;
    }


    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public CategoryFragment() {
    }

    /**
     * Inflates without attaching; the views are looked up later through the activity, so they must
     * be in its hierarchy by the time onActivityCreated runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    /**
     * Views are bound before reloadComics runs, because it writes to loadingBar, the adapter and
     * both filter labels.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preference file and key share one name; a missing value gives source 0.
        languagePrefs = getActivity().getSharedPreferences("language_choose", Context.MODE_PRIVATE);
        sourceIndex = languagePrefs.getInt("language_choose",0);

        loadingMoreBar = getActivity().findViewById(R.id.loading_more);
        loadingMoreBar.setVisibility(View.GONE);

        searchButton = getActivity().findViewById(R.id.img_search_Category);
        searchButton.setOnClickListener(this);

        bottomFilterLayout = getActivity().findViewById(R.id.ll_bottom_filter);
        bottomFilterLayout.setOnClickListener(this);

        loadingBar = getActivity().findViewById(R.id.loading);
        categoryTitle = getActivity().findViewById(R.id.tv_category);
        popularFilterText = getActivity().findViewById(R.id.tv_filter_popular);
        genreFilterText = getActivity().findViewById(R.id.tv_filter_action);

        genreFilterLayout = getActivity().findViewById(R.id.rl_filter_action);
        genreFilterLayout.setOnClickListener(this);

        popularFilterLayout = getActivity().findViewById(R.id.rl_filter_popular);
        popularFilterLayout.setOnClickListener(this);

        hideFilterLayout = getActivity().findViewById(R.id.rl_hide_filter);
        hideFilterLayout.setOnClickListener(this);




        filterBottomLayout = getActivity().findViewById(R.id.ll_filter_bottom);

        cancelFilterButton = getActivity().findViewById(R.id.img_cancel_filter);
        cancelFilterButton.setOnClickListener(this);

        chooseFilterButton  = getActivity().findViewById(R.id.img_choose_filter);
        chooseFilterButton.setOnClickListener(this);

        emptyCategoryLayout = getActivity().findViewById(R.id.ll_empty_category);
        emptyCategoryLayout.setVisibility(View.GONE);

        loadAgainButton = getActivity().findViewById(R.id.btn_load_again);
        loadAgainButton.setOnClickListener(this);

        categoryAdapter = new ComicAdapter(comicList, getActivity(),sourceIndex);
        categoryAdapter.setClickListener(this);

        categoryList = getActivity().findViewById(R.id.lv_category);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        categoryList.setLayoutManager(mLayoutManager);
        categoryList.setAdapter(categoryAdapter);
        // The scroll listener receives this fragment and the same layout manager the list uses.
        categoryList.addOnScrollListener(new CategoryScrollListener(this, mLayoutManager));



        // Each run resets the filter to the first entries, discarding choices kept on the reused
        // instance; sources 2 and 3 leave selectedSort as it was, since their sort control is
        // hidden below.
        genreIndex = 0;
        sortIndex = 0;
        if (sourceIndex ==0){
            selectedSort = "POPULAR";
            selectedGenre = "action";

        }
        else if (sourceIndex ==1){
            selectedSort  = "Vistos";
            selectedGenre = "Todos";
        }
        else if (sourceIndex ==2){
            selectedGenre = "Bce";
        }
        else if (sourceIndex == 3){
            selectedGenre = "action";

        }
        Log.e("asdfadfaef",sourceIndex+"");

        // Cleared first because this method can run again on the same instance, and appending
        // again would duplicate every name.
        genreNames.clear();
        sortNames.clear();

        if (sourceIndex ==0){
            genreNames.addAll(Arrays.asList("action","adventure","comedy","adult","drama",
                    "historical","martial-arts","romance","supernatural"));
            // With statusMode "1" six extra genres are inserted mid-list, so every later genre
            // moves six positions further down.
            if (AppConfig.statusMode.equalsIgnoreCase("1")) {
                genreNames.addAll(Arrays.asList("webtoons","manhwa","seinen","ecchi"));
                genreNames.add("yuri");
                genreNames.add("yaoi");
            }
            Collections.addAll(genreNames,"fantasy","harem","shounen","manhua",
                    "mature","sports","school-life","smut");
            Collections.addAll(genreNames,"mystery","psychological","shounen-ai","slice-of-life",
                    "shoujo-ai","cooking","horror","tragedy");
            Collections.addAll(genreNames,"doujinshi","sci-fi","shoujo","gender-bender",
                    "josei","mecha","medical","one-shot");
            Collections.addAll(genreNames,"magic","shounenai","isekai","demons",
                    "super-power","magical-girls","wuxia","superhero");
            genreNames.add("thriller");
            genreNames.add("crime");
            genreNames.add("philosophical");

            // The first entry equals the default selectedSort, so the label and sortIndex 0 agree
            // after a reset.
            sortNames.addAll(Arrays.asList("POPULAR","LATEST","ALPHABET","NEW","COMPLETED"));
        }
        else if (sourceIndex ==1){
            genreNames.addAll(Arrays.asList("Todos","Aventura","Shounen","Suspenso","Misterio",
                    "Acción","Fantasía","Gore","Sobrenatural",
                    "Romance","Drama","Artes Marciales","Ciencia Ficción",
                    "Thriller","Comedia","Mecha","Supernatural"
                    ,"Tragedia","Adulto","Harem","Yuri"));
            genreNames.add("Seinen");
            genreNames.add("Horror");
            // The optional "Webtoon" entry shifts every later genre by one, which also shifts the
            // numeric id that reloadComics derives from genreIndex.
            if (AppConfig.statusMode.equalsIgnoreCase("1")) {
                genreNames.add("Webtoon");
            }
            Collections.addAll(genreNames,"Apocalíptico","Boys Love","Ciberpunk",
                    "Crimen", "Demonios","Deporte","Ecchi",
                    "Extranjero", "Familia","Fantasia","Género Bender",
                    "Girls Love", "Guerra","Historia","Magia",
                    "Militar", "Musica","Parodia","Policiaco",
                    "Psicológico", "Realidad","Realidad Virtual","Recuentos de la vida",
                    "Reencarnación", "Samurái","Superpoderes","Supervivencia",
                    "Vampiros");
            genreNames.add("Vida Escolar");

            // Seven sort names in all; reloadComics sends sortIndex + 1, so they map to ids 1 to
            // 7.
            sortNames.addAll(Arrays.asList("Vistos","Relevancia","Recién actualizado","Recién agregado","Nombre"));
            sortNames.add("Más capítulos");
            sortNames.add("Menos capítulos");
        }
        else if (sourceIndex ==2){
            // Forty names, matched by position to the forty slugs in reloadComics.
            genreNames.addAll(Arrays.asList("Все","арт","боевик","боевые искусства","вампиры",
                    "гарем","rендерная интрига","героическое фэнтези","детектив","дзёсэй",
                    "додзинси","драма","игра","история","киберпанк",
                    "кодомо","комедия","махо-сёдзё",
                    "меха","научная фантастика","повседневность","постапокалиптика",
                    "приключения","психология","романтика","самурайский боевик",
                    "сверхъестественное","сёдзё","сёдзё-ай","сёнэн",
                    "сёнэн-ай","спорт","сэйнэн","трагедия",
                    "триллер","ужасы","фэнтези","школа","этти","юри"));
            // This source has no sort choice, so sortNames stays empty and the sort filter is
            // hidden.
            popularFilterLayout.setVisibility(View.GONE);
        }
        else if (sourceIndex ==3){
            // reloadComics puts the chosen name directly into the request path, so these entries
            // must keep their exact spelling.
            genreNames.addAll(Arrays.asList("action","adventure","comedy",
                    "4-koma","cooking","demons",
                    "drama","ecchi","fantasy","game",
                    "gender-bender","harem","historical", "horror",
                    "isekai","josei","magic","martial-art",
                    "mature", "mecha","medical","military",
                    "music", "mystery","police","psychological",
                    "reincarnation", "romance","school","school-life",
                    "sci-fi", "seinen","shoujo","shoujo-ai",
                    "shounen","shounen-ai", "slice-of-life","sports",
                    "super-power", "supernatural","thriller","tragedy",
                    "vampire","webtoons","yuri"));
            popularFilterLayout.setVisibility(View.GONE);
        }
        // The first load starts before the pickers are set up below and does not read them.
        reloadComics();

        genrePicker = getActivity().findViewById(R.id.picker_ui_view);
        sortPicker = getActivity().findViewById(R.id.picker_ui_view_popular);

        genrePicker.setItems(getActivity(),genreNames);
        genrePicker.setColorTextCenter(R.color.colorBlack);
        genrePicker.setColorTextNoCenter(R.color.colorBlack);
        genrePicker.setBackgroundColorPanel(R.color.colorWhite);
        genrePicker.setLinesColor(R.color.colorBlack);
        genrePicker.setItemsClickables(false);
        genrePicker.setAutoDismiss(false);
        // Both pickers share one look and have item clicks and auto-dismiss turned off; each gets
        // its own listener object holding this fragment.
        genrePicker.setOnClickItemPickerUIListener(new GenrePickerListener(this));

        sortPicker.setItems(getActivity(),sortNames);
        sortPicker.setColorTextCenter(R.color.colorBlack);
        sortPicker.setColorTextNoCenter(R.color.colorBlack);
        sortPicker.setBackgroundColorPanel(R.color.colorWhite);
        sortPicker.setLinesColor(R.color.colorBlack);
        sortPicker.setItemsClickables(false);
        sortPicker.setAutoDismiss(false);
        sortPicker.setOnClickItemPickerUIListener(new SortPickerListener(this));
        categoryTitle.setText(getActivity().getResources().getString(R.string.filter));


        // The settings objects pass the same item lists again together with background, dismiss,
        // click and blur options.
        PickerUISettings.Builder sortSettingsBuilder = new PickerUISettings.Builder();
        sortSettingsBuilder.withItems(sortNames);
        sortSettingsBuilder.withBackgroundColor(getResources().getColor(R.color.colorWhite));
        sortSettingsBuilder.withAutoDismiss(false);
        sortSettingsBuilder.withItemsClickables(false);
        sortSettingsBuilder.withUseBlur(false);
        PickerUISettings pickerSettings1 = sortSettingsBuilder.build();
        sortPicker.setSettings(pickerSettings1);

        PickerUISettings.Builder genreSettingsBuilder = new PickerUISettings.Builder();
        genreSettingsBuilder.withItems(genreNames);
        genreSettingsBuilder.withBackgroundColor(getResources().getColor(R.color.colorWhite));
        genreSettingsBuilder.withAutoDismiss(false);
        genreSettingsBuilder.withItemsClickables(false);
        genreSettingsBuilder.withUseBlur(false);
        PickerUISettings pickerSettings2 = genreSettingsBuilder.build();
        genrePicker.setSettings(pickerSettings2);

    }
    /**
     * Starts a full reload for the current source; every branch reports to this fragment's
     * onListLoaded or onListFailed, which hide loadingBar again.
     */
    public void reloadComics() {
        loadingBar.setVisibility(View.VISIBLE);
        // The list is emptied before the request, and the adapter is told at once.
        comicList.clear();
        categoryAdapter.notifyDataSetChanged();

        if (sourceIndex == 0) {
            // Example: sort "POPULAR" and genre "action" append "POPULAR&genre=action" to
            // apiPopular.
            String sortUrl = AppConfig.apiPopular + selectedSort + "&genre=" + selectedGenre;
            ComicListLoader infoLoader = new ComicListLoader();
            infoLoader.fetchComicList(getActivity(), sortUrl);
            infoLoader.callback = this;
        }
        else if (sourceIndex ==1){
            // A full reload restarts paging, so the next loadMore asks for offset 10.
            pageOffset = 0;
            // Example: sortIndex 0 and genreIndex 1 send sort id "1", genre id "33" and offset
            // "0".
            String sortId = "" + (sortIndex + 1);
            String genreId;
            // the first genre entry stands for all genres
            if (genreIndex == 0) {
                genreId = "-1";
            } else {
                genreId = "" + (genreIndex + 32);
            }
            Log.e("adfadfadfaehnbb", genreId + "      " + sortId + "             " + AppConfig.apiCategorySp);
            ComicListTask task = new ComicListTask(genreId,sortId,""+pageOffset);
            task.execute(AppConfig.apiCategorySp);
            task.callback = this;
        }
        else if (sourceIndex ==2){
            pageOffset = 0;
            // URL slugs in the same order as the genre names of this source
            ArrayList<String> genreSlugs = new ArrayList<>(Arrays.asList("", "art", "action", "martial_arts", "vampires",
                    "harem", "gender_intriga", "heroic_fantasy", "detective",
                    "josei", "doujinshi", "drama", "game",
                    "historical", "cyberpunk", "codomo", "comedy",
                    "maho_shoujo", "mecha", "sci_fi", "natural",
                    "postapocalypse", "adventure", "psychological", "romance",
                    "samurai", "supernatural", "shoujo", "shoujo_ai",
                    "shounen", "shounen_ai", "sports", "seinen",
                    "tragedy", "thriller", "horror", "fantasy",
                    "school", "ecchi", "yuri"));
            // genreIndex must stay below the forty slugs, or get throws.
            String genreSlug = genreSlugs.get(genreIndex);
            String link;
            // Index 0 maps to the empty slug, so it uses the unfiltered list URL instead.
            if (genreIndex == 0) {
                link = "https://readmanga.live/list?sortType=rate";
            } else {
                link = "https://readmanga.live/list/genre/" + genreSlug + "?sortType=rate";
            }
            Log.e("linkGetA", link + "           s");
            SearchLoader task = new SearchLoader(getActivity());
            task.search(link);
            task.listener = this;
        }
        else if (sourceIndex == 3){
            // The genre name at genreIndex goes into the path unchanged.
            String link = "https://komikcast.com/genres/"+genreNames.get(genreIndex)+"/";
            ListTask task = new ListTask(getActivity(),1);
            task.execute(link);
            task.listener = this;

        }

        // The labels are refreshed from the applied values on every reload, even when no branch
        // matched.
        popularFilterText.setText(selectedSort);
        genreFilterText.setText(selectedGenre);

    }
    /**
     * Appends the next page of the source-1 listing (ComicListTask on apiCategorySp); only
     * source 1 calls it. Each call adds 10 to pageOffset: it is 0 after a reload, then 10, 20 and so
     * on. Unlike onListLoaded, this appends to comicList and leaves the empty layout alone. On
     * failure only the footer bar is hidden, and pageOffset stays advanced.
     */
    public final void loadMore() {
        Log.e("efasdfasdfa","asdfasdfa");
        loadingMoreBar.setVisibility(View.VISIBLE);
        pageOffset+=10;

        // Same id rules as reloadComics, so each extra page follows the current filter.
        String sortId = "" + (sortIndex + 1);
        String genreId;
        if (genreIndex == 0) {
            genreId = "-1";
        } else {
            genreId = "" + (genreIndex + 32);
        }
        Log.e("asdfadfadfadfad", genreId + "      " + sortId + "             " + AppConfig.apiCategorySp);
        ComicListTask task = new ComicListTask(genreId,sortId,""+pageOffset);
        task.execute(AppConfig.apiCategorySp);

        // This anonymous callback takes the place of the fragment's own, so a page is added to the
        // list instead of replacing it.
        task.callback = new ComicListCallback() {
            @Override
            public void onListLoaded(ArrayList<ComicItem> comicItems) {
                comicList.addAll(comicItems);
                for (int i =0 ; i<comicItems.size();i++){
                    Log.e("linkComicsss",comicItems.get(i).link+"               ss");
                }
                loadingMoreBar.setVisibility(View.GONE);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onListFailed() {
                loadingMoreBar.setVisibility(View.GONE);
            }
        };


    }

    @Override
    public void onListLoaded(ArrayList<ComicItem> favoriteItems) {
        comicList.clear();
        comicList.addAll(favoriteItems);
        if (favoriteItems.size() == 0 ){
            emptyCategoryLayout.setVisibility(View.VISIBLE);

        }
        else {
            emptyCategoryLayout.setVisibility(View.GONE);
        }
        Log.e("asdfadfafe",favoriteItems.size()+"    s");
        for (int i =0 ; i<favoriteItems.size();i++){
            Log.e("linkComicsdfaeefef",favoriteItems.get(i).name+"         asd");
        }
        loadingBar.setVisibility(View.GONE);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListFailed() {
        // A load that fails after the user has left the screen shows nothing.
        if (getActivity() == null) return;
        loadingBar.setVisibility(View.GONE);

        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
        emptyCategoryLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onItemClick(int position) {
        Log.e("comicsadfae",comicList.get(position).name+"                  ");
        Intent intent = new Intent(getActivity(), DetailComicActivity.class);
        intent.putExtra("item_comic", comicList.get(position));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()) {
            case R.id.img_cancel_filter:
                hideFilterPanel();
                break;
            // Whatever the two labels show at this point becomes the applied filter; then the
            // panel closes and the list reloads.
            case R.id.img_choose_filter:
                selectedGenre = genreFilterText.getText().toString().trim();
                selectedSort = popularFilterText.getText().toString().trim();
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                filterBottomLayout.startAnimation(animation);
                filterBottomLayout.setVisibility(View.GONE);
                reloadComics();
                break;
            case R.id.img_search_Category:
                intent = new Intent(getActivity(), SearchComicActivity.class);
                startActivity(intent);
                break;
            // Shows only the genre picker; slide to genreIndex runs only when its panel is not
            // already open, so an open picker keeps its position.
            case R.id.rl_filter_action:
                sortPicker.setVisibility(View.GONE);
                genrePicker.setVisibility(View.VISIBLE);
                if (!genrePicker.isPanelShown()) {
                    genrePicker.slide(genreIndex);
                }
                showFilterPanel();

                categoryTitle.setText(getActivity().getResources().getString(R.string.category));
                break;
            // Mirror of the genre case for the sort picker, positioned at sortIndex.
            case R.id.rl_filter_popular:
                categoryTitle.setText(getActivity().getResources().getString(R.string.filter));
                showFilterPanel();

                sortPicker.setVisibility(View.VISIBLE);
                genrePicker.setVisibility(View.GONE);
                if (!sortPicker.isPanelShown()) {
                    sortPicker.slide(sortIndex);
                }
                break;
            case R.id.btn_load_again:
                // Reloads only when the mobile or Wi-Fi network reports CONNECTED; otherwise a
                // toast asks the user to check the connection and the empty layout stays visible.
                ConnectivityManager cm =
                        (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean isConnected = (mobileInfo != null && mobileInfo.getState()
                        == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState()
                        == NetworkInfo.State.CONNECTED);
                if (isConnected) {
                    reloadComics();
                    emptyCategoryLayout.setVisibility(View.GONE);

                } else
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_your_internet), Toast.LENGTH_SHORT).show();
                break;
            // Tapping the outer area behaves like the cancel button.
            case R.id.rl_hide_filter:
                hideFilterPanel();
                break;

        }
    }


    /**
     * Restores both labels to the applied values, so label changes that were not confirmed are
     * discarded, then slides the panel out.
     */
    public final void hideFilterPanel() {
        genreFilterText.setText(selectedGenre);
        popularFilterText.setText(selectedSort);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
        filterBottomLayout.startAnimation(animation);
        filterBottomLayout.setVisibility(View.GONE);
    }
    /**
     * Only animates and shows the panel; which picker is visible and where it sits is set by the
     * caller in onClick.
     */
    public final void showFilterPanel() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
        filterBottomLayout.startAnimation(animation);
        filterBottomLayout.setVisibility(View.VISIBLE);
    }
}
