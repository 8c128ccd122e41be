package d.a.b.a;

import android.util.Log;

/**
 * String helpers the parsers share.
 */
public class ParseUtils {

    /**
     * The text after the first marker, skipping skip characters from where it starts.
     */
    public static String after(String s, String marker, int skip) {
        return s.substring(s.indexOf(marker) + skip);
    }

    public static String concat(String x, String y) {
        return x + y;
    }

    public static void log(String value, String suffix, String tag) {
        Log.e(tag, value + suffix);
    }
}
