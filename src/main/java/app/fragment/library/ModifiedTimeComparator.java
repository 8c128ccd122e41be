/*
 * Orders File objects by last modified time, newest first, with equal times ranked equal; other
 * object types fail the cast.
 */
package app.fragment.library;

import java.io.File;
import java.util.Comparator;

public class ModifiedTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        if (((File) o1).lastModified() > ((File) o2).lastModified()) {
            return -1;
        } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }
}
