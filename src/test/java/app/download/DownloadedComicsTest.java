/*
 * Robolectric tests cover the library Downloads tab in MainActivity, the downloaded-chapter list
 * in DetailDownloadActivity and offline reading in ReadComicActivity. The long test writes sized
 * files under DownloadFragment.DOWNLOAD_DIR and inserts a ComicDatabase record. It then follows
 * each started intent through next() to build the next screen: tab, detail, reader, then the comic
 * detail page. The short test calls page-number parsing, folder sizing and deletion directly for
 * their edge cases. Each test gets a fresh LocalServer, and the three feed URLs point at its /none
 * path, so feed traffic can be told apart from any other request.
 */
package app.download;

import static app.download.DownloadChaptersTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.comic.store.AppConfig;
import app.comic.store.ComicDatabase;
import app.fragment.library.DownloadFragment;
import app.model.ComicItem;
import app.model.DownloadedChapter;
import app.testing.AppState;
import app.testing.LocalServer;
import bririlix.manga.comic.read.mangareader.activity.DetailComicActivity;
import bririlix.manga.comic.read.mangareader.activity.DetailDownloadActivity;
import bririlix.manga.comic.read.mangareader.activity.MainActivity;
import bririlix.manga.comic.read.mangareader.activity.ReadComicActivity;
import sn.manga.mangareader.read.manga.comic.full.R;

/** The Downloads tab, the downloaded-chapters screen and reading a chapter offline. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedComicsTest {
    LocalServer server;

    @Before
    public void setUp() throws Exception {
        AppState.reset(0);
        server = new LocalServer();
        // All three feeds share one unregistered path, so the check after reading can require
        // every request to start with GET /none.
        AppConfig.apiUpdate = AppConfig.apiNew = AppConfig.apiPopular = server.base + "/none";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsTabListsOpensReadsAndDeletes() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The Downloads tab is page 2 of the library pager; idling lets the fragment be created
        // and set DownloadFragment.instance.
        main.bottomNav.setSelectedItemId(R.id.menu_library);
        main.libraryPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        DownloadFragment tab = DownloadFragment.instance;
        // With no download records yet, the tab shows its empty text.
        assertEquals(View.VISIBLE, tab.emptyText.getVisibility());

        ComicItem comic = new ComicItem("", server.base + "/comic", "Tab Comic", "", "", "", "", new ArrayList<>());
        new ComicDatabase(RuntimeEnvironment.getApplication()).insertDownload(comic);
        File dir = new File(DownloadFragment.DOWNLOAD_DIR, "Tab_Comic");
        // 1023 Kb stays in Kb, 1024 Kb (in a sub-folder) shows as 1 Mb; Chapter_2 is the newest
        write(new File(dir, "Chapter_1/10.jpg"), 1024, 3000);
        // Chapter_1 holds 1024 + 1022*1024 = 1047552 bytes, which is 1023 Kb; Chapter_2 holds
        // 1048576 bytes, which is 1024 Kb, inside a sub-folder, so sizes must be summed
        // recursively.
        write(new File(dir, "Chapter_1/2.jpg"), 1022 * 1024, 2000);
        write(new File(dir, "Chapter_2/sub/0.jpg"), 1024 * 1024, 3000);
        // Folder times are set after the files are written because adding a file changes its
        // folder's time; Chapter_2 ends up newer.
        new File(dir, "Chapter_1").setLastModified(1_000_000);
        new File(dir, "Chapter_2").setLastModified(2_000_000);

        // Pausing and resuming the main activity makes the tab reload from the database and the
        // disk.
        controller.pause().resume();
        AppState.waitFor(() -> tab.downloadItems.size() == 1);
        assertEquals(View.GONE, tab.emptyText.getVisibility());
        // The preview counts chapter folders: 2 here.
        assertEquals(main.getString(R.string.downloaded) + " 2 " + main.getString(R.string.chap), text(row(tab.downloadRecyclerView, 0), R.id.tv_last_preview));

        row(tab.downloadRecyclerView, 0).performClick();
        // next() takes the intent that the row click started, and the detail screen is built from
        // it.
        DetailDownloadActivity detail = Robolectric.buildActivity(DetailDownloadActivity.class, next(main, DetailDownloadActivity.class)).setup().get();
        AppState.waitFor(() -> detail.chapters.size() == 2);
        // The newest folder is listed first, and its name is shown without the underscore.
        assertEquals("Chapter2", text(row(detail.chapterList, 0), R.id.tv_chapter_name));
        assertEquals("1 Mb", text(row(detail.chapterList, 0), R.id.tv_size_chapter));
        assertEquals("1023 Kb", text(row(detail.chapterList, 1), R.id.tv_size_chapter));
        detail.sortLayout.performClick();
        assertEquals("Chapter1", text(row(detail.chapterList, 0), R.id.tv_chapter_name));
        assertEquals(detail.getString(R.string.oldest), detail.sortText.getText().toString());
        // a scan's background part leaves the shown list alone
        DownloadedChapter first = detail.chapters.get(0);
        // Only the background part runs, on this thread, so the first shown chapter must still be
        // the same object afterwards.
        detail.new ChapterLoadTask(dir.getPath()).doInBackground();
        assertSame(first, detail.chapters.get(0));

        // read Chapter_1 offline: pages in number order, nothing fetched
        row(detail.chapterList, 0).performClick();
        ReadComicActivity reader = Robolectric.buildActivity(ReadComicActivity.class, next(detail, ReadComicActivity.class)).setup().get();
        AppState.waitFor(() -> reader.pages.size() == 2);
        // Pages are ordered by number, so 2.jpg comes before 10.jpg even though text order would
        // put 10 first.
        assertEquals(Arrays.asList(new File(dir, "Chapter_1/2.jpg").getPath(), new File(dir, "Chapter_1/10.jpg").getPath()), reader.pages);
        assertTrue(server.requests.stream().allMatch(r -> r.startsWith("GET /none")));

        // Download more opens the comic's detail page, passing the same comic under item_comic.
        detail.downloadMoreButton.performClick();
        assertEquals("Tab Comic", ((ComicItem) next(detail, DetailComicActivity.class).getSerializableExtra("item_comic")).name);

        // Long-pressing opens a popup; invoking its listener with the delete item must clear the
        // list entry, the database record and the folder.
        row(tab.downloadRecyclerView, 0).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete));
        assertTrue(tab.downloadItems.isEmpty());
        assertTrue(tab.database.getDownloads().isEmpty());
        assertFalse(dir.exists());
    }

    @Test
    public void pageNumbersFolderSizeAndDeleteOfMissingPath() throws Exception {
        // The activity is only constructed, not set up, since parsePageNumber needs no views.
        ReadComicActivity reader = Robolectric.buildActivity(ReadComicActivity.class).get();
        assertEquals(12, reader.parsePageNumber("12.jpg"));
        // A name without a leading number parses as 0.
        assertEquals(0, reader.parsePageNumber("cover.jpg"));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.jpg");
        write(file, 1500, 0);
        // For a plain file the size is simply its length.
        assertEquals(1500, DetailDownloadActivity.getFolderSize(file));
        // a chapter folder that cannot be listed, here a plain file
        assertNull(Robolectric.buildActivity(DetailDownloadActivity.class).get().new ChapterLoadTask(file.getPath()).doInBackground());
        // Deleting a path that does not exist still returns true.
        assertTrue(DownloadFragment.deleteRecursive(new File(file, "missing")));
    }

    /**
     * Creates parent folders, writes size zero bytes, then sets the time so the ordering can be
     * controlled.
     */
    static void write(File file, int size, long modified) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(modified);
    }

    /**
     * Fails at once if the last started activity is not the expected screen, and returns its
     * intent for building that screen.
     */
    static Intent next(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
