/*
 * Maps ViewHistory objects to rows of VIEW_HISTORY for greenDAO. Properties fixes each field's
 * column index and name, and createTable and dropTable manage the schema. bindValues writes an
 * entity into a prepared statement, and readKey and readEntity turn a cursor row back into a key
 * or an entity. updateKeyAfterInsert copies the new row's id onto the entity. One column order
 * must agree in four places: the Property index, the CREATE TABLE order, the bind position (index
 * + 1) and the cursor position (offset + index). Changing one column means changing all four.
 */
package net.evlafen.app.widget.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIEW_HISTORY".
*/
public class ViewHistoryDao extends AbstractDao<ViewHistory, Long> {

    public static final String TABLENAME = "VIEW_HISTORY";

    /**
     * Properties of entity ViewHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index and true marks the primary key; the key column is
         * named "_id" rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tid = new Property(1, int.class, "tid", false, "TID");
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property Dateline = new Property(3, Long.class, "dateline", false, "DATELINE");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Page = new Property(5, int.class, "page", false, "PAGE");
        public final static Property Fid = new Property(6, int.class, "fid", false, "FID");
        public final static Property Typeid = new Property(7, int.class, "typeid", false, "TYPEID");
    }


    public ViewHistoryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The constructor DaoSession uses, so the DAO belongs to that session and uses the session's
     * identity scope.
     */
    public ViewHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this against an existing table does nothing instead of failing
        // with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When _id is left unbound, SQLite picks the key itself. NOT NULL on the int columns
        // matches their primitive fields. SUBJECT and DATELINE accept null, as their boxed or
        // object fields can.
        db.execSQL("CREATE TABLE " + constraint + "\"VIEW_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TID\" INTEGER NOT NULL ," + // 1: tid
                "\"SUBJECT\" TEXT," + // 2: subject
                "\"DATELINE\" INTEGER," + // 3: dateline
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"PAGE\" INTEGER NOT NULL ," + // 5: page
                "\"FID\" INTEGER NOT NULL ," + // 6: fid
                "\"TYPEID\" INTEGER NOT NULL );"); // 7: typeid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists makes dropping a table that is not there a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ViewHistory entity) {
        // The statement is reused across entities, and a null id, subject or dateline is skipped
        // rather than bound. Without clearing, the previous entity's value would stay in that slot
        // and be written again.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions start at 1, so each is the Property index plus one; for example tid,
            // index 1, goes to position 2.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTid());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        Long dateline = entity.getDateline();
        if (dateline != null) {
            stmt.bindLong(4, dateline);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getPage());
        stmt.bindLong(7, entity.getFid());
        stmt.bindLong(8, entity.getTypeid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ViewHistory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTid());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        Long dateline = entity.getDateline();
        if (dateline != null) {
            stmt.bindLong(4, dateline);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getPage());
        stmt.bindLong(7, entity.getFid());
        stmt.bindLong(8, entity.getTypeid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's fields start in the cursor row; the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ViewHistory readEntity(Cursor cursor, int offset) {
        // The int columns are NOT NULL, so they are read without a null check. With offset 3, for
        // example, dateline (index 3) is read from column 6.
        ViewHistory entity = new ViewHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // tid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // dateline
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // page
            cursor.getInt(offset + 6), // fid
            cursor.getInt(offset + 7) // typeid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ViewHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTid(cursor.getInt(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateline(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setPage(cursor.getInt(offset + 5));
        entity.setFid(cursor.getInt(offset + 6));
        entity.setTypeid(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ViewHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ViewHistory entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ViewHistory entity) {
        // Unlike getKey, this expects a non-null entity; a null id means the row was not inserted
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
