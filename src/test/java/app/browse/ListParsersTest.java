/*
 * Runs each source's list-page parser over hand-built HTML and checks every ComicItem field it
 * fills. Source 0 cards come from card0, while the other sources' markup is written inline. Each
 * test also parses NONE, a page with none of the expected markers. The expected strings work as
 * traced examples: they show which blocks are skipped, how a relative link gains a host prefix,
 * and which fields fall back to empty or default text.
 */
package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.comic.store.AppConfig;
import app.dalvivan.parse.ComicListTask;
import app.dalvivan.parse.ItemParser;
import app.dalvivan.parse.MangaListParser;
import app.model.ComicItem;
import app.parser.ComicListLoader;
import app.testing.AppState;
import k.a.a.a.a.i.chapter.SearchLoader;
import k.a.a.a.a.i.chapter.SearchTask;
import k.a.a.a.a.i.task.ListTask;

/** The list parsers of the four sources, on small sample pages. */
@RunWith(RobolectricTestRunner.class)
public class ListParsersTest {
    /**
     * Two genre labels, Action and Comedy. Cards A, C and F share it, so each of them expects
     * those two categories in that order.
     */
    static final String GENRES = "<p class=\"g\"><a class=\"label genre-label\">Action</a><a class=\"label genre-label\">Comedy</a></p>";
    /**
     * A page with none of the markers any parser looks for. The parsers of sources 0 to 2 return
     * an empty list for it, while ListTask returns null.
     */
    static final String NONE = "<html><body><p>nothing here</p></body></html>";
    /**
     * The Robolectric application, passed to the parsers whose constructors take a Context.
     */
    Context context;

    @Before
    public void setUp() {
        AppState.reset(0);
        context = RuntimeEnvironment.getApplication();
    }

    /** One source-0 card (ComicListLoader's markup). */
    static String card0(String label, String left, String name, String author, String info, String genres) {
        // Builds one card: the media-left div holds the image markup, and the media-body holds an
        // h3 with the label and then a link to /m/<name>, followed by the author markup, the info
        // paragraph and the genre markup. An empty string for label, left, author or genres gives
        // a card without that part, which is how the sparse cards below are made.
        return "<div class=\"_1KYcM col-sm-6 col-xs-12\"><div class=\"media-left\">" + left + "</div><div class=\"media-body\"><h3>"
                + label + "<a href=\"/m/" + name + "\">" + name + "</a></h3>" + author + "<p>" + info + "</p>" + genres + "</div></div>";
    }

    @Test
    public void sourceZeroCardsAndGenreFilter() {
        // Five cards, of which only A, B and C come back by default. D's only genre is manhwa and
        // E has no genres, and both are returned only once statusMode is "1".
        String page = card0("<span class=\"label label-hot manga-label-small\">Hot</span>", "<img src=\"/i/a.jpg\">", "A",
                "<small>Ann</small>", "Ongoing <a href=\"/m/A/chapter-12\">12</a>", GENRES)
                // no image, a "new" label, completed, a chapter link without a number
                + card0("<span class=\"label label-new manga-label-small\">New</span>", "", "B", "<small>Bob</small>",
                "Completed <a href=\"/m/B/end\">End</a>", "<p class=\"g\"><a class=\"label genre-label\">Drama</a></p>")
                // no label, no author
                + card0("", "", "C", "", "<a href=\"/m/C/chapter-3\">3</a>", GENRES)
                // a hidden genre, then no genres at all
                + card0("", "", "D", "", "Ongoing <a href=\"/m/D/chapter-1\">1</a>", "<p class=\"g\"><a class=\"label genre-label\">manhwa</a></p>")
                + card0("", "", "E", "", "Ongoing <a href=\"/m/E/chapter-1\">1</a>", "");
        ComicListLoader loader = new ComicListLoader();
        List<ComicItem> comics = loader.parseComicList(page);
        assertEquals(3, comics.size());
        // The chapter is read from the link: "/m/A/chapter-12" becomes "-12", while B's "/m/B/end"
        // gives an empty chapter. The image src and the link stay relative.
        assertItem(comics.get(0), "/i/a.jpg", "/m/A", "A", "Ann", "-12", "Ongoing", "Hot", "Action", "Comedy");
        assertItem(comics.get(1), "", "/m/B", "B", "Bob", "", "Completed", "New", "Drama");
        // C has no status text before its link, yet its status reads Ongoing. With no label its
        // rank is empty, and with no author element its author is empty.
        assertItem(comics.get(2), "", "/m/C", "C", "", "-3", "Ongoing", "", "Action", "Comedy");

        // With statusMode "1" the genre filter no longer applies, so all five cards are returned.
        AppConfig.statusMode = "1";
        assertEquals(5, loader.parseComicList(page).size());
        assertTrue(loader.parseComicList(NONE).isEmpty());
        // an info paragraph with only status text, no chapter link
        assertItem(loader.parseComicList(card0("", "", "F", "<small>Fay</small>", "Completed", GENRES)).get(0), "", "/m/F", "F", "Fay", "", "Completed", "",
                "Action", "Comedy");
    }

    @Test
    public void sourceOneHomeAndListParsers() {
        // Only anchors holding the "text-primary ellipsed-text" span become items, so the second
        // link is skipped and one item remains.
        ItemParser recent = new ItemParser(context);
        String blocks = "<a href=\"/x\"><img src=\"/thumbnails/manga/one/c.jpg\"><span class=\"text-primary ellipsed-text\"><strong> One </strong></span></a>"
                + "<a href=\"/y\"><img src=\"/thumbnails/manga/two/c.jpg\"><span>no title</span></a>";
        List<ComicItem> items = recent.parseItems(blocks);
        assertEquals(1, items.size());
        // a script's source after the last link
        assertEquals(1, recent.parseItems(blocks + "<script src=\"/app.js\"></script>").size());
        // The link is not the href "/x". It is the thumbnail path with "thumbnails" replaced by
        // "ver", and both the link and the image gain the dalvivan host. The name " One " is
        // trimmed.
        assertItem(items.get(0), "https://dalvivan.com/thumbnails/manga/one/c.jpg", "https://dalvivan.com/ver/manga/one/c.jpg", "One", "", "", "", "");
        assertTrue(recent.parseItems(NONE).isEmpty());

        MangaListParser popular = new MangaListParser(context);
        // The "Cap. 5" span inside the heading is dropped, leaving "One". The second anchor has no
        // heading, yet it still yields an item with an empty name.
        items = popular.parseItems("<a href=\"/manga/one\"><img src=\"/c/one.jpg\"><strong class=\"media-box-heading text-primary\"><span>Cap. 5</span> One </strong></a>"
                + "<a href=\"/manga/two\"><img src=\"/c/two.jpg\"></a>");
        assertEquals(2, items.size());
        assertItem(items.get(0), "https://dalvivan.com/c/one.jpg", "https://dalvivan.com/manga/one", "One", "", "", "", "");
        assertItem(items.get(1), "https://dalvivan.com/c/two.jpg", "https://dalvivan.com/manga/two", "", "", "", "", "");
        assertTrue(popular.parseItems(NONE).isEmpty());

        // ComicSearchTask.parseComics reads the same markup the same way
        ComicListTask list = new ComicListTask("-1", "1", "0");
        // The pull-right spans are read by position: the first ("Manga") fills status, the second
        // ("2019") author, the third ("120") the only category and the fifth ("Free") the chapter,
        // while the fourth is ignored. The name is the h4 text without its em, and data-src
        // supplies the image.
        items = list.parseComics("<a href=\"manga/one\"><h4><em>Manga</em>One</h4><img data-src=\"img/one.jpg\">"
                + "<span class=\"pull-right\">Manga</span><span class=\"pull-right\">2019</span><span class=\"pull-right\">120</span>"
                + "<span class=\"pull-right\">x</span><span class=\"pull-right\">Free</span></a><a href=\"manga/two\">Two</a>");
        assertEquals(2, items.size());
        assertItem(items.get(0), "https://dalvivan.com/img/one.jpg", "https://dalvivan.com/manga/one", "One", "2019", "Free", "Manga", "", "120");
        // An anchor holding only text still becomes an item: its link is prefixed, its other
        // fields are empty, and its categories hold one empty string.
        assertItem(items.get(1), "", "https://dalvivan.com/manga/two", "", "", "", "", "", "");
        assertTrue(list.parseComics(NONE).isEmpty());
    }

    @Test
    public void sourceTwoTiles() {
        // Each tile starts with this marker, including the trailing space in its class.
        String tile = "<div class=\"tile col-sm-6 \">";
        String page = "<div class=\"tiles row\">" + tile + "<a href=\"/one\"><img data-original=\"http://img/one.jpg\" title=\"One\"></a>"
                + "<div class=\"tile-info\"><a class=\"person-link\">Ann</a><a class=\"element-link\">drama</a><a class=\"element-link\">sport</a></div></div>"
                // no image, no author
                + tile + "<a href=\"/two\" title=\"Two\"></a><div class=\"tile-info\"><a class=\"element-link\">comedy</a></div></div>"
                // the last tile has no marker after it and runs to the end of the list
                + tile + "<a href=\"/three\" title=\"Three\"></a></div></div><div class=\"pagination\"></div>";
        // The name comes from the img title or, when there is no image, from the anchor title.
        // Element-link texts become the categories, and a missing author becomes "Updating". Links
        // gain the readmanga.live host, while the absolute image URL is kept as given.
        List<ComicItem> items = new SearchLoader(context).parseComicList(page);
        assertEquals(3, items.size());
        // The third tile has no tile marker after it, so it ends at the list's close. With no
        // image and no element links, its image and categories are empty.
        assertItem(items.get(2), "", "https://readmanga.live/three", "Three", "Updating", "", "", "");
        // a single page of results has no pagination block
        assertEquals(3, new SearchLoader(context).parseComicList(page.replace("pagination", "footer")).size());
        assertItem(items.get(0), "http://img/one.jpg", "https://readmanga.live/one", "One", "Ann", "", "", "", "drama", "sport");
        assertItem(items.get(1), "", "https://readmanga.live/two", "Two", "Updating", "", "", "", "comedy");
        assertTrue(new SearchLoader(context).parseComicList(NONE).isEmpty());

        // the search parser is the same but leaves a missing author empty
        items = new SearchTask().parseSearchResults(page);
        assertEquals(3, items.size());
        // SearchTask leaves the second tile's missing author empty, where SearchLoader writes
        // "Updating".
        assertEquals("", items.get(1).author);
        assertEquals("Three", items.get(2).name);
        assertEquals(3, new SearchTask().parseSearchResults(page.replace("pagination", "footer")).size());
        assertTrue(new SearchTask().parseSearchResults(NONE).isEmpty());
    }

    @Test
    public void sourceThreeListModes() {
        // In the first "bs" block, the title attribute gives the name and the epxs link text gives
        // the chapter. The rt div's contents land in author as "<i>7.5", with the opening tag
        // kept.
        String items = "<div class=\"bs\"><a href=\"https://komikcast.com/komik/one/\" title=\"One\"><img src=\"https://img/one.jpg\">"
                + "<div class=\"epxs\"><a>Ch. 12</a></div><div class=\"rt\"><i>7.5</i></div></a></div>"
                // no title: everything after the link stays empty
                + "<div class=\"bs\"><a href=\"https://komikcast.com/komik/two/\"><img src=\"https://img/two.jpg\"></a></div>";
        String end = "</div><div class=\"pagination\"></div>";
        List<ComicItem> comics = new ListTask(context, 1).parseComics("<div class=\"listo\">" + items + end);
        assertEquals(2, comics.size());
        // The absolute link and image URLs are kept unchanged.
        assertItem(comics.get(0), "https://img/one.jpg", "https://komikcast.com/komik/one/", "One", "<i>7.5", "Ch. 12", "", "");
        // Without a title, the image, author and chapter all stay empty, even though the second
        // block has an img.
        assertItem(comics.get(1), "", "https://komikcast.com/komik/two/", "", "", "", "", "");
        // A list container with no items gives an empty list, not null.
        assertTrue(new ListTask(context, 1).parseComics("<div class=\"listo\">" + end).isEmpty());

        // Mode 2 reads the "listupd" container where mode 1 reads "listo".
        assertEquals(2, new ListTask(context, 2).parseComics("<div class=\"listupd\">" + items + end).size());
        // a single page of items has no pagination block
        assertEquals(2, new ListTask(context, 1).parseComics("<div class=\"listo\">" + items).size());
        assertEquals(2, new ListTask(context, 2).parseComics("<div class=\"listupd\">" + items).size());
        // A container that does not match the mode gives null, and so does a page with no
        // container at all.
        assertNull(new ListTask(context, 2).parseComics("<div class=\"listo\">" + items + end));
        assertNull(new ListTask(context, 1).parseComics(NONE));
    }

    static void assertItem(ComicItem item, String image, String link, String name, String author, String chapter, String status,
                           String rank, Object... categories) {
        // Comparing two lists of all eight fields makes one failing check show the whole item side
        // by side. Categories are compared as a list, so their order counts.
        assertEquals(Arrays.asList(image, link, name, author, chapter, status, rank, Arrays.asList(categories)),
                Arrays.asList(item.image, item.link, item.name, item.author, item.newChapter, item.statusUpdate, item.rank, item.categories));
    }
}
