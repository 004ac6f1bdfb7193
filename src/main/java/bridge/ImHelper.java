package bridge;

/**
 * The app calls this once the IM kit is up (App.initNim). The kit's own init and the app's
 * parser and observers, which App registers itself, are all it needs, so there is nothing more
 * to set up here.
 */
public class ImHelper {

    public static void init() {
    }
}
