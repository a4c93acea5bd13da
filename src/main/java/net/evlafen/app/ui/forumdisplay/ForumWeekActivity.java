/*
 * Shows one forum's threads for a chosen thread type, with pull-to-refresh and paging. onRefresh
 * sets page to 1 and loadThreads asks ForumDisplayRequest for the current page and typeId. onNext
 * builds the forum header and tabs on the first answer that carries type names, then replaces the
 * rows on page 1 or appends them on later pages. onError steps page back after a failed later
 * page. page, maxPage and typeId are shared by the request, the tab listener and onLoadMore. Row,
 * child and header clicks all end in open, which passes the thread id as the "tid" extra.
 */
package net.evlafen.app.ui.forumdisplay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.ForumWeekAdapter;
import net.evlafen.app.api.model.ForumDisplayRequest;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.Forumweeklist;
import net.evlafen.app.bean.Typelist;
import net.evlafen.app.data.ForumdisplayWeekData;
import net.evlafen.app.databinding.ActivityForumdisplayWeekBinding;
import net.evlafen.app.databinding.ViewForumdisplayWeekHeader1Binding;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadAnswerActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * 每周一谜: the weekly puzzle forum. Its thread types are tabs; in the puzzle type (71) the sticky
 * puzzles stand as headers above the list. Puzzle rows open the puzzle, answers the answer thread,
 * the rest the thread screen.
 */
public class ForumWeekActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ActivityForumdisplayWeekBinding binding;
    private ForumWeekAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; rows for the screen are passed to the
     * adapter through setNewData and addAll in onNext.
     */
    private List<Forumweeklist> threadList = new ArrayList<>();
    /**
     * Filled in tab order in the same loop that adds the tabs, so a tab's position is its index
     * here.
     */
    private List<Typelist> typeList = new ArrayList<>();
    /**
     * Thread type sent with every request. It starts at the puzzle type 71, the only type whose
     * sticky rows become headers, and is changed by the tab listener.
     */
    private int typeId = 71;
    /**
     * The page last asked for, overwritten by the page the server answers with. Starts at 1 with
     * maxPage, so nothing past page 1 is asked before the first answer.
     */
    private int page = 1;
    private int maxPage = 1;
    /**
     * Set once the header texts and tabs exist, so later answers do not add the tabs a second
     * time.
     */
    private boolean loaded;
    /**
     * Inflated from the stub on the first call to showError; null until then.
     */
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForumdisplayWeekBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        setupToolbar();
        setTitle("");

        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ForumWeekAdapter(this, threadList);
        binding.rv.setAdapter(adapter);
        // Row clicks and child-view clicks both look up the row by its adapter position.
        adapter.setOnItemClickListener((a, view, position) -> openItem(adapter.getItem(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> onChildClick(view, adapter.getItem(position)));

        // Calling onRefresh directly does not start the swipe spinner, so it is switched on here
        // by hand.
        binding.swipeContainer.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes onNext replace the rows and clear the old headers instead of appending.
        page = 1;
        loadThreads();
    }

    private void onLoadMore() {
        if (page >= maxPage) {
            // No further page: the adapter is told the list has ended. This is posted to a
            // Handler, so it runs after the current call returns rather than inside it.
            new Handler().post(() -> adapter.loadMoreEnd(true));
        } else {
            // Advanced before the request so the new page number is sent; onError steps it back if
            // the request fails.
            page++;
            loadThreads();
        }
    }

    private void loadThreads() {
        addSubscription(new ForumDisplayRequest(new Subscriber<ForumdisplayWeekData>() {
            @Override
            public void onCompleted() {
                // Attached once a page has arrived: a list drawn before the first answer would
                // otherwise end its paging at page 1, its loading row bound while maxPage was 1.
                adapter.setOnLoadMoreListener(ForumWeekActivity.this::onLoadMore);
            }

            @Override
            public void onError(Throwable e) {
                binding.swipeContainer.setRefreshing(false);
                // Only a later page is rolled back, so the next load-more asks for the same page
                // again; a failed first page leaves page at 1.
                if (page > 1) {
                    page--;
                    adapter.loadMoreEnd(false);
                }
                showError(R.string.error_network);
            }

            @Override
            public void onNext(ForumdisplayWeekData data) {
                binding.swipeContainer.setRefreshing(false);
                // threadtypes_b gives the tab labels and threadtypes_m the type id at the same
                // index, so threadtypes_m needs at least as many entries or get(i) throws.
                if (!loaded && data.threadtypes_b != null) {
                    setTitle(data.forum.name);
                    binding.forumName.setText(data.forum.name);
                    binding.forumDesc.setText(Html.fromHtml(data.forum.description));
                    binding.forumInfo.setText("主题：" + data.forum.threads + "  帖子：" + data.forum.posts);
                    for (int i = 0; i < data.threadtypes_b.size(); i++) {
                        // Tabs are added before the listener is attached, so TabLayout's automatic
                        // selection of the first tab does not call onTabSelected and start a
                        // second load.
                        binding.tabTypes.addTab(binding.tabTypes.newTab().setText(data.threadtypes_b.get(i)));
                        typeList.add(new Typelist(data.threadtypes_m.get(i), data.threadtypes_b.get(i)));
                    }
                    binding.tabTypes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // The tab's position indexes typeList because both were filled in the
                            // same order.
                            typeId = typeList.get(tab.getPosition()).getTypeid();
                            binding.swipeContainer.setRefreshing(true);
                            onRefresh();
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                    loaded = true;
                }
                // Both follow the server's answer, not the page that was asked for; onLoadMore
                // compares them.
                page = data.page;
                maxPage = data.maxpage;
                // Headers are dropped on every first page, so the sticky puzzles of a refreshed or
                // newly chosen type are not shown twice.
                if (page == 1) adapter.removeHeaderView();
                // An answer that is empty, by count or by a missing list, clears the rows and
                // shows the no-data text in place of the list.
                if (data.threadcount == 0 || data.forum_threadlist == null) {
                    adapter.setNewData(new ArrayList<>());
                    showError(R.string.error_typenodata);
                    return;
                }
                // Hides an error or no-data view left from an earlier answer.
                if (errorView != null) errorView.setVisibility(View.GONE);
                List<Forumweeklist> rows = new ArrayList<>();
                for (ForumdisplayWeekData.F item : data.forum_threadlist) {
                    // A sticky type-71 thread with puzzle info becomes a header only on page 1.
                    // The same thread on page 2, or a non-sticky one, becomes a puzzle row with
                    // the long constructor; any other thread becomes a plain row.
                    if (item.issticky == 1 && item.typeid == 71 && item.puzzleinfo != null && page == 1) {
                        addPuzzleHeader(item);
                    } else if (item.typeid == 71 && item.puzzleinfo != null) {
                        rows.add(new Forumweeklist(item.tid, item.displayorder, item.islike, item.isfav, item.recommend_add, item.favtimes, item.typeid, item.subject, item.allreplies, item.typename, item.puzzleinfo));
                    } else {
                        rows.add(new Forumweeklist(item.tid, item.subject, item.allreplies, item.favtimes, item.lastpost, item.typename, item.typeid));
                    }
                }
                // Page 1 replaces the list; later pages are appended after the rows already shown.
                if (page == 1) {
                    adapter.setNewData(rows);
                } else {
                    adapter.addAll(rows);
                }
                // Ends the loading row so the adapter can ask for the next page when the list is
                // scrolled to its end again.
                adapter.loadMoreComplete();
            }
        }, page, typeId).getSubscription());
    }

    /**
     * The week's puzzle: cover, subject, summary and author, opening the puzzle or its answer.
     */
    private void addPuzzleHeader(ForumdisplayWeekData.F item) {
        ViewForumdisplayWeekHeader1Binding header = ViewForumdisplayWeekHeader1Binding.inflate(getLayoutInflater());
        // Inflated without a parent, so it gets layout params by hand to span the list's width.
        header.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.headSubject.setText(Html.fromHtml(item.subject));
        header.headTypenameText.setText(Html.fromHtml(item.typename));
        header.headSummary.setText(Html.fromHtml(item.puzzleinfo.summary));
        header.headAuthors.setText(Html.fromHtml("作者: " + item.puzzleinfo.username));
        header.headLikes.setText(String.valueOf(item.recommend_add));
        header.headFavtimes.setText(String.valueOf(item.favtimes));
        header.headLike.setSelected(item.islike == 1);
        header.headFav.setSelected(item.isfav == 1);
        // The answer link shows only when the puzzle has an answer thread, that is when answertid
        // is above 0.
        header.headToanswer.setVisibility(item.puzzleinfo.answertid > 0 ? View.VISIBLE : View.GONE);
        // The avatar falls back to the placeholder both while loading and when the load fails.
        Glide.with(this).load(new AvatarUrlBuilder(item.puzzleinfo.osspath, "mobilesmall").build()).placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).into(header.headAvt);
        Glide.with(this).load(item.puzzleinfo.cover).into(header.headPuzzleimg);
        // The click subscriptions are handed to addDisposable along with the others.
        addDisposable(AppUtils.bindClick(header.getRoot(), v -> open(ViewthreadPuzzleActivity.class, item.tid)));
        addDisposable(AppUtils.bindClick(header.headToanswer, v -> open(ViewthreadAnswerActivity.class, item.puzzleinfo.answertid)));
        // Each sticky puzzle adds its own header, in the order the server lists them.
        adapter.addHeaderView(header.getRoot());
    }

    private void openItem(Forumweeklist item) {
        // Puzzle rows are chosen by item type; among the rest, type 72 opens the answer screen and
        // any other type opens the plain thread screen.
        if (item.getItemType() == Forumweeklist.PUZZLE) {
            open(ViewthreadPuzzleActivity.class, item.getTid());
        } else if (item.getTypeid() == 72) {
            open(ViewthreadAnswerActivity.class, item.getTid());
        } else {
            open(ViewthreadActivity.class, item.getTid());
        }
    }

    private void onChildClick(View view, Forumweeklist item) {
        // Only the row's puzzleweek_answer view opens the answer thread; any other child view acts
        // like a click on the row.
        if (view.getId() == R.id.puzzleweek_answer) {
            open(ViewthreadAnswerActivity.class, item.getPuzzleinfo().answertid);
        } else {
            openItem(item);
        }
    }

    private void open(Class<?> screen, int tid) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("tid", tid);
        startActivity(intent);
    }

    private void showError(int textRes) {
        // The stub is inflated once and its reload button bound then; later calls only change the
        // text, image and visibility.
        if (errorView == null) {
            errorView = binding.errorLayout.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), v -> {
                binding.swipeContainer.setRefreshing(true);
                onRefresh();
            }));
        }
        errorView.setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(R.drawable.place_holder_thread);
    }
}
