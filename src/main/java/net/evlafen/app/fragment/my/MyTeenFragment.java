/*
 * Builds the account screen for teen mode. It hides several entries, then fills either a logged-in
 * panel or a login/register panel from values stored through AppUtils. Loading is lazy:
 * onCreateView arms needsLoad and calls lazyLoad, which runs loadUserInfo only once the fragment
 * is visible. That load sets loaded, after which bus events are applied. PostDetailEvent redraws
 * the user panel through the same showUserInfo path, and VisibilityEvent switches to the
 * logged-out panel. Clicks open other screens, showing the login dialog when no uid is stored, or
 * open a theme dialog whose choice goes to AppUtils.setNightMode.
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
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.my.EditUserProfileActivity;
import net.evlafen.app.ui.my.FaqActivity;
import net.evlafen.app.ui.my.MyFavActivity;
import net.evlafen.app.ui.my.MyFollowerActivity;
import net.evlafen.app.ui.MyFollowingActivity;
import net.evlafen.app.ui.my.UserPostActivity;
import net.evlafen.app.ui.setting.SettingActivity;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.dialogfragment.login.RegisterFragment;
import net.evlafen.app.widget.utils.AppUtils;

public class MyTeenFragment extends BaseLazyFragment {

    /**
     * Host activity cast in onCreateView; every AppUtils, Glide and Intent call in this class uses
     * it as context.
     */
    private MainActivity activity;
    private FragmentMyNewBinding binding;
    /**
     * Set true by the first loadUserInfo; until then both bus handlers return without touching the
     * views.
     */
    private boolean loaded;
    /**
     * Set true only in onCreateView and cleared once lazyLoad has loaded, so lazyLoad fills each
     * created view at most once.
     */
    private boolean needsLoad;
    /**
     * Verify ids whose icons currently sit in userMedal. Each new list is compared with it so the
     * icons are rebuilt only when the set changes. It starts empty.
     */
    private List<Integer> verifyIcons = new ArrayList<>();

    /**
     * Width and height are in dp and converted to pixels. Each icon gets a 4 dp right margin, is
     * loaded by Glide with full disk caching, is tinted with the image-layer colour, and is
     * appended to the container.
     */
    private void addVerifyIcon(String url, int width, int height, LinearLayout container) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                AppUtils.dp2px(activity, width),
                AppUtils.dp2px(activity, height));
        params.setMargins(0, 0, AppUtils.dp2px(activity, 4.0f), 0);

        Glide.with(activity)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        imageView.setColorFilter(AppUtils.getColor(activity, R.color.imgLayerBg));
        container.addView(imageView, params);
    }

    // Sorts both lists in place before comparing them element by element.
    private static <T extends Comparable<T>> boolean sameContentIgnoreOrder(
            List<T> left, List<T> right) {
        // Lists of different sizes can't match, and this returns before any sorting happens.
        if (left.size() != right.size()) {
            return false;
        }
        // Sorting makes order irrelevant: [3, 1] and [1, 3] both become [1, 3] and compare equal.
        Collections.sort(left);
        Collections.sort(right);
        for (int i = 0; i < left.size(); i++) {
            if (!left.get(i).equals(right.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Binds fifteen views to their handlers. Each binding's return value is handed to
     * addDisposable from the base class.
     */
    private void setClickListeners() {
        addDisposable(AppUtils.bindClick(binding.toLogin, this::onLoginClick));
        addDisposable(AppUtils.bindClick(binding.toRegister, this::onRegisterClick));
        addDisposable(AppUtils.bindClick(binding.userOpenView, this::onProfileClick));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMypost, this::onPostsClick));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMypostTitle, this::onPostsLabelClick));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMyfav, this::onFavClick));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMyfavTitle, this::onFavLabelClick));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMyfollowing, this::onFollowingClick));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMyfollowingTitle, this::onFollowingLabelClick));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMyfollower, this::onFollowerLabelClick));
        addDisposable(AppUtils.bindClick(binding.myUserInfoMyfollowerTitle, this::onFollowerCountClick));
        addDisposable(AppUtils.bindClick(binding.userActionFaq, this::onFaqClick));
        addDisposable(AppUtils.bindClick(binding.userActionStyle, this::onThemeClick));
        addDisposable(AppUtils.bindClick(binding.userActionSetting, this::onSettingClick));
        addDisposable(AppUtils.bindClick(binding.userEdit, this::onEditProfileClick));
    }

    private void loadUserInfo() {
        // Theme mode: 3 = follow system, 2 = dark, otherwise light.
        binding.userActionStyleText.setText(
                AppUtils.getNightMode(activity) == 3
                        ? "跟随系统"
                        : AppUtils.getNightMode(activity) == 2 ? "深色" : "浅色");

        // A uid above zero counts as logged in, and the whole panel is then drawn from values
        // stored in AppUtils.
        if (AppUtils.getUid(activity) > 0) {
            showUserInfo(AppUtils.getUid(activity), AppUtils.getUsername(activity),
                    AppUtils.getGroup(activity), AppUtils.getPostCount(activity),
                    AppUtils.getFavCount(activity), AppUtils.getFollowingCount(activity),
                    AppUtils.getFollowerCount(activity), AppUtils.getVerifyList(activity),
                    AppUtils.getCredits(activity), AppUtils.getCreditsHigher(activity), AppUtils.getCreditsPercent(activity));
        } else {
            showLoggedOutState();
        }
        // Marks the view as populated so the bus handlers may update it from now on.
        loaded = true;
    }

    /**
     * Draws the logged-in panel and is called with both stored data and event data. The avatar is
     * always read from AppUtils.getAvatar rather than from these arguments.
     */
    private void showUserInfo(int uid, String name, String group, String posts,
                              String favorites, String following, String followers,
                              List<Integer> verifyList, int score, int minScore, float progress) {
        // Panels are swapped only when needed, so repeated calls leave visibility unchanged.
        if (binding.userLogined.getVisibility() != View.VISIBLE) {
            binding.userLogined.setVisibility(View.VISIBLE);
            binding.userNologin.setVisibility(View.GONE);
        }

        binding.userName.setText(name);
        binding.userUid.setText("No." + uid);
        // A minScore of -1 means there is no next threshold: the score is appended to the group
        // text and the tip is hidden. Otherwise, for score 120 and minScore 200, the tip reads the
        // label followed by 120/200 and the bar animates to progress.
        if (minScore == -1) {
            binding.userGroup.setText(group + " · 总积分 " + score);
            binding.userLoginedGrouptip.setVisibility(View.INVISIBLE);
        } else {
            binding.userGroup.setText(group);
            binding.userGroupProgressTip.setText("总积分 " + score + "/" + minScore);
            binding.userGroupProgress.setSmoothPercent(progress);
            binding.userLoginedGrouptip.setVisibility(View.VISIBLE);
        }

        // An empty list hides the medal row but keeps verifyIcons and the old icon views. If the
        // same ids return later, no rebuild happens and the row just becomes visible again.
        if (verifyList.size() > 0) {
            if (!sameContentIgnoreOrder(verifyIcons, verifyList)) {
                binding.userMedal.removeAllViews();
                // The new list becomes the reference for the next comparison. Each icon URL is
                // built by inserting the id into a fixed pattern.
                verifyIcons = verifyList;
                for (Integer icon : verifyList) {
                    addVerifyIcon("http://c3.forum.example/image/v/verify" + icon + ".png", 24, 24,
                            binding.userMedal);
                }
            }
            binding.userMedal.setVisibility(View.VISIBLE);
        } else {
            binding.userMedal.setVisibility(View.GONE);
        }

        // The avatar is requested at 64 dp square and centre-cropped, with the no-avatar drawable
        // shown while loading and on error.
        Glide.with(activity)
                .load(new AvatarUrlBuilder(AppUtils.getAvatar(activity), "mobilemiddle").build())
                .placeholder(R.drawable.ic_noavatar)
                .error(R.drawable.ic_noavatar)
                .override(AppUtils.dp2px(activity, 64.0f), AppUtils.dp2px(activity, 64.0f))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.userAvt);
        binding.userAvt.setColorFilter(AppUtils.getColor(activity, R.color.imgLayerBg));
        binding.myUserInfoMypost.setText(posts);
        binding.myUserInfoMyfav.setText(favorites);
        binding.myUserInfoMyfollowing.setText(following);
        binding.myUserInfoMyfollower.setText(followers);
    }

    private void onLoginClick(View view) {
        new LoginFragment().show(getChildFragmentManager(), "login");
    }

    private void onRegisterClick(View view) {
        new RegisterFragment().show(getChildFragmentManager(), "regsiter");
    }

    private void onFollowerCountClick(View view) {
        openFollowers();
    }

    private void onFaqClick(View view) {
        startActivity(new Intent(activity, FaqActivity.class));
    }

    private void onThemeClick(View view) {
        showThemeDialog();
    }

    private void onSettingClick(View view) {
        startActivity(new Intent(activity, SettingActivity.class));
    }

    private void onEditProfileClick(View view) {
        startActivity(new Intent(activity, EditUserProfileActivity.class));
    }

    /**
     * Opens the profile with the stored uid and name, with no login check here.
     */
    private void onProfileClick(View view) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("uid", AppUtils.getUid(activity));
        intent.putExtra("name", AppUtils.getUsername(activity));
        startActivity(intent);
    }

    private void onPostsClick(View view) {
        openUserPosts();
    }

    private void onPostsLabelClick(View view) {
        openUserPosts();
    }

    private void onFavClick(View view) {
        openFavorites();
    }

    private void onFavLabelClick(View view) {
        openFavorites();
    }

    private void onFollowingClick(View view) {
        openFollowing();
    }

    private void onFollowingLabelClick(View view) {
        openFollowing();
    }

    private void onFollowerLabelClick(View view) {
        openFollowers();
    }

    /**
     * Maps the dialog index to the two setNightMode flags: index 1 sets the first flag, index 2
     * the second, and index 0 leaves both false.
     */
    private void applyTheme(int which) {
        AppUtils.setNightMode(activity, which == 1, which == 2);
    }

    private void onThemeSelected(String[] items, DialogInterface dialog, int which) {
        // The last item is the cancel entry, which closes the dialog without changing the label or
        // the mode.
        if (which == items.length - 1) {
            dialog.dismiss();
            return;
        }

        binding.userActionStyleText.setText(items[which]);
        // The label changes at once. The mode change is posted 220 ms later on a Handler bound to
        // the looper of the thread running this click callback.
        new Handler().postDelayed(() -> applyTheme(which), 220);
    }

    /**
     * The pre-API-29 dialog has no third choice, so the second flag is always false here.
     */
    private void applyThemeLegacy(int which) {
        AppUtils.setNightMode(activity, which == 1, false);
    }

    private void onThemeSelectedLegacy(String[] items, DialogInterface dialog, int which) {
        if (which == items.length - 1) {
            dialog.dismiss();
            return;
        }

        binding.userActionStyleText.setText(items[which]);
        // Below API 26, a fade window animation is set on the activity before the delayed mode
        // change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
        }
        new Handler().postDelayed(() -> applyThemeLegacy(which), 220);
    }

    /**
     * This method and the three that follow share a login gate: with no uid stored, the login
     * dialog tagged "login" is shown instead of the screen.
     */
    private void openFavorites() {
        if (AppUtils.getUid(activity) > 0) {
            startActivity(new Intent(activity, MyFavActivity.class));
        } else {
            new LoginFragment().show(getChildFragmentManager(), "login");
        }
    }

    private void openFollowers() {
        if (AppUtils.getUid(activity) > 0) {
            Intent intent = new Intent(activity, MyFollowerActivity.class);
            intent.putExtra("uid", AppUtils.getUid(activity));
            intent.putExtra("name", AppUtils.getUsername(activity));
            startActivity(intent);
        } else {
            new LoginFragment().show(getChildFragmentManager(), "login");
        }
    }

    private void openFollowing() {
        if (AppUtils.getUid(activity) > 0) {
            Intent intent = new Intent(activity, MyFollowingActivity.class);
            intent.putExtra("uid", AppUtils.getUid(activity));
            intent.putExtra("name", AppUtils.getUsername(activity));
            startActivity(intent);
        } else {
            new LoginFragment().show(getChildFragmentManager(), "login");
        }
    }

    /**
     * Passes only the uid, while the followers and following screens also get the name.
     */
    private void openUserPosts() {
        if (AppUtils.getUid(activity) > 0) {
            Intent intent = new Intent(activity, UserPostActivity.class);
            intent.putExtra("uid", AppUtils.getUid(activity));
            startActivity(intent);
        } else {
            new LoginFragment().show(getChildFragmentManager(), "login");
        }
    }

    /**
     * From API 29, the dialog offers a third choice before cancel. Both branches put cancel last,
     * which the selection handlers rely on. The title shows the current mode using the same
     * 3/2/other mapping as loadUserInfo.
     */
    private void showThemeDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] items = {"浅色", "深色", "跟随系统", "取消"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("当前设置: " + (AppUtils.getNightMode(activity) != 3
                            ? (AppUtils.getNightMode(activity) == 2 ? "深色" : "浅色")
                            : "跟随系统"))
                    .setItems(items, (dialog, which) -> onThemeSelected(items, dialog, which))
                    .create()
                    .show();
        } else {
            String[] items = {"浅色", "深色", "取消"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("当前设置: " + (AppUtils.getNightMode(activity) != 3
                            ? (AppUtils.getNightMode(activity) == 2 ? "深色" : "浅色")
                            : "跟随系统"))
                    .setItems(items, (dialog, which) -> onThemeSelectedLegacy(items, dialog, which))
                    .create()
                    .show();
        }
    }

    /**
     * Guarded on the no-login panel being hidden, so if it already shows, the other views are not
     * touched again.
     */
    private void showLoggedOutState() {
        if (binding.userNologin.getVisibility() != View.VISIBLE) {
            binding.userLogined.setVisibility(View.GONE);
            binding.userLoginedGrouptip.setVisibility(View.GONE);
            binding.userNologin.setVisibility(View.VISIBLE);
            binding.userMedal.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host is anything other than MainActivity.
        activity = (MainActivity) getActivity();
        binding = FragmentMyNewBinding.inflate(inflater, container, false);
        // Registration happens in onCreateView and is undone in onDestroyView.
        EventBus.getInstance().register(this);

        // Entries not offered in teen mode.
        binding.myUserInfoHistory.setVisibility(View.GONE);
        binding.myUserInfoMypuzzle.setVisibility(View.GONE);
        binding.myUserInfoDrafts.setVisibility(View.GONE);
        binding.myUserInfoCredits.setVisibility(View.GONE);
        binding.userAction1.setVisibility(View.GONE);

        // Listeners are bound before the first load, so the login panel's buttons work as soon as
        // it appears.
        setClickListeners();
        // A freshly created view always needs filling, so loading is re-armed here before lazyLoad
        // is tried.
        needsLoad = true;
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        // If the fragment isn't visible yet, needsLoad stays true so a later lazyLoad call can
        // perform the load.
        if (needsLoad && isVisibleToUser) {
            loadUserInfo();
            needsLoad = false;
        }
    }

    @Subscribe
    public void onUserInfoEvent(PostDetailEvent event) {
        // Ignored before the first load and while the fragment has no activity.
        if (!loaded || getActivity() == null) {
            return;
        }
        // Event data goes through the same drawing path, with getGroupProgress narrowed to float
        // for the progress bar.
        showUserInfo(event.getUid(), event.getUsername(), event.getGroupName(), event.getPostCount(),
                event.getFavCount(), event.getFollowingCount(), event.getFollowerCount(),
                event.getVerifyIds(), event.getCredits(), event.getCreditsLower(), (float) event.getGroupProgress());
    }

    @Subscribe
    public void onLogoutEvent(VisibilityEvent event) {
        if (!loaded || getActivity() == null) {
            return;
        }
        // Switches to the login panel under the same guard as the user info handler.
        showLoggedOutState();
    }
}
