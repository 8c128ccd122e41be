package d.a.b.a;

import android.util.Log;

/**
 * String helpers the parsers share.
 */
public class a_2 {

    /**
     * The text after the first marker, skipping skip characters from where it starts.
     */
    public static String a(String s, String marker, int skip) {
        return s.substring(s.indexOf(marker) + skip);
    }

    public static String a(String x, String y) {
        return x + y;
    }

    public static void b(String value, String suffix, String tag) {
        Log.e(tag, value + suffix);
    }
}
