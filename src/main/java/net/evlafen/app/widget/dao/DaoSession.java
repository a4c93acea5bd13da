/*
 * Builds one greenDAO session over a Database, with one DAO for each of six tables. For each table
 * the constructor clones that table's DaoConfig from the shared map and gives the clone an
 * identity scope of the requested type. It then creates the DAO with that copy and this session,
 * and registers the DAO under its entity class. clear() empties all six identity scopes, so later
 * loads build entities from the rows again rather than return cached objects. The getters return
 * the same DAO objects for the session's whole life.
 */
package net.evlafen.app.widget.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import net.evlafen.app.widget.PuzzleNote;
import net.evlafen.app.widget.PuzzleNoteDao;
import net.evlafen.app.widget.RecentSmile;
import net.evlafen.app.widget.RecentSmilesDao;
import net.evlafen.app.widget.SearchHistory;
import net.evlafen.app.widget.SearchHistoryDao;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the table configs; each holds the identity scope its DAO uses and that
     * clear() empties.
     */
    private final DaoConfig draftpostDaoConfig;
    private final DaoConfig officalPuzzleNoteDaoConfig;
    private final DaoConfig puzzleNoteDaoConfig;
    private final DaoConfig recentSmilesDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig viewHistoryDaoConfig;

    private final DraftpostDao draftpostDao;
    private final OfficalPuzzleNoteDao officalPuzzleNoteDao;
    private final PuzzleNoteDao puzzleNoteDao;
    private final RecentSmilesDao recentSmilesDao;
    private final SearchHistoryDao searchHistoryDao;
    private final ViewHistoryDao viewHistoryDao;

    /**
     * daoConfigMap needs an entry for each of the six DAO classes; a missing key makes get return
     * null, and the clone call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        draftpostDaoConfig = daoConfigMap.get(DraftpostDao.class).clone();
        draftpostDaoConfig.initIdentityScope(type);

        officalPuzzleNoteDaoConfig = daoConfigMap.get(OfficalPuzzleNoteDao.class).clone();
        officalPuzzleNoteDaoConfig.initIdentityScope(type);

        puzzleNoteDaoConfig = daoConfigMap.get(PuzzleNoteDao.class).clone();
        puzzleNoteDaoConfig.initIdentityScope(type);

        recentSmilesDaoConfig = daoConfigMap.get(RecentSmilesDao.class).clone();
        recentSmilesDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        viewHistoryDaoConfig = daoConfigMap.get(ViewHistoryDao.class).clone();
        viewHistoryDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has its identity scope, and each receives this
        // session.
        draftpostDao = new DraftpostDao(draftpostDaoConfig, this);
        officalPuzzleNoteDao = new OfficalPuzzleNoteDao(officalPuzzleNoteDaoConfig, this);
        puzzleNoteDao = new PuzzleNoteDao(puzzleNoteDaoConfig, this);
        recentSmilesDao = new RecentSmilesDao(recentSmilesDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        viewHistoryDao = new ViewHistoryDao(viewHistoryDaoConfig, this);

        // Registering maps each entity class to its DAO, so the session's generic entity methods
        // find the right table; RecentSmile goes to RecentSmilesDao.
        registerDao(Draftpost.class, draftpostDao);
        registerDao(OfficalPuzzleNote.class, officalPuzzleNoteDao);
        registerDao(PuzzleNote.class, puzzleNoteDao);
        registerDao(RecentSmile.class, recentSmilesDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(ViewHistory.class, viewHistoryDao);
    }
    
    /**
     * Only the in-memory identity scopes are emptied; no rows in the database are touched.
     */
    public void clear() {
        draftpostDaoConfig.clearIdentityScope();
        officalPuzzleNoteDaoConfig.clearIdentityScope();
        puzzleNoteDaoConfig.clearIdentityScope();
        recentSmilesDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        viewHistoryDaoConfig.clearIdentityScope();
    }

    public DraftpostDao getDraftpostDao() {
        return draftpostDao;
    }

    public OfficalPuzzleNoteDao getOfficalPuzzleNoteDao() {
        return officalPuzzleNoteDao;
    }

    public PuzzleNoteDao getPuzzleNoteDao() {
        return puzzleNoteDao;
    }

    public RecentSmilesDao getRecentSmilesDao() {
        return recentSmilesDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public ViewHistoryDao getViewHistoryDao() {
        return viewHistoryDao;
    }

}
