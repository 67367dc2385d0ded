package unnamed;

/** Addresses of the app's web (H5) pages. */
public class UrlConfig {

    /** The server base URL without a trailing slash; page paths ("/pos-h5/...") are appended to it. */
    public static String getH5BaseUrl() {
        return ServerConfig.getBaseUrl();
    }
}
