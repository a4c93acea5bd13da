/*
 * Lets greenDAO store PuzzleNote entities in the PUZZLE_NOTE table. createTable and dropTable
 * manage the schema, the bindValues pair writes an entity into a prepared insert or update, and
 * readKey and the readEntity pair turn a cursor row back into an entity. All twelve columns are
 * addressed three ways that must agree: Properties ordinal n, statement parameter n+1 and cursor
 * column offset+n. Only status and tid are primitive and NOT NULL; every other field may be null
 * and is then left unbound, so it is stored as NULL. The AUTOINCREMENT _id is copied into the
 * entity after an insert.
 */
package net.evlafen.app.widget;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

import net.evlafen.app.widget.dao.DaoSession;

/** 
 * DAO for table "PUZZLE_NOTE".
*/
public class PuzzleNoteDao extends org.greenrobot.greendao.AbstractDao<PuzzleNote, Long> {

    public static final String TABLENAME = "PUZZLE_NOTE";

    /**
     * Properties of entity PuzzleNote.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged as the primary key and stored in column _id, which readKey reads at
         * offset+0.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Maps to column SELECTTEXT at ordinal 1, so it is bound as parameter 2 and read from
         * offset+1.
         */
        public final static Property selectText = new Property(1, String.class, "selecttext", false, "SELECTTEXT");
        public final static Property note = new Property(2, String.class, "note", false, "NOTE");
        public final static Property dateline = new Property(3, Long.class, "dateline", false, "DATELINE");
        public final static Property firstBefore = new Property(4, String.class, "firstBefore", false, "FIRST_BEFORE");
        public final static Property lastBefore = new Property(5, String.class, "lastBefore", false, "LAST_BEFORE");
        public final static Property firstAfter = new Property(6, String.class, "firstAfter", false, "FIRST_AFTER");
        public final static Property lastAfter = new Property(7, String.class, "lastAfter", false, "LAST_AFTER");
        /**
         * status and tid are primitive ints, so they map to NOT NULL columns and are bound
         * unconditionally.
         */
        public final static Property status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property tid = new Property(9, int.class, "tid", false, "TID");
        /**
         * datelineStart and datelineEnd are boxed Longs and may be null, unlike status and tid
         * just above.
         */
        public final static Property datelineStart = new Property(10, Long.class, "datelineStart", false, "DATELINE_START");
        public final static Property datelineEnd = new Property(11, Long.class, "datelineEnd", false, "DATELINE_END");
    }


    public PuzzleNoteDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PuzzleNoteDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Passing true makes a repeat call harmless on a database that already has the table; with
        // false, such a call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes each column's position in a full-row cursor, which readEntity
        // reads by offset.
        db.execSQL("CREATE TABLE " + constraint + "\"PUZZLE_NOTE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SELECTTEXT\" TEXT," + // 1: selectText
                "\"NOTE\" TEXT," + // 2: note
                "\"DATELINE\" INTEGER," + // 3: dateline
                "\"FIRST_BEFORE\" TEXT," + // 4: firstBefore
                "\"LAST_BEFORE\" TEXT," + // 5: lastBefore
                "\"FIRST_AFTER\" TEXT," + // 6: firstAfter
                "\"LAST_AFTER\" TEXT," + // 7: lastAfter
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"TID\" INTEGER NOT NULL ," + // 9: tid
                "\"DATELINE_START\" INTEGER," + // 10: datelineStart
                "\"DATELINE_END\" INTEGER);"); // 11: datelineEnd
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUZZLE_NOTE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, PuzzleNote entity) {
        // The statement is reused across entities, so clearing first keeps a field that is null
        // now from keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unset, so the row is inserted with NULL there and SQLite
        // assigns the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String selectText = entity.getSelectText();
        if (selectText != null) {
            stmt.bindString(2, selectText);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(3, note);
        }
 
        Long dateline = entity.getDateline();
        if (dateline != null) {
            stmt.bindLong(4, dateline);
        }
 
        String firstBefore = entity.getFirstBefore();
        if (firstBefore != null) {
            stmt.bindString(5, firstBefore);
        }
 
        String lastBefore = entity.getLastBefore();
        if (lastBefore != null) {
            stmt.bindString(6, lastBefore);
        }
 
        String firstAfter = entity.getFirstAfter();
        if (firstAfter != null) {
            stmt.bindString(7, firstAfter);
        }
 
        String lastAfter = entity.getLastAfter();
        if (lastAfter != null) {
            stmt.bindString(8, lastAfter);
        }
        // Parameters 9 and 10 are always bound because status and tid cannot be null; the nullable
        // strings before them are bound only when set.
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getTid());
 
        Long datelineStart = entity.getDatelineStart();
        if (datelineStart != null) {
            stmt.bindLong(11, datelineStart);
        }
 
        Long datelineEnd = entity.getDatelineEnd();
        if (datelineEnd != null) {
            stmt.bindLong(12, datelineEnd);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PuzzleNote entity) {
        // Mirror of the DatabaseStatement overload, for Android's SQLiteStatement; both must bind
        // the same positions, for example datelineEnd at 12.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String selectText = entity.getSelectText();
        if (selectText != null) {
            stmt.bindString(2, selectText);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(3, note);
        }
 
        Long dateline = entity.getDateline();
        if (dateline != null) {
            stmt.bindLong(4, dateline);
        }
 
        String firstBefore = entity.getFirstBefore();
        if (firstBefore != null) {
            stmt.bindString(5, firstBefore);
        }
 
        String lastBefore = entity.getLastBefore();
        if (lastBefore != null) {
            stmt.bindString(6, lastBefore);
        }
 
        String firstAfter = entity.getFirstAfter();
        if (firstAfter != null) {
            stmt.bindString(7, firstAfter);
        }
 
        String lastAfter = entity.getLastAfter();
        if (lastAfter != null) {
            stmt.bindString(8, lastAfter);
        }
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getTid());
 
        Long datelineStart = entity.getDatelineStart();
        if (datelineStart != null) {
            stmt.bindLong(11, datelineStart);
        }
 
        Long datelineEnd = entity.getDatelineEnd();
        if (datelineEnd != null) {
            stmt.bindLong(12, datelineEnd);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key is read
        // at offset+0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PuzzleNote readEntity(Cursor cursor, int offset) {
        // Each argument is read at offset plus its ordinal; status and tid use getInt directly
        // because their columns cannot be NULL.
        PuzzleNote entity = new PuzzleNote(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // selectText
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // note
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // dateline
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // firstBefore
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastBefore
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstAfter
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastAfter
            cursor.getInt(offset + 8), // status
            cursor.getInt(offset + 9), // tid
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // datelineStart
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // datelineEnd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PuzzleNote entity, int offset) {
        // Same mapping as the constructor path, but writes into an existing entity instead of
        // creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSelectText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNote(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateline(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFirstBefore(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastBefore(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstAfter(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastAfter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setTid(cursor.getInt(offset + 9));
        entity.setDatelineStart(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDatelineEnd(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PuzzleNote entity, long rowId) {
        // Stores the SQLite row id of the new row as the entity's id, so getKey and hasKey report
        // it from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PuzzleNote entity) {
        // A null entity gives a null key instead of an exception; hasKey below needs a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PuzzleNote entity) {
        // True only when the entity carries an id, for example after an insert filled it in or
        // after it was read from a row.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
