/*
 * greenDAO database master for the property-log schema, version 1, with a single entity DAO. It
 * creates or drops that table and registers the DAO class so its config is in daoConfigMap. It
 * also opens sessions over the same database. Of the nested helpers, OpenHelper creates the table
 * on first open and DevOpenHelper rebuilds it on upgrade.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.StandardDatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melnovan.propertylog.data.bean.PropertyLogItemDao;

public class PropertyLogDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PropertyLogItemDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        PropertyLogItemDao.dropTable(db, ifExists);
    }

    public PropertyLogDaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public PropertyLogDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration has to happen here, before newSession, because each session looks up this
        // DAO's config in daoConfigMap.
        registerDaoClass(PropertyLogItemDao.class);
    }

    public PropertyLogDaoSession newSession() {
        // The Session identity scope keeps one entity instance per row within a session; the
        // overload lets the caller choose another scope.
        return new PropertyLogDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public PropertyLogDaoSession newSession(IdentityScopeType type) {
        return new PropertyLogDaoSession(db, type, daoConfigMap);
    }

    /**
     * WARNING: Drops all table on Upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row is lost: the table is dropped with ifExists set to true, then
            // onCreate rebuilds it empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false, so this expects a database where the table does not exist yet.
            createAllTables(db, false);
        }
    }

}
