/*
 * Shows one conversation and lets the user add to it. onCreate wires the list, the emoticon panel
 * and the three buttons, then load fetches the messages through PrivateMessageApi. send and
 * sendImage post through PrivateMessageApi too. They judge the outcome from the "returnmessage"
 * preferences rather than from the reply object, and on do_success they call load again, so the
 * list is replaced with the server's copy. PmAdapter turns each message's isme and isimg flags
 * into one of four row layouts. The subscriptions of all three requests go to addSubscription.
 */
package net.evlafen.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.adapter.SmilesItemAdapter;
import net.evlafen.app.api.model.PrivateMessageApi;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.Smileslist;
import net.evlafen.app.data.PmnodeData;
import net.evlafen.app.data.SendPmData;
import net.evlafen.app.data.UploadBgData;
import net.evlafen.app.databinding.ActivityPmviewBinding;
import net.evlafen.app.databinding.ItemPmviewBinding;
import net.evlafen.app.databinding.ItemPmviewImageBinding;
import net.evlafen.app.databinding.ItemPmviewIsmeBinding;
import net.evlafen.app.databinding.ItemPmviewIsmeImageBinding;
import net.evlafen.app.databinding.ViewEngramSmilesBinding;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.engram.EngramTextBuilder;
import net.evlafen.app.widget.glide.ImagePickerLoader;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.KeyboardUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Subscriber;

/**
 * One private-message conversation with the user "touid" (named "name"): the messages, mine on
 * the other side, and the box that sends a new one, an emoticon (表情, the engram comment box's
 * panel) or a picture (图片).
 */
public class PmviewActivity extends ToolbarActivity {

    private ActivityPmviewBinding binding;
    private PmAdapter adapter;
    /**
     * This is the empty starting list given to PmAdapter; load hands the adapter a new list rather
     * than filling this one.
     */
    private final List<PmnodeData.F> messages = new ArrayList<>();
    /**
     * Holds the other user's uid from the "touid" extra, which is 0 when the extra is absent.
     * Every request below sends it unchanged.
     */
    private int touid;
    private ViewEngramSmilesBinding smiles;
    /**
     * Holds the emoticon codes in panel order, read once in initSmiles; insertSmile indexes it
     * with the clicked position.
     */
    private String[] smileCodes;
    /**
     * onActivityResult compares against this code to pick out the picker's result.
     */
    private static final int REQUEST_PICK_IMAGE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPmviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This screen sets its own content view through view binding, so it looks up the toolbar
        // itself before setting it up.
        toolbar = findViewById(R.id.toolbar);
        setupToolbar();
        touid = getIntent().getIntExtra("touid", 0);
        setTitle(getIntent().getStringExtra("name"));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PmAdapter(this, messages);
        binding.recyclerView.setAdapter(adapter);
        binding.sendButton.setOnClickListener(v -> send());
        binding.smileButton.setOnClickListener(v -> toggleSmiles());
        binding.toImageButton.setOnClickListener(v -> pickImage());
        // initSmiles binds views of the layout set above. load runs last so that its reply finds
        // the adapter in place.
        initSmiles();
        load();
    }

    /** The engram comment box's 48 emoticons, seven a row, in the panel under the input. */
    private void initSmiles() {
        // The panel's views sit inside the activity layout, so the same root is bound a second
        // time as the panel's binding.
        smiles = ViewEngramSmilesBinding.bind(binding.getRoot());
        smileCodes = getResources().getStringArray(R.array.smiles_engram_code);
        String[] smileImagePaths = getResources().getStringArray(R.array.smiles_engram_imgpath);
        List<Smileslist> all = new ArrayList<>();
        // Exactly 48 entries are taken. Both string arrays must hold at least 48 items or this
        // throws, and any items past 48 are left out.
        for (int i = 0; i < 48; i++) all.add(new Smileslist(smileCodes[i], smileImagePaths[i]));
        SmilesItemAdapter smilesAdapter = new SmilesItemAdapter(R.layout.item_smiles, all);
        smiles.smilesRecycler.setLayoutManager(new GridLayoutManager(this, 7));
        smiles.smilesRecycler.setAdapter(smilesAdapter);
        // Because the list was built in array order, the click position is also the index into
        // smileCodes.
        smilesAdapter.setOnItemClickListener((a, v, position) -> insertSmile(position));
    }

    /** Opens the panel in the keyboard's place, or closes it and brings the keyboard back. */
    private void toggleSmiles() {
        // The panel's current visibility decides the direction: if it is hidden, it opens now.
        boolean open = !smiles.emotionLayout.isShown();
        // The button is selected exactly while the panel is open.
        binding.smileButton.setSelected(open);
        smiles.emotionLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        // Opening hides the keyboard so the panel takes its space; closing shows the keyboard
        // again on the same input.
        if (open) KeyboardUtils.hideSoftInput(binding.inputEdittext);
        else KeyboardUtils.showSoftInput(binding.inputEdittext);
    }

    /** The emoticon's code goes in at the cursor, drawn as its picture, as in the engram comment box. */
    private void insertSmile(int position) {
        // If text is selected, the emoticon goes in at the start of the selection and the selected
        // text stays.
        binding.inputEdittext.getText().insert(binding.inputEdittext.getSelectionStart(),
                EngramTextBuilder.getInstance().build(this, smileCodes[position], binding.inputEdittext));
    }

    /** One picture, from the picker the other editors use. */
    private void pickImage() {
        // The picker is a shared instance, so the loader, single mode and no-crop are set again
        // here rather than relied on from an earlier use.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);
        startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, a missing intent or another request code leaves the screen as it
        // is.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_PICK_IMAGE) {
            // The picker puts an ArrayList of ImageItem under EXTRA_RESULT_ITEMS, hence the
            // unchecked cast.
            ArrayList<ImageItem> picked = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Single mode gives one item, so only the first is sent. A null or empty list sends
            // nothing.
            if (picked != null && !picked.isEmpty()) sendImage(new File(picked.get(0).path));
        }
    }

    /** Uploads the picture to touid as a message (the formhash its own part, as uploadpmimg takes it); the conversation then shows it. */
    private void sendImage(File picture) {
        Map<String, RequestBody> params = new HashMap<>();
        // The key is written so that, once quoted into a form-data name, it closes the name and
        // adds a filename. For a.jpg it reads pmimg_file"; filename="a.jpg.
        params.put("pmimg_file\"; filename=\"" + picture.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), picture));
        // touid is sent as a text part of the same map, as its decimal string.
        params.put("touid", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(touid)));
        RequestBody formhash = RequestBody.create(MediaType.parse("multipart/form-data"), AppUtils.getFormhash(this));
        // The progress bar stays up for the upload and is hidden in both onError and onNext.
        binding.postProgress.setVisibility(View.VISIBLE);
        addSubscription(new PrivateMessageApi(new Subscriber<UploadBgData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                binding.postProgress.setVisibility(View.GONE);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(UploadBgData data) {
                binding.postProgress.setVisibility(View.GONE);
                // Success is read from msg_val in the "returnmessage" preferences, not from the
                // UploadBgData, which is never read. do_success reloads the whole conversation.
                if (AppUtils.getPreferences(PmviewActivity.this, "returnmessage").getString("msg_val", "").equals("do_success")) {
                    load();
                } else {
                    // Any other outcome shows msg_str as the reason, or an empty string when
                    // nothing was stored.
                    ToastUtils.show(AppUtils.getPreferences(PmviewActivity.this, "returnmessage").getString("msg_str", ""));
                }
            }
        }, params, formhash).getSubscription());
    }

    /**
     * Fetches the conversation with touid through PrivateMessageApi's (1, touid, 0, "") form and
     * replaces the list with it. On failure it only shows a toast, so the old messages stay.
     */
    private void load() {
        addSubscription(new PrivateMessageApi(new Subscriber<PmnodeData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(PmnodeData data) {
                // A reply without a list changes nothing.
                if (data.list == null) return;
                // The adapter gets a copy, so it does not share the reply's list object.
                adapter.setNewData(new ArrayList<>(data.list));
                // Scrolls to the newest message. With 12 messages that is position 11; for an
                // empty list, max keeps it at 0 instead of -1.
                binding.recyclerView.scrollToPosition(Math.max(0, data.list.size() - 1));
            }
        }, 1, touid, 0, "").getSubscription());
    }

    private void send() {
        // The text is trimmed, so input made only of spaces counts as empty and is refused with a
        // prompt.
        String message = binding.inputEdittext.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.show("请输入内容");
            return;
        }
        // The button stays disabled until onError or onNext runs, so a second tap cannot send the
        // same text again while the first is pending.
        binding.sendButton.setEnabled(false);
        binding.postProgress.setVisibility(View.VISIBLE);
        addSubscription(new PrivateMessageApi(new Subscriber<SendPmData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                binding.sendButton.setEnabled(true);
                binding.postProgress.setVisibility(View.GONE);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(SendPmData data) {
                binding.sendButton.setEnabled(true);
                binding.postProgress.setVisibility(View.GONE);
                // As in sendImage, the outcome comes from the stored "returnmessage" values. Only
                // do_success clears the input and reloads the conversation.
                String msgVal = AppUtils.getPreferences(PmviewActivity.this, "returnmessage").getString("msg_val", "");
                if (msgVal.equals("do_success")) {
                    binding.inputEdittext.setText("");
                    load();
                } else {
                    ToastUtils.show(AppUtils.getPreferences(PmviewActivity.this, "returnmessage").getString("msg_str", ""));
                }
            }
        }, 0, touid, message).getSubscription());
    }

    /** The messages by who sent them (isme) and whether they are a picture (isimg). */
    private static class PmAdapter extends BaseQuickAdapter<PmnodeData.F, BaseViewHolder> {

        /**
         * item_pmview is the default layout, but onCreateDefViewHolder picks among four layouts by
         * view type.
         */
        PmAdapter(Context context, List<PmnodeData.F> data) {
            super(context, R.layout.item_pmview, data);
        }

        @Override
        protected int getDefItemViewType(int position) {
            // Header rows are subtracted so that the adapter position becomes the data index.
            PmnodeData.F item = getItem(position - getHeaderViewCount());
            // With both flags 0 or 1 this gives 1 to 4: other's text 1, other's picture 2, my text
            // 3, my picture 4. For example, isme=1 and isimg=0 gives 2+0+1=3.
            return item.isme * 2 + item.isimg + 1;
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Any type other than 1, 2 or 3 gets the my-picture layout, so flag values outside 0
            // and 1 end up there too.
            int layout = viewType == 1 ? R.layout.item_pmview : viewType == 2 ? R.layout.item_pmview_image
                    : viewType == 3 ? R.layout.item_pmview_isme : R.layout.item_pmview_isme_image;
            return new ContentViewHolder(getItemView(layout, parent));
        }

        @Override
        protected void convert(BaseViewHolder helper, PmnodeData.F item) {
            // Every row builds its avatar address from osspath with "mobilemiddle".
            String avatar = new AvatarUrlBuilder(item.osspath, "mobilemiddle").build();
            // The branches follow the same flag pairs as the view types, so each one binds the
            // layout made for it; the two methods must change together.
            if (item.isme == 0 && item.isimg == 0) {
                ItemPmviewBinding row = ItemPmviewBinding.bind(helper.itemView);
                row.message.setText(EngramTextBuilder.getInstance().build(context, item.message, row.message));
                row.dateline.setText(item.dateline);
                Glide.with(context).load(avatar).placeholder(R.drawable.ic_noavatar).into(row.avatar);
            } else if (item.isme == 0) {
                ItemPmviewImageBinding row = ItemPmviewImageBinding.bind(helper.itemView);
                // For a picture message, message holds the address Glide loads, and no date is
                // shown.
                Glide.with(context).load(item.message).into(row.layoutImage);
                Glide.with(context).load(avatar).placeholder(R.drawable.ic_noavatar).into(row.avatar);
            } else if (item.isimg == 0) {
                ItemPmviewIsmeBinding row = ItemPmviewIsmeBinding.bind(helper.itemView);
                row.message.setText(EngramTextBuilder.getInstance().build(context, item.message, row.message));
                row.dateline.setText(item.dateline);
                Glide.with(context).load(avatar).placeholder(R.drawable.ic_noavatar).into(row.avatar);
            } else {
                ItemPmviewIsmeImageBinding row = ItemPmviewIsmeImageBinding.bind(helper.itemView);
                Glide.with(context).load(item.message).into(row.layoutImage);
                Glide.with(context).load(avatar).placeholder(R.drawable.ic_noavatar).into(row.avatar);
            }
        }
    }
}
