/*
 * Maps Draftpost entities to rows of the DRAFTPOST SQLite table for greenDAO's AbstractDao, which
 * calls these methods to build insert and update statements, read rows back and track keys. Three
 * orderings must stay in step: each Properties ordinal, the column order in createTable, and the
 * cursor offsets in readEntity. Bind positions are that ordinal plus one. Nullable fields that are
 * null are left unbound after clearBindings, so they are written as SQL NULL. A row inserted
 * without an id gets one from AUTOINCREMENT, and updateKeyAfterInsert copies it back into the
 * entity.
 */
package net.evlafen.app.widget;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

import net.evlafen.app.widget.dao.DaoSession;

/** 
 * DAO for table "DRAFTPOST".
*/
public class DraftpostDao extends org.greenrobot.greendao.AbstractDao<Draftpost, Long> {

    public static final String TABLENAME = "DRAFTPOST";

    /**
     * Properties of entity Draftpost.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make id the key column, stored as _id; the ordinal is
         * also the cursor offset that readKey and readEntity use.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * type, tid and fid are primitive ints, so their columns are NOT NULL and they are always
         * bound, never skipped.
         */
        public final static Property type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property tid = new Property(2, int.class, "tid", false, "TID");
        public final static Property fid = new Property(3, int.class, "fid", false, "FID");
        public final static Property subject = new Property(4, String.class, "subject", false, "SUBJECT");
        public final static Property message = new Property(5, String.class, "message", false, "MESSAGE");
        public final static Property dateline = new Property(6, Long.class, "dateline", false, "DATELINE");
        public final static Property lastdateline = new Property(7, Long.class, "lastdateline", false, "LASTDATELINE");
    }


    public DraftpostDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public DraftpostDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DRAFTPOST"
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFTPOST\" (" +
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
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFTPOST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Draftpost entity) {
        // The statement is reused, so clearing first keeps a value bound for the previous entity
        // from staying in a slot this entity leaves null; an unbound parameter is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the INSERT passes NULL and the AUTOINCREMENT
        // column picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTid());
        stmt.bindLong(4, entity.getFid());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(5, subject);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        Long dateline = entity.getDateline();
        if (dateline != null) {
            stmt.bindLong(7, dateline);
        }
 
        Long lastdateline = entity.getLastdateline();
        if (lastdateline != null) {
            stmt.bindLong(8, lastdateline);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Draftpost entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; a change
        // to one must be made to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTid());
        stmt.bindLong(4, entity.getFid());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(5, subject);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        Long dateline = entity.getDateline();
        if (dateline != null) {
            stmt.bindLong(7, dateline);
        }
 
        Long lastdateline = entity.getLastdateline();
        if (lastdateline != null) {
            stmt.bindLong(8, lastdateline);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, and the key sits at offset+0; a
        // NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Draftpost readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; type, tid and fid are read without a null check
        // because the schema forbids NULL in those columns.
        Draftpost entity = new Draftpost(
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
        // Refills an existing entity in place, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTid(cursor.getInt(offset + 2));
        entity.setFid(cursor.getInt(offset + 3));
        entity.setSubject(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateline(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLastdateline(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Draftpost entity, long rowId) {
        // rowId is what SQLite returned for the insert; since _id is INTEGER PRIMARY KEY, it is
        // the new row's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Draftpost entity) {
        // A null entity yields a null key instead of throwing; hasKey below needs a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Draftpost entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
