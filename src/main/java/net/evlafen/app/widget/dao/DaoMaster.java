/*
 * Ties six greenDAO tables into one schema at version 1. createAllTables and dropAllTables run
 * each DAO's table statement. The constructor registers the same DAO classes so their configs fill
 * daoConfigMap, and newSession hands that map to a DaoSession. DevOpenHelper opens the database
 * file by name and uses these statements to build it or rebuild it.
 */
package net.evlafen.app.widget.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import net.evlafen.app.widget.PuzzleNoteDao;
import net.evlafen.app.widget.RecentSmilesDao;
import net.evlafen.app.widget.SearchHistoryDao;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this sends every existing database through DevOpenHelper.onUpgrade, which deletes
     * all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DraftpostDao.createTable(db, ifNotExists);
        OfficalPuzzleNoteDao.createTable(db, ifNotExists);
        PuzzleNoteDao.createTable(db, ifNotExists);
        RecentSmilesDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        ViewHistoryDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DraftpostDao.dropTable(db, ifExists);
        OfficalPuzzleNoteDao.dropTable(db, ifExists);
        PuzzleNoteDao.dropTable(db, ifExists);
        RecentSmilesDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        ViewHistoryDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Keep this list in step with the two table lists above, so that each table has a
        // registered DAO.
        registerDaoClass(DraftpostDao.class);
        registerDaoClass(OfficalPuzzleNoteDao.class);
        registerDaoClass(PuzzleNoteDao.class);
        registerDaoClass(RecentSmilesDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(ViewHistoryDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities for the life of the session, so loading the same
        // key twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}, and drops
     * and creates all tables on an upgrade.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // A plain create is enough here, since this runs on a new file or, from onUpgrade,
            // after every table has been dropped.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps the drop from failing when a table is missing; all data is lost
            // and the tables come back empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
