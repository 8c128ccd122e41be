/*
 * Sorts page file names in ascending order of the number that the reading activity's
 * parsePageNumber extracts from each name.
 */
package app.comic.listener;

import java.util.Comparator;

import bririlix.manga.comic.read.mangareader.activity.ReadComicActivity;

public class ChapterNameComparator implements Comparator {

    public final ReadComicActivity.ImageFolderLoader reader;

    public ChapterNameComparator(ReadComicActivity.ImageFolderLoader imageFolderLoader) {
        this.reader = imageFolderLoader;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Parsed numbers 3 and 10 give -7, so the name holding 3 sorts first. Both elements must
        // be Strings or the cast throws.
        return this.reader.activity.parsePageNumber((String) o1) - this.reader.activity.parsePageNumber((String) o2);
    }
}
