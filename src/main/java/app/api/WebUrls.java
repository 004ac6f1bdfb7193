package app.api;

/** The legal pages, served by the API host. */
public class WebUrls {
    public static final String TERMS_URL = page("terms.html");
    public static final String PRIVACY_URL = page("privacy.html");

    private static String page(String name) {
        String base = ApiClient.getBaseUrl();
        return base.endsWith("/") ? base + name : base + "/" + name;
    }
}
