package unnamed;

/**
 * The server address the app was started with, for building page URLs.
 */
public class ServerConfig {

    /**
     * AppInitializer's base URL without its trailing slash, so callers can append "/path".
     */
    public static String getBaseUrl() {
        String url = AppInitializer.getInstance().getBaseUrl();
        if (url == null) {
            return "";
        }
        // Strips every trailing slash, so "host/api//" becomes "host/api".
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
