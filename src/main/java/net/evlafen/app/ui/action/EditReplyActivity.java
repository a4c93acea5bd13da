/*
 * Edits an existing forum reply: it loads the reply's text, anonymous flag and pictures for the
 * given tid and pid, lets the user change them, and sends the edit back. Formatting and smiley
 * buttons post KeyValueEvent or EmojiEvent on the app's EventBus, and this activity's own
 * @Subscribe handlers write the result into the message field. Each picked image is compressed,
 * shown as a placeholder row with a local id from upImgId, and uploaded; the async result finds
 * its row again by that id. uploadingCount blocks sending and reordering while uploads are
 * pending, and attCount decides how many list rows postReply sends as attachnew fields. For puzzle
 * answers, notes are read from the local greenDAO database.
 */
package net.evlafen.app.ui.action;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxMenuItem;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import net.evlafen.app.R;
import net.evlafen.app.adapter.AttachListAdapter;
import net.evlafen.app.adapter.viewpage.SmilesAdapter;
import net.evlafen.app.api.model.DeletePostRequest;
import net.evlafen.app.api.model.UploadAttachModel;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.Attachlist;
import net.evlafen.app.data.EditReplyData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.UploadAttachData;
import net.evlafen.app.databinding.ActivityPostNewreplyBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.databinding.ViewSmilesBinding;
import net.evlafen.app.event.AttachmentsEvent;
import net.evlafen.app.event.KeyValueEvent;
import net.evlafen.app.event.EmojiEvent;
import net.evlafen.app.event.PostUpdatedEvent;
import net.evlafen.app.event.ToggleEvent2;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.ContentFormatter;
import net.evlafen.app.widget.EmoticonKeyboard;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dao.OfficalPuzzleNote;
import net.evlafen.app.widget.dao.OfficalPuzzleNoteDao;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.dialog.ReplyLimitDialog;
import net.evlafen.app.widget.dialogfragment.PhotoSetOrderFragment;
import net.evlafen.app.widget.dialogfragment.puzzle.PuzzleNoteViewFragment;
import net.evlafen.app.widget.glide.ImagePickerLoader;
import net.evlafen.app.widget.spannable.EmojiSpannableBuilder;
import net.evlafen.app.widget.utils.AppUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditReplyActivity extends ToolbarActivity {
    private DaoSession daoSession;
    /**
     * Built in onCreate but not read anywhere in this class; note lookups go through puzzleQuery
     * instead.
     */
    private RxDao<OfficalPuzzleNote, Long> rxDao;
    /**
     * Query for the notes whose AnswerTid equals this reply's tid, oldest Dateline first. tid must
     * already be read from the intent when it is built.
     */
    private RxQuery<OfficalPuzzleNote> puzzleQuery;
    ActivityPostNewreplyBinding binding;
    private ViewSmilesBinding smiles;
    private EmoticonKeyboard keyboard;
    private ReplyLimitDialog dialog;
    private AttachListAdapter attachAdapter;
    private List<Attachlist> attachList = new ArrayList<>();
    int fid;
    int tid;
    private int pid;
    private KProgressHUD hud;
    /**
     * Extra form fields for the edit request. attachments() rebuilds it before each send. It is a
     * LinkedHashMap, so fields keep the order of the picture list.
     */
    private Map<String,String> params;
    /**
     * Sent as 1 or 0. It is set from the loaded reply and from the checkbox.
     */
    private int anonymous;
    /**
     * Upload token taken from the loaded reply data. uploadAtt sends it with every picture.
     */
    String uploadHash;
    /**
     * Number of picked images not yet finished. It goes up once per image in onActivityResult. It
     * goes down on a compress error, and on the upload's completion or error.
     */
    private int uploadingCount = 0;
    /**
     * Number of pictures in the list, which equals the adapter's data rows. attachments() reads
     * exactly this many rows, so every add or remove of a picture must change it.
     */
    private int attCount = 0;
    /**
     * Running local id given to each list row, loaded or new. uploadAtt looks its row up by this
     * id because deletions can move the row while an upload is running.
     */
    private int upImgId = 0;

    /**
     * True when the reply is a puzzle answer. This enables the note frame and the note button.
     */
    private boolean answer;
    private PhotoSetOrderFragment photoSetOrderFragment;

    public final static int REQUEST_PICK_IMAGE = 100;
    ArrayList<ImageItem> imgs = null;

    private void onPuzzleNoteClick(View v) {
        selectPuzzle();
    }

    private void onPhotoOrderClick(View v) {
        sortPhoto();
    }

    private void onPickPhotoClick(View v) {
        choosePhoto();
    }

    private void onSmilesToggleClick(View v) {
        toggleSmiles();
    }

    private void onBoldClick(View v) {
        bold();
    }

    private void onStrikeClick(View v) {
        strike();
    }

    private void onQuoteClick(View v) {
        quote();
    }

    private void onHrClick(View v) {
        hr();
    }

    private void onMentionClick(View v) {
        at();
    }

    private void onFooterPickPhotoClick(View v) {
        choosePhoto();
    }

    /**
     * Child clicks on a picture row. The delete icon removes the picture. The insert icon puts a
     * tag at the caret, for example "[attachimg]42[/attachimg]" for aid 42, with a CRLF before it
     * if the field already has text.
     */
    private void onAttachChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.imgdel) {
            deleteImg(attachAdapter.getItem(position).getAid(), position);
        } else if (view.getId() == R.id.imginsert) {
            StringBuilder stringBuilder = new StringBuilder();
            if (binding.message.getText().length() > 0) {
                stringBuilder.append("\r\n[attachimg]" + attachAdapter.getItem(position).getAid() + "[/attachimg]");
            } else {
                stringBuilder.append("[attachimg]" + attachAdapter.getItem(position).getAid() + "[/attachimg]");
            }
            int index = binding.message.getSelectionStart();
            binding.message.getText().insert(index,stringBuilder.toString());
        }
    }

    private void onAnonymousChecked(CompoundButton buttonView, boolean isChecked) {
        anonymous = isChecked ? 1 : 0;
    }

    /**
     * Reached from the save menu item, whose clicks are throttled to one per 500 ms in
     * onCreateOptionsMenu.
     */
    private void onSaveMenuClick(Unit event) throws Throwable {
        postReply();
    }

    /**
     * Clears the emoticon keyboard state and disables it. onResume schedules this 100 ms after the
     * screen returns.
     */
    private void resetKeyboard() {
        keyboard.reset();
        keyboard.setKeyboardEnabled(false);
    }

    /**
     * which is the tapped row, and showNoteList builds its rows in the same order as the list, so
     * the index picks the matching note.
     */
    private void onNoteSelected(List list, DialogInterface dialog, int which) {
        showNote(((OfficalPuzzleNote) list.get(which)).getTitle(), ((OfficalPuzzleNote) list.get(which)).getContent());
    }

    private void openAtDialog() {
        Intent intent = new Intent(this, SearchUserAtActivity.class);
        startActivity(intent);
    }

    /**
     * Runs only for puzzle answers. A single note opens at once, several notes open a chooser, and
     * none gives a toast.
     */
    private void selectPuzzle() {
        if (!answer) {
            return;
        }
        puzzleQuery.list().observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            if (list != null && list.size() != 0) {
                if (list.size() == 1) {
                    showNote(list.get(0).getTitle(), list.get(0).getContent());
                } else {
                    showNoteList(list);
                }
            } else {
                ToastUtils.show("本题没有笔记");
            }
        });
    }

    /**
     * Switches the smiley panel and keeps the smiley button's selected state in step with the
     * panel's visibility.
     */
    private void toggleSmiles() {
        if (smiles.emotionLayout.getVisibility() == View.VISIBLE) {
            smiles.emotionLayout.setVisibility(View.GONE);
            binding.smileButton.setSelected(false);
        } else {
            binding.smileButton.setSelected(true);
            smiles.emotionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty message only sets an error on the field. A null from attachments() means uploads
     * are pending, and nothing is sent.
     */
    private void postReply() {
        String message = binding.message.getText().toString();

        if (message.length() == 0) {
            binding.message.setError("帖子内容不得为空");
        } else {
            if (attachments() != null) {
                message = ContentFormatter.getInstance().format(message);
                // Current time in milliseconds. It is sent with the edit request.
                String timestamp = String.valueOf(System.currentTimeMillis());
                hud.setLabel("正在发送，请稍候", AppUtils.getColor(this,R.color.hud_text_color)).show();

                addSubscription(new DeletePostRequest(new Subscriber<EditReplyData>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hud.dismiss();
                        ToastUtils.show(R.string.error_network);
                    }
                    @Override
                    public void onNext(EditReplyData data) {
                        // The outcome is read from the "returnmessage" preferences (keys msg_val
                        // and msg_str), not from the data object. Missing keys give "", which
                        // falls to the last branch.
                        String msg_val = AppUtils
                                .getPreferences(EditReplyActivity.this, "returnmessage")
                                .getString("msg_val", "");
                        String msg_str = AppUtils
                                .getPreferences(EditReplyActivity.this, "returnmessage")
                                .getString("msg_str", "");

                        hud.dismiss();
                        // The two success codes both close the screen and post PostUpdatedEvent
                        // with the data's tid and pid. Only the second code also shows the server
                        // text. Any other code shows the text and keeps the editor open.
                        if (msg_val.equals("post_edit_succeed")) {
                            onBackPressed();
                            EventBus.getInstance().post(new PostUpdatedEvent(data.tid, data.pid, false));
                        } else if (msg_val.equals("edit_reply_mod_succeed")) {
                            ToastUtils.show(msg_str);
                            onBackPressed();
                            EventBus.getInstance().post(new PostUpdatedEvent(data.tid, data.pid, false));
                        } else {
                            ToastUtils.show(msg_str);
                        }
                    }
                }, tid, pid, anonymous, AppUtils.getFormhash(this), message, timestamp, params).getSubscription());
            }
        }
    }

    /** The pictures shown, as the fields a post is sent with; null (and a toast) while one still uploads. */
    Map<String, String> attachments() {
        // While any picture is still compressing or uploading, this returns null. Otherwise each
        // listed picture adds a key "attachnew[aid][description]" with an empty value. For
        // example, aids 12 and 15 give two keys, in list order.
        if (uploadingCount > 0) {
            ToastUtils.show("正在上传图片，请稍候操作");
            return null;
        }
        params.clear();
        if (attCount > 0) {
            for (int i=0;i<attCount;i++) {
                params.put("attachnew[" + attachAdapter.getItem(i).getAid() + "][description]", "");
            }
        }
        return params;
    }

    private void setupSmiles() {
        // Smiley pager. It keeps six pages off screen so that switching tabs does not rebuild
        // them.
        SmilesAdapter pagerAdapter = new SmilesAdapter(getSupportFragmentManager(), this, 5, 0.0);
        smiles.viewPager.setAdapter(pagerAdapter);
        smiles.tabLayout.setupWithViewPager(smiles.viewPager);
        smiles.viewPager.setOffscreenPageLimit(6);
    }

    private void checkLimit() {
        // Because && binds tighter than ||, the dialog appears only when fid is not 7, the newbie
        // question state is 0, credits are under 50, and the group id is 9 or 10. Any other case
        // returns early.
        if (fid == 7 || AppUtils.getNewbieQuestionState(this) != 0 || AppUtils.getCredits(this) >= 50 || AppUtils.getGroupId(this) != 10 && AppUtils.getGroupId(this) != 9) {
            return;
        }
        dialog = new ReplyLimitDialog(this);
        dialog.show();
    }

    private void showNote(String title, String note) {
        PuzzleNoteViewFragment newFragment = PuzzleNoteViewFragment.newInstance(title, note);
        newFragment.show(getSupportFragmentManager(), "viewnote");
    }

    /**
     * Each choice label wraps the note's content in 《》 brackets followed by 笔记.
     */
    private void showNoteList(final List<OfficalPuzzleNote> notes) {
        List<String> items = new ArrayList<String>();
        for (OfficalPuzzleNote note : notes) {
            String item = "《" + note.getContent() + "》笔记";
            items.add(item);
        }
        final String[] mtitles = items.toArray(new String[0]);
        new AlertDialog.Builder(this).setTitle("请选择要查看的笔记")
                .setItems(mtitles, (dialog, which) -> {
                    onNoteSelected(notes, dialog, which);
                }).create().show();

    }

    /**
     * The emotion panel is hidden first. The 100 ms delay lets that posted runnable run before the
     * user search screen opens.
     */
    private void at() {
        hideKeyboardDelay();
        binding.message.postDelayed(new Runnable() {
            @Override
            public void run() {
                openAtDialog();
            }
        }, 100);

    }

    /**
     * Each format helper posts a prefix, a suffix and a new-line flag. onInsertTagEvent in this
     * activity wraps the selection or the caret with them.
     */
    private void bold() {
        EventBus.getInstance().post(new KeyValueEvent("[b]", "[/b]", false));
    }

    private void blue() {
        EventBus.getInstance().post(new KeyValueEvent("[color=blue]", "[/color]", false));
    }

    private void red() {
        EventBus.getInstance().post(new KeyValueEvent("[color=red]", "[/color]", false));
    }

    private void strike() {
        EventBus.getInstance().post(new KeyValueEvent("[s]", "[/s]", false));
    }

    /**
     * The horizontal rule and the quote start on a new line when the field already has text, as
     * set by the true flag.
     */
    private void hr() {
        EventBus.getInstance().post(new KeyValueEvent("[hr]\n", "", true));
    }

    private void quote() {
        EventBus.getInstance().post(new KeyValueEvent("[quote]", "[/quote]\n", true));

    }

    private void choosePhoto() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Reordering waits until no image is pending. The adapter's current data list is passed to the
     * order dialog as a Serializable.
     */
    private void sortPhoto() {
        if (uploadingCount > 0) {
            ToastUtils.show("图片全部上传完毕后方可调整排序");
            return;
        }
        if (photoSetOrderFragment == null) {
            photoSetOrderFragment = new PhotoSetOrderFragment();
        }
        PhotoSetOrderFragment.newInstance((Serializable) attachAdapter.getData()).show(getSupportFragmentManager(), "photo_set_order");
    }

    /**
     * toid is the row's local id, not the server aid. The map key carries the file name after the
     * Filedata part name. Uid and upload hash go as separate text parts, and fid is passed with
     * them.
     */
    private void uploadAtt(String filename, final int toid) {
        File file=new File(filename);

        Map<String, RequestBody> buffParams = new HashMap<>();
        RequestBody fbody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        buffParams.put("Filedata\"; filename=\"" + AppUtils.getFileName(filename) , fbody);


        RequestBody uidBody = RequestBody.create(MediaType.parse("multipart/form-data"), "" + AppUtils.getUid(this));
        RequestBody hashBody = RequestBody.create(MediaType.parse("multipart/form-data"), uploadHash);

        addSubscription(new UploadAttachModel(new Subscriber<UploadAttachData>() {
            @Override
            public void onCompleted() {
                uploadingCount--;
            }

            @Override
            public void onError(Throwable e) {
                uploadingCount--;
                ToastUtils.show(R.string.error_network);
                // A failed upload removes its placeholder row, if the row still exists, and lowers
                // attCount to match.
                if (findAttachPosition(toid) != -1) {
                    attachAdapter.removeItem(findAttachPosition(toid));
                    attCount--;
                }
            }

            @Override
            public void onNext(UploadAttachData r) {
                // A -1 means the user deleted the row while the upload ran, so the result is
                // dropped.
                if (findAttachPosition(toid) == -1) {
                    return;
                }
                // A nonzero aid marks the row as loaded and stores the server id. attachments()
                // later uses this id.
                if (r.aid != 0) {
                    attachAdapter.getItem(findAttachPosition(toid)).setLoading(false);
                    attachAdapter.getItem(findAttachPosition(toid)).setAid(r.aid);
                    attachAdapter.notifyItemChanged(findAttachPosition(toid));
                }
                // Any return message other than the success text removes the row and lowers
                // attCount, even if an aid was set above.
                if (!r.returnmessage.equals("上传成功")) {
                    attCount--;
                    attachAdapter.removeItem(findAttachPosition(toid));
                    ToastUtils.show(r.returnmessage);
                }

            }
        }, uidBody, hashBody, fid, buffParams).getSubscription());
    }

    /**
     * Inserts the loaded message at the start of the field with smiley codes turned into image
     * spans. The caret goes to the length of the raw string.
     */
    private void colorText(final String strText) {
        SpannableStringBuilder spannable = new EmojiSpannableBuilder(this, strText).build();
        binding.message.getText().insert(0, spannable);
        binding.message.setSelection(strText.length());
    }

    /**
     * Posted to the field's message queue, so the emotion panel hides after pending UI work.
     */
    private void hideKeyboardDelay() {
        binding.message.post(new Runnable() {
            @Override
            public void run() {
                if (keyboard.isEmotionShown()) {
                    keyboard.hideEmotionLayout();
                }
            }
        });

    }

    /**
     * Luban compresses each picked image. ignoreBy(100) leaves files of 100 KB or less
     * uncompressed.
     */
    private void compress(Uri imgUri){
        Luban
                .with(this)
                .load(imgUri)
                .ignoreBy(100)
                .setRenameListener(filePath -> {
                    // The output name is a random CMP_ name that keeps the source extension. For
                    // example "pic.png" becomes "CMP_<random>.png". A path with no dot gets
                    // ".jpg".
                    int index = filePath.lastIndexOf(".");
                    String ext = ".jpg";
                    if(index != -1) {
                        ext = filePath.substring(index);
                    }

                    return AppUtils.randomName("CMP_")+ext;
                })
                .filter(path -> {
                    // GIF files are not compressed
                    if(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) {
                        return false;
                    }
                    return true;
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String s, File file) {
                        // The list is made visible, and the order button appears once there are
                        // two or more pictures.
                        if (file.exists()) {
                            if (binding.photoRecycler.getVisibility() == View.GONE) {
                                binding.photoRecycler.setVisibility(View.VISIBLE);
                            }
                            attCount++;

                            if (attCount > 1) {
                                if (binding.photoSetOrder.getVisibility() == View.GONE) {
                                    binding.photoSetOrder.setVisibility(View.VISIBLE);
                                }
                            }
                            // The id is raised before the row is added. After five loaded pictures
                            // (ids 0 to 4), the first new picture gets id 6.
                            upImgId++;
                            attachAdapter.add(new Attachlist(upImgId,0,file.toString(),false,true));

                            uploadAtt(file.toString(),upImgId);
                            binding.photoRecycler.smoothScrollToPosition(attachAdapter.getItemCount());
                        }
                    }

                    @Override
                    public void onError(String s, Throwable e) {
                        uploadingCount--;
                        e.printStackTrace();
                    }
                }).launch();
    }

    /**
     * The row is removed and the list updated right away, before the server call. The server
     * result is ignored except for a network error toast. position comes from the click, so it is
     * the row's current index.
     */
    private void deleteImg(int aid, final int position) {
        attCount--;
        attachAdapter.removeItem(position);
        // One picture or none hides the order button. None also hides the whole list.
        if (attCount <= 1) {
            binding.photoSetOrder.setVisibility(View.GONE);
        }
        if (attCount == 0) {
            binding.photoRecycler.setVisibility(View.GONE);
        }
        addSubscription(new UploadAttachModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData r) {

            }
        }, aid, pid).getSubscription());

    }

    /**
     * Scans only data rows, which is the item count minus header and footer views. It returns the
     * first row whose local id matches, or -1.
     */
    private int findAttachPosition(int id) {
        for (int index = 0; index < attachAdapter.getItemCount() - attachAdapter.getHeaderViewCount() - attachAdapter.getFooterViewCount(); ++index) {
            if (attachAdapter.getItem(index).getUpimgid() == id) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Creates an images folder under the app's external cache directory if needed. It returns that
     * path with a trailing slash.
     */
    private String getImageCacheDir() {
        String path = getExternalCacheDir() + "/images/";
        new File(path).mkdirs();
        return path;
    }

    /**
     * Handles format buttons. With "hello" fully selected, bold replaces 0..5 with "[b]hello[/b]"
     * and leaves the selection alone. With the caret at 5 and no selection, hr inserts "\n[hr]\n"
     * and sets the caret to 5+5+1=11.
     */
    @Subscribe
    public void onInsertTagEvent(final KeyValueEvent event) {
        // A selection index of -1 (no cursor) is clamped to 0, so replace() gets valid bounds.
        int start = Math.max(binding.message.getSelectionStart(), 0);
        int end = Math.max(binding.message.getSelectionEnd(), 0);

        String selText = "";
        int len = binding.message.getText().toString().length();
        if (start != end) {
            selText = binding.message.getText().subSequence(start, end).toString();
        }
        String str;
        if (len > 0 && event.isNewLine()) {
            str = "\n" + event.getPrefix() + selText + event.getSuffix();
        } else {
            str = event.getPrefix() + selText + event.getSuffix();
        }
        binding.message.getText().replace(Math.min(start, end), Math.max(start, end),
                str, 0, str.length());

        // The caret is moved only when nothing was selected. It lands right after the prefix, for
        // example between "[b]" and "[/b]". The +1 accounts for the leading new line.
        if (start == end) {
            if (len > 0 && event.isNewLine()) {
                binding.message.setSelection(start + event.getPrefix().length() + 1);
            } else {
                binding.message.setSelection(start + event.getPrefix().length());
            }
        }
    }

    @Subscribe
    public void onInsertImageEvent(final EmojiEvent event) {
        // Only events of type 5 insert a smiley span at the caret. Other types are ignored here.
        if (event.getType() == 5) {
            int startIndex = binding.message.getSelectionStart();
            binding.message.getText().insert(startIndex, EmojiSpannableBuilder.createSmileySpan(this, event.getName(), event.getCode()));
        }
    }

    /**
     * Appends the event's attachments to the adapter. attCount and upImgId are left unchanged.
     */
    @Subscribe
    public void onAttachListEvent(final AttachmentsEvent event) {
        attachAdapter.addAll(event.getAttachments());
    }

    @Subscribe
    public void onDismissEvent(ToggleEvent2 event) {
        // A passed event only dismisses the limit dialog. A failed event closes the editor.
        if (event.isPassed()) {
            // When enabled, the event dismisses the limit dialog. Otherwise it closes this screen.
            // checkLimit makes the dialog; a quiz passed from another screen may come before it.
            if (dialog != null) dialog.dismiss();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked image raises uploadingCount before compressing starts, so sending stays
        // blocked from this moment on.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_PICK_IMAGE) {
            imgs = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (imgs != null) {
                for (ImageItem image : imgs) {
                    uploadingCount++;
                    compress(image.uri);
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Hides the emotion panel before leaving so it does not stay open.
        hideKeyboardDelay();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPostNewreplyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The toolbar and smiley views are bound from the same root as the main layout, so they
        // must be inside it.
        ViewMtoolbarBinding toolbarBinding = ViewMtoolbarBinding.bind(binding.getRoot());
        smiles = ViewSmilesBinding.bind(binding.getRoot());
        toolbar = toolbarBinding.toolbar;
        setupToolbar();
        setTitle(R.string.action_edit_reply);
        EventBus.getInstance().register(this);

        Intent intent = getIntent();
        fid = intent.getIntExtra("fid", 0);
        tid = intent.getIntExtra("tid", 0);
        pid = intent.getIntExtra("pid", 0);
        answer = intent.getBooleanExtra("isanswer", false);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(this,R.color.hud_bg_color))
                .setDimAmount(0.6f);

        //handle the note
        daoSession = BaseApplication.getDaoSession();
        rxDao = daoSession.getOfficalPuzzleNoteDao().rx();
        // Notes are filtered by this reply's tid, which is why the intent extras are read first.
        puzzleQuery = daoSession.getOfficalPuzzleNoteDao().queryBuilder().where(OfficalPuzzleNoteDao.Properties.AnswerTid.eq(tid)).orderAsc(OfficalPuzzleNoteDao.Properties.Dateline).rx();

        // init keyboard
        keyboard = EmoticonKeyboard
                .with(this)
                .bindEmotionView(smiles.emotionLayout)
                .bindContentView(binding.postContent)
                .bindEditText(binding.message)
                .bindEmotionButton(binding.smileButton)
                .build();
        // loadReplyData is asynchronous. Its result fills the attachment adapter and the message
        // field, which initAttach and the bindings set up before it returns.
        setupSmiles();
        loadReplyData();
        configImagePicker();
        initAttach();
        hookEvents();
        // Only puzzle answers show the note frame. selectPuzzle also checks the same flag.
        if (answer) {
            findViewById(R.id.editor_note_frame).setVisibility(View.VISIBLE); // the frame holds 谜题笔记 and its word
        }
        binding.anonymousCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAnonymousChecked(buttonView, isChecked));
        // Created last. The edit request reads it only after attachments() fills it at send time.
        params = new LinkedHashMap<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editpost, menu);
        // throttleFirst keeps the first save tap and ignores repeats within 500 ms, which prevents
        // double sends. The subscription is disposed with the activity.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_edit_save)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(event -> onSaveMenuClick(event)));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so that EventBus posts no longer reach this destroyed activity.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back through onBackPressed. The method returns true for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.message.postDelayed(() -> resetKeyboard(), 100L);
    }

    /**
     * Loads the reply for tid and pid. A msg_val other than "none" shows the server text and
     * leaves after 2200 ms. Otherwise it fills the picture list, text, anonymous flag and upload
     * hash, then runs checkLimit.
     */
    void loadReplyData() {
        addSubscription(new DeletePostRequest(new Subscriber<EditReplyData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(EditReplyData data) {
                String msg_val = AppUtils
                        .getPreferences(EditReplyActivity.this, "returnmessage")
                        .getString("msg_val", "");
                String msg_str = AppUtils
                        .getPreferences(EditReplyActivity.this, "returnmessage")
                        .getString("msg_str", "");

                if (!msg_val.equals("none")) {
                    ToastUtils.show(msg_str);
                    new Handler().postDelayed(this::exitOnBackPressed, 2200);
                } else {
                    // Used images come first, then unused ones, and each gets the next local id.
                    // With 2 used and 3 unused, the ids are 0 to 4 and startPosition is 2, the
                    // first unused row.
                    List<Attachlist> added = new ArrayList<>();
                    for (EditReplyData.UD image : data.usedimg) {
                        added.add(new Attachlist(upImgId, image.aid, image.attachment, true));
                        attCount++;
                        upImgId++;
                    }
                    int startPosition = -1;
                    for (EditReplyData.U image : data.unusedimg) {
                        if (startPosition == -1) {
                            startPosition = attCount;
                        }
                        added.add(new Attachlist(upImgId, image.aid, image.attachment, true));
                        attCount++;
                        upImgId++;
                    }
                    if (added.size() > 0) {
                        attachAdapter.addAll(added);
                        binding.photoRecycler.setVisibility(View.VISIBLE);
                        if (added.size() > 1) {
                            binding.photoSetOrder.setVisibility(View.VISIBLE);
                        }
                    }
                    if (data.unusedimg.size() > 0) {
                        // The list scrolls to the first unused picture only if it is not already
                        // first.
                        if (startPosition > 0) {
                            binding.photoRecycler.smoothScrollToPosition(startPosition);
                        }
                    }
                    colorText(data.message);
                    if (data.isanonymous == 1) {
                        binding.anonymousCheckBox.setChecked(true);
                        anonymous = 1;
                    }
                    uploadHash = data.uploadhash;
                    checkLimit();

                }
            }

            // Calls the superclass back handler directly, so this class's override, which hides
            // the emotion panel, is skipped.
            private void exitOnBackPressed() {
                EditReplyActivity.super.onBackPressed();
            }
        }, tid, pid).getSubscription());
    }

    /**
     * ImagePicker is a shared singleton, so these settings apply to every later pick. They allow
     * multi-select of up to nine images, with the camera offered and no cropping.
     */
    private void configImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(9);
    }
    /**
     * Horizontal picture list. Its footer holds an add button that opens the same picker as the
     * toolbar, and child clicks go to onAttachChildClick.
     */
    private void initAttach() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.photoRecycler.setLayoutManager(layoutManager);
        binding.photoRecycler.setHasFixedSize(true);
        attachAdapter = new AttachListAdapter(this, R.layout.item_thread_photo_insert, attachList);
        binding.photoRecycler.setAdapter(attachAdapter);

        View footerView = getLayoutInflater().inflate(R.layout.view_footer_picadd_thread, null);
        AppCompatImageButton btnAdd = footerView.findViewById(R.id.choosePhoto);
        addDisposable(AppUtils.bindClick(btnAdd, v -> {
            onFooterPickPhotoClick(v);
        }));
        attachAdapter.addFooterView(footerView);
        attachAdapter.setOnItemChildClickListener((a, v, p) -> {
            onAttachChildClick(a, v, p);
        });

    }

    /**
     * Binds the editor toolbar buttons to their actions. The delete button applies strike-through.
     * Each binding is added as a disposable.
     */
    private void hookEvents() {
        addDisposable(AppUtils.bindClick(binding.inPhotoButton, v -> {
            onPickPhotoClick(v);
        }));

        addDisposable(AppUtils.bindClick(binding.smileButton, v -> {
            onSmilesToggleClick(v);
        }));

        addDisposable(AppUtils.bindClick(binding.boldButton, v -> {
            onBoldClick(v);
        }));

        addDisposable(AppUtils.bindClick(binding.deleteButton, v -> {
            onStrikeClick(v);
        }));

        addDisposable(AppUtils.bindClick(binding.quoteButton, v -> {
            onQuoteClick(v);
        }));

        addDisposable(AppUtils.bindClick(binding.hrButton, v -> {
            onHrClick(v);
        }));

        addDisposable(AppUtils.bindClick(binding.atButton, v -> {
            onMentionClick(v);
        }));

        addDisposable(AppUtils.bindClick(binding.redColorButton, v -> {
            onRedClick(v);
        }));

        addDisposable(AppUtils.bindClick(binding.blueColorButton, v -> {
            onBlueClick(v);
        }));

        addDisposable(AppUtils.bindClick(binding.noteButton, v -> {
            onPuzzleNoteClick(v);
        }));

        addDisposable(AppUtils.bindClick(binding.photoSetOrder, v -> {
            onPhotoOrderClick(v);
        }));
    }

    private void onBlueClick(View v) {
        blue();
    }

    private void onRedClick(View v) {
        red();
    }
}
