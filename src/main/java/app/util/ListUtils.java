package app.util;

/**
 * String building helpers shared by the adapters and the database.
 */
public class ListUtils {

    public static StringBuilder builderOf(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder newBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendAndBuild(StringBuilder sb, int n, String s) {
        return sb.append(n).append(s).toString();
    }
}
