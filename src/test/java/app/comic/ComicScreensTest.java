/*
 * Drives the comic screens in Robolectric against a LocalServer. DetailComicActivity loads a comic
 * page from the item link and fills its header, ChapterFragment and SummaryFragment. The tests
 * then follow, share, switch chapter order, open ReadComicActivity and use the Library tabs of
 * MainActivity. Each test gets a fresh server, and openDetail holds the comic page back until the
 * detail screen is set up. The sources 2 and 3 tests begin with AppState.reset(2) or reset(3), and
 * history and follow rows in ComicDatabase carry state from one screen to the next within a test.
 */
package app.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import app.comic.store.AppConfig;
import app.comic.store.ComicDatabase;
import app.model.Chapter;
import app.model.ComicItem;
import app.model.HistoryItem;
import app.testing.AppState;
import app.testing.LocalServer;
import app.ui.chapter.ChapterFragment;
import app.ui.chapter.SummaryFragment;
import bririlix.manga.comic.read.mangareader.activity.DetailComicActivity;
import bririlix.manga.comic.read.mangareader.activity.MainActivity;
import bririlix.manga.comic.read.mangareader.activity.ReadComicActivity;
import sn.manga.mangareader.read.manga.comic.full.R;

/** The comic detail screen, follow, reading a chapter, the Follow and History tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ComicScreensTest {
    /**
     * A new local server for each test, stopped in tearDown. The comic, cover, chapter and feed
     * URLs all point at it.
     */
    LocalServer server;

    @Before
    public void setUp() throws Exception {
        AppState.reset(0);
        server = new LocalServer();
        // The three feed URLs point at /none, a path no test registers, so screens that load feeds
        // still ask the local server.
        AppConfig.apiUpdate = AppConfig.apiNew = AppConfig.apiPopular = server.base + "/none";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    ComicItem comic(String path, String rank) {
        // The name keeps its surrounding spaces: the detail header shows it trimmed, while the
        // share text and the Library lists show it as given. The rank letter sets the badge: "n"
        // shows NEW and "H" shows HOT, and in the source 3 test, with "x", the badge is hidden.
        return new ComicItem(server.base + "/cover.png", server.base + path, " One Piece ", "Oda", "2", "ongoing", rank,
                new ArrayList<>(Arrays.asList("Action", "Drama")));
    }

    /** Source 0 markup: the summary line, then chapters 2 and 1 (newest first), linking to /read2 and /read1. */
    String source0Page() {
        return "<p class=\"ZyMp7\">Pirates at sea</p><ul>" + source0Row(2) + source0Row(1) + "</ul>";
    }

    String source0Row(int n) {
        // "- Chapter n" is listed as "Chapter n", but the chapter title keeps a leading space.
        // That is why titles are trimmed in the checks below, and why the read button later reads
        // "Continue reading -  Chapter 1" with two spaces.
        return "<li class=\"_287KE list-group-item\"><a href=\"" + server.base + "/read" + n + "\">"
                + "<span class=\"text-secondary _3D1SJ\">#<!-- -->" + n + "</span><span class=\"_2IG5P\">- Chapter " + n
                + "</span><small class=\"UovLc\">" + n + " days ago</small></a></li>";
    }

    /**
     * Opens the detail screen and waits for its chapters. The item's page is held back until the
     * screen has laid out its pager: the local server answers faster than a first frame, and the
     * chapter list only exists once the pager has made its fragments.
     */
    ActivityController<DetailComicActivity> openDetail(ComicItem item, int chapters) {
        CountDownLatch laidOut = new CountDownLatch(1);
        // The handler is registered only for the item's path, found by cutting server.base off the
        // link. It blocks on the latch and then serves the page the way the server's own pages are
        // served. It logs "GET <path> " with the trailing space the checks look for, and answers
        // 404 with no body when no page is registered.
        HttpContext held = server.server.createContext(item.link.substring(server.base.length()), exchange -> {
            try {
                laidOut.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] page = server.pages.get(exchange.getRequestURI().getPath());
            server.requests.add("GET " + exchange.getRequestURI().getPath() + " ");
            exchange.sendResponseHeaders(page == null ? 404 : 200, page == null ? -1 : page.length);
            exchange.getResponseBody().write(page == null ? new byte[0] : page);
            exchange.close();
        });
        ActivityController<DetailComicActivity> detail = Robolectric.buildActivity(DetailComicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailComicActivity.class).putExtra("item_comic", item)).setup();
        // Releasing the latch after setup lets the held request finish. Removing the context then
        // leaves later requests for the path, such as the fallback's second fetch, to the server's
        // other contexts.
        laidOut.countDown();
        server.server.removeContext(held);
        // Waits until the fragment holds the expected count. With 0 the condition may hold before
        // the page is parsed, which is why the fallback test then waits for its toast.
        AppState.waitFor(() -> ChapterFragment.getInstance().chapters.size() == chapters);
        return detail;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the given view in each shown row of a list. */
    static ArrayList<String> rows(RecyclerView list, int id) {
        // The condition is already true, so this call is made for what waitFor does before its
        // first check, not to wait for a state.
        AppState.waitFor(() -> true);
        ArrayList<String> texts = new ArrayList<>();
        // Only rows laid out as children are read, so this gives what is on screen, not the
        // adapter's full list.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    static Intent nextStarted() {
        // Robolectric removes the start it returns from its queue, so each call sees the next
        // newer start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void setLanguage(int language) {
        // commit writes the preference synchronously, so a reader built right after this sees the
        // new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("language_choose", Context.MODE_PRIVATE)
                .edit().putInt("language_choose", language).commit();
    }

    @Test
    public void source0DetailShowsHeaderTagsRankChaptersSummaryAndShares() {
        server.page("/comic", source0Page());
        DetailComicActivity activity = openDetail(comic("/comic", "n"), 2).get();
        // Waits until the cover image has been requested from the local server.
        AppState.waitFor(() -> server.requests.contains("GET /cover.png "));
        assertEquals("One Piece", activity.nameText.getText().toString());
        assertEquals("Oda", activity.authorText.getText().toString());
        assertEquals("Action", ((TextView) activity.tagView.getChildAt(0)).getText().toString());
        assertEquals("Drama", ((TextView) activity.tagView.getChildAt(1)).getText().toString());
        assertEquals(2, activity.tagView.getChildCount());
        assertEquals("NEW", activity.rankText.getText().toString());
        assertEquals(View.VISIBLE, activity.rankText.getVisibility());
        // The latest chapter is the first row, since source 0 lists chapters newest first.
        assertEquals("Latest chapter: Chapter 2", text(activity.getWindow().getDecorView(), R.id.tv_latest_chapter));
        assertEquals(Arrays.asList("Chapter 2", "Chapter 1"), rows(ChapterFragment.getInstance().chapterList, R.id.tv_name_chap));
        assertEquals("Pirates at sea", SummaryFragment.getInstance().summaryText.getText().toString());

        // Share wraps a text intent in a chooser. The text quotes the untrimmed name and includes
        // the item link.
        activity.findViewById(R.id.ll_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("\" One Piece \"") && shared.contains(server.base + "/comic"));
    }

    @Test
    public void source2DetailReadsReadmangaMarkupFromTheItemLink() {
        AppState.reset(2);
        server.page("/manga", "<div itemprop=\"description\" content=\"Two brothers\"></div><table><tbody>"
                + "<tr><td><a href=\"/manga/vol1/2\">Vol 1 - 2</a></td><td class=\"hidden-xxs\">02.01.20</td></tr>"
                + "<tr><td><a href=\"/manga/vol1/1\">Vol 1 - 1</a></td><td class=\"hidden-xxs\">01.01.20</td></tr>"
                + "</tbody></table>");
        DetailComicActivity activity = openDetail(comic("/manga", "H"), 2).get();
        assertTrue(server.requests.contains("GET /manga "));
        assertEquals("HOT", activity.rankText.getText().toString());
        assertEquals(2, activity.tagView.getChildCount());
        // The title is built from the count as "Chapter2", not from the link text "Vol 1 - 2".
        assertEquals("Latest chapter: Chapter2", text(activity.getWindow().getDecorView(), R.id.tv_latest_chapter));
        assertEquals(Arrays.asList("Chapter2", "Chapter1"), rows(ChapterFragment.getInstance().chapterList, R.id.tv_name_chap));
        // Chapter links gain the readmanga.live host even though the page came from the local
        // server.
        assertEquals("https://readmanga.live/manga/vol1/1", ChapterFragment.getInstance().chapters.get(1).link);
        assertEquals("Two brothers", SummaryFragment.getInstance().summaryText.getText().toString());
    }

    @Test
    public void source3DetailReadsChaptersAndInfoFromTheItemLink() {
        AppState.reset(3);
        server.page("/komik", "<div class=\"infox\"><span><a href=\"/g/1\" rel=\"tag\">Comedy</a><a href=\"/g/2\" rel=\"tag\">Isekai</a></span>"
                + "<span><b>Status:</b>Ongoing</span><span><b>Author:</b> Kim</span></div>"
                + "<h2>Sinopsis</h2><div><p>Para A</p><p>Para B</p></div><div class=\"bixbox\"><ul>"
                + "<li><a href=\"" + server.base + "/k2\">Chapter 2</a><span class=\"rightoff\">Jan 2</span></li>"
                + "<li><a href=\"" + server.base + "/k1\">Chapter 1</a></li></ul></div>");
        DetailComicActivity activity = openDetail(comic("/komik", "x"), 2).get();
        // The item's two categories come first and the page's two rel=tag links follow, so the tag
        // row reaches four and Isekai sits at index 3.
        AppState.waitFor(() -> activity.tagView.getChildCount() == 4);
        assertEquals(View.GONE, activity.rankText.getVisibility());
        // Author and status come from the infox spans after their bold labels, with the space
        // before "Kim" trimmed; the status is shown in categoryText.
        assertEquals("Kim", activity.authorText.getText().toString());
        assertEquals("Ongoing", activity.categoryText.getText().toString());
        assertEquals("Isekai", ((TextView) activity.tagView.getChildAt(3)).getText().toString());
        assertEquals(Arrays.asList("Chapter 2", "Chapter 1"), rows(ChapterFragment.getInstance().chapterList, R.id.tv_name_chap));
        // A chapter without a rightoff span shows an empty date.
        assertEquals(Arrays.asList("Jan 2", ""), rows(ChapterFragment.getInstance().chapterList, R.id.tv_date_update_chapter));
        // Each Sinopsis paragraph ends with a newline.
        assertEquals("Para A\nPara B\n", SummaryFragment.getInstance().summaryText.getText().toString());
    }

    @Test
    public void detailErrorFallsBackToChapterLoadTask() {
        server.page("/comic", "<p>no chapters here</p>");
        DetailComicActivity activity = openDetail(comic("/comic", "N"), 0).get();
        AppState.waitFor(() -> "get new fail".equals(ShadowToast.getTextOfLatestToast()));
        // /comic is fetched exactly twice: once for the detail, and once more after that parse
        // finds no chapters.
        assertEquals(2, server.requests.stream().filter(r -> r.startsWith("GET /comic ")).count());
        // Read with no chapters: the reader opens nothing and closes
        activity.readButton.performClick();
        // A reader started with no chapters finishes at once.
        assertTrue(Robolectric.buildActivity(ReadComicActivity.class, nextStarted()).setup().get().isFinishing());

        server.page("/other", source0Page());
        // onDetailError loads the given URL, and the chapters and summary are then filled from
        // that page.
        activity.onDetailError(server.base + "/other");
        AppState.waitFor(() -> ChapterFragment.getInstance().chapters.size() == 2);
        assertEquals("Pirates at sea", SummaryFragment.getInstance().summaryText.getText().toString());
    }

    @Test
    public void chapterOrderSwitchReversesOnlyOnAChange() {
        server.page("/comic", source0Page());
        ActivityController<DetailComicActivity> detail = openDetail(comic("/comic", "N"), 2);
        DetailComicActivity activity = detail.get();
        ChapterFragment chapters = ChapterFragment.getInstance();
        // The first oldest click reverses the list; the second leaves it as it is, since it is
        // already oldest first.
        activity.findViewById(R.id.tv_oldest).performClick();
        assertEquals("Chapter 1", chapters.chapters.get(0).title.trim());
        activity.findViewById(R.id.tv_oldest).performClick();
        assertEquals(Arrays.asList("Chapter 1", "Chapter 2"), rows(chapters.chapterList, R.id.tv_name_chap));
        // Likewise, the first latest click restores newest first and the second changes nothing.
        activity.findViewById(R.id.tv_latest).performClick();
        activity.findViewById(R.id.tv_latest).performClick();
        assertEquals(Arrays.asList("Chapter 2", "Chapter 1"), rows(chapters.chapterList, R.id.tv_name_chap));

        // chapters that arrive after oldest-first was chosen keep that order
        activity.findViewById(R.id.tv_oldest).performClick();
        server.page("/other", "<ul>" + source0Row(3) + source0Row(2) + source0Row(1) + "</ul>");
        // The three chapters are served newest first but are held oldest first, because oldest was
        // the last choice made on this screen.
        activity.onDetailError(server.base + "/other");
        AppState.waitFor(() -> chapters.chapters.size() == 3);
        assertEquals("Chapter 1", chapters.chapters.get(0).title.trim());
        assertEquals("Chapter 3", chapters.chapters.get(2).title.trim());
        // the next comic's screen starts latest-first, and its oldest tab reverses the list
        detail.pause().stop().destroy();
        DetailComicActivity next = openDetail(comic("/comic", "N"), 2).get();
        assertEquals("Chapter 2", ChapterFragment.getInstance().chapters.get(0).title.trim());
        next.findViewById(R.id.tv_oldest).performClick();
        assertEquals("Chapter 1", ChapterFragment.getInstance().chapters.get(0).title.trim());
    }

    @Test
    public void recreatedDetailScreenShowsSummaryAndChapters() {
        server.page("/comic", source0Page());
        ActivityController<DetailComicActivity> detail = openDetail(comic("/comic", "N"), 2);
        // After recreate, the summary and the chapter list are found through the new activity's
        // view ids rather than through the fragments' getInstance.
        detail.recreate();
        DetailComicActivity activity = detail.get();
        AppState.waitFor(() -> "Pirates at sea".equals(text(activity.getWindow().getDecorView(), R.id.tv_summary)));
        assertEquals(Arrays.asList("Chapter 2", "Chapter 1"), rows(activity.findViewById(R.id.lv_chapter), R.id.tv_name_chap));
    }

    @Test
    public void followAndUnfollowThenTheFollowTabListsOpensAndDeletes() {
        server.page("/comic", source0Page());
        DetailComicActivity activity = openDetail(comic("/comic", "N"), 2).get();
        ComicDatabase database = new ComicDatabase(activity);
        // The first click follows: the label becomes Unfollow, the icon becomes the filled heart,
        // and a row is saved with the item's categories.
        activity.followLayout.performClick();
        assertEquals("Unfollow", activity.followText.getText().toString());
        assertEquals(R.drawable.ic_heart_true, shadowOf(activity.favoriteIcon.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("Action", "Drama"), database.getFollows().get(0).categories);
        // The second click unfollows, and its row is deleted.
        activity.followLayout.performClick();
        assertEquals("Follow", activity.followText.getText().toString());
        assertEquals(R.drawable.ic_heart_default, shadowOf(activity.favoriteIcon.getDrawable()).getCreatedFromResId());
        assertEquals(0, database.getFollows().size());
        // A third click follows again, so the Follow tab has a row to show.
        activity.followLayout.performClick();

        RecyclerView list = openLibrary(1).findViewById(R.id.lv_follow);
        // The follow row keeps the untrimmed name.
        assertEquals(Arrays.asList(" One Piece "), rows(list, R.id.tv_name_follow_comic));
        list.getChildAt(0).performClick();
        Intent opened = nextStarted();
        assertEquals(DetailComicActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.base + "/comic", ((ComicItem) opened.getSerializableExtra("item_comic")).link);
        // A long press opens the popup menu, and its delete item removes the row from both the
        // database and the list.
        list.getChildAt(0).performLongClick();
        clickDelete();
        assertEquals(0, database.getFollows().size());
        assertEquals(0, rows(list, R.id.tv_name_follow_comic).size());
    }

    @Test
    public void readingAChapterShowsItsPagesWritesHistoryAndMarksContinueReading() {
        server.page("/comic", source0Page());
        // The chapter page lists two images in an rm_h.init call, each given as a base URL, an
        // empty part and a file name. The reader joins base and file name, as the page list below
        // shows.
        server.page("/read1", "<script>rm_h.init( [['" + server.base + "/','',\"p1.png\",800,1200],['"
                + server.base + "/','',\"p2.png\",800,1200]], 0, false);</script>");
        ActivityController<DetailComicActivity> detail = openDetail(comic("/comic", "N"), 2);
        // Row 1 is Chapter 1, because the list is newest first, so the start carries position 1.
        ChapterFragment.getInstance().chapterList.getChildAt(1).performClick();
        Intent read = nextStarted();
        assertEquals(1, read.getIntExtra("position_click", -1));
        // Source 0's page list names img.mghubcdn.com pages; source 2's reader takes the image URLs
        // from the chapter page itself, so they stay on the local server.
        setLanguage(2);
        ReadComicActivity reader = Robolectric.buildActivity(ReadComicActivity.class, read).setup().get();
        AppState.waitFor(() -> reader.pageAdapter.getItemCount() == 2);
        assertEquals(Arrays.asList(server.base + "/p1.png", server.base + "/p2.png"), reader.pageAdapter.pages);
        assertEquals(Arrays.asList("1", "2"), rows(reader.pageList, R.id.tv_number_image));
        // Opening the reader writes the history row for that chapter.
        assertEquals("Chapter 1", new ComicDatabase(reader).getHistory().get(0).chapter);

        // After pause and resume, the read button names the last chapter read, " Chapter 1", which
        // gives two spaces after the dash. Only that chapter is marked selected.
        detail.pause().resume();
        assertEquals("Continue reading -  Chapter 1", detail.get().readButton.getText().toString());
        assertEquals(Arrays.asList(false, true), Arrays.asList(ChapterFragment.getInstance().chapters.get(0).isSelected,
                ChapterFragment.getInstance().chapters.get(1).isSelected));
        // Continue reading opens the reader at that chapter's position.
        detail.get().readButton.performClick();
        assertEquals(1, nextStarted().getIntExtra("position_click", -1));
        ChapterFragment.getInstance().chapterList.getChildAt(0).performClick();
        Robolectric.buildActivity(ReadComicActivity.class, nextStarted()).setup();
        // Reading Chapter 2 replaces the comic's history row instead of adding a second one.
        ArrayList<HistoryItem> history = new ComicDatabase(reader).getHistory();
        assertEquals(1, history.size());
        assertEquals("Chapter 2", history.get(0).chapter);
    }

    @Test
    public void historyTabListsOpensAndDeletesTheRowsOfAComic() {
        ComicItem other = comic("/other", "H");
        other.name = "Naruto";
        read(comic("/comic", "N"), "3");
        read(other, "7");
        RecyclerView list = openLibrary(0).findViewById(R.id.lv_history);
        assertEquals(Arrays.asList(" One Piece ", "Naruto"), rows(list, R.id.tv_name_comic_history));
        // Each row shows "Last read - " plus the chapter title with its leading ">" and outer
        // spaces gone, so "> Chapter 3 " appears as "Chapter 3".
        assertEquals(Arrays.asList("Last read - Chapter 3", "Last read - Chapter 7"), rows(list, R.id.tv_last_preview));
        list.getChildAt(0).performClick();
        Intent opened = nextStarted();
        assertEquals(DetailComicActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.base + "/comic", ((ComicItem) opened.getSerializableExtra("item_comic")).link);
        list.getChildAt(0).performLongClick();
        // Deleting removes only the first comic's history row, from both the list and the
        // database.
        clickDelete();
        assertEquals(Arrays.asList("Naruto"), rows(list, R.id.tv_name_comic_history));
        assertEquals(1, new ComicDatabase(list.getContext()).getHistory().size());
    }

    /** Opens the reader on chapter "> Chapter n " of the comic (pages not served), which writes its history row. */
    void read(ComicItem item, String number) {
        // The chapter link /none is never served, so the reader gets no pages. Position 0 picks
        // the single chapter.
        ArrayList<Chapter> chapters = new ArrayList<>(Arrays.asList(new Chapter(number, "> Chapter " + number + " ", server.base + "/none", "", false)));
        Robolectric.buildActivity(ReadComicActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReadComicActivity.class)
                .putExtra("item_detail_comic", item).putExtra("chapter_comic", chapters).putExtra("position_click", 0)).setup();
    }

    /** Opens the main screen's Library on the given tab (0 History, 1 Follow). */
    MainActivity openLibrary(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects Library on the bottom navigation before moving its pager to the requested tab.
        main.bottomNav.setSelectedItemId(R.id.menu_library);
        main.libraryPager.setCurrentItem(tab);
        AppState.waitFor(() -> true);
        return main;
    }

    static void clickDelete() {
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The latest popup menu's listener is called directly with the delete item, as a tap on
        // that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete));
        AppState.waitFor(() -> true);
    }
}
