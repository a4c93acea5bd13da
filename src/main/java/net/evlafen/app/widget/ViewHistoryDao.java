/*
 * Maps ViewHistory objects to rows of VIEW_HISTORY through greenDAO's AbstractDao, which calls
 * these overrides on insert, update, load and delete. Property ordinals set the column order in
 * createTable and the cursor offsets in the read methods. Plus one, they are the bind indexes in
 * bindValues. Unlike the nullable fields, tid, type and page are primitive ints stored in NOT NULL
 * columns, so they are always bound and read without a null check. updateKeyAfterInsert writes the
 * SQLite row id back into the entity.
 */
package net.evlafen.app.widget;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

import net.evlafen.app.widget.dao.DaoSession;

/**
 * DAO for table "VIEW_HISTORY".
*/
public class ViewHistoryDao extends org.greenrobot.greendao.AbstractDao<ViewHistory, Long> {

    public static final String TABLENAME = "VIEW_HISTORY";

    /**
     * Properties of entity ViewHistory.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int.class here matches the NOT NULL tid column and the unconditional bind and read of
         * viewTid.
         */
        public final static Property viewTid = new Property(1, int.class, "viewTid", false, "tid");
        public final static Property viewSubject = new Property(2, String.class, "viewSubject", false, "subject");
        public final static Property viewDateline = new Property(3, Long.class, "viewDateline", false, "dateline");
        public final static Property viewType = new Property(4, int.class, "viewType", false, "type");
        public final static Property viewPage = new Property(5, int.class, "viewPage", false, "page");
    }


    public ViewHistoryDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ViewHistoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // tid, type and page are NOT NULL, so each row inserted through this class has them set;
        // subject and dateline may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VIEW_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"tid\" INTEGER NOT NULL ," + // 1: viewTid
                "\"subject\" TEXT," + // 2: viewSubject
                "\"dateline\" INTEGER," + // 3: viewDateline
                "\"type\" INTEGER NOT NULL ," + // 4: viewType
                "\"page\" INTEGER NOT NULL );"); // 5: viewPage
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW_HISTORY\"";
        db.execSQL(sql);
    }

    /**
     * Nullable fields are bound only when present and stay NULL otherwise, while the three int
     * fields are bound every time. For example, an entity with id null, tid 5, subject null,
     * dateline null, type 1 and page 2 binds only indexes 2, 5 and 6, and SQLite gives it a new
     * _id. The SQLiteStatement overload does the same and must be kept in step.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, ViewHistory entity) {
        // clear previous bindings
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getViewTid());
 
        String viewSubject = entity.getViewSubject();
        if (viewSubject != null) {
            stmt.bindString(3, viewSubject);
        }
 
        Long viewDateline = entity.getViewDateline();
        if (viewDateline != null) {
            stmt.bindLong(4, viewDateline);
        }
        stmt.bindLong(5, entity.getViewType());
        stmt.bindLong(6, entity.getViewPage());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ViewHistory entity) {
        // Clearing first stops a reused statement from keeping the previous entity's subject or
        // dateline when this one has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getViewTid());
 
        String viewSubject = entity.getViewSubject();
        if (viewSubject != null) {
            stmt.bindString(3, viewSubject);
        }
 
        Long viewDateline = entity.getViewDateline();
        if (viewDateline != null) {
            stmt.bindLong(4, viewDateline);
        }
        stmt.bindLong(5, entity.getViewType());
        stmt.bindLong(6, entity.getViewPage());
    }

    /** Reads the key column. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor; a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads a new entity from the cursor. */
    @Override
    public ViewHistory readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the property order: id, tid, subject, dateline, type, page,
        // read from offset + 0 through offset + 5. The int columns are read directly because the
        // table forbids NULL in them.
        ViewHistory entity = new ViewHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // viewTid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // viewSubject
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // viewDateline
            cursor.getInt(offset + 4), // viewType
            cursor.getInt(offset + 5) // viewPage
        );
        return entity;
    }
     
    /** Reads the cursor into an existing entity. */
    @Override
    public void readEntity(Cursor cursor, ViewHistory entity, int offset) {
        // Overwrites all six fields of the given entity, id included, so a cached object is
        // refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setViewTid(cursor.getInt(offset + 1));
        entity.setViewSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setViewDateline(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setViewType(cursor.getInt(offset + 4));
        entity.setViewPage(cursor.getInt(offset + 5));
     }
    
    /** Stores the inserted row id as the entity key. */
    @Override
    protected final Long updateKeyAfterInsert(ViewHistory entity, long rowId) {
        // Stores the SQLite-assigned row id so the entity can be updated or deleted by key later.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity key. */
    @Override
    public Long getKey(ViewHistory entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Tells whether the entity has a key. */
    @Override    
    public boolean hasKey(ViewHistory entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /** Entities are updateable. */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to write changes to loaded entities back by key.
        return true;
    }
    
}
