/*
 * Loads one user's profile by the id in the intent, fills the header views from it and, the first
 * time only, builds a three-page tabbed pager of that user's content. The follow state and block
 * state live in two fields that several server replies update. showFollowState is the one place
 * that turns those fields into the follow button's text and look and into the menu's block and
 * unblock items. The menu can be created before or after the profile arrives, so both
 * onCreateOptionsMenu and every reply handler call it. A tap on the follow button sends an
 * unfollow or a follow request depending on the current follow state.
 */
package net.evlafen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.api.model.FriendModel;
import net.evlafen.app.api.model.ProfileRequest;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.ProfileData;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.fragment.user.UserEngramFragment;
import net.evlafen.app.fragment.user.UserProfilePostFragment;
import net.evlafen.app.fragment.user.UserPuzzleFragment;
import net.evlafen.app.ui.my.MyFollowerActivity;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * A user's profile ("uid", and "name" while it loads): who they are, follow or unfollow them,
 * block them, and their posts, engrams and puzzles in pages.
 */
public class UserProfileActivity extends ToolbarActivity {

    /**
     * Taken from the "uid" extra, or 0 when absent; used for every request, the avatar URL and the
     * check for one's own profile.
     */
    private int userId;
    /**
     * Replaced by the server's username once the profile loads, so block(true), which blocks by
     * name, uses the server's spelling.
     */
    private String userName;
    /** 0 not followed, 2 followed, 3 followed both ways. */
    private int followState;
    /**
     * 1 means this user is blocked; showFollowState treats only 0 and 1 as meaningful for the menu
     * items.
     */
    private int isBlack;
    private TextView followButton;
    /**
     * Stays null until onCreateOptionsMenu runs; showFollowState skips the menu part while it is
     * null.
     */
    private Menu optionsMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprofile);
        toolbar = ViewMtoolbarBinding.bind(findViewById(android.R.id.content)).toolbar;
        setupToolbar();
        userId = getIntent().getIntExtra("uid", 0);
        userName = getIntent().getStringExtra("name");
        // The "name" extra titles the screen only until showProfile sets the server's name.
        if (userName != null) setTitle(userName);
        followButton = findViewById(R.id.profile_follow);
        addDisposable(AppUtils.bindClick(followButton, v -> onFollowClick()));
        // Tapping the follow counts opens the follower list for this same uid.
        addDisposable(AppUtils.bindClick(findViewById(R.id.profile_follow_count), v ->
                startActivity(new Intent(this, MyFollowerActivity.class).putExtra("uid", userId))));
        loadProfile();
    }

    private void loadProfile() {
        addSubscription(new ProfileRequest(new Subscriber<ProfileData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(ProfileData profile) {
                // A missing space section means the lookup failed; the text shown is whatever the
                // last reply stored under "returnmessage", or an empty string when nothing was
                // stored.
                if (profile.space == null) {
                    // no such user: the server says why
                    ToastUtils.show(AppUtils.getPreferences(UserProfileActivity.this, "returnmessage").getString("msg_str", ""));
                } else {
                    showProfile(profile);
                }
            }
        }, userId).execute());
    }

    private void showProfile(ProfileData profile) {
        ProfileData.S space = profile.space;
        userName = space.username;
        setTitle(userName);
        ((TextView) findViewById(R.id.profile_username)).setText(Html.fromHtml(space.username));
        ((TextView) findViewById(R.id.profile_group)).setText(Html.fromHtml(space.groupname));
        ((TextView) findViewById(R.id.profile_follow_count)).setText("关注 " + space.following + "  粉丝 " + space.follower);
        ((TextView) findViewById(R.id.profile_bio)).setText(space.bio == null ? "" : Html.fromHtml(space.bio));
        // The avatar URL is built from the uid alone with the "mobilebig" size, and the
        // placeholder shows until the image arrives.
        Glide.with(this).load(new AvatarUrlBuilder(userId, "mobilebig").build()).placeholder(R.drawable.ic_noavatar)
                .into((ImageView) findViewById(R.id.profile_avatar));
        // A missing isfollow section counts as not followed (0).
        followState = profile.isfollow == null ? 0 : profile.isfollow.status;
        isBlack = profile.isblack;
        showFollowState();

        ViewPager pager = findViewById(R.id.profile_pager);
        // The pager is built only once, so a later call to showProfile updates the header but not
        // the counts the pages were created with.
        if (pager.getAdapter() == null) {
            // The posts page gets replies as posts minus threads, for example 50 posts and 12
            // threads gives 38.
            Fragment[] pages = {
                    UserProfilePostFragment.newInstance(userId, space.threads, space.posts - space.threads, space.username, space.osspath),
                    UserEngramFragment.newInstance(userId, space.doings),
                    UserPuzzleFragment.newInstance(userId, space.specialnum, space.normalnum, true)};
            String[] titles = {"帖子", "动态", "谜题"};
            // A limit equal to the page count keeps all three fragments alive while swiping
            // between tabs.
            pager.setOffscreenPageLimit(pages.length);
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    // The same fragment instances from the array are handed out; the adapter
                    // creates none itself.
                    return pages[position];
                }

                @Override
                public int getCount() {
                    return pages.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            });
            ((TabLayout) findViewById(R.id.profile_tabs)).setupWithViewPager(pager);
        }
    }

    private void showFollowState() {
        // one's own profile offers neither follow nor blacklist, as UserTeenProfileActivity decides
        boolean other = userId != AppUtils.getUid(this);
        followButton.setVisibility(other ? View.VISIBLE : View.GONE);
        // The button looks selected when followed (state 2 or 3) or when the user is blocked.
        followButton.setSelected(followState >= 2 || isBlack == 1);
        // Blocking wins over the follow state: isBlack 1 with followState 3 shows 已拉黑, not 互相关注.
        followButton.setText(isBlack == 1 ? "已拉黑" : followState == 3 ? "互相关注" : followState == 2 ? "已关注" : "关注");
        if (optionsMenu != null) {
            // Before the profile loads isBlack is still 0, so on another user's profile the block
            // item is already offered.
            optionsMenu.findItem(R.id.action_black).setVisible(other && isBlack == 0);
            optionsMenu.findItem(R.id.action_outblack).setVisible(other && isBlack == 1);
        }
    }

    private void onFollowClick() {
        // Taps on one's own profile or on a blocked user do nothing.
        if (userId == AppUtils.getUid(this) || isBlack == 1) {
            return;
        }
        // States 2 and 3 mean the user is followed, so the tap unfollows; any other value sends a
        // follow.
        if (followState >= 2) {
            addSubscription(new FollowRequest(new Subscriber<MessageData>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(R.string.error_network);
                }

                @Override
                public void onNext(MessageData data) {
                    // Only this reply code resets the state to 0; the server's message is shown in
                    // every case.
                    if (data.messageval.equals("follow_cancel_succeed")) {
                        followState = 0;
                        showFollowState();
                    }
                    ToastUtils.show(data.messagestr);
                }
            }, userId).getSubscription());
        } else {
            addSubscription(new FollowRequest(new Subscriber<FollowMessageData>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(R.string.error_network);
                }

                @Override
                public void onNext(FollowMessageData data) {
                    // The outcome of a follow is read from the "returnmessage" preferences, and
                    // only the mutual flag comes from the reply itself.
                    String messageval = AppUtils.getPreferences(UserProfileActivity.this, "returnmessage").getString("msg_val", "");
                    if (messageval.equals("follow_add_succeed")) {
                        // mutual 1 gives 3 (followed both ways), anything else gives 2.
                        followState = data.mutual == 1 ? 3 : 2;
                        showFollowState();
                    } else {
                        ToastUtils.show(AppUtils.getPreferences(UserProfileActivity.this, "returnmessage").getString("msg_str", ""));
                    }
                }
            }, userId, AppUtils.getFormhash(this)).getSubscription());
        }
    }

    private void block(boolean add) {
        Subscriber<MessageData> subscriber = new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                // Either of these two reply codes counts as success.
                if (data.messageval.equals("do_success") || data.messageval.equals("do_success_1")) {
                    isBlack = add ? 1 : 0;
                    // Blocking also drops the follow state to 0; unblocking leaves it as it was.
                    if (add) followState = 0;
                    showFollowState();
                } else {
                    ToastUtils.show(data.messagestr);
                }
            }
        };
        // A block is sent by user name with the form hash, an unblock by user id with the flag
        // true.
        addSubscription((add ? new FriendModel(subscriber, userName, AppUtils.getFormhash(this))
                : new FriendModel(subscriber, userId, true)).getSubscription());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        optionsMenu = menu;
        // Every item starts hidden, and showFollowState then reveals only the block or unblock
        // item that applies.
        for (int i = 0; i < menu.size(); i++) menu.getItem(i).setVisible(false);
        showFollowState();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_black) {
            block(true);
            return true;
        }
        if (item.getItemId() == R.id.action_outblack) {
            block(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
