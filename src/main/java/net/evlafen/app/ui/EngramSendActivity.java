/*
 * Composes and sends a short post that can carry pictures, a link card and a video card. Picked
 * images move from onActivityResult to compressImage to uploadImage, and each accepted upload adds
 * a piclist entry to pictureParams; deleting a picture calls the server and removes that entry.
 * The counters uploadingCount, compressingCount and photoCount are shared by these steps: they cap
 * the picker at nine pictures and block back and send while work is pending. The link and video
 * cards come from fetchLink and fetchBilibili, whose results sit in string fields that submitPost
 * sends with the filtered message text. Two @Subscribe handlers insert formatting text and close
 * the newbie dialog; the activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package net.evlafen.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.adapter.AttachListAdapter;
import net.evlafen.app.adapter.SmilesItemAdapter;
import net.evlafen.app.network.api.ApiRequest5;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Attachlist;
import net.evlafen.app.bean.Smileslist;
import net.evlafen.app.event.ExitSignal;
import net.evlafen.app.event.PostSentEvent;
import net.evlafen.app.event.DialogCloseEvent;
import net.evlafen.app.event.KeyValueEvent;
import net.evlafen.app.data.EngramAddBilibiliData;
import net.evlafen.app.data.EngramAddLinkData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.UploadAttachData;
import net.evlafen.app.widget.TintableImageView;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.ContentFilter;
import net.evlafen.app.widget.glide.ImagePickerLoader;
import net.evlafen.app.widget.spannable.EmoticonSpan;
import net.evlafen.app.widget.dialog.NewbieqesDialog;
import net.evlafen.app.widget.EmotionPanel;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.RoundedCornerTransform;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EngramSendActivity extends ToolbarSwipeActivity {

    @BindView(R.id.subject)
    EditText Subject;
    @BindView(R.id.message)
    EditText Message;
    @BindView(R.id.textNum)
    TextView textNum;

    @BindView(R.id.shareCard)
    ConstraintLayout shareCard;
    @BindView(R.id.share_subject)
    TextView shareSubjectView;
    @BindView(R.id.share_link)
    TextView shareLinkView;
    @BindView(R.id.share_link_icon)
    ImageView shareLinkIcon;

    @BindView(R.id.bilibiliCard)
    ConstraintLayout bilibiliCard;
    @BindView(R.id.bili_subject)
    TextView biliSubject;
    @BindView(R.id.bili_bvid)
    TextView biliBvid;
    @BindView(R.id.bili_pic)
    ImageView biliPic;

    @BindView(R.id.postContent)
    NestedScrollView postContent;

    @BindView(R.id.emotion_layout)
    LinearLayout mEmotionLayout;
    @BindView(R.id.inphoto_layout)
    LinearLayout mInphotoLayout;

    private EmotionPanel emotionPanel;

    @BindView(R.id.smile_rv)
    RecyclerView smileRv;

    @BindView(R.id.photo_rv)
    RecyclerView mRecyclerView;

    private List<Attachlist> attachList = new ArrayList<>();
    private List<Smileslist> smileList = new ArrayList<>();
    private AttachListAdapter attachAdapter;
    private SmilesItemAdapter smileAdapter;
    private View footerView;

    @BindView(R.id.inphoto)
    TintableImageView photoButton;
    @BindView(R.id.inphoto_tips)
    TextView inphototip;

    /**
     * Insertion-ordered map of "piclist[aid]" to aid, filled by each upload the server accepts and
     * sent whole with the post; deleting a picture removes its entry.
     */
    private Map<String, String> pictureParams;
    private Badge badgeView;

    public static final int REQUEST_PICK_IMAGE = 100;

    /**
     * Number of picture rows in attachAdapter, held at indexes 0 to photoCount - 1. It rises when
     * a compressed file is added and falls on delete or on a failed or refused upload.
     * indexOfAttach scans only this range.
     */
    private int photoCount = 0;

    ArrayList<ImageItem> selectedImages = null;

    private KProgressHUD progressHud;

    /**
     * Empty means no link card, and toDelShareLink resets both fields to empty. When the launching
     * intent lacks these extras, getStringExtra leaves them null. submitPost sends them as they
     * are.
     */
    private String shareSubject = "";
    private String shareLink = "";

    /**
     * Video card values from a successful fetchBilibili. Empty means no video card, and
     * toDelBilibili resets them.
     */
    private String bilibiliBvid = "";
    private String bilibiliPic = "";
    private String bilibiliTitle = "";

    /**
     * Raised once per picked image before compression starts and lowered when its upload completes
     * or fails. Back and send are refused while it is above zero. A failed compression also
     * lowers it.
     */
    private int uploadingCount;
    /** Picked images not yet compressed, so not yet in photoCount. */
    private int compressingCount;

    /**
     * Set only when showNewbieGuide decides to show the dialog.
     */
    private NewbieqesDialog newbieDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置标题文字
        setTitle(R.string.action_post_newengram);

        // Fills every @BindView field and the click handlers, and everything below reads those
        // fields.
        ButterKnife.bind(this);

        // Registering turns on the @Subscribe handlers onResultEvent and onInsertText; onDestroy
        // undoes it.
        EventBus.getInstance().register(this);
        //菊花
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        inphototip.setVisibility(View.GONE);

        Intent intent = getIntent();
        // When the subject extra is non-empty, the share card is shown at once with the fixed host
        // label, and the link extra is later sent unchanged as shareLink.
        shareSubject = intent.getStringExtra("subject");
        shareLink = intent.getStringExtra("link");

        //表情面板
        emotionPanel = EmotionPanel.with(this)
                .setEmotionLayout(mEmotionLayout)
                .setPhotoLayout(findViewById(R.id.inphoto_layout))
                .bindContentLayout(postContent)
                .bindEditText(Message)
                .bindSubjectEditText((EditText) findViewById(R.id.subject))
                .bindEmotionButton((TintableImageView) findViewById(R.id.smile))
                .bindPhotoButton(photoButton)
                .build();

        if (shareSubject != null && shareSubject.length() > 0) {
            Message.setHint("输入分享原因");
            shareCard.setVisibility(View.VISIBLE);
            shareLinkIcon.setVisibility(View.VISIBLE);
            shareSubjectView.setText(shareSubject);
            shareLinkView.setText("www.forum.example");
        }

        //表情命令表
        GridLayoutManager manager = new GridLayoutManager(EngramSendActivity.this, 7);
        smileRv.setLayoutManager(manager);
        smileRv.setHasFixedSize(true);
        smileAdapter = new SmilesItemAdapter(EngramSendActivity.this, R.layout.item_smiles, smileList);
        smileRv.setAdapter(smileAdapter);
        initSmiles();

        //照片列表
        GridLayoutManager photoLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(photoLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        //设置列表占位规则
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        attachAdapter = new AttachListAdapter(this, R.layout.item_attach, attachList);
        mRecyclerView.setAdapter(attachAdapter);
        //底部抬头
        footerView = getLayoutInflater().inflate(R.layout.view_attachlist_footer, null);
        AppCompatImageButton xuanzhe = footerView.findViewById(R.id.choosePhoto);
        footerView.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        xuanzhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hard cap of 9 pictures, counting those still compressing. openImagePicker also
                // limits one pick to what is left.
                if (photoCount + compressingCount >= 9) {
                    ToastUtils.show("最多上传9张图片");
                } else {
                    openImagePicker();
                    // openImagePicker sets options on the shared ImagePicker instance, so it runs
                    // before the grid activity starts. The pick comes back to onActivityResult
                    // under REQUEST_PICK_IMAGE.
                    Intent intent = new Intent(EngramSendActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });
        attachAdapter.addFooterView(footerView);

        // A child click on a picture row asks the server to delete that aid, and the row is
        // removed only after the server answers.
        attachAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Attachlist attachlist = attachAdapter.getItem(position);
                deleteImage(attachlist.getAid(), position);
            }
        });

        pictureParams = new LinkedHashMap<>();

        //照片数角标
        badgeView = new QBadgeView(this)
                .bindTarget(photoButton)
                .setBadgeBackgroundColor(AppUtils.getColor(this, R.color.newOtherRed))
                .setBadgeTextColor(AppUtils.getColor(this, R.color.White))
                .setBadgePadding(3f, true)
                .setBadgeTextSize(8f, true)
                .setBadgeGravity(Gravity.TOP | Gravity.START)
                .setGravityOffset(-2f, -2f, true)
                .setBadgeNumber(0);

        // Posted to the main thread's queue, so resetPanels runs after onCreate has returned
        // rather than during it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                emotionPanel.resetPanels();
            }
        });

        // Shows a weighted character count against a limit of 840 and turns the counter red when
        // the count goes above it; countMessageChars defines the weighting.
        Message.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                textNum.setText(countMessageChars(previousText.toString()) + " / 840");
                if (countMessageChars(previousText.toString()) > 840) {
                    textNum.setTextColor(AppUtils.getColor(EngramSendActivity.this, R.color.newRed));
                } else {
                    textNum.setTextColor(AppUtils.getColor(EngramSendActivity.this, R.color.Light_Text));
                }
            }
        });

        showNewbieGuide();

    }
    /**
     * Chars below 128 count as 1 and all others as 2, so "ab" followed by two Chinese characters
     * gives 2 + 4 = 6. Null or empty text gives 0. Each UTF-16 unit is counted on its own, so a
     * character outside the BMP counts 4.
     */
    private int countMessageChars(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < msg.length(); i++) {
            if (msg.charAt(i) < 128) {
                len++;
            } else {
                len += 2;
            }
        }
        return len;
    }
    /**
     * The dialog shows only when uid is 0, credits are below 50 and the group id is 9 or 10;
     * otherwise newbieDialog stays null.
     */
    private void showNewbieGuide() {
        if (AppUtils.getUid(this) == 0 && AppUtils.getCredits(this) < 50
                && (AppUtils.getGroupId(this) == 10 || AppUtils.getGroupId(this) == 9)) {
            newbieDialog = new NewbieqesDialog(this);
            newbieDialog.show();
        }
    }
    /**
     * Confirming just dismisses the guide dialog, while any other close of it finishes the
     * activity.
     */
    @com.squareup.otto.Subscribe
    public void onResultEvent(DialogCloseEvent event) {
        if (event.isConfirmed()) {
            newbieDialog.dismiss();
        } else {
            finish();
        }
    }

    /**
     * Each code is paired with the path at the same index, so smiles_engram_imgpath needs at least
     * as many entries as smiles_engram_code. Items are added in array order, and a tap inserts the
     * chosen one at the cursor.
     */
    private void initSmiles() {
        String[] imgPaths;
        String[] imgCodes;
        Resources res = getResources();
        imgPaths = res.getStringArray(R.array.smiles_engram_imgpath);
        imgCodes = res.getStringArray(R.array.smiles_engram_code);
        int i=0;
        for (String code : imgCodes) {
            smileAdapter.addItem(i, new Smileslist(code, imgPaths[i]));
            i++;
        }

        smileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                insertSmile(smileAdapter.getItem(position).getImgpath(), smileAdapter.getItem(position).getCode());
            }
        });
    }

    /**
     * Inserts the text code with an EmoticonSpan over its whole length, so the editor shows a
     * picture while the text that gets sent still holds the code. The bitmap is read from assets
     * under ems/, and an IOException is only logged.
     */
    private void insertSmile(String path, String code) {
        String s = "ems/" + path;
        EmoticonSpan imgSpan = null;
        // 图片
        try {
            InputStream in = getResources().getAssets().open(s);
            Bitmap bm = BitmapFactory.decodeStream(in);
            in.close();

            imgSpan = new EmoticonSpan(this, bm);
        } catch (IOException e) {
            e.printStackTrace();
        }

        SpannableString spannableString = new SpannableString(code);
        spannableString.setSpan(imgSpan, 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = Message.getSelectionStart();
        Message.getText().insert(start, spannableString);
    }

    /**
     * The limit equals the free slots: with 4 pictures uploaded and 2 still compressing, one pick
     * may take at most 9 - 4 - 2 = 3.
     */
    private void openImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        ImagePickerLoader loader = new ImagePickerLoader();
        imagePicker.setImageLoader(loader);    //设置图片加载器
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(9 - photoCount - compressingCount);    //选中数量限制
    }

    /**
     * position is one past the row's index, because compressImage passes the new photoCount after
     * adding the row. The row object is captured rather than its index, since deletes or failures
     * can shift rows before the response arrives; indexOfAttach finds it again.
     */
    private void uploadImage(String path, final int position) {
        File file = new File(path);
        final Attachlist attach = attachAdapter.getItem(position - 1);

        Map<String, RequestBody> params = new HashMap<>();

        RequestBody picture =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The map key is the field name followed by a filename attribute that holds the local
        // path.
        params.put("doingpic_file\"; filename=\"" + path, picture);

        // The form hash travels as a separate text part alongside the file.
        RequestBody formhashBody =
                RequestBody.create(MediaType.parse("multipart/form-data"),
                        AppUtils.getFormhash(this));

        // Exactly one of onCompleted and onError ends the stream, so each upload lowers
        // uploadingCount once.
        ApiRequest5 service = new ApiRequest5(new Subscriber<UploadAttachData>() {
            @Override
            public void onCompleted() {
                uploadingCount--;
            }

            @Override
            public void onError(Throwable e) {
                uploadingCount--;
                // On failure the row is removed if it is still present, which keeps photoCount
                // equal to the number of picture rows.
                int index = indexOfAttach(attach);
                if (index >= 0) {
                    attachAdapter.removeItem(index);
                    photoCount--;
                }
                MobclickAgent.reportError(EngramSendActivity.this, e);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(UploadAttachData uploadAttachData) {
                onUploaded(uploadAttachData);
            }

            public void onUploaded(UploadAttachData uploadAttachData) {
                // The server's message is read from the returnmessage preferences, not from
                // uploadAttachData.
                SharedPreferences returnmessage = AppUtils.getPreferences(EngramSendActivity.this, "returnmessage");
                //服务器返回信息
                String returnmsg = returnmessage.getString("msg_str", "");

                int index = indexOfAttach(attach);
                // The row is already gone, for example through a delete, so there is nothing left
                // to update.
                if (index < 0) {
                    return;
                }
                // An aid of 0 leaves the row in its loading state and adds no piclist entry.
                if (uploadAttachData.aid != 0) {
                    attachAdapter.getItem(index).setLoading(false);
                    attachAdapter.getItem(index).setAid(uploadAttachData.aid);
                    attachAdapter.notifyItemChanged(index);

                    badgeView.setBadgeNumber(photoCount);

                    pictureParams.put("piclist["+uploadAttachData.aid+"]", ""+uploadAttachData.aid);
                }
                // Any message other than the success text drops the row, even if an aid was
                // recorded above; its piclist entry is removed again.
                if (!returnmsg.equals("上传成功")) {
                    attachAdapter.removeItem(index);
                    photoCount--;
                    pictureParams.remove("piclist["+uploadAttachData.aid+"]");
                    ToastUtils.show(returnmsg);
                }
            }
        }, formhashBody, params);
        addSubscription(service.subscribe());
    }

    /**
     * Finds the row by identity among the first photoCount items and returns -1 when it is no
     * longer there.
     */
    private int indexOfAttach(Attachlist item) {
        for (int i = 0; i < photoCount; i++) {
            if (attachAdapter.getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    private BitmapFactory.Options createBitmapOptions(int ratio) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = ratio;
        return options;
    }

    /**
     * position is the clicked row's index at click time. The count, badge, row and piclist entry
     * change only in onDeleted; on error they all stay as they were and a toast is shown.
     */
    private void deleteImage(final int aid, final int position) {
        final int nextPosition = position + 1;

        progressHud.setLabel("正在删除图片", AppUtils.getColor(this, R.color.hud_text_color)).show();

        Subscriber resultSubscriber = new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData messageData) {
                onDeleted(messageData);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(EngramSendActivity.this, e);
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            public void onDeleted(MessageData messageData) {
                progressHud.dismiss();
                photoCount--;
                badgeView.setBadgeNumber(photoCount);
                attachAdapter.removeItem(position);
                pictureParams.remove("piclist[" + aid + "]");
            }
        };

        ApiRequest5 apiRequest5 = new ApiRequest5(resultSubscriber, aid, true);
        addSubscription(apiRequest5.subscribe());
    }

    /**
     * The link arrives already URL-encoded from toAddLink. Success means msg_val in the
     * returnmessage preferences equals do_success; otherwise msg_str is shown as a toast.
     */
    private void fetchLink(String link) {
        progressHud.setLabel("正在获取链接", AppUtils.getColor(this, R.color.hud_text_color)).show();

        Subscriber resultSubscriber = new Subscriber<EngramAddLinkData>() {
            @Override
            public void onNext(EngramAddLinkData engramAddLinkData) {
                onLinkFetched(engramAddLinkData);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(EngramSendActivity.this, e);
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            public void onLinkFetched(EngramAddLinkData engramAddLinkData) {
                SharedPreferences returnmessage = AppUtils.getPreferences(EngramSendActivity.this, "returnmessage");
                //服务器返回信息
                String returnmsgval = returnmessage.getString("msg_val", "");
                String returnmsg = returnmessage.getString("msg_str", "");

                progressHud.dismiss();

                if (returnmsgval.equals("do_success")) {
                    shareCard.setVisibility(View.VISIBLE);
                    // The icon appears only when the returned host equals the same fixed host used
                    // for shared intents.
                    if (engramAddLinkData.host.equals("www.forum.example")) {
                        shareLinkIcon.setVisibility(View.VISIBLE);
                    } else {
                        shareLinkIcon.setVisibility(View.GONE);
                    }
                    // The card renders the title as HTML, but shareSubject keeps the raw title,
                    // and the returned path rather than the host becomes shareLink.
                    shareSubjectView.setText(Html.fromHtml(engramAddLinkData.title));
                    shareLinkView.setText(engramAddLinkData.host);

                    shareLink = engramAddLinkData.path;
                    shareSubject = engramAddLinkData.title;
                } else {
                    ToastUtils.show(returnmsg);
                }
            }
        };

        ApiRequest5 apiRequest5 = new ApiRequest5(resultSubscriber, link);
        addSubscription(apiRequest5.subscribe());
    }

    /**
     * Same flow as fetchLink for a BV id. On do_success it fills the video card and stores bvid,
     * pic and title for submitPost, and a later success replaces them.
     */
    private void fetchBilibili(String bvid) {
        progressHud.setLabel("正在获取视频数据", AppUtils.getColor(this, R.color.hud_text_color)).show();

        Subscriber resultSubscriber = new Subscriber<EngramAddBilibiliData>() {
            @Override
            public void onNext(EngramAddBilibiliData engramAddBilibiliData) {
                onBilibiliFetched(engramAddBilibiliData);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(EngramSendActivity.this, e);
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            public void onBilibiliFetched(EngramAddBilibiliData engramAddBilibiliData) {
                SharedPreferences returnmessage = AppUtils.getPreferences(EngramSendActivity.this, "returnmessage");
                //服务器返回信息
                String returnmsgval = returnmessage.getString("msg_val", "");
                String returnmsg = returnmessage.getString("msg_str", "");

                progressHud.dismiss();

                if (returnmsgval.equals("do_success")) {
                    bilibiliCard.setVisibility(View.VISIBLE);
                    biliSubject.setText(Html.fromHtml(engramAddBilibiliData.title));
                    biliBvid.setText(engramAddBilibiliData.bvid);
                    // The cover is tinted with a layer colour, then loaded through an external
                    // image proxy with a size suffix added to pic, center-cropped first and then
                    // rounded with radius 4.
                    biliPic.setColorFilter(AppUtils.getColor(EngramSendActivity.this, R.color.imgLayerBg));
                    //使用Glide视频封面图片圆角化
                    Glide.with(EngramSendActivity.this)
                            .load("https://images.weserv.nl/?url=" + engramAddBilibiliData.pic + "@300w_100h_100q_1c.jpg")
                            .transform(new BitmapTransformation[]{new CenterCrop(), new RoundedCornerTransform(EngramSendActivity.this, 4)})
                            .into(biliPic);

                    bilibiliBvid = engramAddBilibiliData.bvid;
                    bilibiliPic = engramAddBilibiliData.pic;
                    bilibiliTitle = engramAddBilibiliData.title;
                } else {
                    ToastUtils.show(returnmsg);
                }
            }
        };

        ApiRequest5 apiRequest5 = new ApiRequest5(resultSubscriber, bvid, true);
        addSubscription(apiRequest5.subscribe());
    }

    @OnClick(R.id.editor_at)
    public void toAt() {
        Intent searchActivity = new Intent(EngramSendActivity.this, SearchUserAtActivity.class);
        startActivity(searchActivity);
    }

    /**
     * Empty input is ignored. Otherwise the text is URL-encoded with the platform default charset
     * and passed to fetchLink. The positive button closes the dialog in both cases.
     */
    @OnClick(R.id.editor_addlink)
    public void toAddLink() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_engramadd, (ViewGroup) findViewById(R.id.dialog_fj));
        final TextInputEditText input = dialogView.findViewById(R.id.edit);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("确定",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichbutton) {
                    if (input.getText().toString().equals("")) {
                        return;
                    }
                    fetchLink(URLEncoder.encode(input.getText().toString()));
                }
            });
        builder.setView(dialogView);
        builder.show();
    }

    /**
     * Same dialog as toAddLink with the hint changed to ask for a BV id, and the encoded input
     * goes to fetchBilibili.
     */
    @OnClick(R.id.editor_addbilibili)
    public void toAddBilibili() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_engramadd, (ViewGroup) findViewById(R.id.dialog_fj));
        final TextInputLayout inputLayout = dialogView.findViewById(R.id.inputlayout);
        final TextInputEditText input = dialogView.findViewById(R.id.edit);
        inputLayout.setHint("请输入BV号");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("确定",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichbutton) {
                    if (input.getText().toString().equals("")) {
                        return;
                    }
                    fetchBilibili(URLEncoder.encode(input.getText().toString()));
                }
            });
        builder.setView(dialogView);
        builder.show();
    }

    /**
     * Emptying these fields is what drops the video from the next submitPost. The hint also goes
     * back to the default text.
     */
    @OnClick(R.id.bili_del)
    public void toDelBilibili() {
        Message.setHint(R.string.engram_message_tips);
        bilibiliCard.setVisibility(View.GONE);
        bilibiliBvid = "";
        bilibiliPic = "";
        bilibiliTitle = "";
    }

    @OnClick(R.id.share_link_del)
    public void toDelShareLink() {
        Message.setHint(R.string.engram_message_tips);
        shareCard.setVisibility(View.GONE);
        shareLink = "";
        shareSubject = "";
    }

    /**
     * Wraps the current selection in the event's prefix and suffix, or inserts prefix plus suffix
     * at the cursor when nothing is selected. Positions are clamped at 0 because the selection
     * reads -1 when the field has no cursor.
     */
    @com.squareup.otto.Subscribe
    public void onInsertText(KeyValueEvent event) {
        int start = Math.max(Message.getSelectionStart(), 0);
        int end = Math.max(Message.getSelectionEnd(), 0);
        int length = Message.getText().toString().length();

        String select = "";
        String replace;

        if (start != end) {
            select = Message.getText().subSequence(start, end).toString();
        }
        // A leading newline is added only when the message already holds text and the event asks
        // for one.
        if (length > 0) {
            if (event.isNewLine()) {
                replace = "\n" + event.getPrefix() + select + event.getSuffix();
            } else {
                replace = event.getPrefix() + select + event.getSuffix();
            }
        } else {
            replace = event.getPrefix() + select + event.getSuffix();
        }
        Message.getText().replace(Math.min(start, end), Math.max(start, end), replace, 0, replace.length());

        // With no selection, the cursor lands right after the prefix: from 5, with prefix "[b]"
        // and a newline, it goes to 5 + 3 + 1 = 9. With a selection, the cursor stays wherever
        // replace leaves it.
        if (start == end) {
            if (length > 0 && event.isNewLine()) {
                Message.setSelection(start + event.getPrefix().length() + 1);
            } else {
                Message.setSelection(start + event.getPrefix().length());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Pending uploads block leaving the screen, and the toolbar home button comes through here
     * too.
     */
    @Override
    public void onBackPressed() {
        if (uploadingCount > 0) {
            ToastUtils.show("正在上传图片，请稍候操作");
            return;
        }

        super.onBackPressed();
    }
    /**
     * Returns true for every item, including the ones not handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_post:
                submitPost();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Emptiness is checked after filtering, so text that the filter removes entirely is refused.
     * The upload check comes next, so the post is not sent while uploads are still outstanding.
     */
    private void submitPost() {
        String message = Message.getText().toString();

        ContentFilter cf = ContentFilter.getInstance();
        message = cf.filter(message);

        if (message.length() == 0) {
            Message.setError("印迹内容不得为空");
            return;
        }

        if (uploadingCount > 0) {
            ToastUtils.show("正在上传图片，请稍候操作");
            return;
        }

        progressHud.setLabel("正在发送", AppUtils.getColor(this, R.color.hud_text_color)).show();

        ApiRequest5 service = new ApiRequest5(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(EngramSendActivity.this, e);
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }
            @Override
            public void onNext(MessageData messageData) {
                onSent(messageData);
            }
            public void onSent(MessageData messageData) {
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;

                progressHud.dismiss();
                // Closes through the parent's back handling, skipping the upload check in this
                // class's onBackPressed, then tells listeners a post was sent (the engram tab's
                // following page reloads on ExitSignal).
                if (messageval.equals("do_success")) {
                    EngramSendActivity.super.onBackPressed();
                    EventBus.getInstance().post(new PostSentEvent());
                    EventBus.getInstance().post(new ExitSignal());
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, message, AppUtils.getFormhash(this), pictureParams, bilibiliBvid, bilibiliPic, bilibiliTitle, shareLink, shareSubject);
        addSubscription(service.subscribe());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_newengram;
    }

    /**
     * Unregistering stops EventBus from delivering events to the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Luban writes the compressed copy to the cache images folder and skips compression for files
     * below the 512 threshold, which Luban measures in KB. Each outcome lowers compressingCount
     * once. On success with an existing file, a loading row goes in at photoCount - 1: for
     * example, photoCount 2 becomes 3, the row goes to index 2, and uploadImage gets 3.
     */
    private void compressImage(String path) {
        Luban
                .with(this)
                .load(path)
                .ignoreBy(512)
                .setTargetDir(getCacheDirPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        compressingCount--;
                        // If no file was produced, uploadingCount is lowered here for this image.
                        if (file.exists()) {
                            photoCount++;

                            attachAdapter.addItem(photoCount - 1, new Attachlist(0, file.toString(), false, true));
                            uploadImage(file.toString(), photoCount);
                        } else {
                            uploadingCount--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        compressingCount--;
                        uploadingCount--;
                        e.printStackTrace();
                    }
                })
                .launch();
    }

    /**
     * mkdirs returns false when the folder already exists, so both branches return the same path.
     */
    private String getCacheDirPath() {
        String path = getExternalCacheDir() + "/images/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Only a picker result for REQUEST_PICK_IMAGE is handled. Both counters rise before
     * compressImage runs for each image, so back and send are blocked and the picker limit shrinks
     * straight away.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS){
            if (data != null && requestCode == REQUEST_PICK_IMAGE) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (selectedImages != null) {
                    for (ImageItem imageItem : selectedImages) {
                        uploadingCount++;
                        compressingCount++;
                        compressImage(imageItem.path);
                    }
                }
            }
        }
    }
}
