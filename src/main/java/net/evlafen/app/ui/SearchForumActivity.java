/*
 * Shows forum threads that match a keyword, taken first from the launching intent and later from
 * the search view, and fetches the results page by page into a RecyclerView. onCreate wires the
 * list and starts the first search, and each submitted query starts another. loadSearchResults
 * subscribes a request whose callbacks record maxPage, fill the adapter and show or hide an error
 * view. On completion, setupLoadMore installs a load-more listener that advances page and calls
 * loadSearchResults again until maxPage is reached. page, maxPage and keyword are shared by all
 * these callbacks, and page is read both when a request is built and again when its response is
 * placed.
 */
package net.evlafen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.SearchForumRequest;
import net.evlafen.app.adapter.SearchForumAdapter;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.SearchForumlist;
import net.evlafen.app.data.SearchForumData;

/**
 * 搜索主题页面
 */
public class SearchForumActivity extends ToolbarActivity {

    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub_error;
    @BindView(R.id.search_view) MaterialSearchView searchView;
    /**
     * Stays null until the error stub is first shown; a ViewStub inflates only once, so later
     * calls reuse this view.
     */
    private View errorView;

    private List<SearchForumlist> searchResults = new ArrayList<>();
    private SearchForumAdapter adapter;
    /**
     * Server-assigned id from the last search response; later pages are asked by keyword and page.
     */
    private int searchId;
    /**
     * 1-based number of the page last asked for; setupLoadMore compares it with maxPage to decide
     * whether another page can load.
     */
    private int page = 1;
    private String keyword;
    /**
     * Page count from the latest response; it is 0 until the first response arrives, so load-more
     * cannot be wired before then.
     */
    private int maxPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchforum;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no such extra, keyword is null, and the title and first request use it as it is.
        keyword = getIntent().getStringExtra("keyword");
        setTitle("搜索: "+keyword);
        // The bound views are used right below, so binding has to come before the list setup.
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,linearLayoutManager.getOrientation()));
        adapter = new SearchForumAdapter(this,R.layout.item_searchforum,searchResults);
        mRecyclerView.setAdapter(adapter);
        // The initial fetch always asks for page 1 of the intent keyword.
        loadSearchResults(true);

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // keyword is replaced before the request is built so the new search uses it; page
                // is set back to 1 only after the call returns.
                keyword = query;
                setTitle("搜索: "+query);
                loadSearchResults(true);
                page = 1;
                searchView.closeSearch();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * With search true, a fresh keyword search runs and the list is cleared; with false, the next
     * page for the keyword is fetched and appended.
     */
    void loadSearchResults(boolean search) {
        // Both branches build the same request type and differ only in the page asked for and in
        // whether the current results are cleared first.
        addSubscription(
                search?
                        new SearchForumRequest(new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleSearchData((SearchForumData) o);
                            }

                            @Override
                            public void onCompleted() {
                                // Load-more is wired only when there is a second page to fetch; a
                                // single-page result leaves the listener unset.
                                if (maxPage > 1){
                                    setupLoadMore();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showError(R.string.error_network, R.drawable.place_holder_network_error);
                                MobclickAgent.reportError(SearchForumActivity.this,e);
                            }

                            public void handleSearchData(SearchForumData data) {
                                searchId = data.searchid;
                                maxPage = data.maxpage;
                                // Clearing comes before the count check, so an empty result also
                                // empties the list while the no-results view shows.
                                adapter.clearAll();
                                if (data.count == 0) {
                                    showError(R.string.error_nosearchdata, R.drawable.place_holder_search);
                                } else {
                                    hideError();
                                    // Starting position is (page - 1) × perpage: with page 3 and
                                    // perpage 20, the threads go at positions 40 to 59, and on
                                    // page 1 they start at 0.
                                    int allnum = page * data.perpage - data.perpage;
                                    for (SearchForumData.F s : data.threadlist) {
                                        adapter.addItem(allnum, new SearchForumlist(s.author, s.subject, s.forumname, s.message, s.replies, s.prcount, s.tid, s.typeid));
                                        allnum++;
                                    }
                                }
                            }
                        }, keyword, 0, 1).getSubscription()
                        :
                        new SearchForumRequest(new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleSearchData((SearchForumData) o);
                            }

                            @Override
                            public void onCompleted() {
                                // Unlike the first search, every page response installs the
                                // listener again, so the page check in setupLoadMore runs on the
                                // next load-more request.
                                setupLoadMore();
                            }

                            @Override
                            public void onError(Throwable e) {
                                showError(R.string.error_network, R.drawable.place_holder_network_error);
                                MobclickAgent.reportError(SearchForumActivity.this,e);
                            }

                            public void handleSearchData(SearchForumData data) {
                                searchId = data.searchid;
                                maxPage = data.maxpage;
                                // An empty page shows the no-results view, but the rows already
                                // loaded are not cleared here.
                                if (data.count == 0) {
                                    showError(R.string.error_nosearchdata, R.drawable.place_holder_search);
                                } else {
                                    hideError();
                                    int allnum = page * data.perpage - data.perpage;
                                    for (SearchForumData.F s : data.threadlist) {
                                        adapter.addItem(allnum, new SearchForumlist(s.author, s.subject, s.forumname, s.message, s.replies, s.prcount, s.tid, s.typeid));
                                        allnum++;
                                    }
                                }
                            }
                        }, keyword, 0, page).getSubscription()
        );
        // Set again on every load; it reads tid, subject and reply count from the adapter item at
        // the tapped position and opens ViewthreadActivity with them.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(SearchForumActivity.this, ViewthreadActivity.class);
                intent.putExtra("tid",adapter.getItem(position).getTid());
                intent.putExtra("subject",adapter.getItem(position).getSubject());
                intent.putExtra("replies",adapter.getItem(position).getAllreplies());
                startActivity(intent);
            }
        });
    }

    void setupLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example with maxPage 3: from page 1 the next call fetches page 2, then page 3,
                // and a call at page 3 turns load-more off.
                if (page>=maxPage) {
                    // Posted rather than run directly, so the adapter's load-more flag changes
                    // only after the current callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    // page is incremented only when the delayed runnable fires one second later,
                    // just before the request that uses it is built.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            loadSearchResults(false);
                            adapter.setLoadMoreEnabled(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    private void showError(int stringId, int imageId) {
        if (errorView == null) {
            // inflate replaces the stub in the layout, so later calls take the else branch and
            // show the kept view instead.
            errorView = stub_error.inflate();
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(stringId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageId);
    }

    private void hideError() {
        if (errorView != null) {
            // GONE rather than INVISIBLE, so the hidden error view takes no layout space.
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Links the search view to the toolbar's search item, so tapping that item opens the
        // search field.
        searchView.setMenuItem(item);
        return super.onCreateOptionsMenu(menu);
    }

}
