/*
 * Shows the user's own page: name, id, group and credits progress, verification icons, avatar,
 * counters, and a set of entries that open other screens. The page is drawn once the fragment is
 * both created and visible: onCreateView sets pendingUpdate and calls lazyLoad, which runs
 * refreshView from values stored through AppUtils and then sets dataLoaded. After that,
 * PostDetailEvent and VisibilityEvent from the shared EventBus redraw the logged-in or logged-out
 * layout. Most entries check AppUtils.getUid and show the login dialog when it is not above zero.
 * A theme dialog applies night mode through AppUtils after a short delay.
 */
package net.evlafen.app.fragment.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.databinding.FragmentMyNewBinding;
import net.evlafen.app.event.PostDetailEvent;
import net.evlafen.app.event.VisibilityEvent;
import net.evlafen.app.ui.MainActivity;
import net.evlafen.app.ui.PokemonxyActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.my.CreditsActivity;
import net.evlafen.app.ui.my.DraftActivity;
import net.evlafen.app.ui.my.EditUserProfileActivity;
import net.evlafen.app.ui.my.FaqActivity;
import net.evlafen.app.ui.my.HistoryActivity;
import net.evlafen.app.ui.my.LuckypostActivity;
import net.evlafen.app.ui.my.MedalActivity;
import net.evlafen.app.ui.my.MyFavActivity;
import net.evlafen.app.ui.my.MyFollowerActivity;
import net.evlafen.app.ui.MyFollowingActivity;
import net.evlafen.app.ui.MypuzzleActivity;
import net.evlafen.app.ui.my.TaskActivity;
import net.evlafen.app.ui.my.UserPostActivity;
import net.evlafen.app.ui.setting.SettingActivity;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.dialogfragment.login.RegisterFragment;
import net.evlafen.app.widget.utils.AppUtils;

public class MyFragment extends BaseLazyFragment {

    private FragmentMyNewBinding binding;
    /**
     * Set in onCreateView and cleared by lazyLoad right after refreshView runs.
     */
    private boolean pendingUpdate;
    /**
     * Becomes true after the first refreshView and is never reset here. Bus events are dropped
     * until then, so an event cannot draw into a page that has not yet been set up.
     */
    private boolean dataLoaded;
    private MainActivity activity;
    /**
     * Holds the codes whose icons are now in userMedal. It starts empty, so the first non-empty
     * list always differs in size and builds the icons. showUserInfo replaces it with the caller's
     * own list object.
     */
    private List<Integer> verifyCodes = new ArrayList<>();

    // Sorts both lists in place before comparing them element by element.
    private static <T extends Comparable<T>> boolean listsEqual(List<T> list1, List<T> list2) {
        // The size check runs before any sort, so [1,2] against [1,2,3] is unequal with both lists
        // untouched. For [3,1] against [1,3], both become [1,3] and the result is true, so a
        // change in code order alone never forces a redraw.
        if (list1.size() != list2.size()) {
            return false;
        }
        Collections.sort(list1);
        Collections.sort(list2);
        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isLoggedIn =false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (MainActivity)getActivity();
        binding = FragmentMyNewBinding.inflate(inflater, container, false);
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getInstance().register(this);

        bindClickListeners();

        // Marks the page as needing a build. lazyLoad builds it now if the fragment is already
        // visible; otherwise a later lazyLoad call does.
        pendingUpdate =true;
        lazyLoad();

        return binding.getRoot();
    }

    /**
     * Each click binding goes into addDisposable. Several counters and their titles share one
     * action; for example, both the post count and the post title end in openUserPosts.
     */
    private void bindClickListeners() {
        addDisposable(AppUtils.bindClick(binding.toLogin, view -> onLoginClick(view)));
        addDisposable(AppUtils.bindClick(binding.toRegister, view -> onRegisterClick(view)));
        addDisposable(AppUtils.bindClick(binding.userOpenView, view -> onProfileClick(view)));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMypost, view -> onUserPostsClick(view)));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMypostTitle, view -> onUserPostsLabelClick(view)));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMyfav, view -> onFavoritesClick(view)));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMyfavTitle, view -> onFavoritesLabelClick(view)));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMyfollowing, view -> onFollowingClick(view)));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMyfollowingTitle, view -> onFollowingLabelClick(view)));
        // The follower counter and its title are bound to each other's handler names, but both
        // handlers call openFollowers, so either one opens the followers list.
        addDisposable(AppUtils.bindClick(binding.myUserInfoMyfollower, view -> onFollowersLabelClick(view)));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMyfollowerTitle, view -> onFollowersClick(view)));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMypuzzle, view -> onPuzzleClick(view)));
        addDisposable(AppUtils.bindClick(binding.myUserInfoCredits, view -> onCreditsClick(view)));
        addDisposable(AppUtils.bindClick(binding.myUserInfoDrafts, view -> onDraftsClick(view)));
        addDisposable(AppUtils.bindClick(binding.myUserInfoHistory, view -> onHistoryClick(view)));
        addDisposable(AppUtils.bindClick(binding.userActionLuckypost, view -> onLuckyPostClick(view)));
        addDisposable(AppUtils.bindClick(binding.userActionMedal, view -> onMedalClick(view)));
        addDisposable(AppUtils.bindClick(binding.userActionTask, view -> onTaskClick(view)));
        addDisposable(AppUtils.bindClick(binding.userActionPokemonxy, view -> onPokemonClick(view)));
        addDisposable(AppUtils.bindClick(binding.userActionFaq, view -> onFaqClick(view)));
        addDisposable(AppUtils.bindClick(binding.userActionStyle, view -> onThemeClick(view)));
        addDisposable(AppUtils.bindClick(binding.userActionSetting, view -> onSettingsClick(view)));
        addDisposable(AppUtils.bindClick(binding.userEdit, view -> onEditProfileClick(view)));
    }

    private void onLoginClick(View view) {
        DialogFragment dialogFragment = new LoginFragment();
        dialogFragment.show(getChildFragmentManager(), "login");
    }

    private void onRegisterClick(View view) {
        DialogFragment dialogFragment = new RegisterFragment();
        dialogFragment.show(getChildFragmentManager(), "regsiter");
    }

    private void onFollowersClick(View view) {
        openFollowers();
    }

    private void onPuzzleClick(View view) {
        openPuzzle();
    }

    private void onCreditsClick(View view) {
        openCredits();
    }

    private void onDraftsClick(View view) {
        openDrafts();
    }

    private void onHistoryClick(View view) {
        // Uses the same gate as the open methods below: a uid above zero starts the history
        // screen, and anything else shows the login dialog instead.
        if (AppUtils.getUid(activity) > 0) {
            startActivity(new Intent(activity, HistoryActivity.class));
        } else {
            DialogFragment dialogFragment = new LoginFragment();
            dialogFragment.show(getChildFragmentManager(), "login");
        }
    }

    private void onLuckyPostClick(View view) {
        openLuckyPost();
    }

    private void onMedalClick(View view) {
        openMedals();
    }

    private void onTaskClick(View view) {
        openTasks();
    }

    private void onPokemonClick(View view) {
        openPokemon();
    }

    private void onFaqClick(View view) {
        Intent intent = new Intent(activity, FaqActivity.class);
        startActivity(intent);
    }

    /**
     * Passes the stored uid and username from AppUtils as the uid and name extras.
     */
    private void onProfileClick(View view) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("uid", AppUtils.getUid(activity));
        intent.putExtra("name", AppUtils.getUsername(activity));
        startActivity(intent);
    }

    private void onThemeClick(View view) {
        showThemeDialog();
    }

    private void onSettingsClick(View view) {
        Intent intent = new Intent(activity, SettingActivity.class);
        startActivity(intent);
    }

    private void onEditProfileClick(View view) {
        Intent intent = new Intent(activity, EditUserProfileActivity.class);
        startActivity(intent);
    }

    private void onUserPostsClick(View view) {
        openUserPosts();
    }

    private void onUserPostsLabelClick(View view) {
        openUserPosts();
    }

    private void onFavoritesClick(View view) {
        openFavorites();
    }

    private void onFavoritesLabelClick(View view) {
        openFavorites();
    }

    private void onFollowingClick(View view) {
        openFollowing();
    }

    private void onFollowingLabelClick(View view) {
        openFollowing();
    }

    private void onFollowersLabelClick(View view) {
        openFollowers();
    }

    /**
     * Used by the four-item dialog. which 1 (dark) passes true as the first flag, which 2 (follow
     * system) passes true as the second flag, and which 0 (light) passes false for both.
     */
    private void applyNightMode(int mode) {
        AppUtils.setNightMode(activity, mode == 1, mode == 2);
    }

    private void onThemeItemSelectedQ(String[] items, DialogInterface dialog, int which) {
        // The last item is cancel, which is index 3 in this four-item list, so it only closes the
        // dialog.
        if (which == items.length - 1) {
            dialog.dismiss();
        } else {
            // The label changes at once, and the mode is applied 220 ms later through a Handler
            // bound to the looper of the thread that handles the click.
            binding.userActionStyleText.setText(items[which]);
            new Handler().postDelayed(() -> applyNightMode(which), 220);
        }
    }

    /**
     * Used by the three-item dialog. which 1 (dark) turns the first flag on and which 0 (light)
     * turns it off; the second flag is always false here.
     */
    private void applyTheme(int mode) {
        AppUtils.setNightMode(activity, mode == 1, false);
    }

    private void onThemeItemSelected(String[] items, DialogInterface dialog, int which) {
        if (which == items.length - 1) {
            dialog.dismiss();
        } else {
            binding.userActionStyleText.setText(items[which]);
            // Below Android 8.0, the window gets a fade animation before the delayed mode change.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                activity.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
            }
            new Handler().postDelayed(() -> applyTheme(which), 220);
        }
    }

    private void showThemeDialog() {
        // From Android 10 the dialog also offers follow system, while older versions offer only
        // light and dark. So the cancel index differs: 3 here and 2 in the other branch.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            final String[] items = {"浅色", "深色", "跟随系统","取消"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The title reads the stored mode: 3 shows follow system, 2 shows dark, and any other
            // value shows light.
            builder.setTitle("当前设置: " + (AppUtils.getNightMode(activity) == 3 ? "跟随系统"
                    : (AppUtils.getNightMode(activity) == 2 ? "深色" : "浅色"))
                );
            builder.setItems(items, (dialog, which) -> onThemeItemSelectedQ(items, dialog, which));
            builder.create().show();
        } else {
            final String[] items = {"浅色", "深色","取消"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("当前设置: " + (AppUtils.getNightMode(activity) == 3 ? "跟随系统"
                    : (AppUtils.getNightMode(activity) == 2 ? "深色" : "浅色"))
                    );
            builder.setItems(items, (dialog, which) -> onThemeItemSelected(items, dialog, which));
            builder.create().show();
        }
    }

    /**
     * Runs only after refreshView has run once and while the fragment is attached; events that
     * arrive earlier are dropped, not queued.
     */
    @Subscribe
    public void onUserInfoEvent(PostDetailEvent event) {
        // The event's fields are passed in order to showUserInfo's parameters: uid goes in as
        // userId, username as username, and so on. Types must line up, for example getGroupProgress as the
        // float percent.
        if (dataLoaded && getActivity() != null) {
            showUserInfo(
                    event.getUid(),
                    event.getUsername(),
                    event.getGroupName(),
                    event.getPostCount(),
                    event.getFavCount(),
                    event.getFollowingCount(),
                    event.getFollowerCount(),
                    event.getVerifyIds(),
                    event.getCredits(),
                    event.getCreditsLower(),
                    (float) event.getGroupProgress()
            );
        }
    }

    /**
     * Any VisibilityEvent switches the page to the logged-out layout, under the same dataLoaded
     * and attachment check.
     */
    @Subscribe
    public void onLoggedOutEvent(VisibilityEvent event) {
        if (dataLoaded && getActivity() != null) {
            showLoggedOutView();
        }
    }

    private void showLoggedOutView() {
        // Guarded by the visibility of userNologin, so repeated events do nothing once the
        // logged-out layout is showing.
        if (binding.userNologin.getVisibility() != View.VISIBLE) {
            binding.userLogined.setVisibility(View.GONE);
            binding.userLoginedGrouptip.setVisibility(View.GONE);
            binding.userNologin.setVisibility(View.VISIBLE);
            binding.userActionPokemonxy.setVisibility(View.GONE);
            binding.userMedal.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the page from values stored through AppUtils. The theme label comes first, then the
     * profile when the uid is above zero, or else the logged-out layout.
     */
    private void refreshView() {
        binding.userActionStyleText.setText(AppUtils.getNightMode(activity) == 3 ? "跟随系统" : (AppUtils.getNightMode(activity) == 2 ? "深色" : "浅色"));
        if (AppUtils.getUid(activity) > 0) {
            // Passes getCreditsHigher as creditsMax and getCreditsPercent as the progress; the
            // event path passes getCreditsLower in that place instead.
            showUserInfo(
                    AppUtils.getUid(activity),
                    AppUtils.getUsername(activity),
                    AppUtils.getGroup(activity),
                    AppUtils.getPostCount(activity),
                    AppUtils.getFavCount(activity),
                    AppUtils.getFollowingCount(activity),
                    AppUtils.getFollowerCount(activity),
                    AppUtils.getVerifyList(activity),
                    AppUtils.getCredits(activity),
                    AppUtils.getCreditsHigher(activity),
                    AppUtils.getCreditsPercent(activity)
            );
        } else {
            showLoggedOutView();
        }
        dataLoaded = true;
    }

    /**
     * The last four string parameters fill the post, fav, following and follower counters in that
     * order.
     */
    private void showUserInfo(int userId, String username, String userGroup, String postCount, String favCount, 
                             String followingCount, String followerCount, List<Integer> verifyCodes, int credits, int creditsMax, float creditsPercent) {
        // Switches in the logged-in block only when it is not already showing. userLoginedGrouptip
        // and userMedal are left to the steps below, which set them on every call.
        if (binding.userLogined.getVisibility() != View.VISIBLE) {
            binding.userLogined.setVisibility(View.VISIBLE);
            binding.userActionPokemonxy.setVisibility(View.VISIBLE);
            binding.userNologin.setVisibility(View.GONE);
        }
        
        binding.userName.setText(username);
        binding.userUid.setText("No." + userId);
        
        // A creditsMax of -1 puts the total on the group line and hides the progress tip;
        // INVISIBLE keeps its space. Otherwise, with credits 120 and creditsMax 200, the tip reads
        // total credits 120/200 and the bar moves to creditsPercent.
        if (creditsMax == -1) {
            binding.userGroup.setText(userGroup + " · " + "总积分 " + credits);
            binding.userLoginedGrouptip.setVisibility(View.INVISIBLE);
        } else {
            binding.userGroup.setText(userGroup);
            binding.userGroupProgressTip.setText("总积分 " + credits + "/" + creditsMax);
            binding.userGroupProgress.setSmoothPercent(creditsPercent);
            binding.userLoginedGrouptip.setVisibility(View.VISIBLE);
        }

        // An empty list hides the medal row but keeps the old icons and the old field. A list that
        // is equal after sorting keeps the icons. Any other list clears them, becomes the field
        // and gets one icon per code in its list order, which is already sorted if the sizes
        // matched.
        if (verifyCodes.size() > 0) {
            if (!listsEqual(this.verifyCodes, verifyCodes)) {
                binding.userMedal.removeAllViews();
                this.verifyCodes = verifyCodes;
                for (Integer vCode : verifyCodes) {
                    // Each code is placed into the icon image URL, and each icon is drawn at 24 by
                    // 24 dp.
                    addVerifyIcon("http://img.forum.example/image/v/verify" + vCode + ".png", 24, 24, binding.userMedal);
                }
            }
            binding.userMedal.setVisibility(View.VISIBLE);
        } else {
            binding.userMedal.setVisibility(View.GONE);
        }

        // The avatar comes from AppUtils.getAvatar, not from the parameters, so an event redraw
        // still shows the stored avatar. It is requested at 64 dp square, center-cropped, with the
        // no-avatar drawable while loading and on error.
        Glide.with(activity).load(new AvatarUrlBuilder(AppUtils.getAvatar(activity), "mobilemiddle").build())
                .placeholder(R.drawable.ic_noavatar)
                .error(R.drawable.ic_noavatar)
                .override(AppUtils.dp2px(activity, 64), AppUtils.dp2px(activity, 64))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.userAvt);
        // The imgLayerBg tint is laid over the avatar, in the same way as over each verification
        // icon.
        binding.userAvt.setColorFilter(AppUtils.getColor(activity, R.color.imgLayerBg));

        binding.myUserInfoMypost.setText(postCount);
        binding.myUserInfoMyfav.setText(favCount);
        binding.myUserInfoMyfollowing.setText(followingCount);
        binding.myUserInfoMyfollower.setText(followerCount);
    }

    /**
     * Adds one ImageView to the end of layout with a 4 dp right margin as spacing. width and
     * height are in dp and are converted to pixels.
     */
    private void addVerifyIcon(String imageUrl, int width, int height, LinearLayout layout) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                AppUtils.dp2px(activity, width), 
                AppUtils.dp2px(activity, height)
        );
        params.setMargins(0, 0, AppUtils.dp2px(activity, 4), 0);
        
        Glide.with(activity).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        imageView.setColorFilter(AppUtils.getColor(activity, R.color.imgLayerBg));
        
        layout.addView(imageView, params);
    }

    /**
     * Every open method below follows one rule: when AppUtils.getUid is above zero it starts its
     * screen, in some cases with uid and name extras; otherwise it shows LoginFragment on the
     * child fragment manager with the tag login.
     */
    private void openFollowers() {
        if (AppUtils.getUid(activity) > 0) {
            Intent intent = new Intent(activity, MyFollowerActivity.class);
            intent.putExtra("uid", AppUtils.getUid(activity));
            intent.putExtra("name", AppUtils.getUsername(activity));
            startActivity(intent);
        } else {
            DialogFragment dialogFragment = new LoginFragment();
            dialogFragment.show(getChildFragmentManager(), "login");
        }
    }

    private void openPuzzle() {
        if (AppUtils.getUid(activity) > 0) {
            startActivity(new Intent(activity, MypuzzleActivity.class));
        } else {
            DialogFragment dialogFragment = new LoginFragment();
            dialogFragment.show(getChildFragmentManager(), "login");
        }
    }

    private void openCredits() {
        if (AppUtils.getUid(activity) > 0) {
            startActivity(new Intent(activity, CreditsActivity.class));
        } else {
            DialogFragment dialogFragment = new LoginFragment();
            dialogFragment.show(getChildFragmentManager(), "login");
        }
    }

    private void openDrafts() {
        if (AppUtils.getUid(activity) > 0) {
            startActivity(new Intent(activity, DraftActivity.class));
        } else {
            DialogFragment dialogFragment = new LoginFragment();
            dialogFragment.show(getChildFragmentManager(), "login");
        }
    }

    /**
     * Only the uid is passed as an extra here, with no name.
     */
    private void openUserPosts() {
        if (AppUtils.getUid(activity) > 0) {
            Intent intent = new Intent(activity, UserPostActivity.class);
            intent.putExtra("uid", AppUtils.getUid(activity));
            startActivity(intent);
        } else {
            DialogFragment dialogFragment = new LoginFragment();
            dialogFragment.show(getChildFragmentManager(), "login");
        }
    }

    private void openFavorites() {
        if (AppUtils.getUid(activity) > 0) {
            startActivity(new Intent(activity, MyFavActivity.class));
        } else {
            DialogFragment dialogFragment = new LoginFragment();
            dialogFragment.show(getChildFragmentManager(), "login");
        }
    }

    private void openFollowing() {
        if (AppUtils.getUid(activity) > 0) {
            Intent intent = new Intent(activity, MyFollowingActivity.class);
            intent.putExtra("uid", AppUtils.getUid(activity));
            intent.putExtra("name", AppUtils.getUsername(activity));
            startActivity(intent);
        } else {
            DialogFragment dialogFragment = new LoginFragment();
            dialogFragment.show(getChildFragmentManager(), "login");
        }
    }

    private void openLuckyPost() {
        if (AppUtils.getUid(activity) > 0) {
            startActivity(new Intent(activity, LuckypostActivity.class));
        } else {
            DialogFragment dialogFragment = new LoginFragment();
            dialogFragment.show(getChildFragmentManager(), "login");
        }
    }

    private void openTasks() {
        if (AppUtils.getUid(activity) > 0) {
            startActivity(new Intent(activity, TaskActivity.class));
        } else {
            DialogFragment dialogFragment = new LoginFragment();
            dialogFragment.show(getChildFragmentManager(), "login");
        }
    }

    private void openMedals() {
        if (AppUtils.getUid(activity) > 0) {
            startActivity(new Intent(activity, MedalActivity.class));
        } else {
            DialogFragment dialogFragment = new LoginFragment();
            dialogFragment.show(getChildFragmentManager(), "login");
        }
    }

    private void openPokemon() {
        if (AppUtils.getUid(activity) > 0) {
            startActivity(new Intent(activity, PokemonxyActivity.class));
        } else {
            DialogFragment dialogFragment = new LoginFragment();
            dialogFragment.show(getChildFragmentManager(), "login");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }
    
    /**
     * Runs refreshView only when an update is pending and the base reports the fragment as
     * visible. Clearing pendingUpdate afterwards stops later visibility changes from rebuilding
     * the page, so it is built at most once per view.
     */
    @Override
    protected void lazyLoad() {
        if (pendingUpdate && isVisibleToUser) {
            refreshView();
            pendingUpdate = false;
        }
    }

}
