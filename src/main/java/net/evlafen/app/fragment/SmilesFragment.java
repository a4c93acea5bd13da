/*
 * Shows one page of a smiley picker in a seven-column grid. The page type from the arguments picks
 * the source: type 1 lists recently used smileys from the greenDAO RecentSmile table, and types 2
 * to 7 build items from paired string-array resources of codes and image paths. Tapping an item
 * posts an EmojiEvent with its code and path plus the static sourceId and sourceScale, then
 * records the use. Recording updates the timestamp and path of an existing row for that code, or
 * inserts a new row. onCreateView calls lazyLoad with needsLoad set, and after the first load the
 * recent page reloads on each later lazyLoad call.
 */
package net.evlafen.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.SmilesItemAdapter;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Smileslist;
import net.evlafen.app.databinding.FragmentSmilesBinding;
import net.evlafen.app.event.EmojiEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.RecentSmile;
import net.evlafen.app.widget.RecentSmilesDao;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

import rx.android.schedulers.AndroidSchedulers;

public class SmilesFragment extends BaseLazyFragment {
    public static final String ARG_PAGE_KEY = "ARG_PAGE";
    /**
     * Static, so the last newInstance call sets these values for every instance.
     */
    private static int sourceId;
    private static double sourceScale;
    private List<Smileslist> smiles = new ArrayList<>();
    /**
     * Empty defaults mean a page type outside 2 to 7 builds an empty grid.
     */
    private String[] imagePaths = {};
    private String[] codes = {};
    private int pageType;
    private SmilesItemAdapter adapter;
    private FragmentSmilesBinding binding;
    private boolean dataLoaded;
    private boolean needsLoad;
    private RxQuery<RecentSmile> recentSmilesQuery;

    // 数据库
    private DaoSession daoSession;
    private RxDao<RecentSmile, Long> recentSmilesDao;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSmilesBinding.inflate(inflater, container, false);

        //初始化recyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        binding.recyclerView.setLayoutManager(layoutManager);
        //固定RecyclerView的大小
        binding.recyclerView.setHasFixedSize(true);
        //初始化adapter
        adapter = new SmilesItemAdapter(R.layout.item_smiles, smiles);
        adapter.setFirstOnly(false);
        binding.recyclerView.setAdapter(adapter);

        daoSession = BaseApplication.getDaoSession();
        // The rx() wrapper gives Observable-based insert and update, used when recording a tapped
        // smiley.
        recentSmilesDao = daoSession.getRecentSmilesDao().rx();
        // If the fragment is not visible yet, needsLoad stays true and a later lazyLoad call does
        // the first load.
        needsLoad = true;
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    protected void lazyLoad() {
        // Once loaded, the recent page re-queries on every call so new uses show up; other pages
        // load only once, and the click listener is set only on that first load.
        if (dataLoaded && pageType == 1) {
            loadSmilesPage(pageType);
        } else if (needsLoad && isVisibleToUser) {
            loadSmilesPage(pageType);
            needsLoad = false;
            adapter.setOnItemClickListener(this::onSmileClick);
            dataLoaded = true;
        }
    }

    public static SmilesFragment newInstance(int page, int sid, double scale) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, page);
        SmilesFragment fragment = new SmilesFragment();
        fragment.setArguments(args);
        // These values are written when the fragment is created, not kept in its arguments.
        sourceId = sid;
        sourceScale = scale;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so pageType is set when onCreateView calls lazyLoad.
        pageType = getArguments().getInt(ARG_PAGE_KEY);
    }

    private void onRecentSmilesLoaded(List<RecentSmile> recentSmiles) {
        // An empty table leaves the grid as it was.
        if (recentSmiles.size() > 0) {
            List<Smileslist> smiles = new ArrayList<>();

            for (RecentSmile item : recentSmiles) {
                smiles.add(new Smileslist(item.getSmilesCode(), item.getSmilesPath()));
            }
            adapter.setNewData(smiles);
        }
    }

    private void loadRecentSmiles() {
        // Takes the 28 most recent rows (four rows of seven) ordered by viewDateline, newest
        // first.
        recentSmilesQuery = daoSession.getRecentSmilesDao()
                .queryBuilder()
                .limit(28)
                .offset(0)
                .orderDesc(RecentSmilesDao.Properties.viewDateline)
                .rx();

        // Results are observed on the main thread because the callback changes the adapter.
        recentSmilesQuery.list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecentSmilesLoaded);
    }

    private void loadSmilesPage(int pageType) {
        if (pageType == 1) {
            loadRecentSmiles();
            return;
        } else if (pageType == 2) {
            imagePaths = getResources().getStringArray(R.array.smiles_alu_imgpath);
            codes = getResources().getStringArray(R.array.smiles_alu_code);
        } else if (pageType == 3) {
            imagePaths = getResources().getStringArray(R.array.smiles_bison_imgpath);
            codes = getResources().getStringArray(R.array.smiles_bison_code);
        } else if (pageType == 4) {
            imagePaths = getResources().getStringArray(R.array.smiles_cat_imgpath);
            codes = getResources().getStringArray(R.array.smiles_cat_code);
        } else if (pageType == 5) {
            imagePaths = getResources().getStringArray(R.array.smiles_panst_imgpath);
            codes = getResources().getStringArray(R.array.smiles_panst_code);
        } else if (pageType == 6) {
            imagePaths = getResources().getStringArray(R.array.smiles_yxh_imgpath);
            codes = getResources().getStringArray(R.array.smiles_yxh_code);
        } else if (pageType == 7) {
            imagePaths = getResources().getStringArray(R.array.smiles_yct_imgpath);
            codes = getResources().getStringArray(R.array.smiles_yct_code);
        }

        List<Smileslist> items = new ArrayList<>();

        // Codes and paths are paired by index; the loop runs over imagePaths.length, so each code
        // array must be at least that long.
        for (int i = 0; i < imagePaths.length; i++) {
            items.add(new Smileslist(codes[i], imagePaths[i]));
        }
        adapter.setNewData(items);
    }

    private void updateRecentSmile(RecentSmile item, String imgPath) {
        // The current time in milliseconds moves this smiley to the front of the recent-page
        // ordering.
        item.setViewDateline(new Date().getTime());
        item.setSmilesPath(imgPath);

        recentSmilesDao.update(item)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void queryRecentSmile(String code, String imgPath) {
        // Looks up rows with this code; saveRecentSmile updates the first match or inserts when
        // none is found.
        daoSession.getRecentSmilesDao()
                .queryBuilder()
                .where(RecentSmilesDao.Properties.smilesCode.eq(code))
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recentSmiles -> saveRecentSmile(code, imgPath, recentSmiles));
    }

    private void insertRecentSmile(String code, String imgPath) {
        Long time = new Date().getTime();
        RecentSmile item = new RecentSmile(null, code, imgPath, time);

        recentSmilesDao.insert(item)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void saveRecentSmile(String code, String imgPath, List<RecentSmile> recentSmiles) {
        // A null or empty result creates a new row; otherwise only the first row is changed.
        if (recentSmiles == null || recentSmiles.size() == 0) {
            insertRecentSmile(code, imgPath);
        } else {
            updateRecentSmile(recentSmiles.get(0), imgPath);
        }
    }

    private void onSmileClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses this.adapter because the parameter named adapter shadows the field.
        EventBus.getInstance().post(
                new EmojiEvent(sourceScale, this.adapter.getItem(position).getCode(), this.adapter.getItem(position).getImgpath(), sourceId)
        );
        queryRecentSmile(this.adapter.getItem(position).getCode(), this.adapter.getItem(position).getImgpath());
    }
}
