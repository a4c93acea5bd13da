/*
 * Renders a member profile screen from a profile request and handles the follow, special-follow,
 * blacklist, report, share and own-background actions on it. onCreate wires the views, the image
 * picker and the view-history query, but the profile itself is fetched from onPrepareOptionsMenu
 * while dataLoaded is false. The profile subscriber fills the shared state fields (userName,
 * followState, blackState, specialFollowState, ossPath, profileJson). On completion it sets
 * dataLoaded, attaches the scroll listener and reveals menu items. Follow-related clicks are
 * dispatched on the current follow button label, and each network subscriber rewrites that label,
 * followState and the menu so the next click picks the right action. Share choices come back as
 * bus events that are matched by a random token held by this activity.
 */
package net.evlafen.app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.jakewharton.rxbinding4.view.RxView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.UserInfoAdapter;
import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.api.model.FriendModel;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.api.model.ProfileRequest;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.ProfileUserinfoItemlist;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.ProfileData;
import net.evlafen.app.data.UploadBgData;
import net.evlafen.app.databinding.ActivityUserprofileTeenBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.ui.my.FaqActivity;
import net.evlafen.app.ui.my.MyFollowerActivity;
import net.evlafen.app.ui.MyFollowingActivity;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.dao.ViewHistory;
import net.evlafen.app.widget.dao.ViewHistoryDao;
import net.evlafen.app.widget.dialogfragment.ProfileDataFragment;
import net.evlafen.app.widget.glide.ImagePickerLoader;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Profile screen activity built on ToolbarActivity, whose addSubscription and addDisposable calls
 * hold the network and click subscriptions made here.
 */
public class UserTeenProfileActivity
extends ToolbarActivity {
    /**
     * Request code passed to startActivityForResult for the image grid; onActivityResult only
     * handles results that carry this code.
     */
    public static final int REQUEST_IMAGE_PICK = 100;
    /**
     * Spinner overlay created in onCreate. The compressor's onStart shows it, and it is dismissed
     * by the upload subscriber or by a compression error.
     */
    private KProgressHUD progressHud;
    private ActivityUserprofileTeenBinding binding;
    /**
     * Adapter for the tag row; loadProfile hands it userInfoItems through setNewData.
     */
    private UserInfoAdapter userInfoAdapter;
    /**
     * Menu captured in onCreateOptionsMenu and onPrepareOptionsMenu. While it is null,
     * showMenuItem and hideMenuItem do nothing.
     */
    private Menu optionsMenu;
    private ProfileDataFragment profileDataFragment;
    /**
     * Overflow button view, found by its accessibility description after layout; it stays null if
     * no view matches, and the icon swaps check for that.
     */
    private ImageView overflowIcon;
    /**
     * Set to true when the scroll handler last applied light-coloured bar icons. It is compared
     * before switching so the system UI flags and tints are only rewritten when the state flips.
     */
    private boolean lightIcons;
    /**
     * Edge-trigger flag for the toolbar name and avatar fade, so setAlpha runs only when crossing
     * the scroll threshold.
     */
    private boolean titleHidden;
    /**
     * Set to true while the toolbar background and status bar carry the scroll-derived colour. It
     * lets the fully scrolled branch restore the opaque theme colours once rather than on every
     * offset.
     */
    private boolean statusBarTinted;
    /**
     * Gson serialization of the last ProfileData; it is handed to ProfileDataFragment.newInstance
     * when any info area is clicked.
     */
    private String profileJson;
    private String userName;
    /**
     * Profile owner id from the "uid" extra, 0 when absent. Comparing it with AppUtils.getUid
     * decides between own-profile and other-member behaviour.
     */
    private int userId;
    /**
     * 1 when the viewer specially follows this member; toggleSpecialFollow flips it between 1 and
     * 0 after a successful request.
     */
    private int specialFollowState;
    /**
     * 1 when the member is on the viewer's blacklist, as reported by the profile response;
     * onCompleted uses it to pick which blacklist menu item to show.
     */
    private int blackState;
    /**
     * Follow relation: values 2 and 3 count as following (3 when mutual, from followUser), and 1
     * is what unfollowing a mutual follow leaves. Several error paths use followState >= 2 to
     * restore the button's selected look.
     */
    private int followState;
    /**
     * Path passed to AvatarUrlBuilder for the avatar viewer and the share thumbnail; filled by
     * loadProfile.
     */
    private String ossPath;
    /**
     * Gate in onPrepareOptionsMenu; set only in the profile subscriber's onCompleted, so menu
     * preparation keeps hiding items and requesting the profile until a load completes.
     */
    private boolean dataLoaded;
    private DaoSession daoSession;
    /**
     * Reactive DAO for inserting and updating view-history rows on the main thread.
     */
    private RxDao<ViewHistory, Long> viewHistoryRxDao;
    /**
     * Query for this member's history rows (Tid equal to userId, Type 3), built in onCreate once
     * userId is known.
     */
    private RxQuery<ViewHistory> viewHistoryQuery;
    /**
     * Tag list for the info row. loadProfile appends to it and passes it to the adapter.
     */
    private List<ProfileUserinfoItemlist> userInfoItems = new ArrayList<ProfileUserinfoItemlist>();
    /**
     * Random value from Math.random() in onCreate. It is passed to the share sheet, and
     * onShareEvent ignores events whose key differs, so another open profile page does not react
     * to this page's share choice.
     */
    private double shareToken;
    /**
     * Toast callbacks shared by every ShareAction started in onShareEvent; the start callback is
     * intentionally empty.
     */
    private UMShareListener shareListener = new UMShareListener(){

        @Override
        public void onStart(SHARE_MEDIA sHARE_MEDIA) {
        }

        @Override
        public void onResult(SHARE_MEDIA sHARE_MEDIA) {
            ToastUtils.show("\u5206\u4eab\u6210\u529f");
        }

        @Override
        public void onError(SHARE_MEDIA sHARE_MEDIA, Throwable throwable) {
            ToastUtils.show("\u5206\u4eab\u51fa\u9519");
        }

        @Override
        public void onCancel(SHARE_MEDIA sHARE_MEDIA) {
            ToastUtils.show("\u5206\u4eab\u53d6\u6d88");
        }
    };
    /**
     * Picker result from onActivityResult; only its first entry is used, which matches the
     * single-select mode set in configImagePicker.
     */
    ArrayList<ImageItem> selectedImages = null;

    /**
     * Blacklists the member through FriendModel, identified here by userName plus the form hash.
     * The follow button shows its progress state until the reply arrives.
     */
    private void addToBlacklist() {
        this.setActionsEnabled(false);
        // setActionsEnabled(false) cleared the selected look, so both the error path and the
        // rejected path restore it from followState; for example, followState 3 gives selected.
        Subscriber submitsub = new Subscriber<MessageData>(){
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                UserTeenProfileActivity.this.binding.followButton.setSelected(UserTeenProfileActivity.this.followState >= 2);
                UserTeenProfileActivity.this.setActionsEnabled(true);
            }

            @Override
            public void onNext(MessageData messagedata) {
                String messageval = messagedata.messageval;
                String messagestr = messagedata.messagestr;
                // "do_success" is the only reply treated as success; any other messageval leaves
                // state unchanged and shows messagestr.
                if (messageval.equals("do_success")) {
                    // A blocked member can no longer be specially followed, so both special items
                    // are hidden and only the un-blacklist item remains.
                    UserTeenProfileActivity.this.showMenuItem(R.id.action_outblack);
                    UserTeenProfileActivity.this.hideMenuItem(R.id.action_black);
                    UserTeenProfileActivity.this.hideMenuItem(R.id.action_special_cancel);
                    UserTeenProfileActivity.this.hideMenuItem(R.id.action_special);
                    // Resetting followState to 0 means a later unblock shows the unfollowed state,
                    // and error paths derive an unselected button from it.
                    UserTeenProfileActivity.this.followState = 0;
                    UserTeenProfileActivity.this.binding.followButton.setSelected(true);
                    UserTeenProfileActivity.this.binding.followText.setText("\u5df2\u62c9\u9ed1");
                } else {
                    UserTeenProfileActivity.this.binding.followButton.setSelected(UserTeenProfileActivity.this.followState >= 2);
                    ToastUtils.show(messagestr);
                }
                // The button is unlocked after either outcome; setActionsEnabled(true) only
                // restores clickability and text, not the selected flag.
                UserTeenProfileActivity.this.setActionsEnabled(true);
            }
        };
        this.addSubscription(new FriendModel(submitsub, this.userName, AppUtils.getFormhash(this)).getSubscription());
    }

    /**
     * Adds one verification badge into verifyIconLayout: a 24dp square ImageView with 3dp right
     * padding, loaded by Glide with full disk caching and dimmed by the imgLayerBg filter. It is
     * called once per id in the profile's verifyicon list.
     */
    private void addVerifyIcon(String imgurlstring) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setPadding(0, 0, ScreenUtils.dp2px(3.0f), 0);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dp2px(24.0f), ScreenUtils.dp2px(24.0f)));
        Glide.with(this).load(imgurlstring).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        imageView.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        this.binding.verifyIconLayout.addView(imageView);
    }

    /**
     * Configures the ImagePicker.getInstance() instance for the background flow: camera entry
     * shown, a single image only, and free-form cropping enabled before the result returns.
     */
    private void configImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);
        imagePicker.setFreeCrop(true, FreeCropImageView.CropMode.FREE);
    }

    /**
     * Creates a new view-history row for this member, stamped with the current epoch milliseconds.
     * The null first argument leaves the key for greenDAO to assign on insert.
     */
    private void insertViewHistory(String uname) {
        Long timestamp = new Date().getTime();
        // The 3 matches the Type filter in viewHistoryQuery, so this row is found by later loads
        // and updated rather than inserted again.
        ViewHistory currentHistory = new ViewHistory(null, this.userId, uname, timestamp, 3, 1, 0, 0);
        this.viewHistoryRxDao.insert(currentHistory).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private static void dismissUnfollowDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Refreshes only the dateline of an existing history row to the current time, then writes it
     * back asynchronously.
     */
    private void updateViewHistory(ViewHistory history) {
        history.setDateline(new Date().getTime());
        this.viewHistoryRxDao.update(history).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Toggles the follow button between interactive and busy. The busy state also clears selected,
     * so each caller's completion path must restore that flag itself.
     */
    private void setActionsEnabled(boolean enabled) {
        if (enabled) {
            this.binding.followButton.setClickable(true);
            this.binding.followText.setVisibility(View.VISIBLE);
            this.binding.followProgress.setVisibility(View.GONE);
        } else {
            this.binding.followButton.setSelected(false);
            this.binding.followButton.setClickable(false);
            this.binding.followText.setVisibility(View.GONE);
            this.binding.followProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uploads a compressed background image as a multipart body with the form hash, then reads the
     * outcome from the returnmessage preferences. On success it loads the returned image URL into
     * profileBg.
     */
    private void uploadBackground(File profilebgfile) {
        HashMap<String, RequestBody> params = new HashMap<String, RequestBody>();
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), profilebgfile);
        // The map key closes the quoted part name and appends a filename attribute built from the
        // file's name, so one entry carries both the field name and the file name.
        params.put("profileimg_file\"; filename=\"" + AppUtils.getFileName(profilebgfile.toString()), fileRequestBody);
        RequestBody authBody = RequestBody.create(MediaType.parse("multipart/form-data"), AppUtils.getFormhash(this));
        Subscriber<UploadBgData> submitsub = new Subscriber<UploadBgData>(){
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The spinner was shown by the compressor's onStart, so both subscriber paths
                // dismiss it.
                UserTeenProfileActivity.this.progressHud.dismiss();
                ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
            }

            @Override
            public void onNext(UploadBgData uploaddata) {
                UserTeenProfileActivity.this.progressHud.dismiss();
                // The status is read from the returnmessage preferences (keys msg_val and msg_str,
                // default "") rather than from uploaddata.
                SharedPreferences sharedPref = AppUtils.getPreferences(UserTeenProfileActivity.this, "returnmessage");
                String messageval = sharedPref.getString("msg_val", "");
                String messagestr = sharedPref.getString("msg_str", "");
                // Success is detected by msg_val equalling the same text shown in the success
                // toast; any other value shows msg_str instead.
                if (messageval.equals("\u4e0a\u4f20\u6210\u529f")) {
                    ToastUtils.show("\u4e0a\u4f20\u6210\u529f");
                    Glide.with(UserTeenProfileActivity.this).load(uploaddata.imgurl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder).into(UserTeenProfileActivity.this.binding.profileBg);
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        };
        this.addSubscription(new ProfileRequest(submitsub, params, authBody).execute());
    }

    /**
     * Builds a directory path under the external cache with an images subfolder and calls mkdirs
     * before returning it; the mkdirs result is not checked.
     */
    private String getImagesCacheDir() {
        String path = this.getExternalCacheDir() + "/images/";
        new File(path).mkdirs();
        return path;
    }

    /**
     * Updates local view history for this profile, but only for a signed-in viewer (uid not 0)
     * with a network connection. It runs the prepared query and hands the rows to onHistoryLoaded
     * on the main thread.
     */
    private void loadViewHistory(String newname) {
        int uid = AppUtils.getUid(this);
        if (uid == 0) {
            return;
        }
        if (!AppUtils.isNetworkConnected(this)) {
            return;
        }
        this.viewHistoryQuery.list().observeOn(AndroidSchedulers.mainThread()).subscribe(viewhistoryList -> this.onHistoryLoaded(newname, viewhistoryList));
    }

    /**
     * Recolours the search item's icon. mutate gives the drawable its own state so the filter does
     * not bleed into other users of the same resource. optionsMenu must already be set, which
     * holds by the time scrolling starts.
     */
    private void tintMenuIcon(int colorRes) {
        Drawable normalDrawable = this.optionsMenu.findItem(R.id.action_search).getIcon();
        if (normalDrawable != null) {
            normalDrawable.mutate();
            normalDrawable.setColorFilter(this.getResources().getColor(colorRes), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Compresses the picked image with Luban and uploads it. Files under 100 KB are passed through
     * uncompressed, and output names come from buildCompressedName. Empty paths are filtered out.
     */
    private void compressAndUpload(Uri imagepath) {
        Luban.with(this).load(imagepath).ignoreBy(100).setRenameListener(filePath -> buildCompressedName(filePath)).filter(path -> isNotEmpty(path)).setCompressListener(new OnCompressListener(){
            @Override
            public void onStart() {
                UserTeenProfileActivity.this.progressHud.setLabel("\u6b63\u5728\u4e0a\u4f20\u80cc\u666f\u56fe\uff0c\u8bf7\u7a0d\u5019", AppUtils.getColor(UserTeenProfileActivity.this, R.color.hud_text_color)).show();
            }

            @Override
            public void onSuccess(String filePath, File imgfile) {
                // The spinner shown in onStart stays up through the upload and is dismissed by
                // uploadBackground's subscriber.
                UserTeenProfileActivity.this.uploadBackground(imgfile);
            }

            @Override
            public void onError(String filePath, Throwable e) {
                e.printStackTrace();
                UserTeenProfileActivity.this.progressHud.dismiss();
            }
        }).launch();
    }

    /**
     * Hides and disables a menu item; does nothing before the menu exists, which is why
     * onCompleted and the action subscribers can call it freely.
     */
    private void hideMenuItem(int itemId) {
        if (this.optionsMenu != null) {
            MenuItem item = this.optionsMenu.findItem(itemId);
            item.setVisible(false);
            item.setEnabled(false);
        }
    }

    /**
     * Sets up the collapsing header effects. Called from the profile subscriber's onCompleted, so
     * scrolling changes nothing until a load completes.
     */
    private void setupScrollListener() {
        String overflowDescription = this.getString(R.string.accessibility_overflow);
        ViewGroup decor = (ViewGroup)this.getWindow().getDecorView();
        // The overflow button exists only after the toolbar lays out, so the lookup is posted to
        // the decor view and takes the first view whose content description matches.
        decor.post(new Runnable(){

            @Override
            public void run() {
                ArrayList<View> outViews = new ArrayList<View>();
                decor.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                if (outViews.isEmpty()) {
                    return;
                }
                UserTeenProfileActivity.this.overflowIcon = (ImageView)outViews.get(0);
            }
        });
        // Masking with 0xFFFFFF strips the alpha byte so updateToolbarOnScroll can OR in its own
        // alpha; for example, 0xFF3F51B5 becomes 0x003F51B5.
        int colorPrimary = this.getResources().getColor(R.color.colorPrimary) & 0xFFFFFF;
        int colorStatusBar = this.getResources().getColor(R.color.profile_statusbar_color) & 0xFFFFFF;
        // Scroll distance over which the toolbar background fades from transparent to opaque.
        int targetToolbarBgHeight = ScreenUtils.dp2px(48.0f);
        // 87 + 24 + 12 + 20 = 143dp of scroll before the toolbar name and avatar appear; the 87dp
        // matches the top margin given to userinfoLayout in onCreate.
        int minToolbarHeight = ScreenUtils.dp2px(87.0f) + ScreenUtils.dp2px(24.0f) + ScreenUtils.dp2px(12.0f) + ScreenUtils.dp2px(20.0f);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        // Each app bar offset change is forwarded with the values computed here, so they are
        // calculated once rather than per scroll event.
        this.binding.appBar.addOnOffsetChangedListener((appBarLayout, offset) -> this.updateToolbarOnScroll(minToolbarHeight, colorPrimary, targetToolbarBgHeight, colorStatusBar, upArrow, appBarLayout, offset));
    }

    /**
     * Each click is wrapped by AppUtils.bindClick and kept as a subscription tied to this activity.
     */
    private void bindClickListeners() {
        this.addDisposable(AppUtils.bindClick(this.binding.userinfoTags, v -> this.onProfileInfoClick(v)));
        this.addDisposable(AppUtils.bindClick(this.binding.bio, view -> this.onProfileHeaderClick(view)));
        this.addDisposable(AppUtils.bindClick(this.binding.extcredits2Layout, v -> this.onAvatarInfoClick(v)));
        this.addDisposable(AppUtils.bindClick(this.binding.extcredits3Layout, v -> this.onLevelInfoClick(v)));
        this.addDisposable(AppUtils.bindClick(this.binding.extcredits7Layout, v -> this.onExtraInfoClick(v)));
        this.addDisposable(AppUtils.bindClick(this.binding.avatar, v -> this.viewAvatarImage(v)));
        this.addDisposable(AppUtils.bindClick(this.binding.levelTip, view -> this.openFaqFromClick(view)));
        this.addDisposable(AppUtils.bindClick(this.binding.levelProgress, v -> this.openFaqFromHelp(v)));
        this.addDisposable(AppUtils.bindClick(this.binding.groupName, v -> this.openFaqFromTip(v)));
        this.addDisposable(AppUtils.bindClick(this.binding.levelIcon, v -> this.openFaqFromLink(v)));
        // A long press on the username copies the plain name to the clipboard.
        this.addDisposable(RxView.longClicks(this.binding.username).subscribe(unit -> {
            ((ClipboardManager)this.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", this.userName));
            ToastUtils.show("\u5df2\u590d\u5236\u300c" + this.userName + "\u300d");
        }));
        this.addDisposable(AppUtils.bindClick(this.binding.followButton, v -> this.onFollowButtonClick(v)));
        this.addDisposable(AppUtils.bindClick(this.binding.followingCount, v -> this.openFollowingList(v)));
        this.addDisposable(AppUtils.bindClick(this.binding.followingLabel, v -> this.openFollowingCountList(v)));
        this.addDisposable(AppUtils.bindClick(this.binding.followerCount, view -> this.openFollowerList(view)));
        this.addDisposable(AppUtils.bindClick(this.binding.followerLabel, view -> this.openFollowerCountList(view)));
    }

    /**
     * Decides between insert and update. When no row exists, or the list is null, a new row is
     * inserted; otherwise the first returned row gets a fresh timestamp.
     */
    private void onHistoryLoaded(String profileName, List<ViewHistory> viewhistoryList) {
        if (viewhistoryList == null || viewhistoryList.size() == 0) {
            this.insertViewHistory(profileName);
        } else {
            ViewHistory mostRecentHistory = viewhistoryList.get(0);
            this.updateViewHistory(mostRecentHistory);
        }
    }

    /**
     * Drives three independent effects from the app bar offset, which is 0 when fully expanded and
     * grows negative as the header scrolls away: title fade, toolbar and status bar colour, and
     * status bar icon colour. Each uses a flag so changes apply only on transitions.
     */
    private void updateToolbarOnScroll(int minToolbarHeight, int colorPrimary, int targetToolbarBgHeight, int colorStatusBar, Drawable upArrow, AppBarLayout appBarLayout, int offset) {
        // titleHidden is false once the toolbar name and
        // avatar are shown after scrolling past minToolbarHeight.
        if (offset <= -minToolbarHeight) {
            if (this.titleHidden) {
                this.binding.toolbarUserLayout.setAlpha(1.0f);
                this.titleHidden = false;
            }
        } else if (!this.titleHidden) {
            this.binding.toolbarUserLayout.setAlpha(0.0f);
            this.titleHidden = true;
        }
        // At offset 0 the colour is colorPrimary with alpha 0, so the toolbar and status bar are
        // fully transparent over the header image.
        if (offset == 0) {
            this.binding.toolbarBg.setBackgroundColor(colorPrimary);
            this.getWindow().setStatusBarColor(colorPrimary);
            this.statusBarTinted = true;
        } else if (offset > -targetToolbarBgHeight) {
            // Alpha grows linearly with scroll; with a 144px target and offset -72, alpha = 72 /
            // 144 × 255 = 127, giving a half-opaque bar.
            int alpha = (int)((float)offset / -targetToolbarBgHeight * 255.0f);
            int newColor = colorPrimary | alpha << 24;
            this.binding.toolbarBg.setBackgroundColor(newColor);
            this.getWindow().setStatusBarColor(newColor);
            this.statusBarTinted = true;
        } else if (this.statusBarTinted) {
            this.binding.toolbarBg.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
            this.statusBarTinted = false;
        }
        // Icon colour switching is skipped in night mode, leaving whatever flags onCreate set.
        if (!AppUtils.isNightMode(this)) {
            // Switches to dark icons and the light status bar flag after 70% of the fade; with a
            // 144px target, that is offsets below -100.8.
            if (offset < -targetToolbarBgHeight * 0.7) {
                if (this.lightIcons) {
                    this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    this.tintMenuIcon(R.color.colorControlNormal);
                    if (upArrow != null) {
                        upArrow.setColorFilter(this.getResources().getColor(R.color.colorControlNormal), PorterDuff.Mode.SRC_ATOP);
                        if (this.getSupportActionBar() != null) {
                            this.getSupportActionBar().setHomeAsUpIndicator(upArrow);
                        }
                    }
                    if (this.overflowIcon != null) {
                        this.overflowIcon.setImageResource(R.drawable.ic_navigationbar_more);
                    }
                    this.lightIcons = false;
                }
            } else if (!this.lightIcons) {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                this.tintMenuIcon(R.color.game_title_text_light);
                if (this.overflowIcon != null) {
                    this.overflowIcon.setImageResource(R.drawable.ic_navigationbar_more_light);
                }
                if (upArrow != null) {
                    upArrow.setColorFilter(AppUtils.getColor(this, R.color.game_title_text_light), PorterDuff.Mode.SRC_ATOP);
                    if (this.getSupportActionBar() != null) {
                        this.getSupportActionBar().setHomeAsUpIndicator(upArrow);
                    }
                }
                this.lightIcons = true;
            }
        }
    }

    /**
     * Opens the profile detail dialog with the current userId and profileJson under the tag
     * "profile_data". The info row, bio, and the three credit layouts share this same body.
     */
    private void onProfileInfoClick(View v) {
        if (this.profileDataFragment == null) {
            this.profileDataFragment = new ProfileDataFragment();
        }
        ProfileDataFragment.newInstance(this.userId, this.profileJson).show(this.getSupportFragmentManager(), "profile_data");
    }

    private void onProfileHeaderClick(View view) {
        if (this.profileDataFragment == null) {
            this.profileDataFragment = new ProfileDataFragment();
        }
        ProfileDataFragment.newInstance(this.userId, this.profileJson).show(this.getSupportFragmentManager(), "profile_data");
    }

    /**
     * Single entry point for the follow button; the action is chosen by onFollowAction from the
     * current label.
     */
    private void onFollowButtonClick(View v) {
        this.onFollowAction();
    }

    /**
     * Opens the following list for this member with the "uid" and "name" extras. The count and the
     * label views both use this same intent.
     */
    private void openFollowingList(View v) {
        Intent intent = new Intent(this, MyFollowingActivity.class);
        intent.putExtra("uid", this.userId);
        intent.putExtra("name", this.userName);
        this.startActivity(intent);
    }

    private void openFollowingCountList(View v) {
        Intent intent = new Intent(this, MyFollowingActivity.class);
        intent.putExtra("uid", this.userId);
        intent.putExtra("name", this.userName);
        this.startActivity(intent);
    }

    /**
     * Opens the follower list for this member, passing the same "uid" and "name" extras as the
     * following list.
     */
    private void openFollowerList(View view) {
        Intent intent = new Intent(this, MyFollowerActivity.class);
        intent.putExtra("uid", this.userId);
        intent.putExtra("name", this.userName);
        this.startActivity(intent);
    }

    private void openFollowerCountList(View view) {
        Intent intent = new Intent(this, MyFollowerActivity.class);
        intent.putExtra("uid", this.userId);
        intent.putExtra("name", this.userName);
        this.startActivity(intent);
    }

    private void onAvatarInfoClick(View v) {
        if (this.profileDataFragment == null) {
            this.profileDataFragment = new ProfileDataFragment();
        }
        ProfileDataFragment.newInstance(this.userId, this.profileJson).show(this.getSupportFragmentManager(), "profile_data");
    }

    private void onLevelInfoClick(View v) {
        if (this.profileDataFragment == null) {
            this.profileDataFragment = new ProfileDataFragment();
        }
        ProfileDataFragment.newInstance(this.userId, this.profileJson).show(this.getSupportFragmentManager(), "profile_data");
    }

    private void onExtraInfoClick(View v) {
        if (this.profileDataFragment == null) {
            this.profileDataFragment = new ProfileDataFragment();
        }
        ProfileDataFragment.newInstance(this.userId, this.profileJson).show(this.getSupportFragmentManager(), "profile_data");
    }

    /**
     * Opens the image viewer on the avatar, passing its URL as a one-element JSON array string,
     * such as ["<url>"], with type 1.
     */
    private void viewAvatarImage(View view) {
        Intent intent = new Intent(this, ViewImageActivity.class);
        String avatarurl = new AvatarUrlBuilder(this.ossPath).build();
        intent.putExtra("urllist", "[\"" + avatarurl + "\"]");
        intent.putExtra("type", 1);
        this.startActivity(intent);
    }

    /**
     * The level tip, progress bar, group name and level icon each route to openFaq through these
     * wrappers.
     */
    private void openFaqFromClick(View view) {
        this.openFaq();
    }

    private void openFaqFromHelp(View v) {
        this.openFaq();
    }

    private void openFaqFromTip(View v) {
        this.openFaq();
    }

    private void openFaqFromLink(View v) {
        this.openFaq();
    }

    /**
     * which indexes the seven-entry array from showReportReasons; index 6 opens the free-text
     * dialog, and indexes 0 to 5 send the chosen entry text as the reason.
     */
    private void onReportReasonSelected(String[] reportReasons, DialogInterface dialog, int which) {
        // The last entry asks for a free-text reason
        if (which == 6) {
            this.showReportDialog();
        } else {
            this.sendReport(reportReasons[which]);
        }
    }

    /**
     * Sends whatever is typed, including an empty string, as the report reason.
     */
    private void onReportReasonEntered(AppCompatEditText editText, DialogInterface dialog, int which) {
        String content = editText.getText().toString();
        this.sendReport(content);
    }

    private static void onReportDialogCancel(DialogInterface dialog, int which) {
    }

    /**
     * Opens the image grid for a result under REQUEST_IMAGE_PICK, which onActivityResult turns
     * into compress and upload.
     */
    private void onPickBackgroundConfirmed(DialogInterface dialog, int which) {
        this.startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_IMAGE_PICK);
        dialog.dismiss();
    }

    private static void dismissBackgroundDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Requests this member's profile and renders it. onNext fills the state fields and views, and
     * onCompleted then sets dataLoaded, attaches scrolling and reveals menu items. Rx does not
     * call onCompleted after onError, so a failed load leaves dataLoaded false.
     */
    private void loadProfile() {
        Subscriber profilesub = new Subscriber<ProfileData>(){
            @Override
            public void onCompleted() {
                UserTeenProfileActivity.this.dataLoaded = true;
                UserTeenProfileActivity.this.setupScrollListener();
                UserTeenProfileActivity.this.hideMenuItem(R.id.action_search);
                UserTeenProfileActivity.this.showMenuItem(R.id.action_share);
                // Report, blacklist and special-follow items appear only when viewing someone
                // else's profile; the own profile keeps just the share item.
                if (UserTeenProfileActivity.this.userId != AppUtils.getUid(UserTeenProfileActivity.this)) {
                    UserTeenProfileActivity.this.showMenuItem(R.id.action_report);
                    // Exactly one of the two blacklist items is shown, chosen from blackState.
                    if (UserTeenProfileActivity.this.blackState == 1) {
                        UserTeenProfileActivity.this.showMenuItem(R.id.action_outblack);
                    } else {
                        UserTeenProfileActivity.this.showMenuItem(R.id.action_black);
                    }
                    // The cancel item shows for a special follow; the add item shows only when
                    // already following (followState 2 or 3). Otherwise neither appears.
                    if (UserTeenProfileActivity.this.specialFollowState == 1) {
                        UserTeenProfileActivity.this.showMenuItem(R.id.action_special_cancel);
                    } else if (UserTeenProfileActivity.this.followState >= 2) {
                        UserTeenProfileActivity.this.showMenuItem(R.id.action_special);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
                LogUtils.e(e.toString());
            }

            // Renders one profile response. The outcome is read from the returnmessage preferences
            // rather than from profiledata. The values space_does_not_exist and
            // space_has_been_locked skip rendering and show msg_str.
            @Override
            public void onNext(ProfileData profiledata) {
                SharedPreferences sharedPref = AppUtils.getPreferences(UserTeenProfileActivity.this, "returnmessage");
                String messageval = sharedPref.getString("msg_val", "");
                String messagestr = sharedPref.getString("msg_str", "");
                if (!messageval.equals("space_does_not_exist") && !messageval.equals("space_has_been_locked")) {
                    Gson gson = new Gson();
                    // The whole response is kept as JSON so the detail dialog can be opened later
                    // without another request.
                    UserTeenProfileActivity.this.profileJson = gson.toJson(profiledata);
                    UserTeenProfileActivity.this.userName = profiledata.space.username;
                    UserTeenProfileActivity.this.blackState = profiledata.isblack;
                    UserTeenProfileActivity.this.specialFollowState = profiledata.isfollow.special;
                    UserTeenProfileActivity.this.followState = profiledata.isfollow.status;
                    UserTeenProfileActivity.this.ossPath = profiledata.space.osspath;
                    // View history is recorded as soon as the name is known, using the server's
                    // username rather than the intent extra.
                    UserTeenProfileActivity.this.loadViewHistory(profiledata.space.username);
                    UserTeenProfileActivity.this.binding.toolbarUsername.setText(Html.fromHtml(UserTeenProfileActivity.this.userName));
                    UserTeenProfileActivity.this.binding.username.setText(Html.fromHtml(UserTeenProfileActivity.this.userName));
                    UserTeenProfileActivity.this.binding.groupName.setText(profiledata.space.groupname);
                    // The level icon is looked up by name from the group id; for example, groupid
                    // 8 resolves the drawable ic_level_8.
                    UserTeenProfileActivity.this.binding.levelIcon.setImageResource(AppUtils.getDrawableId(UserTeenProfileActivity.this, "ic_level_" + profiledata.space.groupid));
                    // Wider badges need a different aspect ratio on levelIcon. Groups 1, 2, 4, 8
                    // and 35 get 200:89, groups 9 and 34 get 260:89, and any other group keeps the
                    // ratio from the layout.
                    switch (profiledata.space.groupid) {
                        case 1: 
                        case 2: 
                        case 4: 
                        case 8: 
                        case 35: {
                            ConstraintSet set = new ConstraintSet();
                            set.clone(UserTeenProfileActivity.this.binding.levelConstraint);
                            set.setDimensionRatio(UserTeenProfileActivity.this.binding.levelIcon.getId(), "W,200:89");
                            set.applyTo(UserTeenProfileActivity.this.binding.levelConstraint);
                            break;
                        }
                        case 9: 
                        case 34: {
                            ConstraintSet set = new ConstraintSet();
                            set.clone(UserTeenProfileActivity.this.binding.levelConstraint);
                            set.setDimensionRatio(UserTeenProfileActivity.this.binding.levelIcon.getId(), "W,260:89");
                            set.applyTo(UserTeenProfileActivity.this.binding.levelConstraint);
                        }
                    }
                    // The online badge is only ever made visible here; a value other than 1 leaves
                    // the layout's default visibility.
                    if (profiledata.isonline == 1) {
                        UserTeenProfileActivity.this.binding.onlineIcon.setImageResource(R.drawable.ic_user_online);
                        UserTeenProfileActivity.this.binding.onlineIcon.setVisibility(View.VISIBLE);
                    }
                    UserTeenProfileActivity.this.binding.levelProgress.animatePercent((float)profiledata.space.groupprogress, 300L);
                    UserTeenProfileActivity.this.binding.levelTip.setText(profiledata.space.leveltip);
                    UserTeenProfileActivity.this.binding.levelLayout.setVisibility(View.VISIBLE);
                    Glide.with(UserTeenProfileActivity.this).load(new AvatarUrlBuilder(profiledata.space.osspath, "mobilemiddle").build()).override(AppUtils.dp2px(UserTeenProfileActivity.this, 80.0f), AppUtils.dp2px(UserTeenProfileActivity.this, 80.0f)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).into(UserTeenProfileActivity.this.binding.avatar);
                    Glide.with(UserTeenProfileActivity.this).load(new AvatarUrlBuilder(profiledata.space.osspath, "mobilesmall").build()).override(AppUtils.dp2px(UserTeenProfileActivity.this, 24.0f), AppUtils.dp2px(UserTeenProfileActivity.this, 24.0f)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).into(UserTeenProfileActivity.this.binding.toolbarAvatar);
                    // Background choice: the profile's own background unless it is the literal
                    // string "null", then the full avatar unless osspath is also "null", and
                    // finally the bundled default image.
                    if (!profiledata.space.profilebg.equals("null")) {
                        Glide.with(UserTeenProfileActivity.this).load(profiledata.space.profilebg).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder).into(UserTeenProfileActivity.this.binding.profileBg);
                    } else if (!profiledata.space.osspath.equals("null")) {
                        Glide.with(UserTeenProfileActivity.this).load(new AvatarUrlBuilder(profiledata.space.osspath).build()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(UserTeenProfileActivity.this.binding.profileBg);
                    } else {
                        UserTeenProfileActivity.this.binding.profileBg.setImageResource(R.drawable.profile_defaultbg);
                    }
                    UserTeenProfileActivity.this.binding.followingCount.setText(profiledata.space.following);
                    UserTeenProfileActivity.this.binding.followerCount.setText(profiledata.space.follower);
                    UserTeenProfileActivity.this.binding.followCountLayout.setVisibility(View.VISIBLE);
                    UserTeenProfileActivity.this.binding.extcredits2Text.setText(profiledata.space.extcredits2);
                    UserTeenProfileActivity.this.binding.extcredits3Text.setText(profiledata.space.extcredits3);
                    UserTeenProfileActivity.this.binding.extcredits7Text.setText(profiledata.space.extcredits7);
                    UserTeenProfileActivity.this.binding.creditsLayout.setVisibility(View.VISIBLE);
                    // The bio is shown only when it differs from the "null_bio" sentinel and is
                    // rendered as HTML.
                    if (!profiledata.space.bio.equals("null_bio")) {
                        UserTeenProfileActivity.this.binding.bio.setText(Html.fromHtml(profiledata.space.bio));
                        UserTeenProfileActivity.this.binding.bio.setVisibility(View.VISIBLE);
                    }
                    // The tag row starts with "No." plus the id (for example, "No.1024") and the
                    // gender, marked by the true flag. Each useritem entry follows, and a fixed
                    // trailing tag ends the row.
                    UserTeenProfileActivity.this.userInfoItems.add(new ProfileUserinfoItemlist("No." + UserTeenProfileActivity.this.userId, profiledata.space.gender, true));
                    for (String item : profiledata.useritem) {
                        UserTeenProfileActivity.this.userInfoItems.add(new ProfileUserinfoItemlist(item, false));
                    }
                    UserTeenProfileActivity.this.userInfoItems.add(new ProfileUserinfoItemlist("\u66f4\u591a", false));
                    UserTeenProfileActivity.this.userInfoAdapter.setNewData(UserTeenProfileActivity.this.userInfoItems);
                    UserTeenProfileActivity.this.binding.userinfoTags.setVisibility(View.VISIBLE);
                    // The button label set here is what onFollowAction later dispatches on, so
                    // these texts must match the ones it compares against.
                    if (UserTeenProfileActivity.this.userId != AppUtils.getUid(UserTeenProfileActivity.this)) {
                        // A blacklisted member shows the blacklisted label, whatever the follow
                        // status is.
                        if (profiledata.isblack == 1) {
                            UserTeenProfileActivity.this.binding.followText.setText("\u5df2\u62c9\u9ed1");
                            UserTeenProfileActivity.this.binding.followButton.setSelected(true);
                            UserTeenProfileActivity.this.binding.followButton.setVisibility(View.VISIBLE);
                        } else {
                            // Status 0 leaves the layout's label, 2 and 3 set distinct selected
                            // labels, and 1 sets the follow-back label without selecting. In each
                            // case the button then becomes visible.
                            switch (profiledata.isfollow.status) {
                                case 0: {
                                    break;
                                }
                                case 2: {
                                    UserTeenProfileActivity.this.binding.followText.setText("\u5df2\u5173\u6ce8");
                                    UserTeenProfileActivity.this.binding.followButton.setSelected(true);
                                    break;
                                }
                                case 3: {
                                    UserTeenProfileActivity.this.binding.followText.setText("\u4e92\u76f8\u5173\u6ce8");
                                    UserTeenProfileActivity.this.binding.followButton.setSelected(true);
                                    break;
                                }
                                case 1: {
                                    UserTeenProfileActivity.this.binding.followText.setText("\u56de\u5173");
                                }
                            }
                            UserTeenProfileActivity.this.binding.followButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On the own profile, the button becomes the background-change entry
                        // instead of a follow control.
                        UserTeenProfileActivity.this.binding.followText.setText("\u8bbe\u7f6e\u80cc\u666f\u56fe");
                        UserTeenProfileActivity.this.binding.followButton.setSelected(true);
                        UserTeenProfileActivity.this.binding.followButton.setVisibility(View.VISIBLE);
                    }
                    // One badge is added per verification id, and the layout becomes visible only
                    // if the list is non-empty.
                    if (profiledata.space.verifyicon != null && profiledata.space.verifyicon.size() > 0) {
                        for (int verifyid : profiledata.space.verifyicon) {
                            UserTeenProfileActivity.this.addVerifyIcon("http://c3.forum.example/image/v/verify" + verifyid + ".png");
                        }
                        UserTeenProfileActivity.this.binding.verifyIconLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        };
        // Registered through addSubscription so the request is tied to this activity.
        this.addSubscription(new ProfileRequest(profilesub, this.userId).execute());
    }

    private void openFaq() {
        Intent intent = new Intent(this, FaqActivity.class);
        intent.putExtra("questionid", 39);
        this.startActivity(intent);
    }

    /**
     * Removes the member from the blacklist by userId; FriendModel is called with the extra true
     * flag here, where addToBlacklist passes the username and form hash.
     */
    private void removeFromBlacklist() {
        this.setActionsEnabled(false);
        Subscriber submitsub = new Subscriber<MessageData>(){

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // setActionsEnabled(false) cleared the selected look; a blacklisted button is
                // shown selected, so failure paths put it back.
                ToastUtils.show(R.string.error_network);
                UserTeenProfileActivity.this.binding.followButton.setSelected(true);
                UserTeenProfileActivity.this.setActionsEnabled(true);
            }

            @Override
            public void onNext(MessageData messagedata) {
                String messageval = messagedata.messageval;
                String messagestr = messagedata.messagestr;
                // Only "do_success_1" counts as success. The button then gets the plain follow
                // label, which matches the follow branch in onFollowAction.
                if (messageval.equals("do_success_1")) {
                    UserTeenProfileActivity.this.showMenuItem(R.id.action_black);
                    UserTeenProfileActivity.this.hideMenuItem(R.id.action_outblack);
                    UserTeenProfileActivity.this.binding.followText.setText("\u5173\u6ce8");
                } else {
                    UserTeenProfileActivity.this.binding.followButton.setSelected(true);
                    ToastUtils.show(messagestr);
                }
                UserTeenProfileActivity.this.setActionsEnabled(true);
            }
        };
        this.addSubscription(new FriendModel(submitsub, this.userId, true).getSubscription());
    }

    /**
     * Builds the compressed file name as a random CMP_ name plus the source extension. For
     * example, "/a/photo.png" gives "CMP_<random>.png", while a path with no dot ends in ".jpg".
     */
    private static String buildCompressedName(String filePath) {
        int dotIndex = filePath.lastIndexOf(".");
        String tail = dotIndex != -1 ? filePath.substring(dotIndex) : ".jpg";
        return AppUtils.randomName("CMP_") + tail;
    }

    /**
     * Filter for Luban: paths that are null or empty are skipped.
     */
    private static boolean isNotEmpty(String path) {
        return !TextUtils.isEmpty(path);
    }

    /**
     * Shows a dialog with a single text field; the positive button sends its contents through
     * onReportReasonEntered, and cancel does nothing further.
     */
    private void showReportDialog() {
        View linkView = LayoutInflater.from(this).inflate(R.layout.dialog_reportother, null);
        AppCompatEditText editText = (AppCompatEditText)linkView.findViewById(R.id.reason);
        new AlertDialog.Builder(this).setTitle("\u586b\u5199\u4e3e\u62a5\u7406\u7531").setView(linkView).setPositiveButton("\u786e\u5b9a", (dialog, which) -> this.onReportReasonEntered(editText, dialog, which)).setNegativeButton("\u53d6\u6d88", (dialog, which) -> UserTeenProfileActivity.onReportDialogCancel(dialog, which)).show();
    }

    /**
     * Lists the seven fixed report reasons; the chosen index goes to onReportReasonSelected along
     * with the array.
     */
    private void showReportReasons() {
        String[] reportReasons = new String[]{"\u8fdd\u6cd5\u8fdd\u7981", "\u5192\u5145\u4ed6\u4eba", "\u5783\u573e\u5e7f\u544a\u8d26\u53f7", "\u4e2a\u4eba\u8d44\u6599\u4e0d\u7b26\u5408\u89c4\u8303", "\u9a9a\u6270\u4ed6\u4eba", "\u8fb1\u9a82\u3001\u4eba\u8eab\u653b\u51fb", "\u5176\u4ed6\u8fdd\u89c4"};
        new AlertDialog.Builder(this).setTitle("\u9009\u62e9\u4e3e\u62a5\u7406\u7531").setItems(reportReasons, (dialog, which) -> this.onReportReasonSelected(reportReasons, dialog, which)).create().show();
    }

    /**
     * Opens the share sheet with this page's shareToken, so onShareEvent can recognise the choice
     * made in it.
     */
    private void showShareSheet() {
        new ShareAllSheetDialog(this, this.shareToken, 0, true).show();
    }

    /**
     * Shows and enables a menu item; does nothing before the menu exists.
     */
    private void showMenuItem(int itemId) {
        if (this.optionsMenu != null) {
            MenuItem item = this.optionsMenu.findItem(itemId);
            item.setVisible(true);
            item.setEnabled(true);
        }
    }

    /**
     * Chooses the action from the label text. The follow and follow-back labels follow the member;
     * the own-profile label starts a background change; and the blacklisted label unblocks. Any
     * other label, the following or mutual ones, asks to confirm an unfollow.
     */
    private void onFollowAction() {
        if (this.binding.followText.getText().equals("\u5173\u6ce8") || this.binding.followText.getText().equals("\u56de\u5173")) {
            // Busy state is set here rather than in followUser, so followUser relies on this
            // caller for it.
            this.setActionsEnabled(false);
            this.followUser();
        } else if (this.binding.followText.getText().equals("\u8bbe\u7f6e\u80cc\u666f\u56fe")) {
            this.confirmChangeBackground();
        } else if (this.binding.followText.getText().equals("\u5df2\u62c9\u9ed1")) {
            this.removeFromBlacklist();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("\u63d0\u793a");
            builder.setMessage("\u786e\u5b9a\u53d6\u6d88\u5173\u6ce8" + this.userName + "\u5417\uff1f");
            builder.setPositiveButton("\u662f", (dialog, which) -> this.onUnfollowConfirmed(dialog, which));
            builder.setNegativeButton("\u5426", (dialog, which) -> UserTeenProfileActivity.dismissUnfollowDialog(dialog, which));
            builder.create().show();
        }
    }

    /**
     * Puts the button into the busy state before the request and closes the dialog.
     */
    private void onUnfollowConfirmed(DialogInterface dialog, int which) {
        this.setActionsEnabled(false);
        this.unfollowUser();
        dialog.dismiss();
    }

    /**
     * Asks for confirmation before picking a background, since the message says the change has a
     * cost. Continuing opens the picker, and cancelling only dismisses.
     */
    private void confirmChangeBackground() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u63d0\u793a");
        builder.setMessage("\u6bcf\u6b21\u66f4\u6362\u8d44\u6599\u80cc\u666f\u56fe\u9700\u8981\u652f\u4ed8 2 \u82f1\u9551\uff0c\u662f\u5426\u7ee7\u7eed\uff1f");
        builder.setPositiveButton("\u7ee7\u7eed\u9009\u62e9\u56fe\u7247", (dialog, which) -> this.onPickBackgroundConfirmed(dialog, which));
        builder.setNegativeButton("\u53d6\u6d88", (dialog, which) -> UserTeenProfileActivity.dismissBackgroundDialog(dialog, which));
        AlertDialog changebgDialog = builder.create();
        changebgDialog.show();
    }

    /**
     * Follows the member, reading the outcome from the returnmessage preferences, with success
     * indicated by "follow_add_succeed".
     */
    private void followUser() {
        Subscriber submitsub = new Subscriber<FollowMessageData>(){

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
                UserTeenProfileActivity.this.setActionsEnabled(true);
            }

            @Override
            public void onNext(FollowMessageData messagedata) {
                SharedPreferences sharedPref = AppUtils.getPreferences(UserTeenProfileActivity.this, "returnmessage");
                String messageval = sharedPref.getString("msg_val", "");
                String messagestr = sharedPref.getString("msg_str", "");
                // On success, the special-follow item becomes available, since special following
                // needs a normal follow.
                if (messageval.equals("follow_add_succeed")) {
                    UserTeenProfileActivity.this.binding.followButton.setSelected(true);
                    UserTeenProfileActivity.this.showMenuItem(R.id.action_special);
                    // mutual 1 means the member already follows back: followState becomes 3 with
                    // the mutual label, otherwise 2 with the followed label.
                    if (messagedata.mutual == 1) {
                        UserTeenProfileActivity.this.followState = 3;
                        UserTeenProfileActivity.this.binding.followText.setText("\u4e92\u76f8\u5173\u6ce8");
                    } else {
                        UserTeenProfileActivity.this.followState = 2;
                        UserTeenProfileActivity.this.binding.followText.setText("\u5df2\u5173\u6ce8");
                    }
                } else {
                    ToastUtils.show(messagestr);
                }
                // Restores clickability for both outcomes; on failure the button stays unselected,
                // which fits a member who is not followed.
                UserTeenProfileActivity.this.setActionsEnabled(true);
            }
        };
        this.addSubscription(new FollowRequest(submitsub, this.userId, AppUtils.getFormhash(this)).getSubscription());
    }

    /**
     * Cancels the follow, with the outcome taken from MessageData. Special following is cleared
     * with it, and the label falls back according to the former followState.
     */
    private void unfollowUser() {
        Subscriber submitsub = new Subscriber<MessageData>(){

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                UserTeenProfileActivity.this.binding.followButton.setSelected(true);
                UserTeenProfileActivity.this.setActionsEnabled(true);
            }

            @Override
            public void onNext(MessageData messagedata) {
                String messageval = messagedata.messageval;
                String messagestr = messagedata.messagestr;
                if (messageval.equals("follow_cancel_succeed")) {
                    UserTeenProfileActivity.this.hideMenuItem(R.id.action_special_cancel);
                    UserTeenProfileActivity.this.hideMenuItem(R.id.action_special);
                    UserTeenProfileActivity.this.specialFollowState = 0;
                    // Unfollowing a mutual follow (3) leaves the member following the viewer, so
                    // the state becomes 1 with the follow-back label; otherwise it becomes 0 with
                    // the plain follow label.
                    if (UserTeenProfileActivity.this.followState == 3) {
                        UserTeenProfileActivity.this.followState = 1;
                        UserTeenProfileActivity.this.binding.followText.setText("\u56de\u5173");
                    } else {
                        UserTeenProfileActivity.this.followState = 0;
                        UserTeenProfileActivity.this.binding.followText.setText("\u5173\u6ce8");
                    }
                } else {
                    // A rejected request leaves the follow unchanged, so the button goes back to
                    // selected.
                    UserTeenProfileActivity.this.binding.followButton.setSelected(true);
                    ToastUtils.show(messagestr);
                }
                UserTeenProfileActivity.this.setActionsEnabled(true);
            }
        };
        this.addSubscription(new FollowRequest(submitsub, this.userId).getSubscription());
    }

    /**
     * Adds or removes special following in one request: it passes 2 when specialFollowState is 1
     * and 1 otherwise. The button is not locked during the request.
     */
    private void toggleSpecialFollow() {
        Subscriber submitsub = new Subscriber<MessageData>(){
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messagedata) {
                String messageval = messagedata.messageval;
                String messagestr = messagedata.messagestr;
                // Both directions report success as "follow_add_succeed"; the menu items swap
                // according to the state held before the request.
                if (messageval.equals("follow_add_succeed")) {
                    if (UserTeenProfileActivity.this.specialFollowState == 1) {
                        UserTeenProfileActivity.this.hideMenuItem(R.id.action_special_cancel);
                        UserTeenProfileActivity.this.showMenuItem(R.id.action_special);
                    } else {
                        UserTeenProfileActivity.this.showMenuItem(R.id.action_special_cancel);
                        UserTeenProfileActivity.this.hideMenuItem(R.id.action_special);
                    }
                    // The toast is chosen before the flip below, so it describes the change just
                    // made; for example, a state of 1 selects the cancel message.
                    ToastUtils.show((UserTeenProfileActivity.this.specialFollowState == 1 ? "\u5df2\u53d6\u6d88\u7279\u522b\u5173\u6ce8 " : "\u5df2\u7279\u522b\u5173\u6ce8 ") + UserTeenProfileActivity.this.userName);
                    UserTeenProfileActivity.this.specialFollowState = UserTeenProfileActivity.this.specialFollowState == 1 ? 0 : 1;
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        };
        // The mode argument is read from specialFollowState at call time; for example, a state of
        // 1 sends 2, which asks to remove the special follow.
        this.addSubscription(new FollowRequest(submitsub, this.userId, AppUtils.getFormhash(this), this.specialFollowState == 1 ? 2 : 1).getSubscription());
    }

    /**
     * Confirms blacklisting with a message about its effects; only the positive button calls
     * addToBlacklist.
     */
    private void showBlacklistDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u786e\u5b9a\u62c9\u9ed1" + this.userName + "\uff1f");
        builder.setMessage("\u62c9\u9ed1\u540e\uff0c\u5bf9\u65b9\u5c06\u4e0d\u80fd\u5173\u6ce8\u4f60\uff0c\u5411\u4f60\u53d1\u79c1\u4fe1\uff0c\u56de\u590d\u4f60\u7684\u5e16\u5b50\u3001\u5370\u8ff9\u3001\u5e16\u5185\u56de\u590d\u3002\u4f60\u5728\u9996\u9875\u3001\u7248\u5757\u5c06\u770b\u4e0d\u5230\u5bf9\u65b9\u53d1\u7684\u4e3b\u9898\u5e16\uff0c\u770b\u4e0d\u5230\u5bf9\u65b9\u7684\u56de\u5e16\uff0c\u4e5f\u6536\u4e0d\u5230\u5bf9\u65b9\u7684\u4efb\u4f55\u901a\u77e5\uff08\u5982\u4ed6at\u4f60\uff09\u3002\u4f46\u5bf9\u65b9\u4ecd\u7136\u53ef\u4ee5\u67e5\u770b\u4f60\u7684\u516c\u5f00\u4fe1\u606f\u3002");
        builder.setPositiveButton("\u786e\u5b9a", (dialog, which) -> this.onBlacklistConfirmed(dialog, which));
        builder.setNegativeButton("\u53d6\u6d88", (dialog, which) -> UserTeenProfileActivity.dismissBlacklistDialog(dialog, which));
        AlertDialog blackDialog = builder.create();
        blackDialog.show();
    }

    private void onBlacklistConfirmed(DialogInterface dialog, int which) {
        this.addToBlacklist();
        dialog.dismiss();
    }

    private static void dismissBlacklistDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Submits a report about this member with the given reason, 0 as the second id, and the "user"
     * type. Success and failure text both come back in messagestr.
     */
    private void sendReport(String reason) {
        Subscriber submitsub = new Subscriber<MessageData>(){

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messagedata) {
                ToastUtils.show(messagedata.messagestr);
            }
        };
        this.addSubscription(new MessageSendRequest(submitsub, this.userId, 0, reason, AppUtils.getFormhash(this), "user").getSubscription());
    }

    /**
     * Handles the image-grid result: it acts only on the picker's items result code for
     * REQUEST_IMAGE_PICK with non-null data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_IMAGE_PICK) {
            this.selectedImages = (ArrayList)data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (this.selectedImages != null) {
                // Single-select mode yields one item, and its uri is what gets compressed and
                // uploaded.
                this.compressAndUpload(this.selectedImages.get(0).uri);
            }
        }
    }

    /**
     * Sets up a full-bleed layout under a transparent status bar, reads uid and name from the
     * intent, and prepares the image picker, progress spinner, view-history DAO and query, tag
     * adapter and click bindings. The profile request itself is left to onPrepareOptionsMenu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityUserprofileTeenBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        // The toolbar comes from the included layout and must be set before setupToolbar.
        this.toolbar = ViewMtoolbarBinding.bind(this.binding.getRoot()).toolbar;
        this.setupToolbar();
        this.setTitle("");
        // The transparent status bar and the layout flags let the header image draw behind the
        // status bar; updateToolbarOnScroll later takes over these colours.
        this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.transparent));
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The header is status bar height plus 160dp tall so its visible area stays 160dp below
        // the status bar.
        this.binding.profileBg.getLayoutParams().height = ScreenUtils.getStatusBarHeight() + ScreenUtils.dp2px(160.0f);
        // Registration is needed for onShareEvent and is undone in onDestroy.
        EventBus.getInstance().register(this);
        this.shareToken = Math.random();
        Intent intent = this.getIntent();
        this.userId = intent.getIntExtra("uid", 0);
        // The intent name is shown right away and is replaced by the server username once the
        // profile loads.
        this.userName = intent.getStringExtra("name");
        this.binding.toolbarUsername.setText(this.userName);
        this.configImagePicker();
        ConstraintLayout.LayoutParams lp_title = (ConstraintLayout.LayoutParams)this.binding.userinfoLayout.getLayoutParams();
        // The info block starts 87dp below the status bar, which is the same 87dp that begins the
        // scroll threshold in setupScrollListener.
        lp_title.topMargin = ScreenUtils.getStatusBarHeight() + ScreenUtils.dp2px(87.0f);
        this.binding.userinfoLayout.setLayoutParams(lp_title);
        this.progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color)).setDimAmount(0.6f);
        this.daoSession = BaseApplication.getDaoSession();
        this.viewHistoryRxDao = this.daoSession.getViewHistoryDao().rx();
        // The query is built once with the current userId; loadViewHistory reruns it each time.
        this.viewHistoryQuery = this.daoSession.getViewHistoryDao().queryBuilder().where(ViewHistoryDao.Properties.Tid.eq(this.userId), ViewHistoryDao.Properties.Type.eq(3)).rx();
        this.binding.profileBg.setColorFilter(AppUtils.getColor(this, R.color.UserProfileFilterColor2));
        this.binding.avatar.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        this.binding.toolbarAvatar.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        this.binding.levelIcon.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        this.userInfoAdapter = new UserInfoAdapter(this);
        this.binding.userinfoTags.setTagCheckedMode(3);
        this.binding.userinfoTags.setAdapter(this.userInfoAdapter);
        this.bindClickListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.optionsMenu = menu;
        this.getMenuInflater().inflate(R.menu.menu_profile, this.optionsMenu);
        return super.onCreateOptionsMenu(this.optionsMenu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Routes menu choices. Both special-follow items share toggleSpecialFollow, which picks the
     * direction from state. True is returned for every item, including ones not listed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_outblack) {
            this.removeFromBlacklist();
        } else if (menuItem.getItemId() == R.id.action_black) {
            this.showBlacklistDialog();
        } else if (menuItem.getItemId() == R.id.action_special || menuItem.getItemId() == R.id.action_special_cancel) {
            this.toggleSpecialFollow();
        } else if (menuItem.getItemId() == R.id.action_share) {
            this.showShareSheet();
        } else if (menuItem.getItemId() == R.id.action_report) {
            this.showReportReasons();
        } else if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return true;
    }

    /**
     * Until a profile load completes, each preparation hides and disables all items and requests
     * the profile again. After dataLoaded is set, items keep the visibility the subscribers gave
     * them.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!this.dataLoaded) {
            this.optionsMenu = menu;
            for (int i = 0; i < this.optionsMenu.size(); ++i) {
                this.optionsMenu.getItem(i).setVisible(false);
                this.optionsMenu.getItem(i).setEnabled(false);
            }
            this.loadProfile();
        }
        return super.onPrepareOptionsMenu(this.optionsMenu);
    }

    /**
     * Otto bus handler for share choices from the sheet; the event type string selects the target.
     */
    @Subscribe
    public void onShareEvent(TypedAmountEvent event) {
        // Events whose key does not exactly match this page's shareToken belong to another page
        // and are ignored.
        if (event.getRandomKey() != this.shareToken) {
            return;
        }
        String avatarUrl = new AvatarUrlBuilder(this.ossPath, "mobilemiddle").build();
        UMImage image = new UMImage(this, avatarUrl);
        // Public profile page URL built from userId; the title pairs the username with a fixed
        // suffix and is reused by several targets.
        String url = "http://www.forum.example/space-uid-" + this.userId + ".html";
        UMWeb web = new UMWeb(url);
        String title = this.userName + "\u7684\u5b66\u9662\u4e3b\u9875";
        web.setTitle(title);
        web.setThumb(image);
        // Four of the SDK targets get the same web card with a title, the avatar thumbnail and a
        // fixed description. The rest send text through other routes, and unknown types do
        // nothing.
        switch (event.getType()) {
            case "wechat": {
                web.setDescription("\u63a8\u7406\u662f\u4e00\u79cd\u6001\u5ea6");
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(this.shareListener).share();
                break;
            }
            // Private message share: it opens the user search screen with the name and the link
            // wrapped in [url] tags under the "isshare" extra.
            case "pm": {
                String shareText = "\u3010" + this.userName + "\u3011 [url]" + url + "[/url]";
                Intent intent = new Intent(this, SearchUserAtActivity.class);
                intent.putExtra("isshare", shareText);
                this.startActivity(intent);
                break;
            }
            case "qq": {
                web.setDescription("\u63a8\u7406\u662f\u4e00\u79cd\u6001\u5ea6");
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(this.shareListener).share();
                break;
            }
            // Copies only the profile URL and confirms with a toast.
            case "copy": {
                ((ClipboardManager)this.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", url));
                ToastUtils.show("\u4e3b\u9875\u94fe\u63a5\u590d\u5236\u6210\u529f");
                break;
            }
            // Falls back to the system chooser with plain text of the title, a newline and the
            // URL.
            case "more": {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
                this.startActivity(Intent.createChooser(shareIntent, "\u5206\u4eab\u5230..."));
                break;
            }
            case "qzone": {
                web.setDescription("\u63a8\u7406\u662f\u4e00\u79cd\u6001\u5ea6");
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(this.shareListener).share();
                break;
            }
            // This target takes plain text, the title, URL and a fixed attribution, instead of the
            // web card.
            case "weibo": {
                String sharemessage = title + " " + url + " (\u5206\u4eab\u81ea @\u793a\u4f8b\u793e\u533a )";
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).withText(sharemessage).setCallback(this.shareListener).share();
                break;
            }
            case "wechatmoment": {
                web.setDescription("\u63a8\u7406\u662f\u4e00\u79cd\u6001\u5ea6");
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(this.shareListener).share();
            }
        }
    }
}
