/*
 * Shows the signed-in user's puzzle book as three swipeable tabs. onCreate binds the views and
 * fills a fragment pager with three fragments, the third being the user puzzle list for the
 * current uid. It then links the tab strip to that pager.
 */
package net.evlafen.app.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;
import net.evlafen.app.adapter.pager.FragmentAdapter;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.fragment.MySolvepuzzleFragment;
import net.evlafen.app.fragment.my.MypuzzleFragment;
import net.evlafen.app.fragment.UserPuzzleFragment;
import net.evlafen.app.widget.utils.AppUtils;

public class MypuzzleActivity extends ToolbarSwipeActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("我的谜题簿");

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.addFragment(new MypuzzleFragment());
        fragmentAdapter.addFragment(new MySolvepuzzleFragment());
        fragmentAdapter.addFragment(UserPuzzleFragment.newInstance(AppUtils.getUid(this), "0", "0", true));
        viewPager.setAdapter(fragmentAdapter);
        // With three pages, a limit of 2 keeps every page alive: from page 0, pages 1 and 2 are
        // both within range, so switching tabs keeps their fragments.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userpost;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }
}
