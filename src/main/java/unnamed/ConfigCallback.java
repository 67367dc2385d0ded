package unnamed;

/**
 * Lets callers add request listeners while either builder is being configured.
 */
public interface ConfigCallback {
    void addRequestListener(HttpClient.Builder builder);

    void addRequestListener(ClientConfig.Builder builder);
}
