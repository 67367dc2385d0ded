/*
 * Maps TrackEvent objects to rows of the PROPERTY_LOG_ITEM SQLite table for greenDAO. Four things
 * share one seven-column order: the Properties ordinals, the column order in createTable, the bind
 * positions (ordinal plus one) and the cursor offsets. Adding or reordering a column means
 * changing all four together. The properties value is stored as text: propertiesConverter turns it
 * into a string when it is bound and parses it back when it is read. The row id is the key, and
 * after an insert it is written back onto the entity.
 */
package com.melnovan.propertylog.data.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.JsonParser;
import org.greenrobot.greendao.Property;
import unnamed.PropertyLogDaoSession;
import unnamed.TrackEvent;

public class PropertyLogItemDao extends AbstractDao<TrackEvent, Long> {

    public static final String TABLENAME = "PROPERTY_LOG_ITEM";

    /**
     * Column properties of entity TrackEvent.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the column positions used by readKey and both readEntity methods;
         * "_id" is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Distinct_id = new Property(1, String.class, "distinct_id", false, "DISTINCT_ID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        /**
         * The type field is stored in a column named TRACK, not TYPE, so raw SQL on this field has
         * to use TRACK.
         */
        public final static Property Type = new Property(3, String.class, "type", false, "TRACK");
        public final static Property Event = new Property(4, String.class, "event", false, "EVENT");
        public final static Property Project = new Property(5, String.class, "project", false, "PROJECT");
        public final static Property Properties = new Property(6, String.class, "properties", false, "PROPERTIES");
    }

    /**
     * One converter serves both writing and reading the properties column, so stored text must
     * round-trip through its stringify and parse.
     */
    private final JsonParser propertiesConverter = new JsonParser();

    public PropertyLogItemDao(DaoConfig config, PropertyLogDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of making the
        // statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column but _id is NOT NULL, so an entity needs non-null values in all of them to
        // be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"PROPERTY_LOG_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," // 0: id
                + "\"DISTINCT_ID\" TEXT NOT NULL ," // 1: distinct_id
                + "\"TIME\" INTEGER NOT NULL ," // 2: time
                + "\"TRACK\" TEXT NOT NULL ," // 3: type
                + "\"EVENT\" TEXT NOT NULL ," // 4: event
                + "\"PROJECT\" TEXT NOT NULL ," // 5: project
                +
                "\"PROPERTIES\" TEXT NOT NULL );"); // 6: properties
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROPERTY_LOG_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackEvent entity) {
        // Clearing first keeps a key bound for an earlier entity from staying at position 1 when
        // this entity's id is null, since a statement may be reused.
        stmt.clearBindings();

        Long id = entity.getDbAutoId();
        // A null id leaves position 1 as NULL, so SQLite assigns the next AUTOINCREMENT value; a
        // non-null id is written as the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getDistinctId());
        stmt.bindLong(3, entity.getTime());
        stmt.bindString(4, entity.getType());
        stmt.bindString(5, entity.getEvent());
        stmt.bindString(6, entity.getProject());
        stmt.bindString(7, propertiesConverter.stringify(entity.getProperties()));
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for the raw Android statement,
     * so the two must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackEvent entity) {
        stmt.clearBindings();

        Long id = entity.getDbAutoId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getDistinctId());
        stmt.bindLong(3, entity.getTime());
        stmt.bindString(4, entity.getType());
        stmt.bindString(5, entity.getEvent());
        stmt.bindString(6, entity.getProject());
        stmt.bindString(7, propertiesConverter.stringify(entity.getProperties()));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor, which matters when the row is
        // read as part of a wider result; column 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TrackEvent readEntity(Cursor cursor, int offset) {
        TrackEvent entity = new TrackEvent( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // distinct_id
                cursor.getLong(offset + 2), // time
                cursor.getString(offset + 3), // type
                cursor.getString(offset + 4), // event
                cursor.getString(offset + 5), // project
                propertiesConverter.parse(cursor.getString(offset + 6))
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrackEvent entity, int offset) {
        // Fills an existing entity in place, using the same column positions as the
        // constructor-based readEntity.
        entity.setDbAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDistinctId(cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setType(cursor.getString(offset + 3));
        entity.setEvent(cursor.getString(offset + 4));
        entity.setProject(cursor.getString(offset + 5));
        entity.setProperties(propertiesConverter.parse(cursor.getString(offset + 6)));
    }

    @Override
    protected final Long updateKeyAfterInsert(TrackEvent entity, long rowId) {
        // Writes SQLite's row id onto the entity so later updates and deletes find the row; for
        // example, a first insert into an empty table gives rowId 1, and getDbAutoId() then
        // returns 1.
        entity.setDbAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TrackEvent entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getDbAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrackEvent entity) {
        // An entity that was never inserted has a null id and counts as having no key.
        return entity.getDbAutoId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh existing rows through this DAO.
        return true;
    }

}
