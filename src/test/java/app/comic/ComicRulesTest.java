/*
 * Checks the detail parsers of the four sources, which turn a comic page or a chapter data array
 * into a ComicDetail holding a summary title and a chapter list. It also checks the ComicDatabase
 * tables for downloads, follows and history. The chapters helper flattens each chapter into one
 * string, so a whole chapter list is compared in one assertion. One test runs a ChapterListTask
 * against a LocalServer page and collects what its DetailCallback reports; the others call the
 * parse methods directly.
 */
package app.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import app.callback.DetailCallback;
import app.comic.store.ComicDatabase;
import app.dalvivan.parse.ChapterListTask;
import app.dalvivan.parse.PanelParser;
import app.model.Chapter;
import app.model.ComicDetail;
import app.model.ComicItem;
import app.parser.ChapterLoadTask;
import app.parser.ComicDetailParser;
import app.testing.AppState;
import app.testing.LocalServer;
import k.a.a.a.a.i.chapter.DetailParser;
import k.a.a.a.a.i.task.DetailTask;

/** The detail parsers of the four sources on small sample pages, and the database rows. */
@RunWith(RobolectricTestRunner.class)
public class ComicRulesTest {
    Context context = RuntimeEnvironment.getApplication();

    /** Each chapter as "number|title|link|date". */
    static List<String> chapters(ComicDetail detail) {
        // Fields are joined with "|", so an empty field shows as two bars in a row, as in
        // "|Eleven|/c/11|".
        List<String> rows = new ArrayList<>();
        for (Chapter c : detail.chapters) {
            rows.add(c.number + "|" + c.title + "|" + c.link + "|" + c.date);
        }
        return rows;
    }

    @Test
    public void source0MarkupGivesTheSameDetailInBothParsers() {
        String rows = "<li class=\"_287KE list-group-item\"><a href=\"/c/12\"><span class=\"text-secondary _3D1SJ\">#<!-- -->12</span>"
                + "<span class=\"_2IG5P\">- Chapter-12</span><small class=\"UovLc\">today</small></a></li>"
                + "<li class=\"_287KE list-group-item\"><a href=\"/c/11\"><span class=\"_2IG5P\">Eleven</span></a></li>";
        // Both source-0 parsers run the same checks, so they must agree on every field.
        List<Function<String, ComicDetail>> parsers = Arrays.asList(new ComicDetailParser()::parseComicDetail,
                new ChapterLoadTask()::parseChapterPage);
        for (Function<String, ComicDetail> parser : parsers) {
            ComicDetail detail = parser.apply("<p class=\"ZyMp7\">Pirates</p>" + rows);
            assertEquals("Pirates", detail.title);
            // The first row's number span gives ">12", and each "-" is dropped from "-
            // Chapter-12", leaving " Chapter12". The second row has neither a number span nor a
            // small date, so both of those fields are empty.
            assertEquals(Arrays.asList(">12| Chapter12|/c/12|today", "|Eleven|/c/11|"), chapters(detail));
            // Without the ZyMp7 paragraph the title is empty, but a detail is still returned.
            assertEquals("", parser.apply(rows).title);
            // A page with no chapter rows gives null rather than an empty detail.
            assertNull(parser.apply("<p class=\"ZyMp7\">Pirates</p><ul></ul>"));
        }
    }

    @Test
    public void source1ChapterDataAndPanel() {
        // The quotes are escaped with backslashes, as in JSON embedded in a page. The second entry
        // has no RegistrationDate.
        String data = "[{\\\"PagesCount\\\":20,\\\"RegistrationDate\\\":\\\"2020-05-01T10:00:00\\\",\\\"Identification\\\":\\\"id1\\\","
                + "\\\"FriendlyChapterNumber\\\":\\\"1\\\",\\\"Title\\\":\\\"a\\\"},"
                + "{\\\"PagesCount\\\":18,\\\"Identification\\\":\\\"id2\\\",\\\"FriendlyChapterNumber\\\":\\\"2\\\",\\\"Title\\\":\\\"b\\\"}]";
        ChapterListTask task = new ChapterListTask(context, "https://dalvivan.com/manga/Title");
        // Chapters come out last entry first. Each link joins the manga URL, the chapter number
        // and the Identification with "/", and each title is "Capítulo: " plus the number. The
        // date keeps the first ten characters of RegistrationDate, giving "2020-05-01", and a
        // missing date gives "".
        assertEquals(Arrays.asList("2|Capítulo: 2|https://dalvivan.com/manga/Title/2/id2|",
                "1|Capítulo: 1|https://dalvivan.com/manga/Title/1/id1|2020-05-01"), chapters(task.parseChapters(data)));
        // An empty array gives a detail with no chapters rather than null.
        assertEquals(0, task.parseChapters("[]").chapters.size());
        // Only the panel-body text is kept, trimmed of its surrounding newlines and spaces.
        assertEquals("A quiet story", new PanelParser(context).extractPanel("<h1>T</h1><div class=\"panel-body\">\n  A quiet story \n</div><div>x</div>"));
    }

    @Test
    public void source1ChapterTaskReportsOnlyTheLoadedChapters() throws Exception {
        LocalServer server = new LocalServer();
        // The entry uses the key "T" in place of "Title", yet one loaded chapter is still
        // expected.
        String url = server.page("/getall", "[{\\\"PagesCount\\\":1,\\\"Identification\\\":\\\"id1\\\",\\\"FriendlyChapterNumber\\\":\\\"1\\\",\\\"T\\\":\\\"a\\\"}]");
        List<String> reports = new ArrayList<>();
        ChapterListTask task = new ChapterListTask(context, "https://dalvivan.com/manga/Title");
        task.execute(url);
        // The callback is assigned after execute, so this relies on the result arriving after this
        // assignment.
        task.callback = new DetailCallback() {
            public void onDetailError(String url) {
                reports.add("error");
            }

            public void onDetailFailed() {
                reports.add("failed");
            }

            public void onDetailLoaded(ComicDetail detail) {
                reports.add("loaded " + detail.chapters.size());
            }
        };
        // Waits for the first report. The assertion then requires it to be the only one, and to be
        // a load of one chapter rather than an error or a failure.
        AppState.waitFor(() -> !reports.isEmpty());
        server.stop();
        assertEquals(Arrays.asList("loaded 1"), reports);
    }

    @Test
    public void source2DetailMarkup() {
        DetailParser parser = new DetailParser(context);
        // Chapter numbers count down from the number of linked rows, not from the link text, so
        // the link "3" is numbered 2. The row without a link is skipped, and the date comes from
        // the last hidden-xxs cell. Links gain the readmanga.live host.
        ComicDetail detail = parser.parseDetail("<div itemprop=\"description\" content=\"Two brothers\"></div><table><tbody>"
                + "<tr><td><a href=\"/m/v1/3\">3</a></td><td class=\"hidden-xxs\">x</td><td class=\"hidden-xxs\">03.01.20</td></tr>"
                + "<tr><td>no link</td></tr><tr><td><a href=\"/m/v1/1\">1</a></td></tr></tbody></table>");
        assertEquals("Two brothers", detail.title);
        assertEquals(Arrays.asList("2|Chapter2|https://readmanga.live/m/v1/3|03.01.20", "1|Chapter1|https://readmanga.live/m/v1/1|"),
                chapters(detail));
        detail = parser.parseDetail("<div itemprop=\"description\" content=\"Only text\"></div>");
        assertEquals("Only text", detail.title);
        assertEquals(0, detail.chapters.size());
        // Without a description the title is "updating".
        assertEquals("updating", parser.parseDetail("<p>nothing</p>").title);
    }

    @Test
    public void source3DetailMarkup() {
        String list = "<ul><li><a href=\"/c2\">Chapter 2</a><span class=\"rightoff\">Jan 2</span></li><li><a href=\"/c1\">Chapter 1</a></li></ul>";
        DetailTask task = new DetailTask();
        // Numbers count down from the number of list items. The link and the title are taken from
        // the anchor unchanged, and the date comes from the rightoff span or is empty without one.
        // With no Sinopsis heading the title is empty.
        ComicDetail detail = task.parseDetail(list);
        assertEquals("", detail.title);
        assertEquals(Arrays.asList("2|Chapter 2|/c2|Jan 2", "1|Chapter 1|/c1|"), chapters(detail));
        detail = task.parseDetail("<h2>Sinopsis</h2><p>A</p><div class=\"bixbox\"></div>");
        // Each paragraph after the Sinopsis heading ends with a newline, so "A" gives "A\n".
        assertEquals("A\n", detail.title);
        assertEquals(0, detail.chapters.size());
    }

    @Test
    public void databaseKeepsFollowHistoryAndDownloadRows() {
        ComicDatabase database = new ComicDatabase(context);
        // Categories are stored with the download row and read back as a list. The download with
        // none reads back as an empty list.
        database.insertDownload(new ComicItem("i", "/a", "A", "au", "1", "s", "N", new ArrayList<>(Arrays.asList("x", "y"))));
        database.insertDownload(new ComicItem("i", "/b", "B", "au", "1", "s", "N", new ArrayList<>()));
        assertEquals(Arrays.asList("x", "y"), database.getDownloads().get(0).categories);
        assertEquals("/b", database.getDownloads().get(1).link);
        assertEquals(0, database.getDownloads().get(1).categories.size());

        // Rows are written straight into the tables, so getFollows and getHistory are checked
        // without any screen.
        insert(database, "table_follow", "/a", null);
        insert(database, "table_follow", "/b", null);
        // removeFollow deletes by link, which leaves only "/b".
        database.removeFollow("/a");
        assertEquals(1, database.getFollows().size());
        assertEquals("/b", database.getFollows().get(0).link);

        // chapter_read is read back as the history entry's chapter, and status_update as its
        // comic's statusUpdate.
        insert(database, "table_history", "/a", "Chapter 3");
        assertEquals("Chapter 3", database.getHistory().get(0).chapter);
        assertEquals("done", database.getHistory().get(0).comic.statusUpdate);

        // Splits on commas; the empty string gives an empty list rather than one empty entry.
        assertEquals(Arrays.asList("a", "b"), database.splitCategories("a,b"));
        assertEquals(0, database.splitCategories("").size());
        assertEquals(Arrays.asList("a"), database.splitCategories("a"));
    }

    static void insert(ComicDatabase database, String table, String link, String chapterRead) {
        ContentValues values = new ContentValues();
        values.put("name_comic", "N");
        values.put("link_comic", link);
        values.put("category_comic", "x");
        values.put("status_update", "done");
        // Follow rows are written without chapter_read, and only history rows set it.
        if (chapterRead != null) {
            values.put("chapter_read", chapterRead);
        }
        database.getWritableDatabase().insert(table, null, values);
    }
}
