package app.bookcase;

/**
 * Source 2: fills the popular (new manga) section from the list sorted by creation time.
 */
public class ListLoaderCallbackCreated extends PopularLoaderCallback {

    public ListLoaderCallbackCreated(HomeFragment fragment) {
        super(fragment);
    }
}
