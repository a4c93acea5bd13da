/*
 * Maps RecentSmile objects to rows of the RECENT_SMILES SQLite table through greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates, loads or deletes rows.
 * Properties gives each field an ordinal. That ordinal is the column order in createTable and the
 * cursor offset in the read methods. Plus one, it is the statement index in bindValues, so all
 * three must change together. createTable has to run before any query on the table, and
 * updateKeyAfterInsert writes the new row id back so the object can later be updated or deleted by
 * key.
 */
package net.evlafen.app.widget;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

import net.evlafen.app.widget.dao.DaoSession;

/**
 * DAO for table "RECENT_SMILES".
*/
public class RecentSmilesDao extends org.greenrobot.greendao.AbstractDao<RecentSmile, Long> {

    public static final String TABLENAME = "RECENT_SMILES";

    /**
     * Properties of entity RecentSmile.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make _id the key column; smilesCode, at ordinal 1, is
         * bound at index 2 and read at offset + 1.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property smilesCode = new Property(1, String.class, "smilesCode", false, "code");
        public final static Property smilesPath = new Property(2, String.class, "smilesPath", false, "imgpath");
        public final static Property viewDateline = new Property(3, Long.class, "viewDateline", false, "dateline");
    }


    public RecentSmilesDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public RecentSmilesDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so calling it
        // on an existing table does nothing instead of failing. Because _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, SQLite assigns a new, never reused id whenever the key is bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_SMILES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"code\" TEXT," + // 1: smilesCode
                "\"imgpath\" TEXT," + // 2: smilesPath
                "\"dateline\" INTEGER);"); // 3: viewDateline
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_SMILES\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for greenDAO's database wrapper; the overload taking an
     * Android SQLiteStatement does the same and must be kept in step. Null fields are skipped and
     * so stay NULL after clearBindings; without the clear, a reused statement would keep the
     * previous entity's value for them. A null id therefore inserts a row with a fresh id.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, RecentSmile entity) {
        // clear previous bindings
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String smilesCode = entity.getSmilesCode();
        if (smilesCode != null) {
            stmt.bindString(2, smilesCode);
        }
 
        String smilesPath = entity.getSmilesPath();
        if (smilesPath != null) {
            stmt.bindString(3, smilesPath);
        }
 
        Long viewDateline = entity.getViewDateline();
        if (viewDateline != null) {
            stmt.bindLong(4, viewDateline);
        }
    }

    /**
     * Same bindings as the overload above, for the native Android statement; clearing first again
     * keeps stale values out of skipped indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentSmile entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String smilesCode = entity.getSmilesCode();
        if (smilesCode != null) {
            stmt.bindString(2, smilesCode);
        }
 
        String smilesPath = entity.getSmilesPath();
        if (smilesPath != null) {
            stmt.bindString(3, smilesPath);
        }
 
        Long viewDateline = entity.getViewDateline();
        if (viewDateline != null) {
            stmt.bindLong(4, viewDateline);
        }
    }

    /** Reads the key column. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor, so a query that selects
        // other columns first still reads the right one; a NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads a new entity from the cursor. */
    @Override
    public RecentSmile readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus each property's ordinal; for example, with offset 3 the
        // code is column 4 and the dateline column 6. Each column is checked for NULL first so a
        // missing value maps to a null field rather than 0.
        RecentSmile entity = new RecentSmile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // smilesCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // smilesPath
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // viewDateline
        );
        return entity;
    }
     
    /** Reads the cursor into an existing entity. */
    @Override
    public void readEntity(Cursor cursor, RecentSmile entity, int offset) {
        // Overwrites every field of the passed entity, including the id, so a cached object can be
        // refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSmilesCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSmilesPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setViewDateline(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** Stores the inserted row id as the entity key. */
    @Override
    protected final Long updateKeyAfterInsert(RecentSmile entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; storing it lets later update or
        // delete calls find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity key. */
    @Override
    public Long getKey(RecentSmile entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Tells whether the entity has a key. */
    @Override    
    public boolean hasKey(RecentSmile entity) {
        // Unlike getKey, needs a non-null entity; false means the row has no id yet.
        return entity.getId() != null;
    }

    /** Entities are updateable. */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write changes to a loaded entity back with an update by key.
        return true;
    }
    
}
