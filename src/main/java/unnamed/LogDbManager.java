/*
 * Keeps one process-wide greenDAO database of queued tracking events and offers insert, batch load
 * and batch delete on it. init stores the context, turns on SQL and value logging, then lazily
 * builds the open helper, a master over a writable database and one cached session. insert,
 * loadPending and delete all go through that session, so init must run before any of them.
 */
package unnamed;

import org.greenrobot.greendao.query.QueryBuilder;

import android.content.Context;

import java.util.List;

public class LogDbManager {

    private static final String TAG = LogDbManager.class.getSimpleName();

    private PropertyLogDaoMaster session;

    private PropertyLogDaoSession propertyDao;

    private PropertyLogDaoMaster.DevOpenHelper helper;

    private Context context;

    private LogDbManager() {
    }

    public static LogDbManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Must run before insert, loadPending or delete, because those use propertyDao with no null
     * check.
     */
    public void init(Context context) {
        this.context = context;
        setDebug(true);

        session = getSession();
        propertyDao = getPropertyDao();
    }

    public PropertyLogDaoMaster getSession() {
        if (session == null) {
            if (helper == null) {
                // The helper is created only once and reused, so the database file is opened from
                // one place.
                helper = new PropertyLogDaoMaster.DevOpenHelper(context, "propertyLogDb", null);
            }

            session = new PropertyLogDaoMaster(helper.getWritableDatabase());
        }
        return session;
    }

    public PropertyLogDaoSession getPropertyDao() {
        if (propertyDao == null) {
            if (session == null) {
                session = getSession();
            }
            // Each newSession call creates a fresh greenDAO session, so the first one is cached
            // and every caller shares it.
            propertyDao = session.newSession();
        }
        return propertyDao;
    }

    public void setDebug(boolean debug) {
        QueryBuilder.LOG_SQL = debug;
        QueryBuilder.LOG_VALUES = debug;
    }

    /**
     * 插入日志数据
     */
    public void insert(TrackEvent event) {
        if (event == null) {
            return;
        }
        // If a row with the same key exists, it is replaced instead of failing as a duplicate.
        propertyDao.getItemDao().insertOrReplaceInTx(event);
    }

    public List<TrackEvent> loadPending() {
        // Reads the batch size from ReportManager's config, so that config must be set. Without an
        // orderBy, at most that many rows come back in no guaranteed order.
        return propertyDao.getItemDao()
                .queryBuilder()
                .limit(ReportManager.getInstance().getConfig().getBatchSize())
                .build()
                .list();
    }

    /**
     * 删除日志数据
     */
    public void delete(List<TrackEvent> events) {
        // A null or empty list does nothing, so no transaction is opened.
        if (CollectionUtils.isEmpty(events)) {
            return;
        }
        propertyDao.getItemDao().deleteInTx(events);
    }

    /**
     * Inner Class
     */
    static final class InstanceHolder {

        /**
         * The holder class idiom creates the instance lazily on the first getInstance call, and
         * JVM class initialisation makes it thread-safe.
         */
        private static final LogDbManager INSTANCE = new LogDbManager();
    }
}
