package net.evlafen.app.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.CollectionpageAdapter;
import net.evlafen.app.base.BaseActivity;
import net.evlafen.app.event.MessageEvent;
import net.evlafen.app.fragment.SearchThreadFragment;
import net.evlafen.app.fragment.SearchUserFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.SimpleSearchView;
import net.evlafen.app.widget.utils.KeyboardUtils;

/**
 * Search from home ("curforum" empty: threads and users) or from a forum ("curfid", "curforum":
 * that forum's threads). A submitted keyword reaches the pages as a MessageEvent.
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        int curfid = getIntent().getIntExtra("curfid", 0);
        String curforum = getIntent().getStringExtra("curforum");

        SimpleSearchView searchView = findViewById(R.id.search_view);
        searchView.setHintText(curfid > 0 ? "在 " + curforum + " 中搜索" : "搜索主题或用户");
        searchView.setOnSearchBackIconClickListener(v -> finish());
        searchView.setOnSearchActionListener(this::onSearchSubmit);

        CollectionpageAdapter adapter = new CollectionpageAdapter(getSupportFragmentManager());
        adapter.setTitles(new String[]{"主题", "用户"});
        adapter.addFragment(SearchThreadFragment.newInstance("", curfid));
        if (curfid == 0) {
            adapter.addFragment(SearchUserFragment.newInstance(""));
        }
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onSearchSubmit(String keyword) {
        KeyboardUtils.hideSoftInput(getCurrentFocus());
        EventBus.getInstance().post(new MessageEvent(keyword.trim()));
    }
}
