/*
 * Maps SearchHistory objects, a keyword with a dateline, to rows of the SEARCH_HISTORY table
 * through greenDAO's AbstractDao. Properties gives each field an ordinal that is at once its
 * column position in createTable, its cursor offset in the read methods and, plus one, its bind
 * index in bindValues. createTable also builds a unique index on VIEW_KEYWORD, so the table holds
 * at most one row per non-null keyword. After an insert, updateKeyAfterInsert copies the row id
 * into the entity for later updates and deletes.
 */
package net.evlafen.app.widget;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

import net.evlafen.app.widget.dao.DaoSession;

/**
 * DAO for table "SEARCH_HISTORY".
*/
public class SearchHistoryDao extends org.greenrobot.greendao.AbstractDao<SearchHistory, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity SearchHistory.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column name is the upper-case VIEW_KEYWORD, and the unique index in createTable
         * refers to it by that exact name.
         */
        public final static Property viewKeyword = new Property(1, String.class, "viewKeyword", false, "VIEW_KEYWORD");
        public final static Property viewDateline = new Property(2, Long.class, "viewDateline", false, "VIEW_DATELINE");
    }


    public SearchHistoryDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SearchHistoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The same constraint prefix is used for the table and the index, so with ifNotExists true
        // neither statement fails when they already exist.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIEW_KEYWORD\" TEXT," + // 1: viewKeyword
                "\"VIEW_DATELINE\" INTEGER);"); // 2: viewDateline
        // Inserting a second row with a keyword already stored fails with a constraint error; rows
        // with a NULL keyword do not clash, since SQLite treats NULLs in a unique index as
        // distinct.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SEARCH_HISTORY_VIEW_KEYWORD ON \"SEARCH_HISTORY\"" +
                " (\"VIEW_KEYWORD\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Dropping the table also drops its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the three fields at indexes 1 to 3; null fields stay unbound and so are written as
     * NULL after clearBindings. A null id lets SQLite pick a new _id on insert. Keep in step with
     * the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, SearchHistory entity) {
        // clear previous bindings
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String viewKeyword = entity.getViewKeyword();
        if (viewKeyword != null) {
            stmt.bindString(2, viewKeyword);
        }
 
        Long viewDateline = entity.getViewDateline();
        if (viewDateline != null) {
            stmt.bindLong(3, viewDateline);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        // Without clearing, a field that is null here would keep the value bound for the previous
        // entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String viewKeyword = entity.getViewKeyword();
        if (viewKeyword != null) {
            stmt.bindString(2, viewKeyword);
        }
 
        Long viewDateline = entity.getViewDateline();
        if (viewDateline != null) {
            stmt.bindLong(3, viewDateline);
        }
    }

    /** Reads the key column. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0, returning null rather than 0 for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads a new entity from the cursor. */
    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        // With offset 0 the keyword comes from column 1 and the dateline from column 2; NULL
        // columns become null fields.
        SearchHistory entity = new SearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // viewKeyword
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // viewDateline
        );
        return entity;
    }
     
    /** Reads the cursor into an existing entity. */
    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        // Refreshes an existing object in place, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setViewKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setViewDateline(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** Stores the inserted row id as the entity key. */
    @Override
    protected final Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // rowId is assigned by SQLite on insert; keeping it in the entity lets later updates and
        // deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity key. */
    @Override
    public Long getKey(SearchHistory entity) {
        // Returns null both for a null entity and for one never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Tells whether the entity has a key. */
    @Override    
    public boolean hasKey(SearchHistory entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /** Entities are updateable. */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update loaded entities by key.
        return true;
    }
    
}
