/*
 * Process-wide mutable settings kept in static strings. They start at the values below, and
 * RemoteConfigListener replaces all ten when its config task succeeds.
 */
package app.comic.store;

public class AppConfig {
    public static String statusUp = "0";
    public static String statusLanguage = "0";
    public static String version = "1.1";
    public static String statusMode = "0";
    public static String apiPopular = "google.com";
    public static String apiNew = "google.com";
    public static String apiUpdate = "google.com";
    public static String apiCategory = "google.com";
    public static String apiSearch = "google.com";
    public static String apiCategorySp = "google.com";
}
