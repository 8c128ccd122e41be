package app.bookcase;

/**
 * Source 1: fills the popular (new manga) section with the most viewed manga.
 */
public class MostViewedResultListener extends PopularLoaderCallback {

    public MostViewedResultListener(HomeFragment fragment) {
        super(fragment);
    }
}
