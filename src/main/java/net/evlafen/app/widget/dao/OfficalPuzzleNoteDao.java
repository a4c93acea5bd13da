/*
 * Maps OfficalPuzzleNote entities to rows of the six-column OFFICAL_PUZZLE_NOTE table for
 * greenDAO's AbstractDao. bindValues writes an entity's fields into an insert or update statement.
 * readEntity builds or refills an entity from a cursor row. updateKeyAfterInsert stores the row id
 * the database generated. The Property ordinals, the DDL column order, the bind positions and the
 * cursor offsets must stay in step.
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
 * DAO for table "OFFICAL_PUZZLE_NOTE".
*/
public class OfficalPuzzleNoteDao extends AbstractDao<OfficalPuzzleNote, Long> {

    public static final String TABLENAME = "OFFICAL_PUZZLE_NOTE";

    /**
     * Properties of entity OfficalPuzzleNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 match both the createTable column order and the readEntity offsets; bind
         * positions are these plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Note = new Property(1, String.class, "note", false, "NOTE");
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property Dateline = new Property(3, Long.class, "dateline", false, "DATELINE");
        public final static Property PuzzleTid = new Property(4, int.class, "puzzletid", false, "PUZZLETID");
        public final static Property AnswerTid = new Property(5, int.class, "answertid", false, "ANSWERTID");
    }


    public OfficalPuzzleNoteDao(DaoConfig config) {
        super(config);
    }
    
    public OfficalPuzzleNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PUZZLETID and ANSWERTID are NOT NULL, matching the int-typed properties; the other
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OFFICAL_PUZZLE_NOTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTE\" TEXT," + // 1: note
                "\"SUBJECT\" TEXT," + // 2: subject
                "\"DATELINE\" INTEGER," + // 3: dateline
                "\"PUZZLETID\" INTEGER NOT NULL ," + // 4: puzzleTid
                "\"ANSWERTID\" INTEGER NOT NULL );"); // 5: answerTid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFICAL_PUZZLE_NOTE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OfficalPuzzleNote entity) {
        // Clearing first makes every field left unbound below go in as SQL NULL instead of keeping
        // an earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // NOTE is filled from the entity's title. Below, SUBJECT takes the content and DATELINE
        // the userId, each left NULL when the getter returns null.
        String note = entity.getTitle();
        if (note != null) {
            stmt.bindString(2, note);
        }
 
        String subject = entity.getContent();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        Long dateline = entity.getUserId();
        if (dateline != null) {
            stmt.bindLong(4, dateline);
        }
        // PUZZLETID receives the flag and ANSWERTID the orderNo. Both are bound unconditionally
        // for the NOT NULL columns.
        stmt.bindLong(5, entity.getFlag());
        stmt.bindLong(6, entity.getOrderNo());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfficalPuzzleNote entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String note = entity.getTitle();
        if (note != null) {
            stmt.bindString(2, note);
        }
 
        String subject = entity.getContent();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        Long dateline = entity.getUserId();
        if (dateline != null) {
            stmt.bindLong(4, dateline);
        }
        stmt.bindLong(5, entity.getFlag());
        stmt.bindLong(6, entity.getOrderNo());
    }

    @Override
    public Long getKey(OfficalPuzzleNote entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfficalPuzzleNote entity) {
        // True once an id is present, either from the caller or from updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public OfficalPuzzleNote readEntity(Cursor cursor, int offset) {
        // Reads six columns starting at offset and maps NULL to null for the four nullable
        // columns. PUZZLETID and ANSWERTID are read as ints directly.
        OfficalPuzzleNote entity = new OfficalPuzzleNote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // note
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // dateline
            cursor.getInt(offset + 4), // puzzleTid
            cursor.getInt(offset + 5) // answerTid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OfficalPuzzleNote entity, int offset) {
        // Refills an existing object with the reverse of the bindValues pairing: NOTE to title,
        // SUBJECT to content, DATELINE to userId, PUZZLETID to flag, ANSWERTID to orderNo.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFlag(cursor.getInt(offset + 4));
        entity.setOrderNo(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OfficalPuzzleNote entity, long rowId) {
        // After an insert with a null id, this stores the AUTOINCREMENT value on the entity, so
        // hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
