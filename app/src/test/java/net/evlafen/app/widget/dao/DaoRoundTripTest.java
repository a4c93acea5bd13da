/*
 * Round-trips rows through the greenDAO session that the application holds. A draft is inserted,
 * found by forum, thread and type, then updated. View histories are filtered by thread and type,
 * and search history refuses a second row for the same keyword unless it is replaced. Before
 * reading back, each test calls detachAll so that the values come from the database and not from
 * objects the DAO already caches.
 */
package net.evlafen.app.widget.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteConstraintException;

import java.util.List;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.SearchHistory;
import net.evlafen.app.widget.SearchHistoryDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoRoundTripTest {

    @Test
    public void draftIsStoredFoundByThreadAndUpdated() {
        DraftpostDao dao = BaseApplication.getDaoSession().getDraftpostDao();
        // A decoy row whose values differ from the second insert, so the query must filter rather
        // than return every row.
        dao.insert(new Draftpost(null, 2, 7, 3, "other", "not this one", 1L, 1L));
        Draftpost draft = new Draftpost(null, 2, 42, 3, "subject", "first text", 100L, 100L);
        dao.insert(draft);

        // The three conditions are combined with AND, so only the second insert matches and
        // exactly one row comes back.
        List<Draftpost> found = dao.queryBuilder()
                .where(DraftpostDao.Properties.Fid.eq(3), DraftpostDao.Properties.Tid.eq(42), DraftpostDao.Properties.Type.eq(2))
                .list();
        assertEquals(1, found.size());
        assertEquals("first text", found.get(0).getMessage());

        draft.setMessage("second text");
        draft.setPid(200L);
        dao.update(draft);
        // Emptying the identity scope makes load below read the row from the database instead of
        // handing back this same draft object.
        dao.detachAll();

        // The reread row must carry the updated message and pid, while its other values stay as
        // inserted.
        Draftpost reread = dao.load(draft.getId());
        assertEquals(42, reread.getFlag());
        assertEquals("second text", reread.getMessage());
        assertEquals(Long.valueOf(100L), reread.getTid());
        assertEquals(Long.valueOf(200L), reread.getPid());
    }

    @Test
    public void viewHistoryIsFoundByThreadAndType() {
        ViewHistoryDao dao = BaseApplication.getDaoSession().getViewHistoryDao();
        dao.insert(new ViewHistory(null, 5, "thread five", 10L, 0, 2, 7, 1));
        dao.insert(new ViewHistory(null, 5, "engram five", 11L, 2, 0, 0, 0));
        dao.detachAll();

        // Both inserted rows share Tid 5, and the Type 0 condition leaves only the first one.
        List<ViewHistory> threads = dao.queryBuilder()
                .where(ViewHistoryDao.Properties.Tid.eq(5), ViewHistoryDao.Properties.Type.eq(0))
                .list();
        assertEquals(1, threads.size());
        assertEquals("thread five", threads.get(0).getSubject());
        assertEquals(2, threads.get(0).getPage());
        assertEquals(7, threads.get(0).getFid());
    }

    @Test
    public void searchHistoryKeepsOneRowAKeyword() {
        SearchHistoryDao dao = BaseApplication.getDaoSession().getSearchHistoryDao();
        dao.insert(new SearchHistory(null, "密室", 10L));
        // A plain insert of a keyword already stored breaks the table's uniqueness and throws,
        // leaving the first row in place.
        assertThrows(SQLiteConstraintException.class, () -> dao.insert(new SearchHistory(null, "密室", 20L)));
        // insertOrReplace swaps out the conflicting row instead, so one row remains with the newer
        // dateline 30.
        dao.insertOrReplace(new SearchHistory(null, "密室", 30L));
        dao.detachAll();

        List<SearchHistory> all = dao.loadAll();
        assertEquals(1, all.size());
        assertEquals(Long.valueOf(30L), all.get(0).getViewDateline());
    }
}
