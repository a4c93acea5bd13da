/*
 * Shows one user's content in three swipeable tabs. The title depends on whether that user is the
 * signed-in one, and the screen opens on the tab named by the launching intent. The same uid extra
 * feeds all three fragments and getUid.
 */
package net.evlafen.app.ui.my;

import android.content.Intent;
import android.os.Bundle;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.UserpostAdapter;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityBaseCooTablayoutBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.fragment.user.UserLikeFragment;
import net.evlafen.app.fragment.user.UserPostFragment;
import net.evlafen.app.fragment.user.UserThreadFragment;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * 用户帖子界面
 */
public class UserPostActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseCooTablayoutBinding binding = ActivityBaseCooTablayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        Intent intent = getIntent();
        // A missing uid extra gives 0, and that 0 is then passed to every fragment.
        int uid = intent.getIntExtra("uid", 0);
        // If the uid matches the stored login uid, the fixed own-posts title is used; otherwise
        // the title is the name extra followed by a suffix.
        if(uid == AppUtils.getUid(this)){
            setTitle(R.string.app_mypost);
        } else {
            setTitle(intent.getStringExtra("name") + "的帖子");
        }

        UserpostAdapter adapter = new UserpostAdapter(getSupportFragmentManager());
        // 第一个Tab
        // Each tab gets the same uid, so all three lists belong to the same user.
        adapter.addFragment(UserThreadFragment.newInstance(uid, false, 0));
        // 第二个Tab
        adapter.addFragment(UserPostFragment.newInstance(uid, false, 0));
        //第三个Tab
        adapter.addFragment(UserLikeFragment.newInstance(uid,false,0));

        // With three pages, a limit of two keeps every page loaded whichever one is shown.
        binding.viewpager.setOffscreenPageLimit(2);
        binding.viewpager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewpager);
        // 根据传入的 type 选中对应的 Tab
        binding.tabLayout.getTabAt(intent.getIntExtra("type", 0)).select();
    }

    /** The user whose posts are shown (the "uid" extra), read by the older ViewpostFragment. */
    public int getUid() {
        // Reads the extra again on each call, with the same 0 default as onCreate.
        return getIntent().getIntExtra("uid", 0);
    }
}
