/*
 * Checks three chapter page parsers against hand-written HTML; only one test uses a network, and
 * that is a local server. PageLoader takes an image URL plus a page-count label and expands them
 * into numbered image URLs. PageListTask joins the option values of a page select with a path
 * taken from its chapter URL, and also runs as a background load that reports through a callback.
 * ImageListLoader is checked only before any set-up call. The one piece of shared state is the
 * constant image tag, which each PageLoader case puts before its own label markup.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback.GenresCallback;
import app.dalvivan.parse.PageListTask;
import app.parser.PageLoader;
import app.testing.AppState;
import app.testing.LocalServer;
import k.a.a.a.a.i.chapter.ImageListLoader;

/** The chapter page parsers that the download and reader screens use, on sample pages. */
@RunWith(RobolectricTestRunner.class)
public class PageParsersTest {
    /**
     * The sample image ends in page 5, and the expected lists show that only that number is
     * rewritten: with a 1/3 label, 5.jpg becomes 1.jpg, 2.jpg and 3.jpg on the same path.
     */
    static final String IMAGE = "<img src=\"https://img.mghubcdn.com/file/imghub/abc/1/5.jpg\">";

    @Test
    public void pageLoaderCountsPagesFromTheMarker() {
        PageLoader loader = new PageLoader();
        assertEquals(Arrays.asList("https://img.mghubcdn.com/file/imghub/abc/1/1.jpg", "https://img.mghubcdn.com/file/imghub/abc/1/2.jpg",
                "https://img.mghubcdn.com/file/imghub/abc/1/3.jpg"), loader.parseImageUrls(IMAGE + "<p class=\"_3w1ww\">1/3</p>"));
        // With no labelled paragraph the loader falls back to 30 pages, numbered 1 to 30, as the
        // last element shows.
        ArrayList<String> noMarker = loader.parseImageUrls(IMAGE + "<p>page</p>");
        assertEquals(30, noMarker.size());
        assertEquals("https://img.mghubcdn.com/file/imghub/abc/1/30.jpg", noMarker.get(29));
        // A label without a slash gives no pages at all, not the fallback count of 30.
        assertTrue(loader.parseImageUrls(IMAGE + "<p class=\"_3w1ww\">3</p>").isEmpty());
        // a label with white space before its end, and a page without the image link
        assertEquals(3, loader.parseImageUrls(IMAGE + "<p class=\"_3w1ww\">1/3 \n</p>").size());
        assertTrue(loader.parseImageUrls("<p class=\"_3w1ww\">1/3</p>").isEmpty());
    }

    @Test
    public void pageListTaskBuildsImageLinksFromTheChapterUrl() {
        Context context = RuntimeEnvironment.getApplication();
        // Two options, and the expected links put each option's 1-based position in front of its
        // value.
        String select = "<select id=\"PagList\"><option value=\"p1.jpg\">1</option><option value=\"p2.jpg\">2</option></select>";
        // The expected prefix carries the chapter URL's name and 12 segments under a fixed image
        // host, while its last segment, abc, does not appear.
        String images = "https://im-pack-yak.dalvivan.com/images/name/chapter/12/page/";
        assertEquals(Arrays.asList(images + "1/p1.jpg", images + "2/p2.jpg"),
                new PageListTask(context, "https://dalvivan.com/ver/name/12/abc").parsePageLinks(select));
        // A doubled slash after the host gives the same first link, so an empty path segment does
        // not shift the name and chapter.
        assertEquals(images + "1/p1.jpg", new PageListTask(context, "https://dalvivan.com//ver/name/12/abc").parsePageLinks(select).get(0));
        // A select without options gives an empty list.
        assertTrue(new PageListTask(context, "https://dalvivan.com/ver/name/12/abc").parsePageLinks("<select></select>").isEmpty());
    }

    @Test
    public void pageListTaskReportsOnlyTheLoadedPages() throws Exception {
        LocalServer server = new LocalServer();
        // The local server answers this path with a one-option select, while the task's own
        // chapter URL still supplies the link prefix.
        String url = server.page("/pages", "<select id=\"PagList\"><option value=\"p1.jpg\">1</option></select>");
        List<String> reports = new ArrayList<>();
        PageListTask task = new PageListTask(RuntimeEnvironment.getApplication(), "https://dalvivan.com/ver/name/12/abc");
        task.execute(url);
        // The callback is attached only after execute. The test still expects a report because the
        // result is delivered when the main looper runs, and that happens only inside
        // AppState.waitFor below.
        task.callback = new GenresCallback() {
            public void onGenresLoaded(ArrayList<String> pages) {
                reports.add("loaded " + pages.size());
            }

            public void onGenresFailed() {
                reports.add("failed");
            }
        };
        // Waits for the first report, whether loaded or failed.
        AppState.waitFor(() -> !reports.isEmpty());
        // a task without a callback
        new PageListTask(RuntimeEnvironment.getApplication(), "https://dalvivan.com/ver/name/12/abc").execute(url);
        // Two requests means the second task, which has no callback, also fetched its page. The
        // final assertion then shows that it added no report and that the first task reported
        // exactly once.
        AppState.waitFor(() -> server.requests.size() == 2);
        server.stop();
        assertEquals(Arrays.asList("loaded 1"), reports);
    }

    @Test
    public void imageListLoaderWithoutInitCallFindsNothing() {
        ImageListLoader loader = new ImageListLoader(RuntimeEnvironment.getApplication());
        // Without the set-up call, even a script that declares the variable yields no links, and
        // empty input yields none either.
        assertTrue(loader.parseImageLinks("<script>var rm_h = {};</script>").isEmpty());
        assertTrue(loader.parseImageLinks("").isEmpty());
    }
}
