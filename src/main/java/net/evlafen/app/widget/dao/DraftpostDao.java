/*
 * Maps Draftpost entities to rows of the DRAFTPOST table for greenDAO's AbstractDao. bindValues
 * writes an entity into a prepared statement. readEntity builds a new entity, or refills an
 * existing one, from a cursor row. updateKeyAfterInsert copies the generated row id back onto the
 * entity. Properties, createTable, the bind positions and the cursor offsets must all describe the
 * same eight-column order.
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
 * DAO for table "DRAFTPOST".
*/
public class DraftpostDao extends AbstractDao<Draftpost, Long> {

    public static final String TABLENAME = "DRAFTPOST";

    /**
     * Properties of entity Draftpost.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 follow the column order of createTable and the cursor offsets in
         * readEntity. Id is the primary key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Tid = new Property(2, int.class, "tid", false, "TID");
        public final static Property Fid = new Property(3, int.class, "fid", false, "FID");
        public final static Property Subject = new Property(4, String.class, "subject", false, "SUBJECT");
        public final static Property Message = new Property(5, String.class, "message", false, "MESSAGE");
        public final static Property Dateline = new Property(6, Long.class, "dateline", false, "DATELINE");
        public final static Property LastDateline = new Property(7, Long.class, "lastdateline", false, "LASTDATELINE");
    }


    public DraftpostDao(DaoConfig config) {
        super(config);
    }
    
    public DraftpostDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "DRAFTPOST"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFTPOST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TID\" INTEGER NOT NULL ," + // 2: tid
                "\"FID\" INTEGER NOT NULL ," + // 3: fid
                "\"SUBJECT\" TEXT," + // 4: subject
                "\"MESSAGE\" TEXT," + // 5: message
                "\"DATELINE\" INTEGER," + // 6: dateline
                "\"LASTDATELINE\" INTEGER);"); // 7: lastdateline
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFTPOST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Draftpost entity) {
        // Bindings stay on a prepared statement until cleared. Clearing first makes a null field
        // fall back to SQL NULL instead of reusing the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one above the Property ordinal. A null id leaves _id
            // unbound, so AUTOINCREMENT assigns one.
            stmt.bindLong(1, id);
        }
        // Type, flag and fid are bound without a null check, matching the three NOT NULL columns.
        stmt.bindLong(2, entity.getType());
        // The TID column receives the entity's flag. Below, SUBJECT takes the title, DATELINE the
        // tid and LASTDATELINE the pid, and readEntity reverses this same pairing.
        stmt.bindLong(3, entity.getFlag());
        stmt.bindLong(4, entity.getFid());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        Long tid = entity.getTid();
        if (tid != null) {
            stmt.bindLong(7, tid);
        }
 
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(8, pid);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Draftpost entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getFlag());
        stmt.bindLong(4, entity.getFid());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        Long tid = entity.getTid();
        if (tid != null) {
            stmt.bindLong(7, tid);
        }
 
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(8, pid);
        }
    }

    @Override
    public Long getKey(Draftpost entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Draftpost entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert copied it
        // after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Draftpost readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row. Nullable columns are
        // checked with isNull so a NULL becomes a Java null, while the NOT NULL integer columns
        // are read directly, in column order.
        Draftpost entity = new Draftpost( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // tid
            cursor.getInt(offset + 3), // fid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subject
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // message
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // dateline
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // lastdateline
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Draftpost entity, int offset) {
        // Refills an existing object using the same column-to-field pairing as bindValues.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setFlag(cursor.getInt(offset + 2));
        entity.setFid(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Draftpost entity, long rowId) {
        // Copies the row id assigned on insert onto the entity, so later updates or deletes of
        // that object target the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
