/*
 * Base activity for screens with a toolbar and a navigation drawer whose header shows either the
 * signed-in member or login and register buttons. onCreate inflates the subclass layout, requires
 * the toolbar, app bar and drawer, wires the drawer toggle and menu, binds the header views and
 * chooses the header state from BaseApplication.getUid(). showUserInfo and showLoggedOut switch
 * that header and share the loggedIn flag. Logout and formhash sync run as RxJava subscriptions,
 * and together with saveUserInfo they write the "memberinfo" preferences through one shared
 * editor.
 */
package net.evlafen.app.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Observer;
import rx.Subscriber;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.socialize.UMShareAPI;

import net.evlafen.app.R;
import net.evlafen.app.network.request.LogoutRequest;
import net.evlafen.app.api.EvlafenApi;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.event.BrightnessEvent;
import net.evlafen.app.data.BaseData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.BankActivity;
import net.evlafen.app.ui.FavoriteActivity;
import net.evlafen.app.ui.FriendActivity;
import net.evlafen.app.ui.MainActivity;
import net.evlafen.app.ui.MypostActivity;
import net.evlafen.app.ui.MyrepeatActivity;
import net.evlafen.app.ui.SettingActivity;
import net.evlafen.app.ui.my.TaskActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.AvatarTransform;
import net.evlafen.app.widget.dialog.LoginDialog;
import net.evlafen.app.widget.dialog.RegDialog;

public abstract class DrawerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set true at the end of showUserInfo and false in showLoggedOut; while true, showUserInfo
     * rewrites only the texts that differ from the values cached in BaseApplication.
     */
    protected boolean loggedIn  ;

    protected AppBarLayout appBarLayout;
    protected Toolbar toolbar;
    protected DrawerLayout drawerLayout;
    protected ActionBarDrawerToggle drawerToggle;
    protected NavigationView navigationView;

    protected RelativeLayout loggedLayout;
    protected RelativeLayout loginLayout;
    protected LinearLayout userDataLayout;
    private ImageView profileBg;
    private ImageView userPhoto;
    private TextView userName;
    private TextView userGroup;
    private TextView userCredits;

    /**
     * Taken from ApiClient in onCreate and used by syncFormhash.
     */
    private EvlafenApi userService;

    /**
     * One editor over the "memberinfo" preferences, created in onCreate; showLoggedOut clears it,
     * while saveUserInfo and syncFormhash write through it. Each change is followed by apply,
     * which commits in the background. The header and session methods need onCreate to have run
     * first.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Layout inflated in onCreate; it must contain app_bar_layout, toolbar, drawer_layout and
     * navigation_view.
     */
    protected abstract int getLayoutId();
    protected abstract boolean isDrawerEnabled();
    /**
     * Called whenever the toolbar itself is tapped; the base version does nothing, so subclasses
     * override it.
     */
    public void onToolbarClick() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Created before any header method below can need it, since showLoggedOut may clear
        // preferences during this same onCreate.
        prefsEditor = BaseApplication.getPreferences("memberinfo").edit();

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);

        // Stops creation at once when the layout lacks any of these three views, because the
        // drawer toggle and action bar below depend on them.
        if (toolbar == null || appBarLayout == null || drawerLayout == null) {
            throw new IllegalStateException("No toolbar");
        }

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarClick();
            }
        });

        setSupportActionBar(toolbar);
        // The toggle ties the toolbar's navigation icon to the drawer. syncState sets the icon to
        // the drawer's current open or closed state, and registering the toggle as the drawer
        // listener keeps the icon in step with later opens and closes.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.action_open,R.string.action_close);
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);

        // Colour state lists give drawer icons and labels their checked and unchecked colours
        // before the item listener is installed.
        navigationView.setItemIconTintList(getResources().getColorStateList(R.color.drawer_icon_home));
        navigationView.setItemTextColor(getResources().getColorStateList(R.color.drawer_text_home));
        setupNavigation(navigationView);

        // The first header view holds both the signed-in and the signed-out layouts; only one is
        // visible at a time.
        View headerView = navigationView.getHeaderView(0);

        loggedLayout = ButterKnife.findById(headerView, R.id.drawer_logged);
        loginLayout = ButterKnife.findById(headerView, R.id.drawer_login);

        userDataLayout = ButterKnife.findById(headerView, R.id.userData);
        ImageView logout = ButterKnife.findById(headerView, R.id.logout);
        ImageView myrepeat = ButterKnife.findById(headerView, R.id.myrepeat);
        profileBg = ButterKnife.findById(headerView, R.id.profilebg);
        userPhoto = ButterKnife.findById(headerView, R.id.userPhoto);
        userName = ButterKnife.findById(headerView, R.id.userName);
        userGroup = ButterKnife.findById(headerView, R.id.userGroup);
        userCredits = ButterKnife.findById(headerView, R.id.userCredits);

        // The register and login buttons, the user data block, logout and myrepeat all route to
        // this activity's onClick, which dispatches on view id.
        ButterKnife.<Button>findById(headerView, R.id.btn_reg).setOnClickListener(this);
        ButterKnife.<Button>findById(headerView, R.id.btn_login).setOnClickListener(this);

        userDataLayout.setOnClickListener(this);
        logout.setOnClickListener(this);
        myrepeat.setOnClickListener(this);

        userService = ApiClient.getInstance().getApiService();

        // A uid above zero counts as signed in, and the header is filled from the values
        // BaseApplication has cached; a uid of 0 shows the login layout.
        if(BaseApplication.getUid()>0){
            showUserInfo(BaseApplication.getUid(),BaseApplication.getUsername(),BaseApplication.getGroup(),BaseApplication.getCredits());
        }else{
            showLoggedOut();
        }

    }

    /**
     * Protected so subclasses can install a different listener. The brightness item toggles night
     * mode and leaves the drawer open; every other item closes the drawer first and then starts
     * its activity. An unmatched id only closes the drawer. Returning true marks each selection as
     * handled.
     */
    protected void setupNavigation(final NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Keeps items from staying highlighted as the current selection after a tap.
                menuItem.setCheckable(false);

                if (menuItem.getItemId() == R.id.navigation_brightness) {
                    // The event carries the new mode and is posted before the stored flag changes;
                    // with night mode on, it posts BrightnessEvent(false) and then turns night
                    // mode off.
                    if(BaseApplication.isNightMode()){
                        EventBus.getInstance().post(new BrightnessEvent(false));
                        BaseApplication.setNightMode(false);
                    }else{
                        EventBus.getInstance().post(new BrightnessEvent(true));
                        BaseApplication.setNightMode(true);
                    }
                }else{
                    drawerLayout.closeDrawers();
                    if (menuItem.getItemId() == R.id.navigation_home) {
                        startActivity(new Intent(DrawerActivity.this, MainActivity.class));
                    } else if (menuItem.getItemId() == R.id.navigation_fav) {
                        startActivity(new Intent(DrawerActivity.this, FavoriteActivity.class));
                    } else if (menuItem.getItemId() == R.id.navigation_friend) {
                        startActivity(new Intent(DrawerActivity.this, FriendActivity.class));
                    } else if (menuItem.getItemId() == R.id.navigation_post) {
                        startActivity(new Intent(DrawerActivity.this, MypostActivity.class));
                    } else if (menuItem.getItemId() == R.id.navigation_task) {
                        startActivity(new Intent(DrawerActivity.this, TaskActivity.class));
                    }else if (menuItem.getItemId() == R.id.navigation_bank) {
                        startActivity(new Intent(DrawerActivity.this, BankActivity.class));
                    } else if (menuItem.getItemId() == R.id.navigation_setting) {
                        startActivity(new Intent(DrawerActivity.this, SettingActivity.class));
                    }
                }
                return true;
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall through without action.
        switch (v.getId()){
            case R.id.logout:
                showLogoutDialog();
            break;
            case R.id.myrepeat:
                startActivity(new Intent(DrawerActivity.this, MyrepeatActivity.class));
            break;
            case R.id.userData:
                Intent intent = new Intent(this, UserProfileActivity.class);
                // Opens the member's own profile by sending the current uid and username as the
                // extras "uid" and "name".
                intent.putExtra("uid", BaseApplication.getUid());
                intent.putExtra("name", BaseApplication.getUsername());
                startActivity(intent);
            break;
            case R.id.btn_reg:
                new RegDialog(this, this).show();
            break;
            case R.id.btn_login:
                new LoginDialog(this, this).show();
            break;
        }
    }


    /**
     * The header does not change when the user confirms; it switches only if the server's reply
     * reports success.
     */
    void showLogoutDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出帐号");
        builder.setMessage("确定退出帐号吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the formhash BaseApplication currently holds, so syncFormhash must have
                // stored a current one for the request to carry it.
                requestLogout(BaseApplication.getFormhash());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Swaps to the login layout only if it is not already visible, so repeated calls do no extra
     * layout work.
     */
    public void showLoggedOut(){

        if(loginLayout.getVisibility()!=View.VISIBLE){
            loggedLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
        loggedIn = false;

        // 清空键值对
        if(BaseApplication.getUid()>0){
            prefsEditor.clear();
            prefsEditor.apply();
        }
    }
    /**
     * On the first call (loggedIn false) it sets name, group and credits. On later calls it
     * compares each value with the BaseApplication cache and rewrites only the changed ones; for
     * example, with cached credits of 120 and credits of 130, only the credits text is reset to
     * show 130. Both images reload on every call.
     */
    public void showUserInfo(int uid, String name, String group, int credits){

        if(loggedLayout.getVisibility()!=View.VISIBLE){
            loggedLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        }
        if(!loggedIn){
            userName.setText(name);
            userGroup.setText(group);
            userCredits.setText("积分："+credits+"分");
        }else{
            if(!BaseApplication.getUsername().equals(name)){
                userName.setText(name);
            }
            if(!BaseApplication.getGroup().equals(group)){
                userGroup.setText(group);
            }
            if(!(BaseApplication.getCredits()==credits) ){
                userCredits.setText("积分："+credits+"分");
            }
        }

        // Blurred avatar drawn as the header background at 264dp wide by the drawer_header height.
        // Both caches are skipped, so each call fetches the current image again.
        Glide.with(this)
                .load(new AvatarUrlBuilder(uid, "gaussblur").build())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .override(BaseApplication.dpToPx(264.0F), getResources().getDimensionPixelSize(R.dimen.drawer_header))
                .into(profileBg);
        // Tints the blurred background so the header text on top stays readable.
        profileBg.setColorFilter(BaseApplication.getColorValue(R.color.UserProfileFilterColor));

        // Middle-size avatar, decoded at 56dp square, centre-cropped and then passed through
        // AvatarTransform, with the no-avatar drawable shown while it loads.
        Glide.with(this)
                .load(new AvatarUrlBuilder(uid, "mobilemiddle").build())
                .placeholder(R.drawable.ic_noavatar)
                .override(BaseApplication.dpToPx(56.0F), BaseApplication.dpToPx(56.0F))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .centerCrop()
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new AvatarTransform(this)})
                .into(userPhoto);

        // Set last so that the very first call always takes the full-text branch above.
        loggedIn = true;
    }
    /**
     * Stores username, group, credits, uid and readaccess under those keys in memberinfo; the
     * header is left unchanged.
     */
    public void saveUserInfo(int uid, String username, String group, int credits, int readaccess){
        prefsEditor.putString("username", username);
        prefsEditor.putString("group", group);
        prefsEditor.putInt("credits", credits);
        prefsEditor.putInt("uid", uid);
        prefsEditor.putInt("readaccess", readaccess);
        prefsEditor.apply();
    }
    public void refreshSession(boolean refreshFormhash){
        // The formhash is refreshed only when refreshFormhash is true.
        if(refreshFormhash) {syncFormhash();}
    }



    /**
     * Executes a LogoutRequest with the given formhash and registers it through addSubscription.
     * Success is recognised only by the message value "location_logout_succeed_mobile"; it
     * switches the header and clears preferences, while any other reply shows the server's message
     * text. A network error shows an error snackbar and leaves the header signed in.
     */
    protected void requestLogout(String formhash) {
        addSubscription(new LogoutRequest(new Subscriber() {
            @Override
            public void onNext(Object obj) {
                // Each emitted item is cast to MessageData, so the request must emit only that
                // type.
                handleMessage((MessageData) obj);
            }
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                Snackbar.make(drawerLayout, R.string.error_network, Snackbar.LENGTH_SHORT).show();
            }
            public void handleMessage(MessageData data) {
                if(data.messageval.equals("location_logout_succeed_mobile")){
                    showLoggedOut();
                    Snackbar.make(drawerLayout, R.string.logout_succeed, Snackbar.LENGTH_SHORT).show();
                }else{
                    Snackbar.make(drawerLayout, data.messagestr, Snackbar.LENGTH_SHORT).show();
                }
            }
        }, formhash).execute());
    }

    /**
     * Fetches the form data on the io scheduler and handles it on the main thread, storing
     * GlobalVars.formhash under "formhash". Errors are dropped, so the stored formhash keeps its
     * previous value.
     */
    void syncFormhash(){

        addSubscription(userService.getForm()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData>() {
                    @Override
                    public void onNext(BaseData data) {
                        saveFormhash(data);
                    }
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    public void saveFormhash(BaseData data){
                        prefsEditor.putString("formhash", data.GlobalVars.formhash);
                        prefsEditor.apply();
                    }
                }));
    }

    /**
     * The super call comes first, then the result goes to UMShareAPI so flows started through it
     * receive their results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 友盟
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
