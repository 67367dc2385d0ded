package unnamed;

/**
 * Settings for ReportManager's event upload: the project events belong to, the credentials the
 * upload request is signed and encrypted with, and how many events go up how often.
 */
public class UploadConfig {

    private String project;
    private String appId;
    private String appKey;
    private String appSecret;
    private String accessToken;
    private String aesKey;
    /**
     * 50 is used until setBatchSize is called. Nothing here rejects 0 or a negative size.
     */
    private int batchSize = 50;
    /**
     * 15 * 1000L gives 15000 ms. The L makes the multiplication long arithmetic.
     */
    private long flushInterval = 15 * 1000L;

    /**
     * The project name stamped on each event.
     */
    public String getProject() {
        return project;
    }

    /**
     * Same as getProject; ReportManager refuses a config without it.
     */
    public String getReportProject() {
        return project;
    }

    /**
     * Each setter returns this, so a whole config can be built in one chained expression.
     */
    public UploadConfig setProject(String project) {
        this.project = project;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public UploadConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public UploadConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public UploadConfig setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public UploadConfig setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getAesKey() {
        return aesKey;
    }

    public UploadConfig setAesKey(String aesKey) {
        this.aesKey = aesKey;
        return this;
    }

    /**
     * Most events sent in one upload; 50 unless set.
     */
    public int getBatchSize() {
        return batchSize;
    }

    /**
     * The size is stored as given. Any limit is left to the code that reads it.
     */
    public UploadConfig setBatchSize(int batchSize) {
        this.batchSize = batchSize;
        return this;
    }

    /**
     * Milliseconds between uploads; 15 s unless set.
     */
    public long getFlushInterval() {
        return flushInterval;
    }

    /**
     * The value is in milliseconds. 60 * 1000L, for example, means one upload per minute.
     */
    public UploadConfig setFlushInterval(long flushInterval) {
        this.flushInterval = flushInterval;
        return this;
    }
}
