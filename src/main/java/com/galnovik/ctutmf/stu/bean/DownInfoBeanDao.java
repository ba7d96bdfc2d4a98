/*
 * Maps DownInfoBean to the DOWN_INFO_BEAN table for greenDAO. It creates and drops the table,
 * binds an entity's fields to insert and update statements, and rebuilds entities from cursor
 * rows. Three numberings line up: Properties ordinals and cursor offsets count from 0, while
 * statement bind indexes count from 1. So field n in Properties is bind index n+1 and cursor
 * column offset+n. The id column is also the key greenDAO uses for lookups and for its identity
 * scope.
 */
package com.galnovik.ctutmf.stu.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_INFO_BEAN".
 */
public class DownInfoBeanDao extends AbstractDao<DownInfoBean, Long> {

    public static final String TABLENAME = "DOWN_INFO_BEAN";

    /**
     * Properties of entity DownInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps field id to column "_id", the name Android cursor adapters expect; true
         * marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Rid = new Property(1, String.class, "rid", false, "RID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property DownloadPerSize = new Property(7, String.class, "downloadPerSize", false, "DOWNLOAD_PER_SIZE");
        /**
         * Uses int.class because status and progress are primitives and their columns are NOT
         * NULL.
         */
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property Progress = new Property(9, int.class, "progress", false, "PROGRESS");
    }

    public DownInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public DownInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds "IF NOT EXISTS " when asked, so creating the table on an existing database does
        // nothing instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals and the bind indexes in bindValues; a
        // new column needs all three changed together.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RID\" TEXT," + // 1: rid
                "\"TITLE\" TEXT," + // 2: title
                "\"IMG\" TEXT," + // 3: img
                "\"NAME\" TEXT," + // 4: name
                "\"URL\" TEXT," + // 5: url
                "\"TYPE\" TEXT," + // 6: type
                "\"DOWNLOAD_PER_SIZE\" TEXT," + // 7: downloadPerSize
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"PROGRESS\" INTEGER NOT NULL );"); // 9: progress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownInfoBean entity) {
        // Clears values left by an earlier entity on a reused statement, so a null field below
        // ends up NULL instead of the previous row's value.
        stmt.clearBindings();
        // Index 1 is id; when id is null nothing is bound, and the NULL lets SQLite assign the
        // next autoincrement value.
        bindNullable(stmt, 1, entity.getId());
        bindNullable(stmt, 2, entity.getRid());
        bindNullable(stmt, 3, entity.getTitle());
        bindNullable(stmt, 4, entity.getImg());
        bindNullable(stmt, 5, entity.getName());
        bindNullable(stmt, 6, entity.getUrl());
        bindNullable(stmt, 7, entity.getType());
        bindNullable(stmt, 8, entity.getDownloadPerSize());
        // status and progress are always bound because ints cannot be null, e.g. status 3 and
        // progress 45 go to indexes 9 and 10.
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getProgress());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownInfoBean entity) {
        // Wraps the raw statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Binds a Long as an integer and any other non-null value as a string; a null is left unbound,
     * so the cleared NULL stays.
     */
    private static void bindNullable(DatabaseStatement stmt, int index, Object value) {
        if (value instanceof Long) {
            stmt.bindLong(index, (Long) value);
        } else if (value != null) {
            // The cast assumes every non-Long value is a String, which holds for each field passed
            // in bindValues.
            stmt.bindString(index, (String) value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway through a row; the key sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownInfoBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the overload below.
        DownInfoBean entity = new DownInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownInfoBean entity, int offset) {
        // Each nullable column is checked with isNull first, so a NULL stays null instead of
        // becoming a number or string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownloadPerSize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // No isNull check here, because the columns are NOT NULL and always hold an int.
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setProgress(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownInfoBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so the caller's object holds its key
        // after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownInfoBean entity) {
        // Returns null for a null entity instead of failing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownInfoBean entity) {
        // A null id means the entity has not been inserted yet; the entity itself must not be null
        // here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write changes back to existing rows through update.
        return true;
    }
}
