/*
 * Robolectric tests drive the Home, Category and Search screens through real clicks and drags,
 * with the AppConfig endpoints pointed at a LocalServer started fresh for each test. Each test
 * first resets shared state with AppState.reset, choosing a source index. It then serves HTML
 * shaped like that source's listings, built by page0 or page1. Checks cover both the rows shown
 * and the exact requests the server recorded. AppState.waitFor lets background loads finish, and
 * the main looper is idled after navigation so fragment transactions commit. The helpers at the
 * end read and tap rows, tap views by text, check started intents, simulate a drag and build the
 * form body source 1 is expected to post.
 */
package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import app.bookcase.CategoryFragment;
import app.bookcase.HomeFragment;
import app.comic.adapter.ComicAdapter;
import app.comic.store.AppConfig;
import app.model.ComicItem;
import app.testing.AppState;
import app.testing.LocalServer;
import bririlix.manga.comic.read.mangareader.activity.DetailComicActivity;
import bririlix.manga.comic.read.mangareader.activity.MainActivity;
import bririlix.manga.comic.read.mangareader.activity.SearchComicActivity;
import bririlix.manga.comic.read.mangareader.Util.GridAutofitLayoutManager;
import sn.manga.mangareader.read.manga.comic.full.R;

/** Home, Category and Search, driven through the screens against a LocalServer. */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {
    /**
     * A new server per test, stopped in tearDown, so each test's request log starts empty and the
     * indexes given to posted count from 0.
     */
    LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeFillsListsOpensComicMoreAndSearch() {
        AppState.reset(0);
        AppConfig.apiUpdate = server.page("/update", page0("Latest"));
        AppConfig.apiNew = server.page("/new", page0("Recommended"));
        // The endpoint ends in "?sort=" so that the sort value the app adds forms a query string;
        // two names let the second row be checked.
        AppConfig.apiPopular = server.page("/popular", page0("Popular", "Popular 2")) + "?sort=";
        // setup() takes the activity to resumed, which shows HomeFragment and starts its three
        // loads.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = HomeFragment.instance;
        // All three lists must be filled before rows are read; the sizes match the names given to
        // each page0.
        AppState.waitFor(() -> home.latestItems.size() == 1 && home.recommendItems.size() == 1 && home.popularItems.size() == 2);
        assertEquals("Latest", rowText(home.latestRecyclerView, 0, R.id.tv_name_main_comic));
        assertEquals("Recommended", rowText(home.recommendRecyclerView, 0, R.id.tv_name_main_comic));
        assertEquals("Popular 2", rowText(home.popularRecyclerView, 1, R.id.tv_name_main_comic));

        tapRow(home.latestRecyclerView, 0);
        assertOpened(DetailComicActivity.class, "Latest");
        main.findViewById(R.id.img_search).performClick();
        assertOpened(SearchComicActivity.class, null);
        // btn_more_manga switches the bottom navigation to Category; idling the looper lets the
        // fragment replace commit before isResumed is checked.
        main.findViewById(R.id.btn_more_manga).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.menu_category, main.bottomNav.getSelectedItemId());
        assertTrue(CategoryFragment.instance.isResumed());
    }

    @Test
    public void categoryLoadAgainPickersAndConfirm() {
        AppState.reset(0);
        // Home's sections point at an unserved path, and Category's list path has no page yet, so
        // the first category load fails with the load_fail toast and the empty layout.
        AppConfig.apiUpdate = AppConfig.apiNew = server.base + "/none";
        AppConfig.apiPopular = server.base + "/list?sort=";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNav.setSelectedItemId(R.id.menu_category);
        shadowOf(Looper.getMainLooper()).idle();
        CategoryFragment category = CategoryFragment.instance;
        AppState.waitFor(() -> category.emptyCategoryLayout.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.load_fail), ShadowToast.getTextOfLatestToast());

        // Registering the page now lets the same path succeed on retry.
        server.page("/list", page0("Alpha", "Beta"));
        main.findViewById(R.id.btn_load_again).performClick();
        // The empty layout must hide as soon as the click returns, before the reload completes.
        assertEquals(View.GONE, category.emptyCategoryLayout.getVisibility());
        AppState.waitFor(() -> category.comicList.size() == 2);
        assertEquals("Beta", rowText(category.categoryList, 1, R.id.tv_name_comic));

        // The picker listeners only record the pending choice and its text; nothing is requested
        // until img_choose_filter is clicked.
        main.findViewById(R.id.rl_filter_action).performClick();
        tapText(category.genrePicker, "comedy");
        main.findViewById(R.id.rl_filter_popular).performClick();
        tapText(category.sortPicker, "LATEST");
        assertEquals("comedy", category.genreFilterText.getText().toString());
        assertEquals("LATEST", category.popularFilterText.getText().toString());
        // enough rows for the list to scroll
        server.page("/list", page0("Gamma", "2", "3", "4", "5", "6"));
        main.findViewById(R.id.img_choose_filter).performClick();
        AppState.waitFor(() -> category.comicList.size() == 6);
        assertEquals("Gamma", category.comicList.get(0).name);
        // The confirmed sort and genre are added to the list URL in that order; the recorded
        // request string ends in a space after the path.
        assertTrue(server.requests.contains("GET /list?sort=LATEST&genre=comedy "));

        // the next page exists only in the source-1 listing: source 0 stops at its first page
        AppConfig.apiCategorySp = server.base + "/sp";
        // Under source 0 a drag to the end must not load more: pageOffset stays 0 and the source-1
        // endpoint, now set, is never requested.
        drag(category.categoryList);
        AppState.waitFor(() -> true);
        assertEquals(0, category.pageOffset);
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("/sp")));

        // a reload drops the earlier rows at once: a row still shown answers for no position
        server.pages.remove("/list");
        main.findViewById(R.id.img_choose_filter).performClick();
        assertEquals(RecyclerView.NO_POSITION, category.categoryList.getChildAdapterPosition(category.categoryList.getChildAt(0)));
        AppState.waitFor(() -> category.emptyCategoryLayout.getVisibility() == View.VISIBLE);
        // a load that fails after the user went to another tab
        main.bottomNav.setSelectedItemId(R.id.menu_home);
        shadowOf(Looper.getMainLooper()).idle();
        // Calling onListFailed directly after leaving the tab checks that a failure arriving while
        // the fragment is no longer shown does not throw.
        category.onListFailed();
    }

    @Test
    public void categorySourceOnePostsFiltersAndLoadsMore() {
        // Source 3's Home starts no load, so no hard-coded host is asked before Category opens
        AppState.reset(3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Switching the language to 1 only after the main screen is up means Category alone uses
        // source 1.
        RuntimeEnvironment.getApplication().getSharedPreferences("language_choose", 0).edit().putInt("language_choose", 1).commit();
        AppConfig.apiCategorySp = server.page("/sp", page1(6));
        main.bottomNav.setSelectedItemId(R.id.menu_category);
        shadowOf(Looper.getMainLooper()).idle();
        CategoryFragment category = CategoryFragment.instance;
        AppState.waitFor(() -> category.comicList.size() == 6);
        // The first load posts the defaults: genre -1, no query, skip 0 and sort 1.
        assertEquals(post("-1", "", "0", "1"), posted(0));

        main.findViewById(R.id.rl_filter_action).performClick();
        tapText(category.genrePicker, "Aventura");
        main.findViewById(R.id.rl_filter_popular).performClick();
        tapText(category.sortPicker, "Relevancia");
        main.findViewById(R.id.img_choose_filter).performClick();
        // The request count is checked as well as the size, because the list already held six rows
        // before this load.
        AppState.waitFor(() -> server.requests.size() == 2 && category.comicList.size() == 6);
        // Choosing Aventura and Relevancia posts genre 33 and sort 2.
        assertEquals(post("33", "", "0", "2"), posted(1));

        drag(category.categoryList);
        AppState.waitFor(() -> category.comicList.size() == 12);
        // Loading more advances skip by 10, the take size, not by the six rows received, and
        // appends the new rows to give 12.
        assertEquals(post("33", "", "10", "2"), posted(2));

        // the shared fragment on a new main screen loads the genre and sort it shows, the first ones
        controller.pause().stop().destroy();
        // Source 3 during setup keeps the new Home from starting any load; switching back to 1
        // before opening Category makes the fresh load a source-1 post.
        RuntimeEnvironment.getApplication().getSharedPreferences("language_choose", 0).edit().putInt("language_choose", 3).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RuntimeEnvironment.getApplication().getSharedPreferences("language_choose", 0).edit().putInt("language_choose", 1).commit();
        main.bottomNav.setSelectedItemId(R.id.menu_category);
        // Four requests: the three earlier posts plus this one, which must carry the defaults
        // again rather than genre 33 and sort 2.
        AppState.waitFor(() -> server.requests.size() == 4);
        assertEquals("Todos", category.genreFilterText.getText().toString());
        assertEquals(post("-1", "", "0", "1"), posted(3));
    }

    @Test
    public void searchSourceZeroWarnsOnEmptyShowsResultsAndOpens() {
        AppState.reset(0);
        AppConfig.apiSearch = server.page("/search", page0("Naruto", "Boruto")) + "?q=";
        SearchComicActivity search = Robolectric.buildActivity(SearchComicActivity.class).setup().get();
        // An empty query only warns: the toast shows and the server records no request.
        search.edt_search_manga.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.warning_search), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());

        search.edt_search_manga.setText("naruto");
        search.edt_search_manga.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppState.waitFor(() -> search.mList.size() == 2);
        // The typed text is appended to the "?q=" endpoint as it stands.
        assertEquals("GET /search?q=naruto ", server.requests.get(0));
        tapRow(search.lv_manga_search, 1);
        assertOpened(DetailComicActivity.class, "Boruto");

        // a second search drops the earlier results at once: a row still shown answers for no position
        search.edt_search_manga.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(RecyclerView.NO_POSITION, search.lv_manga_search.getChildAdapterPosition(search.lv_manga_search.getChildAt(0)));
        AppState.waitFor(() -> search.mList.size() == 2);
    }

    @Test
    public void comicRowsShowFullForCompletedAndClearRecycledCategories() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ComicItem> comics = new ArrayList<>(Arrays.asList(
                new ComicItem("", "/a", "A", "Ann", "-12", "Completed", "", new ArrayList<>(Arrays.asList("Action", "Drama"))),
                new ComicItem("", "/b", "B", "Bob", "-3", "Ongoing", "", new ArrayList<>())));
        // The holder is built and bound by hand on a plain FrameLayout parent, so one holder can
        // be rebound across positions.
        ComicAdapter adapter = new ComicAdapter(comics, context, 0);
        ComicAdapter.ComicViewHolder row = (ComicAdapter.ComicViewHolder) adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        // A "Completed" status shows "full" in place of a chapter number.
        assertEquals("full", row.chapterText.getText().toString());
        assertEquals("Action, Drama", row.categoryText.getText().toString());
        adapter.onBindViewHolder(row, 1);
        // An ongoing comic's newChapter "-3" shows as the chapter label followed by 3, with the
        // minus sign dropped.
        assertEquals(context.getString(R.string.chapter) + " 3", row.chapterText.getText().toString());
        // Rebinding to a comic with no genres must clear the earlier "Action, Drama", which was
        // joined with a comma and space.
        assertEquals("", row.categoryText.getText().toString());
        // the grid that fits its columns to the space starts with one column
        assertEquals(1, new GridAutofitLayoutManager() {}.getSpanCount());
    }

    @Test
    public void searchSourceOnePostsQueryAndLoadsMore() {
        // Search under source 1 posts to the same apiCategorySp endpoint as Category, adding the
        // query to the form.
        AppState.reset(1);
        AppConfig.apiCategorySp = server.page("/sp", page1(6));
        SearchComicActivity search = Robolectric.buildActivity(SearchComicActivity.class).setup().get();
        search.edt_search_manga.setText("naruto");
        search.edt_search_manga.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppState.waitFor(() -> search.mList.size() == 6);
        assertEquals(post("-1", "naruto", "0", "1"), posted(0));

        drag(search.lv_manga_search);
        AppState.waitFor(() -> search.mList.size() == 12);
        assertEquals(post("-1", "naruto", "10", "1"), posted(1));

        // A new search with the same text starts again at skip 0 and replaces the twelve rows with
        // six.
        search.edt_search_manga.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppState.waitFor(() -> server.requests.size() == 3 && search.mList.size() == 6);
        assertEquals(post("-1", "naruto", "0", "1"), posted(2));
    }

    /** A source-0 list page: one card per name, each with one genre so that mode "0" keeps it. */
    static String page0(String... names) {
        StringBuilder html = new StringBuilder("<html><body>");
        for (String name : names) {
            // Each card is built with ListParsersTest's helper: an author in small tags, an
            // Ongoing status linking chapter 1, and ListParsersTest.GENRES.
            html.append(ListParsersTest.card0("", "", name, "<small>Ann</small>",
                    "Ongoing <a href=\"/c/chapter-1\">1</a>", ListParsersTest.GENRES));
        }
        return html.append("</body></html>").toString();
    }

    /** A source-1 list page of n items without images (their URLs would name the real host). */
    static String page1(int n) {
        StringBuilder html = new StringBuilder("<html><body>");
        for (int i = 0; i < n; i++) {
            // Each item is a link to manga/i whose heading holds an emphasised letter followed by
            // "Comic i".
            html.append("<a href=\"manga/").append(i).append("\"><h4><em>M</em>Comic ").append(i).append("</h4></a>");
        }
        return html.append("</body></html>").toString();
    }

    /** The form source 1 posts; the search form alone carries a queryString. */
    static String post(String genre, String query, String skip, String sort) {
        // Fields follow a fixed order, so the decoded body must match exactly; take is always 10,
        // broadcastStatus 0 and onlyFavorites false. For example, post("33", "", "10", "2") gives
        // genre 33, skip 10, sort 2 and no queryString field.
        return "POST /sp filter[generes][]=" + genre + (query.isEmpty() ? "" : "&filter[queryString]=" + query)
                + "&filter[skip]=" + skip + "&filter[take]=10&filter[sortby]=" + sort
                + "&filter[broadcastStatus]=0&filter[onlyFavorites]=false";
    }

    String posted(int i) {
        // Decoding as UTF-8 lets the percent-encoded brackets in the form names compare as plain
        // text.
        return URLDecoder.decode(server.requests.get(i), StandardCharsets.UTF_8);
    }

    static String rowText(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows on screen can be read this way.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void assertOpened(Class<?> screen, String comicName) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call checks the
        // next activity started since the previous check.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (comicName != null) {
            assertEquals(comicName, ((ComicItem) next.getSerializableExtra("item_comic")).name);
        }
    }

    /** Taps the view showing text (a picker item). */
    static boolean tapText(View view, String text) {
        // Depth-first search of the view tree: the first TextView whose text equals the target is
        // clicked, and the search stops there.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger drag up the list, far enough to reach its end. */
    static void drag(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 400 to 300 and then far past the top to -3000, so one gesture
        // reaches the end; the move puts the list in the dragging state that arms loading more.
        float[] ys = {400, 300, -3000};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, ys[2], 0));
        // Idling the looper runs the scroll callbacks and any load they start.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
