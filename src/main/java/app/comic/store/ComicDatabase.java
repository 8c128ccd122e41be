/*
 * SQLite helper for three tables of saved comics: history, follows and downloads. All three share
 * the same comic columns, and history adds chapter_read. insertDownload flattens a ComicItem into
 * a row, joining its category list into one comma-separated string. Each reader walks its cursor
 * from the first row until it is past the last, rebuilds ComicItem objects, splits that string
 * back with splitCategories, and closes the cursor and the database. Downloads are the only table
 * written here, and follows can only be removed by link.
 */
package app.comic.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.model.ComicItem;
import app.model.HistoryItem;

public class ComicDatabase extends SQLiteOpenHelper {

    public ComicDatabase(Context context) {
        // The database is named app_database and uses the default cursor factory at schema version
        // 1; onUpgrade runs only if this number rises above the stored version.
        super(context, "app_database", null, 1);
        // Opening a writable handle in the constructor makes onCreate build the tables on first
        // use of the helper rather than at the first query.
        getWritableDatabase();
    }

    public long insertDownload(ComicItem item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name_comic", item.name);
        values.put("link_image",item.image);
        values.put("link_comic",item.link);
        String categories = "";
        // Join example: [Action, Comedy, Drama] is stored as "Action,Comedy,Drama", and an empty
        // list is stored as "". Category names must not contain commas, since splitCategories
        // would cut them apart.
        if (item.categories.size() != 0) {
            categories = item.categories.get(0);
            for (int i = 1; i < item.categories.size(); i++) {
                categories = categories + "," + item.categories.get(i);
            }
        }
        values.put("category_comic", categories);
        values.put("author_comic",item.author);
        values.put("new_chapter",item.newChapter);
        values.put("rank_comic", item.rank);
        values.put("status_update", item.statusUpdate);
        // Returns the new row ID, or -1 if the insert fails. The table has no unique constraint,
        // so DownloadChapterCallback checks links before calling this.
        return db.insert("table_download", null, values);
    }

    public ArrayList<ComicItem> getDownloads() {
        SQLiteDatabase db = getReadableDatabase();
        // Columns are looked up by name below, so column order in the table does not affect the
        // mapping.
        Cursor cursor = db.rawQuery("SELECT * FROM 'table_download'", null);
        ArrayList<ComicItem> items = new ArrayList<>();
        // On an empty table, moveToFirst leaves the cursor past the end, so the loop body never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name_comic = cursor.getString(cursor.getColumnIndex("name_comic"));
            String link_image = cursor.getString(cursor.getColumnIndex("link_image"));
            String link_comic = cursor.getString(cursor.getColumnIndex("link_comic"));
            String author_comic = cursor.getString(cursor.getColumnIndex("author_comic"));
            String new_chapter = cursor.getString(cursor.getColumnIndex("new_chapter"));
            String status_update = cursor.getString(cursor.getColumnIndex("status_update"));
            String rank = cursor.getString(cursor.getColumnIndex("rank_comic"));
            String categories = cursor.getString(cursor.getColumnIndex("category_comic"));
            // The ComicItem arguments go in the order image, link, name, author, new chapter,
            // status, rank, categories, which is not the column order.
            items.add(new ComicItem(link_image, link_comic, name_comic, author_comic, new_chapter, status_update, rank,splitCategories(categories)));
            cursor.moveToNext();
        }
        cursor.close();
        // Closing the handle also closes the helper's cached connection; a later
        // getReadableDatabase or getWritableDatabase call opens a new one.
        db.close();
        return items;
    }

    // Splits a comma-separated category string into its parts
    public final ArrayList<String> splitCategories(String categories) {
        // Trace: "A,B" yields "A" and leaves "B", then finds no comma, adds "B" and stops, giving
        // [A, B]. "" gives [], "A,,B" keeps the empty middle part as [A, "", B], and "A," gives
        // [A]. The argument must be non-null, or the first indexOf throws NullPointerException.
        ArrayList<String> list = new ArrayList<>();
        String cat = categories;
        int index;
        while (true) {
            index = cat.indexOf(",");
            if (index != -1) {
                String split = cat.substring(0, index);
                cat = cat.substring(index + 1);
                list.add(split);
            } else if (cat.length() != 0) {
                list.add(cat);
                break;
            } else {
                return list;
            }
        }
        // Reached only through the break after the last non-empty part is added.
        return list;
    }

    /**
     * Uses the same row-to-ComicItem mapping as getDownloads, but reads table_follow.
     */
    public ArrayList<ComicItem> getFollows() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM 'table_follow'", null);
        ArrayList<ComicItem> items = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name_comic = cursor.getString(cursor.getColumnIndex("name_comic"));
            String link_image = cursor.getString(cursor.getColumnIndex("link_image"));
            String link_comic = cursor.getString(cursor.getColumnIndex("link_comic"));
            String author_comic = cursor.getString(cursor.getColumnIndex("author_comic"));
            String new_chapter = cursor.getString(cursor.getColumnIndex("new_chapter"));
            String status_update = cursor.getString(cursor.getColumnIndex("status_update"));
            String rank = cursor.getString(cursor.getColumnIndex("rank_comic"));
            String categories = cursor.getString(cursor.getColumnIndex("category_comic"));
            items.add(new ComicItem(link_image, link_comic, name_comic, author_comic, new_chapter, status_update, rank,splitCategories(categories)));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return items;
    }

    public void removeFollow(String link){
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every follow row whose link_comic equals link. The link is passed as a bound
        // argument, so it is matched as a plain value and not parsed as SQL.
        db.execSQL("DELETE FROM table_follow WHERE link_comic=?;", new Object[]{link});
    }

    /**
     * History rows map like the other tables but also read chapter_read; the status_update column
     * fills the ComicItem status slot.
     */
    public ArrayList<HistoryItem> getHistory(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM 'table_history'", null);
        ArrayList<HistoryItem> items = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name_comic = cursor.getString(cursor.getColumnIndex("name_comic"));
            String link_image = cursor.getString(cursor.getColumnIndex("link_image"));
            String link_comic = cursor.getString(cursor.getColumnIndex("link_comic"));
            String author_comic = cursor.getString(cursor.getColumnIndex("author_comic"));
            String new_chapter = cursor.getString(cursor.getColumnIndex("new_chapter"));
            String status_read = cursor.getString(cursor.getColumnIndex("status_update"));
            String rank_comic = cursor.getString(cursor.getColumnIndex("rank_comic"));
            String categories = cursor.getString(cursor.getColumnIndex("category_comic"));
            String chapterRead = cursor.getString(cursor.getColumnIndex("chapter_read"));
            ComicItem item = new ComicItem(link_image, link_comic, name_comic, author_comic, new_chapter, status_read, rank_comic,splitCategories(categories));
            // Each HistoryItem pairs the rebuilt comic with its chapter_read text.
            items.add(new HistoryItem(item,chapterRead));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return items;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // None of the tables has a primary key or unique constraint, so callers match comics by
        // link_comic and must avoid duplicate rows themselves.
        db.execSQL("CREATE TABLE table_history (name_comic TEXT ,author_comic TEXT ,category_comic TEXT ,status_update TEXT ,rank_comic TEXT ,new_chapter TEXT ,link_image TEXT ,chapter_read TEXT ,link_comic TEXT )");
        db.execSQL("CREATE TABLE table_follow (name_comic TEXT ,author_comic TEXT ,category_comic TEXT ,status_update TEXT ,rank_comic TEXT ,new_chapter TEXT ,link_image TEXT ,link_comic TEXT )");
        db.execSQL("CREATE TABLE table_download (name_comic TEXT ,author_comic TEXT ,category_comic TEXT ,status_update TEXT ,rank_comic TEXT ,new_chapter TEXT ,link_image TEXT ,link_comic TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // On a schema version increase, all three tables are dropped together with their saved
        // history, follows and downloads.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_history");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_follow");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_download");
    }
}
