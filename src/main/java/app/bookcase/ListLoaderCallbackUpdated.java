package app.bookcase;

/**
 * Source 2: fills the latest-update section from the list sorted by update time.
 */
public class ListLoaderCallbackUpdated extends LatestLoaderCallback {

    public ListLoaderCallbackUpdated(HomeFragment fragment) {
        super(fragment);
    }
}
