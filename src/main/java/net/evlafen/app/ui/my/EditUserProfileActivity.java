/*
 * Shows and edits the signed-in user's profile: gender, birthday, nickname, QQ, bio, interests and
 * avatar. onCreate loads the current values through a ProfileRequest into both the working fields
 * and the original* snapshots. Row clicks open dialogs or pickers that change only the working
 * fields and labels, and the toolbar save action sends every field in one request. Gender and
 * birthday can be chosen only while the server has none; they are held as pending values until a
 * save succeeds and are then locked. The avatar takes its own path: picker result, Luban
 * compression, then an immediate multipart upload. Back navigation compares the working fields
 * with the snapshots and asks before discarding edits.
 */
package net.evlafen.app.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.toast.ToastUtils;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.jakewharton.rxbinding4.view.RxMenuItem;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import net.evlafen.app.R;
import net.evlafen.app.api.model.ProfileRequest;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.EditProfileData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.ActivityUserprofileEditBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.MessageEvent2;
import net.evlafen.app.ui.setting.AccountChangenameActivity;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.datepicker.DatePickerDialog;
import net.evlafen.app.widget.glide.ImagePickerLoader;
import net.evlafen.app.widget.utils.AppUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Both the initial load and the retry button go through onRefresh, and the DatePickerDialog built
 * in showBirthdayPicker reports back through onDateSet.
 */
public class EditUserProfileActivity extends ToolbarActivity implements
        SwipeRefreshLayout.OnRefreshListener, DatePickerDialog.OnDateSetListener {
    /**
     * onActivityResult needs both this request code and ImagePicker's items result code before it
     * reads a picked image.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 100;
    private ActivityUserprofileEditBinding binding;
    private View errorView;
    /**
     * Stays false until the first successful load. Every dialog, picker and save entry point
     * returns early while it is false, and onBackPressed skips its change check, so no edit runs
     * against fields that were never filled.
     */
    private boolean dataLoaded;
    /**
     * Working values edited by the dialogs. An empty string means the user cleared the field.
     */
    private String qq;
    private String nickname;
    private String bio;
    private String interest;

    /**
     * Values from the last load or the last successful save; onBackPressed compares the working
     * fields against these.
     */
    private String originalQq;
    private String originalNickname;
    private String originalBio;
    private String originalInterest;
    /**
     * 0 means no new choice. onGenderSelected sets 1 for the male item and 2 for any other item,
     * and the value is sent with every save.
     */
    private int pendingGender;
    /**
     * True once the server reports a birthday or a save with a picked date succeeds; after that
     * showBirthdayPicker refuses to open.
     */
    private boolean birthdaySet;
    /**
     * Pending birthday parts, 0 until the picker sets them. submitProfile uses birthYear > 0 to
     * tell whether a date was picked.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    /**
     * Locks the gender menu the same way birthdaySet locks the date picker.
     */
    private boolean genderSet;
    /**
     * Tracks unsaved gender and birthday choices, which have no snapshot strings to compare
     * against.
     */
    private boolean profileChanged;
    private KProgressHUD progressHud;
    /**
     * Holds the last picker result; only its first item is used.
     */
    ArrayList<ImageItem> selectedImages = null;

    /**
     * Used when the error view should not offer a retry button.
     */
    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * The avatar row and the avatar image both open the picker; each other row maps to one dialog
     * or action.
     */
    private void bindClickListeners() {
        addDisposable(AppUtils.bindClick(binding.editBirthdayBtn, this::onBirthdayClick));
        addDisposable(AppUtils.bindClick(binding.editGenderBtn, this::onGenderRowClick));
        addDisposable(AppUtils.bindClick(binding.editUsernameBtn, this::onAccountNameClick));
        addDisposable(AppUtils.bindClick(binding.editAvtBtn, this::onAvatarRowClick));
        addDisposable(AppUtils.bindClick(binding.editAvt, this::onAvatarClick));
        addDisposable(AppUtils.bindClick(binding.editQqBtn, this::onQqRowClick));
        addDisposable(AppUtils.bindClick(binding.editNikenameBtn, this::onNicknameRowClick));
        addDisposable(AppUtils.bindClick(binding.editBioBtn, this::onBioRowClick));
        addDisposable(AppUtils.bindClick(binding.editInterestBtn, this::onInterestRowClick));
    }

    /**
     * Fetches EditProfileData. Success fills the labels, fields and snapshots, and failure shows
     * the network error view with a retry button.
     */
    private void loadProfile() {
        addSubscription(new ProfileRequest(new Subscriber<EditProfileData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeContainer.setRefreshing(false);
                // Swiping is disabled after either outcome, so pull-to-refresh works only for the
                // first load. Later loads come only from the retry button.
                binding.swipeContainer.setEnabled(false);
            }

            @Override
            public void onNext(EditProfileData editProfileData) {
                hideErrorView();

                // Only 1 and 2 set a label and lock gender. Any other value leaves the row
                // unselected and genderSet false, so the gender menu stays available.
                switch (editProfileData.gender) {
                    case 1:
                        binding.editGender.setText("男");
                        binding.editGender.setSelected(true);
                        genderSet = true;
                        break;
                    case 2:
                        binding.editGender.setText("女");
                        binding.editGender.setSelected(true);
                        genderSet = true;
                        break;
                }

                // "0-0-0" is treated as no birthday. Any other string is shown as-is and locks the
                // picker.
                if (!TextUtils.equals(editProfileData.birth, "0-0-0")) {
                    binding.editBirthday.setText(editProfileData.birth);
                    binding.editBirthday.setSelected(true);
                    birthdaySet = true;
                }

                // Snapshots and working copies start equal, so onBackPressed sees no change until
                // a dialog edits a field. The nickname comes from field1.
                originalBio = editProfileData.bio;
                originalInterest = editProfileData.interest;
                originalNickname = editProfileData.field1;
                originalQq = editProfileData.qq;
                bio = editProfileData.bio;
                qq = editProfileData.qq;
                nickname = editProfileData.field1;
                interest = editProfileData.interest;

                // An empty value keeps the layout's placeholder text and unselected state; the
                // selected state marks rows that hold a real value.
                if (editProfileData.bio.length() > 0) {
                    binding.editBio.setText(editProfileData.bio);
                    binding.editBio.setSelected(true);
                }
                if (editProfileData.qq.length() > 0) {
                    binding.editQq.setText(editProfileData.qq);
                    binding.editQq.setSelected(true);
                }
                if (editProfileData.field1.length() > 0) {
                    binding.editNikename.setText(editProfileData.field1);
                    binding.editNikename.setSelected(true);
                }
                if (editProfileData.interest.length() > 0) {
                    binding.editInterest.setText(editProfileData.interest);
                    binding.editInterest.setSelected(true);
                }

                // Set only after every field is filled, which opens the editing actions.
                dataLoaded = true;
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(false);
            }
        }).execute());
    }

    /**
     * Configures the shared ImagePicker singleton for one image at a time, with a camera tile and
     * a square free crop. onCreate runs it before any picker can be opened.
     */
    private void configureImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setFreeCrop(true, FreeCropImageView.CropMode.SQUARE);
        imagePicker.setSaveRectangle(true);
        imagePicker.setMultiMode(false);
    }

    /**
     * The extension is taken from the last dot. For example, "/sdcard/DCIM/photo.png" gives ".png"
     * and "/tmp/photo" falls back to ".jpg"; the result is a random "CMP_" name plus that
     * extension.
     */
    private static String buildCompressedFileName(String sourcePath) {
        int extensionStart = sourcePath.lastIndexOf(".");
        String extension = extensionStart != -1 ? sourcePath.substring(extensionStart) : ".jpg";
        return AppUtils.randomName("CMP_") + extension;
    }

    /**
     * Used as the Luban filter, so empty paths are not compressed.
     */
    private static boolean isNonEmptyPath(String path) {
        return !TextUtils.isEmpty(path);
    }

    private void onBirthdayClick(View v) {
        showBirthdayPicker();
    }

    private void onGenderRowClick(View v) {
        requestGenderChange();
    }

    private void onAccountNameClick(View v) {
        openAccountNameEditor();
    }

    private void onAvatarRowClick(View v) {
        openImagePicker();
    }

    private void onAvatarClick(View v) {
        openImagePicker();
    }

    private void onQqRowClick(View v) {
        showQqDialog();
    }

    private void onNicknameRowClick(View v) {
        showNicknameDialog();
    }

    private void onBioRowClick(View v) {
        showBioDialog();
    }

    private void onInterestRowClick(View v) {
        showInterestDialog();
    }

    /**
     * Calls the superclass directly because this class's onBackPressed would run the change check
     * again and reopen the dialog.
     */
    private void confirmExit(DialogInterface dialog, int which) {
        super.onBackPressed();
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void beginInitialRefresh() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * Ignores save taps until the profile has loaded. The throws clause matches the RxJava
     * consumer that onCreateOptionsMenu subscribes.
     */
    private void onSaveClick(Unit event) throws Throwable {
        if (!dataLoaded) {
            return;
        }
        submitCurrentProfile();
    }

    /**
     * No-op listener whose only job is to make the builder create a positive button. showBioDialog
     * replaces the button's click handler after show().
     */
    private static void ignoreBioDialog(DialogInterface dialog, int which) {
    }

    /**
     * Length is measured with AppUtils.getTextLength rather than String.length. Over 1500 shows a
     * toast and leaves the dialog open. Otherwise the text, or an empty value with the placeholder
     * label, is stored and the dialog is dismissed.
     */
    private void saveBio(EditText bioText, AlertDialog dialog, View view) {
        if (AppUtils.getTextLength(bioText.getText().toString()) > 1500) {
            ToastUtils.show("自我介绍字数过多");
        } else {
            if (bioText.getText().toString().length() == 0) {
                bio = "";
                binding.editBio.setText("设置自我介绍");
                binding.editBio.setSelected(false);
            } else {
                bio = bioText.getText().toString();
                binding.editBio.setText(bio);
                binding.editBio.setSelected(true);
            }
            dialog.dismiss();
        }
    }

    /**
     * No length check here. The dialog closes on its own because this runs as the builder's button
     * listener.
     */
    private void saveInterest(EditText interestText, DialogInterface dialog, int which) {
        if (interestText.getText().toString().length() == 0) {
            interest = "";
            binding.editInterest.setText("设置喜好");
            binding.editInterest.setSelected(false);
        } else {
            interest = interestText.getText().toString();
            binding.editInterest.setText(interest);
            binding.editInterest.setSelected(true);
        }
    }

    /**
     * Placeholder listener, replaced after show() in showNicknameDialog.
     */
    private static void ignoreNicknameDialog(DialogInterface dialog, int which) {
    }

    /**
     * Same flow as saveBio, with a limit of 8 measured by AppUtils.getTextLength.
     */
    private void saveNickname(EditText nicknameText, AlertDialog dialog, View view) {
        if (AppUtils.getTextLength(nicknameText.getText().toString()) > 8) {
            ToastUtils.show("昵称字数过多");
        } else {
            if (nicknameText.getText().toString().length() == 0) {
                nickname = "";
                binding.editNikename.setText("设置昵称");
                binding.editNikename.setSelected(false);
            } else {
                nickname = nicknameText.getText().toString();
                binding.editNikename.setText(nickname);
                binding.editNikename.setSelected(true);
            }
            dialog.dismiss();
        }
    }

    /**
     * Accepts any text without validation. An empty value resets the row to its placeholder.
     */
    private void saveQq(EditText qqText, DialogInterface dialog, int which) {
        if (qqText.getText().toString().length() == 0) {
            qq = "";
            binding.editQq.setText("设置QQ");
            binding.editQq.setSelected(false);
        } else {
            qq = qqText.getText().toString();
            binding.editQq.setText(qq);
            binding.editQq.setSelected(true);
        }
    }

    /**
     * Updates the label at once, but genderSet stays false until a save succeeds, so the choice
     * can still change before saving. Returning true consumes the menu click.
     */
    private boolean onGenderSelected(MenuItem item) {
        binding.editGender.setText(item.getTitle());
        binding.editGender.setSelected(true);
        if (item.getItemId() == R.id.male) {
            pendingGender = 1;
            profileChanged = true;
        } else {
            pendingGender = 2;
            profileChanged = true;
        }
        return true;
    }

    private void showRefreshIndicator() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * The error view stays visible until the reload's onNext hides it.
     */
    private void onRetryClick(View v) {
        binding.swipeContainer.post(this::showRefreshIndicator);
        onRefresh();
    }

    /**
     * The four text values arrive as parameters, while the pending gender, birthday and formhash
     * are read from fields when the request is built.
     */
    private void submitProfile(String nickname, String qq, String bio, String interest) {
        addSubscription(new ProfileRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);

            }

            @Override
            public void onNext(MessageData messageData) {
                // Only the "update_date_success" messageval counts as success. Any other value
                // leaves pending values and snapshots unchanged, so the edits still count as
                // unsaved.
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;
                if (messageval.equals("update_date_success")) {
                    ToastUtils.show(messagestr);
                    if (pendingGender > 0) {
                        // The gender string array is indexed by pendingGender, which is 1 or 2
                        // here.
                        binding.editGender.setText(getResources().getStringArray(R.array.gender)[pendingGender]);
                        pendingGender = 0;
                        genderSet = true;
                    }
                    // For example, picking 1990-5-3 shows "1990-5-3", resets the three parts to 0
                    // and locks the picker through birthdaySet.
                    if (birthYear > 0) {
                        binding.editBirthday.setText(birthYear + "-" + birthMonth + "-" + birthDay);
                        birthYear = 0;
                        birthDay = 0;
                        birthMonth = 0;
                        birthdaySet = true;
                    }
                    // Inside this anonymous class the names bio, interest, nickname and qq refer
                    // to submitProfile's parameters, which shadow the fields. The snapshots
                    // therefore take the values that were sent, even if a dialog changed a field
                    // while the request was running.
                    profileChanged = false;
                    originalBio = bio;
                    originalInterest = interest;
                    originalNickname = nickname;
                    originalQq = qq;
                }
            }
        }, pendingGender, birthYear, birthMonth, birthDay, nickname, qq, interest, bio, AppUtils.getFormhash(this)).execute());
    }

    /**
     * The button handler is replaced after show() because a builder listener always dismisses the
     * dialog. The direct listener lets saveBio keep it open on overlong text. getButton returns
     * null before show(), so this order is required.
     */
    private void showBioDialog() {
        if (!dataLoaded) {
            return;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_editprofile_bio, null);
        EditText bioText = layout.findViewById(R.id.edit_text);
        bioText.setText(bio);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("编辑自我介绍").setView(layout);
        builder.setPositiveButton("保存", (dialog, which) -> ignoreBioDialog(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> saveBio(bioText, dialog, view));
    }

    /**
     * Uses the builder's listener, so the dialog closes after every confirm.
     */
    private void showInterestDialog() {
        if (!dataLoaded) {
            return;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_editprofile_interest, null);
        EditText interestText = layout.findViewById(R.id.edit_text);
        interestText.setText(interest);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("编辑兴趣爱好").setView(layout);
        builder.setPositiveButton("确定", (dialog, which) -> saveInterest(interestText, dialog, which)).show();
    }

    /**
     * Same replace-after-show pattern as showBioDialog, so saveNickname can keep the dialog open.
     */
    private void showNicknameDialog() {
        if (!dataLoaded) {
            return;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_editprofile_nikename, null);
        EditText nicknameText = layout.findViewById(R.id.edit_text);
        nicknameText.setText(nickname);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("编辑昵称").setView(layout);
        builder.setPositiveButton("确定", (dialog, which) -> ignoreNicknameDialog(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> saveNickname(nicknameText, dialog, view));
    }

    /**
     * Like the interest dialog, it closes after every confirm.
     */
    private void showQqDialog() {
        if (!dataLoaded) {
            return;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_editprofile_qq, null);
        EditText qqText = layout.findViewById(R.id.edit_text);
        qqText.setText(qq);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置QQ").setView(layout);
        builder.setPositiveButton("确定", (dialog, which) -> saveQq(qqText, dialog, which)).show();
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The picker is seeded with the pending parts, which are 0 until a date is chosen; the result
     * comes back through onDateSet.
     */
    private void showBirthdayPicker() {
        if (!dataLoaded) {
            return;
        }
        if (birthdaySet) {
            ToastUtils.show("生日已设置，不可更改");
        } else {
            DatePickerDialog picker = new DatePickerDialog(this, birthYear, birthMonth, birthDay);
            picker.show();
        }
    }

    /**
     * The first call inflates the error layout's stub and sets its text, image and retry choice.
     * Later calls only make it visible again, keeping what the first call set.
     */
    private void showErrorView(int stringRes, int drawableRes, boolean isClickRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(stringRes);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(drawableRes);
            if (isClickRetry) {
                bindRetryButton();
            } else {
                hideErrorReload();
            }
        }
    }

    /**
     * The listener is attached after show(), which still works because clicks arrive later.
     */
    private void showGenderMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenuInflater().inflate(R.menu.menu_set_gender, menu.getMenu());
        menu.show();
        menu.setOnMenuItemClickListener(this::onGenderSelected);
    }

    private void bindRetryButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
    }

    /**
     * Sends the compressed file as a multipart part next to a separate formhash part. The progress
     * HUD stays up until onNext or onError dismisses it.
     */
    private void uploadAvatar(File avatarFile) {
        Map<String, RequestBody> form = new HashMap<>();
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), avatarFile);
        // The part key carries the file name into the multipart Content-Disposition header
        form.put("avatar_file\"; filename=\"" + AppUtils.getFileName(avatarFile.toString()), fileBody);
        RequestBody formhash = RequestBody.create(MediaType.parse("multipart/form-data"), AppUtils.getFormhash(this));

        progressHud.setLabel("正在上传头像", AppUtils.getColor(this, R.color.hud_text_color)).show();
        addSubscription(new ProfileRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                progressHud.dismiss();
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;
                // On success the avatar is reloaded from the local file at 90dp. Any other
                // messageval shows the server's message.
                if (messageval.equals("avatar_upload_succeed")) {
                    ToastUtils.show("头像更新成功");
                    Glide.with(EditUserProfileActivity.this).load(avatarFile)
                            .override(AppUtils.dp2px(EditUserProfileActivity.this, 90.0F), AppUtils.dp2px(EditUserProfileActivity.this, 90.0F)).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.editAvt);
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, formhash, form).execute());
    }

    private void submitCurrentProfile() {
        submitProfile(nickname, qq, bio, interest);
    }

    private void openAccountNameEditor() {
        startActivity(new Intent(EditUserProfileActivity.this, AccountChangenameActivity.class));
    }

    /**
     * The result returns to onActivityResult under REQUEST_CODE_PICK_IMAGE.
     */
    private void openImagePicker() {
        Intent intent = new Intent(EditUserProfileActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    private void compressAndUpload(Uri imageUri) {
        // ignoreBy(100) leaves images under 100 KB uncompressed (Luban's threshold is in KB).
        // Upload starts only in onSuccess and only if the output file exists. Compression errors
        // are only printed; no toast or HUD appears, since the HUD is shown inside uploadAvatar.
        Luban.with(this)
                .load(imageUri)
                .ignoreBy(100)
                .setRenameListener(EditUserProfileActivity::buildCompressedFileName)
                .filter(EditUserProfileActivity::isNonEmptyPath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String s, File file) {
                        if (file.exists()) {
                            uploadAvatar(file);
                        }
                    }

                    @Override
                    public void onError(String s, Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }).launch();
    }

    /**
     * Builds a path under the external cache directory and creates it, including parents, if
     * absent.
     */
    private String getCompressedImageDir() {
        String compressDir = getExternalCacheDir() + "/images/";
        new File(compressDir).mkdirs();
        return compressDir;
    }


    /**
     * Month and day are stored and shown exactly as the picker passes them, without padding.
     * profileChanged makes back navigation ask before discarding the pick.
     */
    @Override
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        birthYear = year;
        birthMonth = monthOfYear;
        birthDay = dayOfMonth;
        binding.editBirthday.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
        binding.editBirthday.setSelected(true);

        profileChanged = true;
    }

    /**
     * Public entry to the gender menu, guarded by the same load check and the lock set from server
     * data or a successful save.
     */
    public void requestGenderChange() {
        if (!dataLoaded) {
            return;
        }
        if (genderSet) {
            ToastUtils.show("性别已设置，不可更改");
        } else {
            showGenderMenu(binding.editGender);
        }
    }

    /**
     * Otto delivers MessageEvent2 only while this activity is registered, from onCreate to
     * onDestroy; the username label takes the event's value.
     */
    @Subscribe
    public void onUserInfoEvent(MessageEvent2 messageEvent) {
        binding.editUsername.setText(messageEvent.getUsername());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI before the activity checks for a picked image.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_PICK_IMAGE) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (selectedImages != null) {
                    // Only the first item is used, since the picker runs in single mode.
                    compressAndUpload(selectedImages.get(0).uri);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (dataLoaded) {
            // profileChanged covers gender and birthday, and the text fields are compared by
            // value. If bio was "hi" and is edited to "hello", back shows the dialog; edited back
            // to "hi", it leaves directly.
            if (profileChanged
                    || !interest.equals(originalInterest)
                    || !bio.equals(originalBio)
                    || !qq.equals(originalQq)
                    || !nickname.equals(originalNickname)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("当前资料修改尚未保存，确认返回上一页？");
                builder.setPositiveButton("确认", (dialog, which) -> confirmExit(dialog, which));
                builder.setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which));
                builder.create().show();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserprofileEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The toolbar field is assigned from the bound layout before setupToolbar.
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle("编辑个人资料");
        // Registers for bus events; onDestroy unregisters.
        EventBus.getInstance().register(this);

        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));

        configureImagePicker();
        bindClickListeners();

        binding.editUsername.setText(AppUtils.getUsername(this));
        // The avatar URL is built from the stored avatar with the "mobilebig" option, at 90dp with
        // a placeholder used for both loading and error.
        Glide.with(this).load(new AvatarUrlBuilder(AppUtils.getAvatar(this), "mobilebig").build()).override(AppUtils.dp2px(this, 90.0F), AppUtils.dp2px(this, 90.0F)).centerCrop().placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.editAvt);
        binding.editAvt.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        // Built once here so uploadAvatar can relabel, show and dismiss the same HUD.
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.6F).setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color));
        // setRefreshing is posted so it runs after the layout is attached; onRefresh then defers
        // the actual load too.
        binding.swipeContainer.post(this::beginInitialRefresh);
        onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editprofile, menu);
        // throttleFirst lets only the first tap in each 500 ms window through. Taps at 0, 200 and
        // 600 ms save at 0 and 600.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_edit_save))
                .throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onSaveClick));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so the unsaved-changes check applies
        // there as well. Every item reports as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // The Handler binds to the main looper, so loadProfile runs after the current callback
        // finishes, for example after onCreate returns.
        new Handler().post(this::loadProfile);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // None of the edit state is put into the bundle. A recreated activity starts from fresh
        // fields and reloads from the server in onCreate.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
