package app.bookcase;

/**
 * Source 1: fills the latest-update section with the recent chapters.
 */
public class RecentResultListener extends LatestLoaderCallback {

    public RecentResultListener(HomeFragment fragment) {
        super(fragment);
    }
}
