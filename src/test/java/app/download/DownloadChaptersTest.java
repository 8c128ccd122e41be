/*
 * Robolectric tests start DownloadActivity with a comic and chapters passed as intent extras. They
 * tap chapter rows and the download, check-all and sort controls, then check each chapter's
 * selected flag, its downloadStatus, the row views and the button colours. Before every test a
 * fresh LocalServer starts, and it stops after the test. It serves chapter HTML whose rm_h.init
 * script lists image base URLs and file names, plus the image bytes. Downloads and folder scans
 * finish later, so the tests poll with AppState.waitFor while advancing the main looper, then read
 * the saved files under downloadDirectory.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.comic.store.ComicDatabase;
import app.model.Chapter;
import app.model.ComicItem;
import app.testing.AppState;
import app.testing.LocalServer;
import bririlix.manga.comic.read.mangareader.activity.DownloadActivity;
import sn.manga.mangareader.read.manga.comic.full.R;

/** Selecting, sorting and downloading chapters on DownloadActivity (source 2). */
@RunWith(RobolectricTestRunner.class)
public class DownloadChaptersTest {
    /**
     * Recreated in setUp for each test, so served paths and the request log never carry over from
     * one test to the next.
     */
    LocalServer server;

    @Before
    public void setUp() throws Exception {
        AppState.reset(2);
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void selectAndDownloadChapter() throws Exception {
        // The two pages have different bytes and lengths, so the content checks on the saved files
        // catch swapped or truncated pages.
        byte[] page0 = {1, 2, 3}, page1 = {4, 5};
        server.file("/img/p0.jpg", page0);
        server.file("/img/p1.jpg", page1);
        // Each entry gives a base URL, an empty string, a file name and two numbers; the download
        // must fetch p0.jpg and p1.jpg from this server.
        String link = server.page("/ch1", "<html><body><script>rm_h.init( [['" + server.base + "/img/','',\"p0.jpg\",800,1200],['"
                + server.base + "/img/','',\"p1.jpg\",800,1200]], 0, false);</script></body></html>");
        // The first chapter's second field is "> 1 ", yet the folder checked below is still
        // Chapter_1; the second chapter is never tapped, so it must stay in state 0.
        DownloadActivity activity = start("Job Ten", new Chapter("1", "> 1 ", link, "", false), chapter("2"));

        // Selecting a row swaps its banner background and turns the download button text black.
        View banner = row(activity.chapterList, 0);
        banner.performClick();
        assertTrue(activity.chapters.get(0).selected);
        assertEquals(R.drawable.custom_checked_download, shadowOf(banner.findViewById(R.id.rl_banner).getBackground()).getCreatedFromResId());
        assertEquals(activity.getColor(R.color.colorBlack), activity.downloadButtonText.getCurrentTextColor());

        // The download tap moves the selected chapter to state 1, shows the row's loading view and
        // returns the button text to grey.
        activity.downloadLayout.performClick();
        assertEquals(1, activity.chapters.get(0).downloadStatus);
        assertEquals(View.VISIBLE, row(activity.chapterList, 0).findViewById(R.id.loading_download).getVisibility());
        assertEquals(activity.getColor(R.color.colorText), activity.downloadButtonText.getCurrentTextColor());
        // the pages are posted 2 s after the page list arrives
        AppState.waitFor(() -> {
            // Each poll advances the main looper by 2 s, which passes the posting delay; waitFor
            // repeats this until the chapter reaches state 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return activity.chapters.get(0).downloadStatus == 2;
        });

        // The spaces in "Job Ten" become underscores, and pages are saved as 0.jpg, 1.jpg by their
        // position in the list, not under their served names.
        File folder = new File(DownloadActivity.downloadDirectory + "/Job_Ten/Chapter_1");
        assertArrayEquals(page0, Files.readAllBytes(new File(folder, "0.jpg").toPath()));
        assertArrayEquals(page1, Files.readAllBytes(new File(folder, "1.jpg").toPath()));
        // Finishing the download leaves exactly one download record and shows the downloaded mark
        // on the row.
        assertEquals(1, activity.comicRepository.getDownloads().size());
        assertEquals(View.VISIBLE, row(activity.chapterList, 0).findViewById(R.id.img_check_downloaded).getVisibility());
        assertEquals(0, activity.chapters.get(1).downloadStatus);
    }

    @Test
    public void aPageThatFailsIsRetriedThreeTimesThenTheChapterCanBeSelectedAgain() throws Exception {
        // lost.jpg is never registered on the server, so every fetch of this single page fails.
        String link = server.page("/ch1", "<html><body><script>rm_h.init( [['" + server.base + "/img/','',\"lost.jpg\",800,1200]], 0, false);</script></body></html>");
        DownloadActivity activity = start("Lost Comic", new Chapter("1", "1", link, "", false));
        row(activity.chapterList, 0).performClick();
        activity.downloadLayout.performClick();
        AppState.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Four GETs are one first try plus three retries; the status falling back to 0 lets
            // the chapter be selected again.
            return activity.chapters.get(0).downloadStatus == 0 && tries("/img/lost.jpg") == 4;
        });
        // The pause and the extra waitFor give any late retry time to arrive, so the count must
        // still be 4 afterwards.
        Thread.sleep(300);
        AppState.waitFor(() -> true);
        assertEquals(4, tries("/img/lost.jpg"));
    }

    /**
     * The trailing space keeps paths that only share a prefix, such as /img/lost.jpg2, out of the
     * count.
     */
    long tries(String path) {
        return server.requests.stream().filter(r -> r.startsWith("GET " + path + " ")).count();
    }

    @Test
    public void selectionRulesAndSort() {
        // The chapter links point to unregistered paths; nothing here downloads, and the last
        // check confirms that no request was sent.
        DownloadActivity activity = start("Rules Comic", chapter("1"), chapter("2"), chapter("3"));
        int black = activity.getColor(R.color.colorBlack), grey = activity.getColor(R.color.colorText);
        // a tap on a selected banner removes it; the button stays black while any remains selected
        row(activity.chapterList, 0).performClick();
        row(activity.chapterList, 1).performClick();
        // Row 0 is tapped twice and so ends up deselected, while row 1 is still selected and keeps
        // the button black.
        row(activity.chapterList, 0).performClick();
        assertEquals(black, activity.downloadButtonText.getCurrentTextColor());
        row(activity.chapterList, 1).performClick();
        assertEquals(grey, activity.downloadButtonText.getCurrentTextColor());
        // nothing selected: the download tap starts nothing
        activity.downloadLayout.performClick();
        assertEquals(0, activity.chapters.get(0).downloadStatus);

        // check-all takes only chapters in state 0; the second tap clears the selection
        activity.chapters.get(1).downloadStatus = 1;
        activity.chapters.get(2).downloadStatus = 2;
        activity.checkAllLayout.performClick();
        assertEquals("[true, false, false]", selection(activity));
        assertEquals(activity.getString(R.string.deselect_all), activity.checkAllText.getText().toString());
        // a banner in state 1 cannot be selected by a tap either
        row(activity.chapterList, 1).performClick();
        assertEquals("[true, false, false]", selection(activity));
        activity.checkAllLayout.performClick();
        assertEquals("[false, false, false]", selection(activity));
        assertEquals(activity.getString(R.string.check_all), activity.checkAllText.getText().toString());

        // Each sort tap reverses the order, so 1,2,3 becomes 3,2,1 and then back, and the label
        // alternates between the oldest and latest strings.
        activity.sortLayout.performClick();
        assertEquals("3", activity.chapters.get(0).chapter.title);
        assertEquals(activity.getString(R.string.oldest), activity.sortText.getText().toString());
        activity.sortLayout.performClick();
        assertEquals("1", activity.chapters.get(0).chapter.title);
        assertEquals(activity.getString(R.string.latest), activity.sortText.getText().toString());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void existingChapterFolderMarksChapterDone() throws Exception {
        // An empty Chapter_2 folder plus a download record is enough for the scan on start to mark
        // chapter 2 as done and leave chapter 1 at 0.
        assertTrue(new File(DownloadActivity.downloadDirectory + "/Scan_Comic/Chapter_2").mkdirs());
        new ComicDatabase(RuntimeEnvironment.getApplication()).insertDownload(comic("Scan Comic"));
        DownloadActivity activity = start("Scan Comic", chapter("1"), chapter("2"));
        // The scan finishes after the activity starts, so the test polls for it.
        AppState.waitFor(() -> activity.chapters.get(1).downloadStatus == 2);
        assertEquals(0, activity.chapters.get(0).downloadStatus);

        // a comic path that cannot be listed, here a plain file, is skipped
        File plain = new File(DownloadActivity.downloadDirectory, "Plain_Comic");
        Files.write(plain.toPath(), new byte[1]);
        // doInBackground is called directly on the calling thread; a path that is a plain file
        // yields 0 instead of failing.
        assertEquals(0, (int) activity.new DownloadedChaptersTask(plain.getPath(), null).doInBackground());
    }

    /**
     * The chapters go in as an ArrayList so the extra is Serializable; setup() takes the activity
     * through create, start and resume.
     */
    DownloadActivity start(String comicName, Chapter... chapters) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class)
                .putExtra("chapter_to_download", new ArrayList<>(Arrays.asList(chapters)))
                .putExtra("comic_to_download", comic(comicName));
        return Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
    }

    ComicItem comic(String name) {
        // The comic's link points at this test's server.
        return new ComicItem("", server.base + "/comic", name, "", "", "", "", new ArrayList<>());
    }

    Chapter chapter(String title) {
        // The title doubles as the first field, and the link is /ch plus the title.
        return new Chapter(title, title, server.base + "/ch" + title, "", false);
    }

    /**
     * Returns the selected flags in list order, e.g. "[true, false, false]" when only the first
     * chapter is selected.
     */
    static String selection(DownloadActivity activity) {
        ArrayList<Boolean> loaded = new ArrayList<>();
        activity.chapters.forEach(state -> loaded.add(state.selected));
        return loaded.toString();
    }

    /** Lays the list out and returns the row shown for position. */
    static View row(RecyclerView list, int position) {
        // Without an exact measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
